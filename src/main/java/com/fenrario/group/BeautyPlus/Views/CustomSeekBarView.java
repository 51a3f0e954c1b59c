package com.fenrario.group.BeautyPlus.Views;

/**
 * Holds the listener of the studio's level bars.
 */
public class CustomSeekBarView {

    public interface OnSeekListener {
        void onSeekChange(int progress);

        void onSeekStop(int progress);
    }
}
