/*
 * Layout script that sets the scale rate and sizes scrollview1 to exactly the given width and
 * height; unlike several of the other scripts, it does not call scaleAll.
 */
package b4a.vism.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_scroller {
	public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height,
		float scale) {
		LayoutBuilder.setScaleRate(0.3d);
		views.get("scrollview1").vw.setWidth((int)(1d*width));
		views.get("scrollview1").vw.setHeight((int)(1d*height));
		
	}

}
