// Stand-in for B4A's Core library: Button.
package anywheresoftware.b4a.objects;

import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends TextViewWrapper<Button> {
	/**
	 * Unlike B4A, eventName raises no events here.
	 */
	public void Initialize(BA ba, String eventName) {
		setObject(new Button(ba.context));
	}
}
