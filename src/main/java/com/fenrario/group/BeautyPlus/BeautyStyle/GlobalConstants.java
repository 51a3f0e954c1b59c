/*
 * Holds a flat, mutable set of effect settings as public fields, each String defaulting to "none"
 * and each int to 0. resetAll puts a subset of them back to their defaults.
 */
package com.fenrario.group.BeautyPlus.BeautyStyle;

public class GlobalConstants {

    /**
     * From 01 to 27 the fields come in triples of one name and two levels; resetAll keeps the
     * first level of each triple (08, 11 … 26) but resets the name and the second level.
     */
    public String effectName01 = "none";
    public int effectLevel02 = 0;
    public int effectLevel03 = 0;
    public String effectName04 = "none";
    public int effectLevel05 = 0;
    public int effectLevel06 = 0;
    public String effectName07 = "none";
    public int effectLevel08 = 0;
    public int effectLevel09 = 0;
    public String effectName10 = "none";
    public int effectLevel11 = 0;
    public int effectLevel12 = 0;
    public String effectName13 = "none";
    public int effectLevel14 = 0;
    public int effectLevel15 = 0;
    public String effectName16 = "none";
    public int effectLevel17 = 0;
    public int effectLevel18 = 0;
    public String effectName19 = "none";
    public int effectLevel20 = 0;
    public int effectLevel21 = 0;
    public String effectName22 = "none";
    public int effectLevel23 = 0;
    public int effectLevel24 = 0;
    public String effectName25 = "none";
    public int effectLevel26 = 0;
    public int effectLevel27 = 0;
    public String effectName28 = "none";
    public String effectName29 = "none";
    public int effectLevel30 = 0;
    public String effectName31 = "none";
    public int effectLevel32 = 0;
    public int effectLevel33 = 0;
    public int effectLevel34 = 0;
    public int effectLevel35 = 0;
    public int effectLevel36 = 0;
    public int effectLevel37 = 0;
    public int effectLevel38 = 0;
    public String effectName39 = "none";
    public int effectLevel40 = 0;
    public int effectLevel41 = 0;
    public String effectName42 = "none";
    public int effectLevel43 = 0;
    public int effectLevel44  = 0;
    public int effectLevel45 = 0;
    public int effectLevel46 = 0;
    public String effectName47  = "none";
    public int effectLevel48 = 0;
    public int effectLevel49 = 0;
    public String effectName50 = "none";
    public int effectLevel51 = 0;
    public int effectLevel52 = 0;

    /**
     * Leaves 01 to 06 and the levels 08, 11, 14, 17, 20, 23, 26, 40, 43, 45, 48 and 51 unchanged,
     * so those keep whatever was last assigned. Every other field goes back to its default, except
     * effectLevel30.
     */
    public void resetAll() {
        this.effectLevel27 = 0;
        this.effectName28 = "none";
        this.effectName29 = "none";
        // Reset to -1 rather than its initial 0, so after resetAll this field differs from a
        // freshly constructed object.
        this.effectLevel30 = -1;
        this.effectName31 = "none";
        this.effectLevel32 = 0;
        this.effectLevel33 = 0;
        this.effectLevel34 = 0;
        this.effectLevel35 = 0;
        this.effectName47 = "none";
        this.effectLevel49 = 0;
        this.effectName50 = "none";
        this.effectLevel52 = 0;
        this.effectName42 = "none";
        this.effectLevel44 = 0;
        this.effectLevel46 = 0;
        this.effectName07 = "none";
        this.effectLevel09 = 0;
        this.effectLevel36 = 0;
        this.effectLevel37 = 0;
        this.effectLevel38 = 0;
        this.effectName39 = "none";
        this.effectLevel41 = 0;
        this.effectName25 = "none";
        this.effectName22 = "none";
        this.effectLevel24 = 0;
        this.effectName10 = "none";
        this.effectLevel12 = 0;
        this.effectName13 = "none";
        this.effectLevel15 = 0;
        this.effectName16 = "none";
        this.effectLevel18 = 0;
        this.effectName19 = "none";
        this.effectLevel21 = 0;
    }

}
