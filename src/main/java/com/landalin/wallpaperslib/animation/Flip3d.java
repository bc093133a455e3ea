package com.landalin.wallpaperslib.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/* 3D flip about the Y axis between two views, again and again until stop().
Each view stays shown for n seconds, then turns away and the other one turns in */
public class Flip3d {

    private static final int HALF_DURATION = 300;

    private final View firstView, secondView;
    private final long delay;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ObjectAnimator animator;
    private boolean isFirstShown = true;
    private boolean isRunning;

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            flip();
        }
    };

    /**
     * @param first     view shown at the start
     * @param second    view shown after the first flip (GONE at the start)
     * @param n         seconds a view stays before it flips
     */
    public Flip3d(View first, View second, int n) {
        firstView = first;
        secondView = second;
        delay = Math.max(n, 0) * 1000L;
        // farther camera, so the turning view is not distorted
        float distance = 8000 * first.getResources().getDisplayMetrics().density;
        firstView.setCameraDistance(distance);
        secondView.setCameraDistance(distance);
    }

    /* starts flipping: the first flip comes after n seconds */
    public void run() {
        if (isRunning) return;
        isRunning = true;
        handler.postDelayed(flip, delay);
    }

    /* stops flipping and clears the animations */
    public void stop() {
        isRunning = false;
        handler.removeCallbacks(flip);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        firstView.clearAnimation();
        secondView.clearAnimation();
        firstView.setRotationY(0f);
        secondView.setRotationY(0f);
    }

    /* first half-turn: the shown view turns away by 90 degrees */
    private void flip() {
        if (!isRunning) return;
        final View from = isFirstShown ? firstView : secondView;
        final View to = isFirstShown ? secondView : firstView;

        animator = ObjectAnimator.ofFloat(from, View.ROTATION_Y, 0f, 90f);
        animator.setDuration(HALF_DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isRunning) return;
                // swap the views and turn the other one in
                from.setVisibility(View.GONE);
                from.setRotationY(0f);
                to.setVisibility(View.VISIBLE);
                isFirstShown = !isFirstShown;
                turnIn(to);
            }
        });
        animator.start();
    }

    /* second half-turn: the new view turns in from -90 degrees, then the next flip waits n seconds */
    private void turnIn(View to) {
        animator = ObjectAnimator.ofFloat(to, View.ROTATION_Y, -90f, 0f);
        animator.setDuration(HALF_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isRunning) return;
                animator = null;
                handler.postDelayed(flip, delay);
            }
        });
        animator.start();
    }
}
