// Stand-in for B4A's Core library: ScrollView, whose inner panel is its only child; a panel that the
// layout gives match_parent takes the scroll view's size.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.ScrollView;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	public PanelWrapper getPanel() {
		PanelWrapper panel = new PanelWrapper();
		panel.setObject((ViewGroup) getObject().getChildAt(0));
		if (panel.getWidth() < 0)
			panel.setWidth(getWidth());
		if (panel.getHeight() < 0)
			panel.setHeight(getHeight());
		return panel;
	}
}
