package b4a.vism.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

/**
 * Layout script that resizes seekbars and spreads the three buttons evenly across the width.
 */
public class LS_equalizer {
	public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height,
		float scale) {
		LayoutBuilder.setScaleRate(0.3d);
		String leftString=BA.NumberToString((1d*width) );
		// The pane is made three times the passed height, taller than the screen.
		String bottomString=BA.NumberToString((3d*height) );
		views.get("paneq").vw.setWidth((int)(Double.parseDouble(leftString)));
		views.get("paneq").vw.setHeight((int)(Double.parseDouble(bottomString)));
		// Seekbar width leaves room for seekv1 and two 10-unit margins scaled by density; e.g.
		// width 480, scale 2, seekv1 60, left 20 gives 480-40-60-20=360.
		views.get("seekbar1").vw.setWidth((int)((Double.parseDouble(leftString))-((10d*scale)*2)-(views.get("seekv1").vw.getWidth())-(views.get("seekbar1").vw.getLeft())));
		views.get("seekbar2").vw.setWidth((int)((Double.parseDouble(leftString))-((10d*scale)*2)-(views.get("seekv1").vw.getWidth())-(views.get("seekbar2").vw.getLeft())));
		views.get("seekbar3").vw.setWidth((int)((Double.parseDouble(leftString))-((10d*scale)*2)-(views.get("seekv1").vw.getWidth())-(views.get("seekbar3").vw.getLeft())));
		views.get("seekbarall").vw.setWidth((int)((Double.parseDouble(leftString))-((10d*scale)*2)-(views.get("seekv1").vw.getWidth())-(views.get("seekbarall").vw.getLeft())));
		// Must run after the seekbar widths are set, since seekv1 is placed right after seekbar1's
		// new right edge.
		views.get("seekv1").vw.setLeft((int)((views.get("seekbar1").vw.getLeft())+(views.get("seekbar1").vw.getWidth())));
		views.get("seekv2").vw.setLeft((int)(views.get("seekv1").vw.getLeft()));
		views.get("seekv3").vw.setLeft((int)(views.get("seekv1").vw.getLeft()));
		views.get("seekvall").vw.setLeft((int)(views.get("seekv1").vw.getLeft()));
		views.get("lbldb").vw.setLeft((int)(views.get("seekv1").vw.getLeft()));
		// Three buttons leave four equal gaps; e.g. width 480, button 100 gives gap
		// (480-300)/4=45.
		views.get("btn_cancel").vw.setLeft((int)(((Double.parseDouble(leftString))-(views.get("btn_cancel").vw.getWidth()*3))/(4d)));
		// Second button starts after two gaps and one button: 45*2+100=190.
		views.get("btn_default").vw.setLeft((int)((views.get("btn_cancel").vw.getLeft())*2+(views.get("btn_cancel").vw.getWidth())));
		views.get("btn_exit").vw.setLeft((int)((views.get("btn_cancel").vw.getLeft())*3+(views.get("btn_cancel").vw.getWidth()*2)));
		
	}

}
