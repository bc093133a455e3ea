package com.landalin.utilities;

import static com.landalin.wallpaperslib.soundutils.PlaySoundTest.*;

import android.content.Context;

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
        soundPoolPlays(sounds, () -> sounds.play(1));
    }
}
