package b4a.vism.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

/**
 * Layout script that sizes scrollview1 to the full passed width and height.
 */
public class LS_scroller {
	public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height,
		float scale) {
		LayoutBuilder.setScaleRate(0.3d);
		// Sizes pass through a string and back to double before being cast to int.
		String leftString=BA.NumberToString((1d*width ) );
		String heightString=BA.NumberToString((1d*height ) );
		views.get("scrollview1").vw.setWidth((int)(Double.parseDouble(leftString)));
		views.get("scrollview1").vw.setHeight((int)(Double.parseDouble(heightString)));
		
	}

}
