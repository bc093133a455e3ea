/*
 * Tests the sound helpers PlaySound, PlaySoundOne and SoundManager with check routines imported
 * from the wallpaperslib PlaySoundTest. Each player must play once, pause, resume and stop. Each
 * must release every MediaPlayer it creates, whether it plays twice in a row from a resource, from
 * FILE, or from MISSING. PlaySound.fadeIn must also work on a given player.
 */
package com.landalin.utilities;

import static com.landalin.wallpaperslib.soundutils.PlaySoundTest.*;

import android.content.Context;
import android.media.MediaPlayer;

import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaySoundTest {
    private final Context ctx = AndroidHost.context();

    @Test
    public void playsPausesResumesAndStops() {
        playedOnce(() -> PlaySound.play(ctx, R.raw.click2, false), PlaySound::pause, PlaySound::resume, PlaySound::stop);
        playedOnce(() -> PlaySoundOne.play(ctx, R.raw.click2, false), PlaySoundOne::pause, PlaySoundOne::resume, PlaySoundOne::stop);
        SoundManager sounds = new SoundManager(ctx);
        sounds.add(1, R.raw.click2);
        // SoundManager plays by the id given to add, here 1 for the click2 sound.
        soundPoolPlays(sounds, () -> sounds.play(1));
    }

    @Test
    public void releasesEveryPlayer() {
        playersReleased(() -> { PlaySound.play(ctx, R.raw.click2, true); PlaySound.play(ctx, R.raw.click2, true); },
                () -> { PlaySound.play(FILE, true); PlaySound.play(FILE, true); },
                () -> PlaySound.play(ctx, R.raw.click2, false), PlaySound::stop);
        allReleased(() -> PlaySound.play(MISSING, false), PlaySound::stop);
        playersReleased(() -> { PlaySoundOne.play(ctx, R.raw.click2, true); PlaySoundOne.play(ctx, R.raw.click2, true); },
                () -> { PlaySoundOne.play(FILE, true); PlaySoundOne.play(FILE, true); },
                () -> PlaySoundOne.play(ctx, R.raw.click2, false), PlaySoundOne::stop);
        allReleased(() -> PlaySoundOne.play(MISSING, false), () -> {});
    }

    @Test
    public void fadesInWithoutContext() {
        players();
        // Clearing the stored context checks that fadeIn works from the player it is given alone.
        PlaySound.context = null;
        MediaPlayer player = MediaPlayer.create(ctx, R.raw.click2);
        fadesIn(player, () -> PlaySound.fadeIn(player, 300));
    }
}
