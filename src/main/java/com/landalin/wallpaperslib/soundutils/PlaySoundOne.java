/*
 * Plays a single sound at a time through one static MediaPlayer field. Each play method first
 * stops and releases the previous player and then creates a new one from a resource or from a path
 * or URL. The field is set back to null when the player is released through stop, through
 * non-looping completion, or through a failed prepare. pause and resume act on whatever player the
 * field holds.
 */
package com.landalin.wallpaperslib.soundutils;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public final class PlaySoundOne {


	static MediaPlayer mp;
    
    /**
     * Plays a sound resource, optionally looping it
     * @param context
     * @param resFileId
     * @param repeat
     */
    public static void play(Context context, int resFileId, final boolean repeat) {
    	int maxVolume = 90;
    	stop();
    	mp = MediaPlayer.create(context, resFileId);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                // A looping player restarts itself on completion. Otherwise it releases itself and
                // clears the shared field, so a later stop() has nothing to release.
                if (repeat) player.start();
                else {
                    player.stop();
                    player.release();
                    mp = null;
                }
            }
        });
        mp.setVolume(maxVolume, maxVolume);
        if (!mp.isPlaying())mp.start();
    }

	public static void play(Context context, int resFileId) {
		int maxVolume = 90;
		stop();
		mp = MediaPlayer.create(context, resFileId);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
					player.stop();
					player.release();
					mp = null;
			}
		});
		mp.setVolume(maxVolume, maxVolume);
		if (!mp.isPlaying())mp.start();
	}

    public static void play(String url, final boolean repeat) {
        stop();
        try {
            mp = new MediaPlayer();
            mp.setDataSource(url);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // The callback's parameter shadows the field, so the field has to be cleared
                // through the class name.
                public void onCompletion(MediaPlayer mp) {
                    if (repeat) mp.start();
                    else {
                        mp.stop();
                        mp.release();
                        PlaySoundOne.mp = null;
                    }
                }
            });
            // Prepares synchronously on the calling thread. An IOException releases the new player
            // and clears the field.
            mp.prepare();
            mp.setVolume(90, 90);
            mp.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            mp.release();
            mp = null;
        }


    }

	public static void stop() {
		if (mp!=null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	public static void pause() {
        try {
            // When no player is held, the null dereference raises an exception that is caught and
            // printed.
            if (mp.isPlaying()) {
                mp.pause();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	public static void resume() {
        try {
            if (mp == null) return;
            mp.start();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

	}
}
