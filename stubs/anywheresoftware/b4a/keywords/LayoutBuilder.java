// Stand-in for B4A's layout loader. B4A's .bal files can't be had: a layout is Android XML whose root
// is an AbsoluteLayout; each view's android:tag is its B4A name. The views move into the target
// layout, bind to the module's _name fields and raise name_click / name_valuechanged, then the
// layout's designer script LS_<layout> runs.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class LayoutBuilder {
	private static double scaleRate;
	private static int layoutWidth, layoutHeight;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<View> vw;

		public ViewWrapperAndAnchor(ViewWrapper<View> vw) {
			this.vw = vw;
		}
	}

	@SuppressWarnings("deprecation")
	public static void loadLayout(String file, BA ba, ViewGroup parent, int width, int height) throws Exception {
		Context c = ba.context;
		ViewGroup root = (ViewGroup) LayoutInflater.from(c).inflate(c.getResources().getIdentifier(file, "layout", c.getPackageName()), null);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
			root.removeViewAt(0);
			parent.addView(v, new BALayout.LayoutParams(lp.x, lp.y, lp.width, lp.height));
			String name = ((String) v.getTag()).toLowerCase(BA.cul);
			bind(ba, name, v);
			ViewWrapper<View> vw = new ViewWrapper<View>();
			vw.setObject(v);
			views.put(name, new ViewWrapperAndAnchor(vw));
		}
		layoutWidth = width;
		layoutHeight = height;
		String pkg = ba.className.substring(0, ba.className.lastIndexOf('.'));
		Class.forName(pkg + ".designerscripts.LS_" + file).getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
			.invoke(null, views, width, height, Common.Density);
	}

	@SuppressWarnings("unchecked")
	private static void bind(final BA ba, final String name, View v) throws Exception {
		try {
			Field f = ba.activity.getClass().getField("_" + name);
			Object wrapper = f.get(ba.activity);
			if (wrapper == null) {
				wrapper = f.getType().newInstance();
				f.set(ba.activity, wrapper);
			}
			((AbsObjectWrapper<Object>) wrapper).setObject(v);
		} catch (NoSuchFieldException e) {
			// a view that the module does not declare only raises its events
		}
		// Only seek bars and buttons get listeners here, raising only ValueChanged and Click,
		// while in B4A other views such as labels and panels also raise events like Click and
		// Touch.
		if (v instanceof SeekBar) {
			((SeekBar) v).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					ba.raiseEvent(seekBar, name + "_valuechanged", progress, fromUser);
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
		} else if (v instanceof Button) {
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(view, name + "_click");
				}
			});
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** B4A's autoscale: 1 + rate * ((width + height) / (320 + 430) dip - 1). */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double scale = 1 + scaleRate * ((layoutWidth + layoutHeight) / (Common.Density * (320 + 430)) - 1);
		for (ViewWrapperAndAnchor va : views.values()) {
			ViewWrapper<View> vw = va.vw;
			vw.setLeft((int) (vw.getLeft() * scale));
			vw.setTop((int) (vw.getTop() * scale));
			vw.setWidth((int) (vw.getWidth() * scale));
			vw.setHeight((int) (vw.getHeight() * scale));
			if (vw.getObject() instanceof TextView) {
				TextView tv = (TextView) vw.getObject();
				tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * scale));
			}
		}
	}
}
