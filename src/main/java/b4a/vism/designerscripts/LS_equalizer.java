/*
 * Layout script that sizes paneq to the full width and three times the height, then lays out the
 * seek bars, their value column and three buttons. scaleAll is never called here, so only the
 * views set below are changed.
 */
package b4a.vism.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_equalizer {
	public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height,
		float scale) {
		LayoutBuilder.setScaleRate(0.3d);
		views.get("paneq").vw.setWidth((int)(1d*width));
		views.get("paneq").vw.setHeight((int)(3d*height));
		// Each bar's width is the full width minus two margins of 10 times scale, minus seekv1's
		// width, minus the bar's own left, so the bar's right edge stops where the value column
		// starts.
		views.get("seekbar1").vw.setWidth((int)((1d*width)-((10d*scale)*2)-(views.get("seekv1").vw.getWidth())-(views.get("seekbar1").vw.getLeft())));
		views.get("seekbar2").vw.setWidth((int)((1d*width)-((10d*scale)*2)-(views.get("seekv1").vw.getWidth())-(views.get("seekbar2").vw.getLeft())));
		views.get("seekbar3").vw.setWidth((int)((1d*width)-((10d*scale)*2)-(views.get("seekv1").vw.getWidth())-(views.get("seekbar3").vw.getLeft())));
		views.get("seekbarall").vw.setWidth((int)((1d*width)-((10d*scale)*2)-(views.get("seekv1").vw.getWidth())-(views.get("seekbarall").vw.getLeft())));
		// This must run after the bar widths are set, because the column begins at seekbar1's new
		// right edge; the other value views and lbldb copy that left.
		views.get("seekv1").vw.setLeft(views.get("seekbar1").vw.getLeft()+views.get("seekbar1").vw.getWidth());
		views.get("seekv2").vw.setLeft(views.get("seekv1").vw.getLeft());
		views.get("seekv3").vw.setLeft(views.get("seekv1").vw.getLeft());
		views.get("seekvall").vw.setLeft(views.get("seekv1").vw.getLeft());
		views.get("lbldb").vw.setLeft(views.get("seekv1").vw.getLeft());
		// The three buttons share btn_cancel's width and get four equal gaps: width 400 and button
		// 100 give a gap of 25, so cancel sits at 25, default at 150 and exit at 275.
		views.get("btn_cancel").vw.setLeft((int)(((1d*width)-(views.get("btn_cancel").vw.getWidth()*3))/(4d)));
		views.get("btn_default").vw.setLeft(views.get("btn_cancel").vw.getLeft()*2+views.get("btn_cancel").vw.getWidth());
		views.get("btn_exit").vw.setLeft(views.get("btn_cancel").vw.getLeft()*3+views.get("btn_cancel").vw.getWidth()*2);
		
	}

}
