/*
 * Puts AnimatedButton and AnimatedImageButton through one shared script: hide leaves scale 0 and
 * GONE, tap brings scale back to 1, show makes the button visible, shake sets an animation, and
 * jumping calls jump() about every 10 seconds until stopJumping. A second test checks that each
 * click plays click2 through a MediaPlayer, with a later click ending the earlier player.
 */
package com.landalin.wallpaperslib.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.soundutils.PlaySoundTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimatedButtonTest {
    /**
     * A set-up AppCompatActivity gives both button types a themed context.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * Counts jump() calls seen by the overriding subclasses; animates resets it so each button
     * type starts from zero.
     */
    private int jumps;

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the button's actions as method references so both types run the same steps; hide must
     * finish within 600 ms and tap within 400 ms.
     */
    private void animates(View b, Runnable show, Runnable hide, Runnable tap, Runnable shake, Runnable jumping, Runnable stopJumping) {
        jumps = 0;
        hide.run();
        idle(600);
        assertEquals(View.GONE, b.getVisibility());
        assertEquals(0f, b.getScaleX(), 0f);
        tap.run();
        idle(400);
        assertEquals(1f, b.getScaleX(), 0f);
        show.run();
        assertEquals(View.VISIBLE, b.getVisibility());
        shake.run();
        assertNotNull(b.getAnimation());
        jumping.run();
        // No jump by 9.9 s but one by 10.1 s places the first jump near 10 s, and the next 10 s
        // must add exactly one more.
        idle(9900);
        assertEquals(0, jumps);
        idle(200);
        assertEquals(1, jumps);
        idle(10000);
        assertEquals(2, jumps);
        stopJumping.run();
        // Twenty quiet seconds after stopJumping keep the count at 2, which proves no jump is
        // still scheduled.
        idle(20000);
        assertEquals(2, jumps);
    }

    /**
     * A jump counts only if it left an animation on the view.
     */
    private void jumped(View b) {
        assertNotNull(b.getAnimation());
        jumps++;
    }

    @Test
    public void buttonsShowHideTapShakeAndJump() {
        AnimatedButton button = new AnimatedButton(activity) {
            @Override
            public void jump() {
                super.jump();
                jumped(this);
            }
        };
        animates(button, button::show, button::hide, button::tap, button::shake, button::jumping, button::stopJumping);
        AnimatedImageButton image = new AnimatedImageButton(activity) {
            @Override
            public void jump() {
                super.jump();
                jumped(this);
            }
        };
        animates(image, image::show, image::hide, image::tap, image::shake, image::jumping, image::stopJumping);
    }

    @Test
    public void clicksPlayTheClickSound() {
        // The list is read again after each click, so it grows as clicks create players.
        List<ShadowMediaPlayer> players = PlaySoundTest.players();
        new AnimatedButton(activity).click();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        new AnimatedImageButton(activity).click();
        assertEquals(2, players.size());
        for (ShadowMediaPlayer player : players) assertEquals(R.raw.click2, player.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState()); // PlaySoundOne plays one sound: the second click's takes the first's place
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }
}
