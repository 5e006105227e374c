/*
 * Plays short HUD tones through one shared ToneGenerator on the music stream. The generator is
 * created on first use and rebuilt whenever the SOUND volume has changed since it was made.
 */
package mitetor.client;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Short tones for the HUD, played at the SOUND volume (0 to 100); none at 0. MUSIC is only kept
 * for the saved options.
 */
public final class Sound {

	private static byte _music = 50;
	private static byte _sound = 50;
	private static ToneGenerator _tones;
	private static byte _tonesVolume;

	public static final byte getMUSIC() { return _music; }
	public static final void setMUSIC(final byte music) { _music = music; }
	public static final byte getSOUND() { return _sound; }
	public static final void setSOUND(final byte sound) { _sound = sound; }

	public static final void beep() { play(ToneGenerator.TONE_PROP_BEEP, 100); }
	public static final void alert() { play(ToneGenerator.TONE_PROP_NACK, 200); }
	public static final void info() { play(ToneGenerator.TONE_PROP_ACK, 150); }
	public static final void tic() { play(ToneGenerator.TONE_PROP_PROMPT, 50); }

	private static final synchronized void play(final int tone, final int durationMS)
	{
		// The byte is signed, so negative volumes are silent too.
		if (_sound <= 0) return;
		// Errors are printed, not thrown, so a failed tone never breaks the caller.
		try
		{
			if (_tones == null || _tonesVolume != _sound)
			{
				// The old generator is released before it is replaced, so its audio resources are
				// freed.
				if (_tones != null) _tones.release();
				_tones = new ToneGenerator(AudioManager.STREAM_MUSIC, _sound);
				_tonesVolume = _sound;
			}
			_tones.startTone(tone, durationMS);
		}
		catch (Exception e) { e.printStackTrace(); }
	}

}
