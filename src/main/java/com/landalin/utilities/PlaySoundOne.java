/*
 * Plays one sound at a time through a single static MediaPlayer, loaded either from a resource id
 * or from a file path. Each play first stops and releases the current player, so starting a new
 * sound ends the old one, and pause and resume act on whichever player is current. When a
 * non-repeating sound finishes, its listener releases it and clears the field, so a later stop
 * finds null rather than a released player.
 */
package com.landalin.utilities;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public final class PlaySoundOne {
	
	/**
	 * Shared by every method; null when nothing is loaded or after stop.
	 */
	static MediaPlayer mp;
	
	/** использование в одном экземпляре. Никаких мап объектов, никаких свойств*/
	public static void play(Context ctxt, int audioRessource, final boolean repeat){
		 stop();
		 mp = MediaPlayer.create(ctxt, audioRessource);
		 mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

	         @Override
	         public void onCompletion(MediaPlayer mp) {
	                 if(repeat){
	                         mp.start();
	                 }else{
	                         mp.stop();
	                         mp.release(); 
	                         PlaySoundOne.mp = null;
	                 }
	         }
			});
		 mp.setVolume(90, 90);
		 mp.start();
	}
	
	public static void play(String mediaLocation, final boolean repeat){
		stop();
		try {
			mp = new MediaPlayer();
			mp.setDataSource(mediaLocation);

			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					if(repeat){
						mp.start();
					} else {
						mp.stop();
						mp.release();
						PlaySoundOne.mp = null;
					}
				}
			});

		    // A player given a data source has to be prepared before start.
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
	
	
	/** Остановить и освободить плейер */
	public static void stop(){
		if(mp!=null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}
	
	
	/** Поставить на паузу */
	public static void pause(){
		try {
			// With no player the null access throws and is caught here, so pausing then only
			// prints the trace.
			if(mp.isPlaying()) 
				mp.pause();
		} catch (Exception e) {
	       e.printStackTrace();
	    }
	}
	
	public static void resume() {
       try {
    	   if(mp!=null)
    		   mp.start();
       } catch (Exception e) {
               e.printStackTrace();
       }
	}
}
