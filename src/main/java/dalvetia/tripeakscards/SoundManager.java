package dalvetia.tripeakscards;

import android.media.AudioManager;
import android.media.ToneGenerator;

/** Plays the game's sounds as tones: 1 for a card played, 2 for a card that may not be played. */
public class SoundManager 
{
	static SoundManager instance = null;
	ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
	public boolean soundOn = true;

	public static SoundManager getInstance()
	{
		if (instance == null)
			instance = new SoundManager();
		return instance;
	}

	public void playSound(int sound)
	{
		if (!soundOn) return;
		toneGenerator.startTone(sound == 1 ? ToneGenerator.TONE_PROP_BEEP : ToneGenerator.TONE_PROP_NACK, 150);
	}
}
