package com.landalin.wallpaperslib.soundutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.HashMap;

/**
 * Plays short sounds through a SoundPool of up to 4 streams. add registers a caller-chosen index
 * mapped to the sample id that load returns, and play and playVoice look that sample up and play
 * it scaled by the music stream volume. The stop, pause and resume overloads that take an int pass
 * it straight to SoundPool, which expects a stream id such as the one playVoice returns. A second
 * pool, soundPool, is built separately by buildBeforeAPI21 or buildSoundPool. destroy releases
 * both pools, after which no other method may be called.
 */
public class SoundManager
{
  private SoundPool mSoundPool;
  private SoundPool soundPool;
  private HashMap<Integer, Integer> mSoundPoolMap;
  private AudioManager  mAudioManager;
  private Context       context;
  float	actVolume;
  float maxVolume;
  float volume;
  boolean plays = false;
  boolean loaded = false;
  int counter;
  private int soundID;
  AudioManager audioManager;
  /** Constructor */
  public SoundManager(Context theContext)
  {
    context        = theContext;
    mSoundPool      = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    mSoundPoolMap   = new HashMap<Integer, Integer>();
    mAudioManager   = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  /**
   * Index is the caller's own key. Adding the same Index again replaces the mapping, and the
   * earlier sample stays loaded in the pool.
   */
  public void add(int Index, int SoundID)
  {
      //Append to sound pool.
      mSoundPoolMap.put(Index, mSoundPool.load(context, SoundID, 1));
  }

  public void play(int Index)
  {
      float streamVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      float streamVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      float streamVolume = streamVolumeCurrent / streamVolumeMax;
      // Scales playback by the music stream's current/max ratio. For example, 10 of 15 gives about
      // 0.67 for both channels. An Index that was never added yields null, which fails when it is
      // unboxed.
      mSoundPool.play(mSoundPoolMap.get(Index), streamVolume, streamVolume, 1, 0, 1f);
  }

  /**
   * Returns the stream id SoundPool assigns, which is the handle that stop(int) needs.
   */
  public int playVoice(int Index)
  {
      float streamVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      float streamVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      float streamVolume = streamVolumeCurrent / streamVolumeMax;
      return mSoundPool.play(mSoundPoolMap.get(Index), streamVolume, streamVolume, 1, 0, 1f);
  }

  public void stop(int soundID){
	  mSoundPool.stop(soundID);
  }

  public void pause(int Index){
	  mSoundPool.pause(Index);
  }

  /**
   * Pauses every active stream of mSoundPool, and the no-argument resume() resumes them.
   */
  public void pause(){
	  mSoundPool.autoPause();
  }

  public void resume(int Index){
	  mSoundPool.resume(Index);
  }

  public void resume(){
	  mSoundPool.autoResume();
  }

  public void destroy(){
	mSoundPool.release();
	mSoundPool = null;
	if (soundPool != null) soundPool.release();

	mSoundPoolMap.clear();
	mSoundPoolMap = null;
  }

  public void buildBeforeAPI21(){
	  // AudioManager audio settings for adjusting the volume
	    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        actVolume = audioManager
	            .getStreamVolume(AudioManager.STREAM_MUSIC);
	        maxVolume = (float) audioManager
	            .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        volume = actVolume / maxVolume;
	        counter = 0;
	        // Releases any previous second pool before replacing it. The loaded flag becomes true
	        // after the first sample load of any status.
	        if (soundPool != null) soundPool.release();
	        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
	            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
	                loaded = true;
	            }
	        });
  }

  @SuppressLint("NewApi")
	private SoundPool buildSoundPool(){
	   // On API 21 and later, builds the pool with game-usage, sonification attributes and 25
	   // streams. On older versions it falls back to the legacy constructor.
	   if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
		   AudioAttributes attributes = new AudioAttributes.Builder()
		    .setUsage(AudioAttributes.USAGE_GAME)
		    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
		    .build();
		   soundPool = new SoundPool.Builder()
		    	.setMaxStreams(25)
		    	.setAudioAttributes(attributes)
		    	.build();
	   } else buildBeforeAPI21();
	   return soundPool;
  }
}
