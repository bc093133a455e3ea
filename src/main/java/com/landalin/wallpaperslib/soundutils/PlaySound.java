/*
 * Plays several sounds at once through MediaPlayer instances kept in one static map, keyed by a
 * resource id's decimal string or by a file path, so each sound can later be stopped, paused,
 * resumed or faded by that key. The play methods create and register players. On completion, a
 * player that is not looping removes itself from the map and is released. Volume, mute, pause and
 * fade work on every registered player together, and a shared mute flag decides the volume of each
 * new player. The class is all static and keeps no lock, so callers are expected to use it from
 * one thread.
 */
package com.landalin.wallpaperslib.soundutils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public final class PlaySound {

	/**
	 * Registry of live players. A key is either a resource id's decimal string or a file path, so
	 * both kinds of key share one namespace. A key is removed whenever its player is released
	 * through this class.
	 */
	private static HashMap<String, MediaPlayer> mpMap = new HashMap<String, MediaPlayer>();

	/**
	 * Players that the global pause() stopped, so that resume() restarts only those and not ones
	 * the caller paused by name.
	 */
	static Set<MediaPlayer> pausedMp = new HashSet<MediaPlayer>();

	private static final int INT_VOLUME_MAX = 100;
	private static final int INT_VOLUME_MIN = 0;
	private static final float FLOAT_VOLUME_MAX = 1;
	private static final float FLOAT_VOLUME_MIN = 0;

	/**
	 * Current fade step from 0 to 100, turned into a player volume by updateVolume.
	 */
	private static int iVolume;

    private static final int maxVolume = 90;

	private static int currentVol = maxVolume;
	/**
	 * Set by the resource play methods and read by getDeviceVolume.
	 */
	static Context context =null;
	static boolean isMute = false;

    /**
     * Play sound
     */
    public static void play(Context context, final int resFileId, final boolean repeat) {
		PlaySound.context = context;
		// Replaces any player already registered under this id, so the same sound never plays
		// twice under one key.
		stop(resFileId);
    	MediaPlayer mp = MediaPlayer.create(context, resFileId);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if (repeat) player.start();
				else {
					mpMap.remove(Integer.toString(resFileId));
					player.release();
				}
			}
		});
        mpMap.put(Integer.toString(resFileId), mp);
        if (isMute) mp.setVolume(0, 0);
		else 	mp.setVolume(INT_VOLUME_MAX, INT_VOLUME_MAX);
        mp.start();
    }

	/**
	 * Starts the sound only when no player is registered under this id. Calling it again while the
	 * sound plays does nothing, so it neither restarts nor stacks the sound.
	 */
	public static void play(Context context, final int resFileId) {
		MediaPlayer mp = mpMap.get(Integer.toString(resFileId));
		if (mp == null) {
			PlaySound.context = context;
			mp = MediaPlayer.create(context, resFileId);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer player) {
					mpMap.remove(Integer.toString(resFileId));
					player.release();
				}
			});
			mpMap.put(Integer.toString(resFileId), mp);
			if (isMute) mp.setVolume(0, 0);
			else 	mp.setVolume(INT_VOLUME_MAX, INT_VOLUME_MAX);
			mp.start();
		}
	}

	/**
	 * Sets the volume of all registered players
	 * @param volume
	 */
	public static void setVolume(float volume) {
		Set<String> s = mpMap.keySet();
		// Walks a copy of the keys, so the map may change during the loop without breaking it. An
		// exception from one player is swallowed, so the remaining players are still updated.
		for (Object o : s.toArray()) {
			MediaPlayer mp = mpMap.get(o);
			if (mp!=null)  	{
                try {
                    mp.setVolume(volume, volume);
                }catch (Exception e)
                {

                }
            }
		}
	}

    public static void play(final String file, final boolean repeat) {
        if (file == null) return;
        stop(file);
        MediaPlayer mp = null;
        // Prepares synchronously on the calling thread. The player is added to the map only after
        // prepare succeeds, so a failed source is never registered.
        try {
            mp = new MediaPlayer();
            mp.setDataSource(file);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    if (repeat) mp.start();
                    else {
                        mpMap.remove(file);
                        mp.stop();
                        mp.release();
                    }
                }
            });
            mp.prepare();
            mpMap.put(file, mp);
            if (isMute)
                mp.setVolume(0, 0);
            else 	mp.setVolume(INT_VOLUME_MAX, INT_VOLUME_MAX);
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
        }
    }




    /**
	 *
	 * @param duration
     *   Fades all players from full volume down to silence over about this many millis,
     *   duration<=0 silences them instantly
	 */
	public static void fade(final int duration){
    	try {
	    	// A positive duration starts at full volume and steps down. Otherwise the step is set
	    	// to 0 and updateVolume(0) silences everything immediately, with no timer.
	    	if(duration>0){
	    		iVolume = INT_VOLUME_MAX;
	    	}else {
	    		iVolume = INT_VOLUME_MIN;
	    	}
	    	updateVolume(0);

	    	if (duration>0) {
	            final Timer timer = new Timer(true);
	            final Handler handler = new Handler(Looper.getMainLooper());
	        	TimerTask timerTask = new TimerTask() {
	     			@Override
	     			public void run() {
	     				// the players and their map are the main thread's: step the volume there
	     				handler.post(new Runnable() {
	     					@Override
	     					public void run() {
	     						updateVolume(-1);
	     						if(iVolume == INT_VOLUME_MIN){
	     							timer.cancel();
	     							timer.purge();
	     						}
	     					}
	     				});
	     			}
	     		};

                // calculate delay, cannot be less than 1
                int delay = duration / INT_VOLUME_MAX;
                if (delay == 0) delay = 1;
                timer.schedule(timerTask, delay, delay);
	    	}

	    }catch(Exception e) {
        	e.printStackTrace();
        }
    }

	private static void updateVolume( int change){
        iVolume = iVolume +  change;
        if(iVolume < INT_VOLUME_MIN){
            iVolume =  INT_VOLUME_MIN;
        }else if(iVolume> INT_VOLUME_MAX){
            iVolume =  INT_VOLUME_MAX;
        }

        // Maps the linear step to a logarithmic volume. At 0 the result is 1 - log100/log100 = 0.
        // At 50 it is 1 - log50/log100 ≈ 0.15. At 100, log(0) is negative infinity, so the result
        // is positive infinity and is clamped to 1.
        float fVolume =  1-(float)Math.log(INT_VOLUME_MAX - iVolume)/(float)Math.log(INT_VOLUME_MAX);
        if(fVolume< FLOAT_VOLUME_MIN){
            fVolume =  FLOAT_VOLUME_MIN;
        }else if(fVolume>FLOAT_VOLUME_MAX){
            fVolume =  FLOAT_VOLUME_MAX;
        }
        setVolume(fVolume);
    }

    /**
     * The player is not put in the map, so stop, mute, pause and fade never reach it.
     */
    public static void speak(Context context, final int resFileId, final boolean repeat) {
    	MediaPlayer mp = MediaPlayer.create(context, resFileId);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                if (repeat) player.start();
                else {
                    player.stop();
                    player.release();
                }
            }
        });
        mp.setVolume(maxVolume, maxVolume);
        mp.start();
    }

	/**
	 * Releases every registered player and then empties the map, so the map never holds released
	 * players afterwards.
	 */
	public static void stop() {
		Set<String> s = mpMap.keySet();
		Iterator<String> it = s.iterator();
		while (it.hasNext()) {
			MediaPlayer mp = mpMap.get(it.next());
			if (mp!=null) {
				mp.stop();
				mp.release();
			}

		}
		mpMap.clear();
	}

	public static void stop(String file) {
		MediaPlayer mp = mpMap.get(file);
		if (mp!=null) {
			mp.stop();
			mp.release();
		}
		mpMap.remove(file);
	}

	public static void stop(int resid) {
		MediaPlayer mp = mpMap.get(Integer.toString(resid));
		if (mp!=null) {
			mp.stop();
			mp.release();
		}
		mpMap.remove(Integer.toString(resid));
	}

	public static boolean isPlaying(int resid){
		MediaPlayer mp = mpMap.get(Integer.toString(resid));
		if(mp!=null && mp.isPlaying()){
			return true;
		}
		return false;
	}

	public static void mute() {
		isMute = true;
		setVolume(0);
	}

	public static void enable() {
		isMute = false;
		setVolume(1);
	}

	/**
	 * Silences all players first and then pauses only those currently playing, recording them for
	 * resume().
	 */
	public static void pause() {
        try {
            setVolume(0);
            Set<String> s = mpMap.keySet();
            Iterator<String> it = s.iterator();
            while (it.hasNext()) {
                MediaPlayer mp = mpMap.get(it.next());
                if (mp.isPlaying()) {
                    pausedMp.add(mp);
                    mp.pause();
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	/**
	 * The player is not recorded in pausedMp, so resume() will not restart it; only resume(file)
	 * will.
	 */
	public static void pause(String file) {
        if (file==null) return;
		MediaPlayer mp = mpMap.get(file);
		if (mp!=null) {
			mp.pause();
		}
	}


	public static void resume() {
        try {
            if (isMute) setVolume(0);
            else setVolume(1.0f);
            // Restarts only the recorded players that are still registered, then forgets them all.
            for (MediaPlayer mp : mpMap.values()) if (pausedMp.contains(mp)) mp.start();
            pausedMp.clear();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	public static void resume(String file) {
        if (file == null) return;
		// Sets the volume of every registered player, not just this one.
		if (isMute) setVolume(0);
		else setVolume(1.0f);
		MediaPlayer mp = mpMap.get(file);
		if (mp!=null) {
			mp.start();
		}
	}

    /**
     * Must run on a thread with a Looper, because it creates a Handler on the calling thread.
     * Every 100 ms the volume rises by deviceVolume*100/duration. For example, with duration 1000
     * and deviceVolume 0.5 it goes 0.05, 0.10 … and reaches 0.5 after 10 steps.
     */
    public static void fadeIn(final MediaPlayer _player, final int duration) {
        final float deviceVolume = getDeviceVolume();
        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            private float time = 0.0f;
            private float volume = 0.0f;

            @Override
            public void run() {
                if (!_player.isPlaying()) {
                    _player.start();
                }
                time += 100.0f;
                volume = (deviceVolume * time) / duration;
                _player.setVolume(volume, volume);
                if (time < duration) {
                    h.postDelayed(this, 100);
                }
            }
        }, 100); // 100 ms step
    }

    /**
     * Must run on a thread with a Looper. Every 100 ms the volume falls linearly from deviceVolume
     * toward 0. Once the remaining time reaches 0, the player is stopped and released. It starts a
     * player that is not playing.
     */
    public static void fadeOut(final MediaPlayer _player, final int duration) {
        final float deviceVolume = getDeviceVolume();
        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            private float time = duration;
            private float volume = 0.0f;

            @Override
            public void run() {
                if (!_player.isPlaying()) {
                    _player.start();
                }
                time -= 100.0f;
                volume = (deviceVolume * time) / duration;
                _player.setVolume(volume, volume);
                if (time > 0.0f) {
                    h.postDelayed(this, 100);
                } else {
                    _player.stop();
                    _player.release();
                }
            }
        }, 100); // 100 ms step
    }

    public static float getDeviceVolume() {
        if (context == null) return FLOAT_VOLUME_MAX; // no play has given a context yet: the player's full volume
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolume = am.getStreamMaxVolume(am.STREAM_MUSIC);
        float audioCurVolume = am.getStreamVolume(am.STREAM_MUSIC);
        // Ratio of the music stream's current index to its maximum. For example, 5 of 15 gives
        // about 0.33.
        return (audioCurVolume / audioMaxVolume);
    }
}
