// Stand-in for B4A's Audio library: Beeper plays a sine tone of the given length and frequency.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class Beeper {
	private static final int RATE = 22050;
	private byte[] pcm;

	/** 16-bit little-endian PCM samples of the tone. */
	public void Initialize(int duration, int frequency) {
		pcm = new byte[RATE * duration / 1000 * 2];
		for (int i = 0; i < pcm.length / 2; i++) {
			short sample = (short) (Math.sin(2 * Math.PI * frequency * i / RATE) * Short.MAX_VALUE);
			pcm[2 * i] = (byte) sample;
			pcm[2 * i + 1] = (byte) (sample >> 8);
		}
	}

	@SuppressWarnings("deprecation")
	public void Beep() {
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
			AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STATIC);
		track.write(pcm, 0, pcm.length);
		track.setNotificationMarkerPosition(pcm.length / 2);
		track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
			public void onMarkerReached(AudioTrack t) {
				t.release();
			}

			public void onPeriodicNotification(AudioTrack t) {
			}
		});
		track.play();
	}
}
