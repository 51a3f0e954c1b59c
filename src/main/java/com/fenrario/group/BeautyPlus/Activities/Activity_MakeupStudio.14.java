/*
 * Keeps the highlight images of a makeup editor's toolbar buttons in step with the user's choice,
 * and reports whether the device has a network. A row of top-level tab views and five groups of
 * sub-option views are held as fields. setpressUnpress repaints the tab row and subSetPressUnpress
 * repaints one group: each gives exactly one view its selected drawable and every other view in
 * that row or group its unpressed one. Neither method keeps an index of its own, so the current
 * selection exists only in which drawables the views show. isOnline is separate from the buttons
 * and reads the system connectivity service.
 */
package com.fenrario.group.BeautyPlus.Activities;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import com.fenrario.group.BeautyPlus.R;

/**
 * The button fields are package-private references that every repaint method uses without a null
 * check. All of them must be bound to inflated views before setpressUnpress or subSetPressUnpress
 * runs, or a NullPointerException follows.
 */
public class Activity_MakeupStudio extends Activity {

    /**
     * Look, Mouth, Face, Eye, Hair and Accessaries form the tab row painted by setpressUnpress.
     * The other views fall into five groups painted by subSetPressUnpress: LipColor and Teethwhite
     * are group 0, smoother through shine are group 1, the ten eye views are group 2, hairstyle
     * and haircolor are group 3, and hairband through hat are group 4. To add a view to a group,
     * add it to every branch of that group, or it keeps a stale image when a sibling is chosen.
     */
    ImageView Look, Mouth, LipColor, Face, Eye,Hair, Accessaries,
    eyeliner,eyeleshesh,eyeshadow,eyeebrow,eyecolor,eyebeg,eyetuner,eyebriten,eyelid,redeye,
    facepain,foundation,bluse,contour,faceshape,noise,blamish,shine,
    hairstyle,haircolor,
    hairband,nackless,eyewhere,earring,hat,
    Teethwhite,smoother;

