// Stand-in for B4A's Core library: ProgressBar (horizontal, 0 to 100).
package anywheresoftware.b4a.objects;

import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
	public void Initialize(BA ba, String eventName) {
		ProgressBar pb = new ProgressBar(ba.context, null, android.R.attr.progressBarStyleHorizontal);
		pb.setMax(100);
		setObject(pb);
	}

	public void setProgress(int progress) {
		getObject().setProgress(progress);
	}
}
