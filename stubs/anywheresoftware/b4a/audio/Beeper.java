// Stand-in for B4A's Audio library: Beeper plays a sine tone of the given length and frequency.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class Beeper {
	private static final int RATE = 22050;
	private short[] samples;

	public void Initialize(int duration, int frequency) {
		samples = new short[RATE * duration / 1000];
		for (int i = 0; i < samples.length; i++)
			samples[i] = (short) (Math.sin(2 * Math.PI * frequency * i / RATE) * Short.MAX_VALUE);
	}

	@SuppressWarnings("deprecation")
	public void Beep() {
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
			AudioFormat.ENCODING_PCM_16BIT, samples.length * 2, AudioTrack.MODE_STATIC);
		track.write(samples, 0, samples.length);
		track.setNotificationMarkerPosition(samples.length);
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
