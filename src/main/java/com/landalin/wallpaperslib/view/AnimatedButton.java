/*
 * Button that animates its own scale to appear, disappear and pulse on press, plays shake and jump
 * view animations from resources, and plays a sound through PlaySoundOne on click. All three
 * constructors keep the context in ctx, which shake, jump and click use. Repeated jumping runs
 * through the timer field: jumping starts a 10-second CountDownTimer whose finish calls jump, and
 * jump restarts that same timer, so a jump plays about every 10 seconds until stopJumping cancels
 * it.
 */
package com.landalin.wallpaperslib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.soundutils.PlaySoundOne;

/**
 * Кнопки
 */
public class AnimatedButton extends AppCompatButton {
    /**
     * Stays null until jumping is called; while null, jump plays one animation and schedules
     * nothing.
     */
    private CountDownTimer timer;
    Context ctx;


    /**
	 * @param context	    контекст
     */
    public AnimatedButton(Context context) {
        super(context);
        ctx = context;
        // The platform click sound is turned off because click plays its own sound.
        setSoundEffectsEnabled(false);
    }

    /**
     * @param context   контекст
     */
    public AnimatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        setSoundEffectsEnabled(false);
    }

    /**
     * @param context   контекст
     */
    public AnimatedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ctx = context;
        setSoundEffectsEnabled(false);
    }

    /**
     * Появление с задержкой
     * @param del   задержка
     */
    public void showDelay(int del) {
        AnimatorSet set = new AnimatorSet();
        set.setStartDelay(del);
        // Both axes scale together from 0, overshoot to 1.15, then settle at 1 over 300 ms.
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 0f, 1.15f, 1f), ObjectAnimator.ofFloat(this, "scaleY", 0f, 1.15f, 1f));
        set.setDuration(300);
        set.start();
        // Visibility is set as soon as the set is started, not when the delay ends.
        setVisibility(VISIBLE);
    }

    /**
     * Тряска
     */
    public void shake() {
        startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.shake));
    }

    /**
     * Появление
     */
    public void show() {
        AnimatorSet set = new AnimatorSet();
        // The keyframes 0, 1.3, 1.2, 1.1, 1 give a bounce that settles at full size over 500 ms.
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 0f, 1.3f, 1.2f, 1.1f, 1f), ObjectAnimator.ofFloat(this, "scaleY", 0f, 1.3f, 1.2f, 1.1f, 1f));
        set.setDuration(500);
        set.start();
        setVisibility(VISIBLE);
    }

    /**
     * Исчезновение
     */
    public void hide() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.1f, 0.9f, 0f), ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.1f, 0.9f, 0f));
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is applied only after the shrink ends, so the button keeps its layout space
                // while it animates.
                setVisibility(GONE);
            }
        });
        set.start();
    }

    /**
     * Нажатие
     */
    public void tap() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.2f, 1f), ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.2f, 1f));
        set.setDuration(200);
        set.start();
    }

    /**
     * Прыжок
     */
    public void jump() {
        startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.jump));
        // Restarting the timer queues the next jump 10 seconds later. Because stopJumping does not
        // clear the field, a direct call after stopping starts the loop again.
        if (timer != null) {
            timer.start();
        }
    }

    /**
     * Прыгать
     */
    public void jumping() {
        // Only onFinish does work; onTick is empty, so the 20 ms interval has no effect.
        timer = new CountDownTimer(10000, 20) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                try {
                    jump();
                } catch (Exception e) {
                    // The exception is logged rather than thrown out of the timer callback.
                    Log.e("Error", "Error: " + e.toString());
                }
            }
        }.start();
    }

    /**
     * Остановить прыжки
     */
    public void stopJumping() {
        if (timer != null) {
            // Cancelling drops the pending finish, which ends the jump loop.
            timer.cancel();
        }
    }

    /**
     * Нажатие, анимация и звук клика
     */
    public void click() {
        tap();
        PlaySoundOne.play(ctx, R.raw.click2, false);
    }

    /**
     * Нажатие, анимация и звук клика задается пользователем
     */
    public void click(int sound) {
        tap();
        // sound is passed to PlaySoundOne as a raw resource id in place of the default click2.
        PlaySoundOne.play(ctx, sound, false);
    }
}
