package com.landalin.wallpaperslib.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/* Show and hide animations of the toolbars */
public class Animations {

    private static final int DURATION = 300;

    /* slides the view up from below its place into view */
    public static void slideFromBottom(final View v) {
        // a hidden view starts below its place, a view still sliding down turns back
        float from = v.getVisibility() == View.VISIBLE ? v.getTranslationY() : v.getHeight();
        v.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, from, 0f);
        anim.setAutoCancel(true);
        anim.setDuration(DURATION);
        anim.start();
    }

    /* slides the view down out of view, then hides it (INVISIBLE) */
    public static void slideToBottom(final View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, v.getTranslationY(), v.getHeight());
        anim.setAutoCancel(true);
        anim.setDuration(DURATION);
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // slideFromBottom started on the same view: stay visible
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) return;
                v.setVisibility(View.INVISIBLE);
                // back to its place, so setVisibility(VISIBLE) shows it where it was
                v.setTranslationY(0f);
            }
        });
        anim.start();
    }
}
