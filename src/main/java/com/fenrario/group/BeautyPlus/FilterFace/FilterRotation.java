/*
 * Quarter-turn rotations; startPreview maps 90, 180 and 270 degrees, others to NORMAL.
 */
package com.fenrario.group.BeautyPlus.FilterFace;

public enum FilterRotation {
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270
}