    /**
     * Marks sub-option pos of group main as pressed. Each branch sets every view of the chosen
     * group, not only the old and new selection, so the result never depends on what was shown
     * before. For example, main 2 with pos 4 leaves eyecolor pressed and the other nine eye views
     * unpressed. Views in other groups are not touched, so each group keeps its own highlight. A
     * main outside 0 to 4, or a pos with no branch in its group, changes nothing and raises no
     * error.
     */
    public void subSetPressUnpress(int main,int pos ){
        // Group 0 has only two views, so only pos 0 and 1 act: pos 0 presses LipColor and pos 1
        // presses Teethwhite.
        if(main == 0){
            if(pos == 0){
                LipColor.setBackgroundResource(R.drawable.lipcolor_presed);
                Teethwhite.setBackgroundResource(R.drawable.teetwhitener_unpresed);
            }
            else if(pos == 1){
                LipColor.setBackgroundResource(R.drawable.lipcolor_unpresed);
                Teethwhite.setBackgroundResource(R.drawable.teetwhitener_presed);
            }
        }
        else if(main == 1){
            // Group 1 has nine views and accepts pos 0 to 8 in the order smoother, foundation,
            // bluse, contour, facepain, faceshape, noise, blamish, shine. Only the order of the
            // branches fixes this numbering, so callers must use the same order.
            if(pos == 0){
                smoother.setBackgroundResource(R.drawable.smoother_presed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                // blamish's unpressed resource is blemis1_unpresed, but its pressed one at pos 7
                // is blemish1_presed. The two names are spelled differently, so renaming these
                // drawables means updating both spellings across all nine branches.
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 1){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_presed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 2){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_presed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 3){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_presed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 4){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_presed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 5){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_presed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 6){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_presed);
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 7){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                // This is the only place in the group that uses the blemish1 spelling instead of
                // blemis1.
                blamish.setBackgroundResource(R.drawable.blemish1_presed);
                shine.setBackgroundResource(R.drawable.shine_unpresed);
            }
            else if(pos == 8){
                smoother.setBackgroundResource(R.drawable.smoother_unpresed);
                foundation.setBackgroundResource(R.drawable.foundation1_unpresed);
                bluse.setBackgroundResource(R.drawable.blus_unpresed);
                contour.setBackgroundResource(R.drawable.contour_unpresed);
                facepain.setBackgroundResource(R.drawable.facepaint_unpresed);
                faceshape.setBackgroundResource(R.drawable.faceshape_unpresed);
                noise.setBackgroundResource(R.drawable.nose_unpresed);
                blamish.setBackgroundResource(R.drawable.blemis1_unpresed);
                // pos 8, the last face option, presses shine. A pos of 9 or more in group 1
                // matches no branch.
                shine.setBackgroundResource(R.drawable.shine_presed);
            }
        }
        else if(main == 2){
            // Group 2 holds ten views and is the only group that reaches pos 9. Its index order is
            // eyeliner, eyeleshesh, eyeshadow, eyeebrow, eyecolor, eyebeg, eyetuner, eyebriten,
            // eyelid, redeye.
            if(pos == 0){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_presed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                // eyeshadow's unpressed drawable is syeshadow_unpresed in every branch, but pos 2
                // presses it with eyeshadow_presed. The two states therefore come from resources
                // with different prefixes.
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                // eyebriten's images are the brighten_ resources in both states, so its field name
                // and drawable names do not share a prefix.
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 1){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_presed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 2){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.eyeshadow_presed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 3){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_presed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 4){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_presed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 5){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_presed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 6){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_presed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 7){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_presed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 8){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                // eyelid is pressed only at pos 8 and takes both of its images from the
                // dobleeyelid_ resources.
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_presed);
                redeye.setBackgroundResource(R.drawable.redeye_unpresed);
            }
            else if(pos == 9){
                eyeliner.setBackgroundResource(R.drawable.eyeliner_unpresed);
                eyeleshesh.setBackgroundResource(R.drawable.eyelashes_unpresed);
                eyeshadow.setBackgroundResource(R.drawable.syeshadow_unpresed);
                eyeebrow.setBackgroundResource(R.drawable.eyebrows_unpresed);
                eyecolor.setBackgroundResource(R.drawable.eyecolor_unpresed);
                eyebeg.setBackgroundResource(R.drawable.eyebag_unpresed);
                eyetuner.setBackgroundResource(R.drawable.eyetuner_unpresed);
                eyebriten.setBackgroundResource(R.drawable.brighten_unpresed);
                eyelid.setBackgroundResource(R.drawable.dobleeyelid_unpresed);
                // pos 9 presses redeye, the last eye view. A larger pos in group 2 leaves all ten
                // views as they were.
                redeye.setBackgroundResource(R.drawable.redeye_presed);
            }
        }
        else if(main == 3){
            // Group 3: pos 0 presses hairstyle and pos 1 presses haircolor.
            if(pos == 0){
                hairstyle.setBackgroundResource(R.drawable.hairstyle_presed);
                haircolor.setBackgroundResource(R.drawable.haircolor_unpresed);
            }
            else if(pos == 1){
                // Here the unpressed hairstyle image is hair1_unpresed rather than a hairstyle_
                // name. The pressed and unpressed states of this view are therefore looked up
                // under different resource prefixes.
                hairstyle.setBackgroundResource(R.drawable.hair1_unpresed);
                haircolor.setBackgroundResource(R.drawable.haircolor_presed);
            }
        }
        else if(main == 4){
            // Group 4 covers five views in the order hairband, nackless, eyewhere, earring, hat
            // for pos 0 to 4.
            if(pos == 0){
                hairband.setBackgroundResource(R.drawable.headband_presed);
                nackless.setBackgroundResource(R.drawable.necklace_unpresed);
                eyewhere.setBackgroundResource(R.drawable.eyewear_unpresed);
                earring.setBackgroundResource(R.drawable.earrings_unpresed);
                hat.setBackgroundResource(R.drawable.hat_unpresed);
            }
            else if(pos == 1){
                hairband.setBackgroundResource(R.drawable.headband_unpresed);
                nackless.setBackgroundResource(R.drawable.necklace_presed);
                eyewhere.setBackgroundResource(R.drawable.eyewear_unpresed);
                earring.setBackgroundResource(R.drawable.earrings_unpresed);
                hat.setBackgroundResource(R.drawable.hat_unpresed);
            }
            else if(pos == 2){
                hairband.setBackgroundResource(R.drawable.headband_unpresed);
                nackless.setBackgroundResource(R.drawable.necklace_unpresed);
                eyewhere.setBackgroundResource(R.drawable.eyewear_presed);
                earring.setBackgroundResource(R.drawable.earrings_unpresed);
                hat.setBackgroundResource(R.drawable.hat_unpresed);
            }
            else if(pos == 3){
                hairband.setBackgroundResource(R.drawable.headband_unpresed);
                nackless.setBackgroundResource(R.drawable.necklace_unpresed);
                eyewhere.setBackgroundResource(R.drawable.eyewear_unpresed);
                earring.setBackgroundResource(R.drawable.earrings_presed);
                hat.setBackgroundResource(R.drawable.hat_unpresed);
            }
            else if(pos == 4){
                hairband.setBackgroundResource(R.drawable.headband_unpresed);
                nackless.setBackgroundResource(R.drawable.necklace_unpresed);
                eyewhere.setBackgroundResource(R.drawable.eyewear_unpresed);
                earring.setBackgroundResource(R.drawable.earrings_unpresed);
                // pos 4 presses hat and is the last index group 4 handles.
                hat.setBackgroundResource(R.drawable.hat_presed);
            }
        }
    }
    /**
     * Repaints the tab row for tab pos, numbered 0 to 5 in the order Look, Mouth, Face, Eye, Hair,
     * Accessaries. All six views are set in every branch, so only the chosen tab differs from the
     * rest. Any other pos leaves the row unchanged. The sub-option groups are not touched. Tabs
     * run 0 to 5 while groups in subSetPressUnpress run 0 to 4, and nothing in this class converts
     * one numbering into the other.
     */
    public void setpressUnpress(int pos ){
        if(pos == 0){
            // Only Look gets a pressed image of its own when selected. No group in
            // subSetPressUnpress contains a Look sub-option.
            Look.setBackgroundResource(R.drawable.look_presed);
            Mouth.setBackgroundResource(R.drawable.mouth_unpresed);
            Face.setBackgroundResource(R.drawable.face_unpresed);
            Eye.setBackgroundResource(R.drawable.eye_unpresed);
            Hair.setBackgroundResource(R.drawable.hair_unpresed);
            Accessaries.setBackgroundResource(R.drawable.accessories_unpresed);
        }
        else if(pos == 1){
            Look.setBackgroundResource(R.drawable.look_unpresed);
            // For tabs 1 to 5, the selected tab shows back_arrow instead of a pressed version of
            // its own image, so one drawable marks whichever of these tabs is open. For example,
            // pos 3 puts back_arrow on Eye and unpressed images on the other five.
            Mouth.setBackgroundResource(R.drawable.back_arrow);
            Face.setBackgroundResource(R.drawable.face_unpresed);
            Eye.setBackgroundResource(R.drawable.eye_unpresed);
            Hair.setBackgroundResource(R.drawable.hair_unpresed);
            Accessaries.setBackgroundResource(R.drawable.accessories_unpresed);
        }
        else if(pos == 2){
            Look.setBackgroundResource(R.drawable.look_unpresed);
            Mouth.setBackgroundResource(R.drawable.mouth_unpresed);
            Face.setBackgroundResource(R.drawable.back_arrow);
            Eye.setBackgroundResource(R.drawable.eye_unpresed);
            Hair.setBackgroundResource(R.drawable.hair_unpresed);
            Accessaries.setBackgroundResource(R.drawable.accessories_unpresed);
        }
        else if(pos == 3){
            Look.setBackgroundResource(R.drawable.look_unpresed);
            Mouth.setBackgroundResource(R.drawable.mouth_unpresed);
            Face.setBackgroundResource(R.drawable.face_unpresed);
            Eye.setBackgroundResource(R.drawable.back_arrow);
            Hair.setBackgroundResource(R.drawable.hair_unpresed);
            Accessaries.setBackgroundResource(R.drawable.accessories_unpresed);
        }
        else if(pos == 4){
            Look.setBackgroundResource(R.drawable.look_unpresed);
            Mouth.setBackgroundResource(R.drawable.mouth_unpresed);
            Face.setBackgroundResource(R.drawable.face_unpresed);
            Eye.setBackgroundResource(R.drawable.eye_unpresed);
            Hair.setBackgroundResource(R.drawable.back_arrow);
            Accessaries.setBackgroundResource(R.drawable.accessories_unpresed);
        }
        else if(pos == 5){
            Look.setBackgroundResource(R.drawable.look_unpresed);
            Mouth.setBackgroundResource(R.drawable.mouth_unpresed);
            Face.setBackgroundResource(R.drawable.face_unpresed);
            Eye.setBackgroundResource(R.drawable.eye_unpresed);
            Hair.setBackgroundResource(R.drawable.hair_unpresed);
            // Accessaries is tab 5, the last tab. A pos of 6 or more matches no branch.
            Accessaries.setBackgroundResource(R.drawable.back_arrow);
        }
    }


    /**
     * Returns true when the system reports an active network that is connected or still
     * connecting, and false otherwise. It calls getSystemService on this Activity, so it needs a
     * live Context. Reading network state through ConnectivityManager requires the
     * ACCESS_NETWORK_STATE permission in the manifest.
     */
    public boolean isOnline() {
        // getSystemService returns Object, so the result is cast. Passing CONNECTIVITY_SERVICE
        // yields a ConnectivityManager.
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, such as in airplane
        // mode. That is why null is checked before any method is called on it.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // isConnectedOrConnecting is also true while a link is still being set up, so a true
        // result does not promise that data can be sent yet.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


}
