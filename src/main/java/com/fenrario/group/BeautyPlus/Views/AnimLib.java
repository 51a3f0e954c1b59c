package com.fenrario.group.BeautyPlus.Views;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * View transitions shared by the studio bars and the gallery viewer.
 */
public final class AnimLib {

    public enum Direction { LEFT, RIGHT, BOTTOM }

    /**
     * Slides the view in from outside the given edge, measured in its own size.
     */
    public static void flyIn(View view, long duration, Direction from) {
        float fromX = from == Direction.LEFT ? -1f : from == Direction.RIGHT ? 1f : 0f;
        float fromY = from == Direction.BOTTOM ? 1f : 0f;
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(duration);
        view.startAnimation(anim);
    }

    /**
     * Fades the view out and then sets it GONE.
     */
    public static void fadeOut(final View view, long duration) {
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(duration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }
}
