/*
 * Plays short samples through a SoundPool of four streams, each sample registered under an index
 * the caller picks. add loads a resource and keeps its sample id; play stores the stream id it
 * gets back for that index, and the per-index stop, pause and resume act on that stored id. A
 * second pool with its own volume fields can be built by buildBeforeAPI21 or buildSoundPool, and
 * destroy releases both pools.
 */
package com.landalin.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;

import java.util.HashMap;

public class SoundManager {
	
	private SoundPool soundPool;
	AudioManager  audioManager;
	boolean plays = false, loaded = false;
	float actVolume, maxVolume, volume;
	private int soundID;
	int counter;

    private SoundPool mSoundPool;
    private HashMap<Integer, Integer> mSoundPoolMap;
    private SparseIntArray mStreamIds = new SparseIntArray(); // index -> stream id of its last play
    private AudioManager mAudioManager;
    private Context mContext;

    @SuppressWarnings("deprecation")
    public SoundManager(Context theContext) {
          mContext = theContext;
          mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
          mSoundPoolMap = new HashMap<Integer, Integer>();
          mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void add(int index, int SoundID) {
          // load returns a sample id at once while decoding goes on; adding again under the same
          // index replaces the stored id.
          mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1));
    }

    public void play(int index) {
          float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
          // Example: a music stream volume of 7 out of a maximum of 15 plays the sample at about
          // 0.47 on both channels.
          streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
          mStreamIds.put(index, mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f));
    }

    public void stop(int index) {
          // An index that was never played reads as 0 from the sparse array.
          mSoundPool.stop(mStreamIds.get(index));
    }
    
    public void pause(int index){
    	mSoundPool.pause(mStreamIds.get(index));
    }
    
    public void pause(){
    	mSoundPool.autoPause();
    }
    
    public void resume(int index){
    	mSoundPool.resume(mStreamIds.get(index));
    }
    
    public void resume(){
    	mSoundPool.autoResume();
    }
    
    /**
     * Afterwards the pool and the map are null, so this has to be the last call on the instance.
     */
    public void destroy(){
    	// Stop sound pool
    	mSoundPool.release();
    	mSoundPool = null;
    	if (soundPool != null) soundPool.release();
    	mSoundPoolMap.clear();
    	mSoundPoolMap = null;
    }
    
    
    @SuppressWarnings("deprecation")
    public void buildBeforeAPI21(){
		this.audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		this.actVolume = (float) audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		this.maxVolume = (float) audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volume = actVolume / maxVolume;
		counter = 0;
		// Releases any pool from an earlier call before replacing it.
		if (this.soundPool != null) this.soundPool.release();
		this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				loaded = true;
			}
		});
	}


@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
private SoundPool buildSoundPool(){
	// From Lollipop on, the builder with game-usage attributes and 25 streams is used; otherwise
	// the older constructor path is taken.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		AudioAttributes audioAttrib = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();

		this.soundPool = new SoundPool.Builder()
				.setMaxStreams(25).setAudioAttributes(audioAttrib)
				.build();
	} else
		buildBeforeAPI21();
	return this.soundPool;
}
}
