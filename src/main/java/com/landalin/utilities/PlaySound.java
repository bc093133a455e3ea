package com.landalin.utilities;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public final class PlaySound {

	/**
	 * Keys are a resource id as a decimal string or a file path, so stop(int) and stop(String)
	 * reach the same entries.
	 */
	private static HashMap<String, MediaPlayer> mpMap =
			new HashMap<String, MediaPlayer>();
	private static int currentVol = 90;
	private static final int maxVolume = 90;
	
	
	
    private static final float FLOAT_VOLUME_MAX = 1;
    private static final float FLOAT_VOLUME_MIN = 0;
    private static final int   INT_VOLUME_MAX   = 100;
    private static final int   INT_VOLUME_MIN   = 0;
    

    /**
     * Holds the last context given to play(Context, ...); getDeviceVolume reads it.
     */
    static Context context = null;

	/** Создание MediaPlayer объекта для ресурса.
	 * 
	 *  Вешаем на него обработчик окончания работы плейера: либо повтор, либо остановка и освобождение.
	 *  Помещаем в хеш-мап под ключом id ресурса для удаления и других методов манипуляций.
	 *  Ставим максимальную громкость и запускаем */
    public static void play(Context ctxt, int audioRessource, final boolean repeat){
    	
    	context = ctxt;
    	// Releases any earlier player for the same resource before its map entry is overwritten,
    	// so one resource never has two live players.
    	stop(audioRessource);
    	 final MediaPlayer mp = MediaPlayer.create(ctxt, audioRessource);
    	 mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

             @Override
             public void onCompletion(MediaPlayer mp) {
                     if(repeat){
                             mp.start();
                     }else{
                             // The listener has no key, so the entry is removed by value; it goes
                             // before release so later loops never reach a released player.
                             mpMap.values().remove(mp);
                             mp.stop();
                             mp.release(); 
                     }
             }
     });

     mpMap.put(Integer.toString(audioRessource), mp);
     mp.setVolume(INT_VOLUME_MAX, INT_VOLUME_MAX);
     mp.start();
    }
    
    
    /** Установка уровня громкости всем плеерам из мапы */
    public static void setVolume(float volume){
    	MediaPlayer mP = null;
    	for(String key: mpMap.keySet()){
    		mP = mpMap.get(key);
    		if(mP!=null){
    			mP.setVolume(volume, volume);
    		}
    	}
    }
	

	/** Запуск воспроизведения файла по пути на диске
	 *
	 *
	 *  Создаем объект плейера, устанавливаем путь к файлу, устанавливаем обработчик окончания проигрывания,
	 *  который либо закроет плейер, либо повторит бесконечно.
	 *  Помещаем в хэш мап под ключом от пути.
	 *  После чего ставим максимальную громкость и запускаем*/
	public static void play(String mediaLocation, final boolean repeat){

		stop(mediaLocation);
		MediaPlayer mp = null;
		try {
	    	 mp = new MediaPlayer();
	 		mp.setDataSource(mediaLocation);
	 		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	
	             @Override
	             public void onCompletion(MediaPlayer mp) {
	                     if(repeat){
	                             mp.start();
	                     }else{
	                             mpMap.values().remove(mp);
	                             mp.stop();
	                             mp.release(); 
	                     }
	             }
	     });
	 		// prepare() is synchronous and must finish before start(); the player enters the map
	 		// only after it succeeds.
	 		mp.prepare();
	 		mpMap.put(mediaLocation, mp);
	 		mp.setVolume(INT_VOLUME_MAX, INT_VOLUME_MAX);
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
	
	
	/** Затухание всех плееров за указанное число миллисекунд, устанавливаем начальное значение */
    public static void fade(int duration) {
        try {
            if (duration > 0)   {
                iVolume = INT_VOLUME_MAX;
            }
            else    {
                iVolume = INT_VOLUME_MIN;
            }
            updateVolume(0);
             
            if (duration > 0)   {
                // Daemon timer, so a running fade does not keep the process alive.
                final Timer timer = new Timer(true);
                final Handler handler = new Handler(Looper.getMainLooper());
                TimerTask timertask = new TimerTask()   {
                    @Override
                    public void run()   {
                      // the players and their map are the main thread's: step the volume there
                        handler.post(new Runnable()   {
                            @Override
                            public void run()   {
                                updateVolume(-1);
                                // Cancelling at the bottom stops the ticks; updateVolume clamps,
                                // so extra posted steps stay at 0.
                                if (iVolume == INT_VOLUME_MIN)  {
                                    timer.cancel();
                                    timer.purge();
                                }
                            }
                        });
                    }
                };
                
              // Calcuate delay, cannot be zero, set to 1 if zero
                int delay = duration / INT_VOLUME_MAX;
                if (delay == 0) { delay = 1; }
                 
                timer.schedule(timertask, delay, delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * One fade level, 0 to 100, shared by every player in the map and by overlapping fades.
     */
    private static int iVolume;
    
    private static void updateVolume(int change)    {
       // Increment volume by change
        iVolume = iVolume + change;
         
       // Ensure iVolume within boundaries
        if (iVolume < INT_VOLUME_MIN)   {
            iVolume = INT_VOLUME_MIN;
        }
        else if (iVolume > INT_VOLUME_MAX)  {
            iVolume = INT_VOLUME_MAX;
        }
         
       // convert percentage to appropriate float
        float fVolume = 1 - ((float)Math.log(INT_VOLUME_MAX - iVolume) / (float)Math.log(INT_VOLUME_MAX));
         
       // Ensure fVolume within boundaries
        if (fVolume < FLOAT_VOLUME_MIN) {
            fVolume = FLOAT_VOLUME_MIN;
        }
        else if (fVolume > FLOAT_VOLUME_MAX)    {
            fVolume = FLOAT_VOLUME_MAX;
        }
         
       // Set player volume
        setVolume(fVolume);
    }
	
	/** Воспроизведение без помещения в мапу
	 * Создаем объект плейера
	 * Устанавливаем слушатель на окончание проигрывания.
	 * Если нам скажут повторить, то повторим
	 * А нет, то остановим и освободим
	 * после чего выставим громкость 90 единиц и запустим*/
	public static void speak(Context ctxt, int audioRessource, final boolean repeat){

		// Not put in the map, so stop, pause, fade and setVolume never reach it; a non-repeating
		// player releases itself on completion.
		MediaPlayer mp = MediaPlayer.create(ctxt, audioRessource);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				if(repeat){
					mp.start();
				}else{
					mp.stop();
					mp.release();
				}
			} 
		});

		mp.setVolume(maxVolume, maxVolume); 
		mp.start();
	}
	
	/** Остановить все */
	public static void stop(){
		MediaPlayer mP = null;
		for(String key: mpMap.keySet()){
			mP = mpMap.get(key);
			if(mP!=null){
				mP.stop();
				mP.release();
			}		
		}mpMap.clear();
	}
	
	/** Остановить конкретное */
	public static void stop(String key){
		MediaPlayer mP = mpMap.get(key);
		if(mP!=null){
			mP.stop();
			mP.release();
		}
		mpMap.remove(key);
	}
	
	/** останвить по интеджеру */
	public static void stop(int key){
		MediaPlayer mP = mpMap.get(Integer.toString(key));
		if(mP!=null){
			mP.stop();
			mP.release();
		}
		mpMap.remove(Integer.toString(key));
	}
	
	
	/** Поставить на паузу */
	public static void pause(){
		 try {
		 	MediaPlayer mP = null;
				for(String key: mpMap.keySet()){
					mP = mpMap.get(key);
					if(mP.isPlaying()){
						mP.pause();
					}
				}
		 } catch (Exception e) {
	           e.printStackTrace();
	     }	
	}
	
	public static void pause(String key){
		MediaPlayer mP = mpMap.get(key);
		if(mP!=null)
			mP.pause();
	}
	
	public static void resume() {
       try {
    	   // Restores full level on every player first, undoing a fade.
    	   setVolume(1);
    	   MediaPlayer mP = null;
    	   for(String key: mpMap.keySet()){
    		   mP = mpMap.get(key);
    		   if(mP!=null){
    			   mP.start();
    		   }
    	   } 
       } catch (Exception e) {
               e.printStackTrace();
       }
	} 

	/** конкретное в резьюм */
	public static void resume(String key) {
		setVolume(1);
		MediaPlayer mP = mpMap.get(key);
		if(mP!=null)
			mP.start();
	}
	
	public static void fadeIn(final MediaPlayer _player, final int duration)
	{
		final float deviceVolume = getDeviceVolume();
		// Handler() binds to the calling thread's looper, so call this from a thread that has one.
		final Handler h = new Handler();
		h.postDelayed(new Runnable()
		{
		   private float time = 0.0f;
		   private float volume = 0.0f;
		
		   @Override
		   public void run()
		   {
		       if (!_player.isPlaying())
		            _player.start();
		       time += 100;
		       // Rises in 100 ms steps up to the device level: duration 1000 gives 10 steps of a
		       // tenth each.
		       volume = deviceVolume*time/duration;
		       _player.setVolume(volume, volume);
		       if (time < duration)
		           h.postDelayed(this, 100);
		    }
		}, 100); // 100 ms delay (takes millis)
}

public static void fadeOut(final MediaPlayer _player,final int duration)
{
		final float deviceVolume = getDeviceVolume();
		final Handler h = new Handler();
		h.postDelayed(new Runnable()
		{
		   private float time = duration;
		   private float volume = 0.0f;
		
		   @Override
		   public void run()
		   {
		       if (!_player.isPlaying())
		           _player.start();
		       time -= 100;
		       // Falls in 100 ms steps from the device level; at zero the player is stopped and
		       // released and must not be used again.
		       volume = deviceVolume*time/duration;
		       _player.setVolume(volume, volume);
		       if (time > 0)
		           h.postDelayed(this, 100);
		       else {
		           _player.stop();
		           _player.release();
		   	   }
		   }
		}, 100); // 100 ms delay (takes millis)
}

public static float getDeviceVolume() {
		if (context == null) return FLOAT_VOLUME_MAX; // no play has given a context yet: the player's full volume
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Music stream level as a fraction: 5 of 15 gives 0.33.
		float volume = actualVolume / maxVolume;
		return volume;
	}
}
