/*
 * Layout script that sets the 0.3 scale rate and scales every view in the map, with no further
 * per-view placement.
 */
package b4a.vism.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_elenco {
	public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height,
		float scale) {
		LayoutBuilder.setScaleRate(0.3d);
		LayoutBuilder.scaleAll(views);
		
	}

}
