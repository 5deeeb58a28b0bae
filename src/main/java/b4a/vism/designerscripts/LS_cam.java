/*
 * Layout script that applies the 0.3 scale rate to all views, then makes panel1 cover the whole
 * area from the top-left corner at exactly the given width and height.
 */
package b4a.vism.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_cam {
	public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height,
		float scale) {
		LayoutBuilder.setScaleRate(0.3d);
		LayoutBuilder.scaleAll(views);
		views.get("panel1").vw.setLeft((int)(0));
		views.get("panel1").vw.setWidth((int)((1d * width) - (0) - (0)));
		views.get("panel1").vw.setTop((int)(0));
		views.get("panel1").vw.setHeight((int)((1d * height) - (0) - (0)));
		
	}

}
