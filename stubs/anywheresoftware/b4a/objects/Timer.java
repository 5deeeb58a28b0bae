// Stand-in for B4A's Core library: Timer raises name_tick every interval while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private boolean enabled;
	private Runnable current;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}

	public void setEnabled(boolean enabled) {
		if (enabled == this.enabled)
			return;
		this.enabled = enabled;
		if (enabled) {
			current = new Runnable() {
				public void run() {
					if (current != this)
						return;
					ba.raiseEvent(Timer.this, eventName);
					if (current == this)
						BA.handler.postDelayed(this, interval);
				}
			};
			BA.handler.postDelayed(current, interval);
		} else {
			BA.handler.removeCallbacks(current);
			current = null;
		}
	}
}
