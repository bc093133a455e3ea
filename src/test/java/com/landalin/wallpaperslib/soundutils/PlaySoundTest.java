/*
 * Exercises the sound classes on Robolectric's MediaPlayer and SoundPool shadows. players()
 * registers fake media for the click resource and a file, and records each player created. The
 * public static helpers take the play, pause, resume and stop actions as Runnables, so any player
 * class can be checked the same way. The main looper is advanced by set times to let sounds finish
 * or fades run.
 */
package com.landalin.wallpaperslib.soundutils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaySoundTest {
    private final Context ctx = AndroidHost.context();
    /** A one-second sound file, and a file that is not there. */
    public static final String FILE = "/sdcard/bark.mp3", MISSING = "/sdcard/missing.mp3";

    /** The players made from now on; MediaPlayer.create(ctx, resId) reads android.resource://package/resId. */
    public static List<ShadowMediaPlayer> players() {
        // Registers the click resource under the URI that MediaPlayer.create uses. MediaInfo(1000,
        // 0) gives a one-second duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + AndroidHost.context().getPackageName() + "/" + R.raw.click2), new MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILE), new MediaInfo(1000, 0));
        // Setting MISSING as a data source throws FileNotFoundException, so code that opens it
        // meets a failing file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(MISSING), new FileNotFoundException(MISSING));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener keeps adding every player created after this call. The returned list grows
        // as players are made, in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    public static void playedOnce(Runnable play, Runnable pause, Runnable resume, Runnable stop) {
        List<ShadowMediaPlayer> players = players();
        play.run();
        // Index 0 is the first player created by play, whose state is checked through each step.
        assertEquals(STARTED, players.get(0).getState());
        pause.run();
        assertEquals(PAUSED, players.get(0).getState());
        resume.run();
        assertEquals(STARTED, players.get(0).getState());
        stop.run();
        // END means the player was released, not just stopped.
        assertEquals(END, players.get(0).getState());
    }

    /** Runs play, lets two seconds pass, runs stop: every player made is released, and stop does not throw. */
    public static void allReleased(Runnable play, Runnable stop) {
        List<ShadowMediaPlayer> players = players();
        play.run();
        // Two seconds is longer than the one-second sound, so by now non-looping players have
        // completed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (ShadowMediaPlayer player : players) player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device: stop on a released player throws
        stop.run();
        // An empty list would pass the loop below without checking anything.
        assertFalse(players.isEmpty());
        for (ShadowMediaPlayer player : players) assertEquals(END, player.getState());
    }

    /** Plays a resource and a file twice (looping), then what ends, each followed by stop. */
    public static void playersReleased(Runnable twice, Runnable twiceFile, Runnable once, Runnable stop) {
        allReleased(twice, stop);
        allReleased(twiceFile, stop);
        allReleased(once, stop);
    }

    /** fadeIn on a player made before any play that gives the class a context. */
    public static void fadesIn(MediaPlayer player, Runnable fadeIn) {
        fadeIn.run();
        // 500 ms is enough for the 300 ms fade that callers pass.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(player.isPlaying());
        player.release();
    }

    public static void soundPoolPlays(Object manager, Runnable play) {
        play.run();
        // Reads the manager's private mSoundPool by reflection to ask the shadow whether the click
        // resource was played.
        assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(manager, "mSoundPool")).wasResourcePlayed(R.raw.click2));
    }

    @Test
    public void playsPausesResumesAndStops() {
        playedOnce(() -> PlaySound.play(ctx, R.raw.click2, false), PlaySound::pause, PlaySound::resume, PlaySound::stop);
        playedOnce(() -> PlaySoundOne.play(ctx, R.raw.click2, false), PlaySoundOne::pause, PlaySoundOne::resume, PlaySoundOne::stop);
        // SoundManager plays through a SoundPool rather than a MediaPlayer, so it gets its own
        // check.
        SoundManager sounds = new SoundManager(ctx);
        sounds.add(1, R.raw.click2);
        soundPoolPlays(sounds, () -> sounds.play(1));
    }

    @Test
    public void repeatsOnlyWhenAsked() {
        players();
        PlaySound.play(ctx, R.raw.click2, false);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A non-looping play has finished after two seconds.
        assertFalse(PlaySound.isPlaying(R.raw.click2));
        PlaySound.play(ctx, R.raw.click2, true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A looping play is still going after the same two seconds.
        assertTrue(PlaySound.isPlaying(R.raw.click2));
        PlaySound.stop(R.raw.click2);
    }

    @Test
    public void releasesEveryPlayer() {
        // Each action makes more than one player: two looping plays of the same resource, two of
        // the file, or one play that completes followed by another. stop must release every
        // player.
        playersReleased(() -> { PlaySound.play(ctx, R.raw.click2, true); PlaySound.play(ctx, R.raw.click2, true); },
                () -> { PlaySound.play(FILE, true); PlaySound.play(FILE, true); },
                () -> { PlaySound.play(ctx, R.raw.click2, false); shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); PlaySound.play(ctx, R.raw.click2); },
                PlaySound::stop);
        // Covers the same cases for PlaySoundOne, including a second, non-looping play while a
        // looping one runs.
        playersReleased(() -> { PlaySoundOne.play(ctx, R.raw.click2, true); PlaySoundOne.play(ctx, R.raw.click2); },
                () -> { PlaySoundOne.play(FILE, true); PlaySoundOne.play(FILE, true); },
                () -> PlaySoundOne.play(ctx, R.raw.click2, false), PlaySoundOne::stop);
    }

    @Test
    public void resumesEverySoundPausedAndFadesInWithoutContext() {
        List<ShadowMediaPlayer> players = players();
        PlaySound.play(ctx, R.raw.click2, true);
        PlaySound.play(FILE, true);
        PlaySound.pause();
        PlaySound.resume();
        // pause and resume apply to every sound playing, the resource and the file alike.
        for (ShadowMediaPlayer player : players) assertEquals(STARTED, player.getState());
        PlaySound.stop();
        // Clearing the class's context shows that fadeIn works on a player made outside the class.
        PlaySound.context = null;
        MediaPlayer player = MediaPlayer.create(ctx, R.raw.click2);
        fadesIn(player, () -> PlaySound.fadeIn(player, 300));
    }
}
