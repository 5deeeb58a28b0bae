/*
 * Lets the user adjust four calibration corrections and keeps them in a file. onCreate builds the
 * process BA once and then polls every 5 ms through WaitForLayout until the layout has a width.
 * afterFirstLayout then builds the activity BA, runs globals and raises activity_create, which
 * loads the layouts and sets the seekbars from Calibrate.txt. Each seekbar change redraws all four
 * value labels. Default resets the bars, Cancel finishes without writing, and Exit writes the
 * complete map and finishes.
 */
package b4a.vism;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

/**
 * The calibration screen: corrections of -100..+100 percent for campage's low, medium and high
 * points (Perc1..Perc3) and for the whole curve (PercAll), kept in Calibrate.txt.
 */
public class equalizer extends Activity implements B4AActivity{
	/**
	 * The live instance. It is set in onCreate and cleared in onPause. The static subs reach the
	 * views only through it, so they must run while this activity is current.
	 */
	public static equalizer mostCurrent;
	/**
	 * Stops WaitForLayout from running again once the first layout is done. It is reset on every
	 * onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in the process, which receives it as _firsttime.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;

public Common __c = null;
public ScrollViewWrapper _scrollview1 = null;
public PanelWrapper _paneq = null;
public SeekBarWrapper _seekbar1 = null;
public SeekBarWrapper _seekbar2 = null;
public SeekBarWrapper _seekbar3 = null;
public SeekBarWrapper _seekbarall = null;
public LabelWrapper _seekv1 = null;
public LabelWrapper _seekv2 = null;
public LabelWrapper _seekv3 = null;
public LabelWrapper _seekvall = null;
public LabelWrapper _lbldb = null;
public ButtonWrapper _btn_cancel = null;
public ButtonWrapper _btn_default = null;
public ButtonWrapper _btn_exit = null;
/**
 * Holds the map read from the file. Perc0 and Perc4 have no seekbar and are carried through this
 * map.
 */
public Map _calibration = null;

public static Class<?> getObject() {
		return equalizer.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.vism", "b4a.vism.equalizer");
			processBA.loadHtSubs(this.getClass());
		}
		// Drops the link to the previous instance's BA until afterFirstLayout makes a new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first layout check is posted, 5 ms later, only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means the view is not laid out yet, so the check is posted again.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Pins the layout params to the measured pixel size before the layouts are loaded into
			// it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while the layout checks were pending.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.vism", "b4a.vism.equalizer");
        // A weak reference, so the shared process BA does not keep this activity from being
        // collected.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // main's guard makes every module's process globals run once per process, whichever
        // activity starts first.
        main.initializeProcessGlobals();
        // "globals" runs before activity_create, so the wrapper fields exist when the layouts are
        // loaded.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (equalizer) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        mostCurrent = null;
        Msgbox.isDismissing = false;
	}

public static String  _activity_create(boolean _firsttime) throws Exception{
// The equalizer form goes inside the scroll view's panel. That panel is then given the form's
// height so the whole form can be scrolled.
mostCurrent._activity.LoadLayout("scroller",mostCurrent.activityBA);
mostCurrent._scrollview1.getPanel().LoadLayout("equalizer",mostCurrent.activityBA);
mostCurrent._scrollview1.getPanel().setHeight(mostCurrent._paneq.getHeight());
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Calibrate"));
mostCurrent._lbldb.setText(BA.ObjectToCharSequence("%"));
mostCurrent._calibration = new Map();
// Without the file, an empty map makes every GetDefault below return 0, so each bar starts at 100,
// which is 0 percent.
if (File.Exists(File.getDirInternal(),"Calibrate.txt")) {
mostCurrent._calibration = File.ReadMap(File.getDirInternal(),"Calibrate.txt");
}else {
mostCurrent._calibration.Initialize();
}
// each seekbar runs 0..200 for -100..+100 percent
for (SeekBarWrapper _sb : new SeekBarWrapper[]{mostCurrent._seekbar1,mostCurrent._seekbar2,mostCurrent._seekbar3,mostCurrent._seekbarall}) {
_sb.setMax((int) (200));
}
// The stored percent plus 100 gives the bar position, so Perc1=20 puts seekbar1 at 120.
mostCurrent._seekbar1.setValue((int) (BA.ObjectToNumber(mostCurrent._calibration.GetDefault((Object)("Perc1"),(Object)(0)))+100));
mostCurrent._seekbar2.setValue((int) (BA.ObjectToNumber(mostCurrent._calibration.GetDefault((Object)("Perc2"),(Object)(0)))+100));
mostCurrent._seekbar3.setValue((int) (BA.ObjectToNumber(mostCurrent._calibration.GetDefault((Object)("Perc3"),(Object)(0)))+100));
mostCurrent._seekbarall.setValue((int) (BA.ObjectToNumber(mostCurrent._calibration.GetDefault((Object)("PercAll"),(Object)(0)))+100));
_showvalues();
return "";
}
public static String  _showvalues() throws Exception{
// The bar position minus 100 gives the percent shown, so 120 shows "20".
mostCurrent._seekv1.setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._seekbar1.getValue()-100)));
mostCurrent._seekv2.setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._seekbar2.getValue()-100)));
mostCurrent._seekv3.setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._seekbar3.getValue()-100)));
mostCurrent._seekvall.setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._seekbarall.getValue()-100)));
return "";
}
/**
 * All four handlers redraw all four labels; the value and userchanged arguments are not used.
 */
public static String  _seekbar1_valuechanged(int _value,boolean _userchanged) throws Exception{
return _showvalues();
}
public static String  _seekbar2_valuechanged(int _value,boolean _userchanged) throws Exception{
return _showvalues();
}
public static String  _seekbar3_valuechanged(int _value,boolean _userchanged) throws Exception{
return _showvalues();
}
public static String  _seekbarall_valuechanged(int _value,boolean _userchanged) throws Exception{
return _showvalues();
}
public static String  _btn_default_click() throws Exception{
// Perc0 and Perc4 are zeroed only in memory and reach the file only on Exit. Moving the bars to
// 100 raises their valuechanged events, which reset the labels to "0".
mostCurrent._calibration.Put((Object)("Perc0"),(Object)(0));
mostCurrent._calibration.Put((Object)("Perc4"),(Object)(0));
mostCurrent._seekbar1.setValue((int) (100));
mostCurrent._seekbar2.setValue((int) (100));
mostCurrent._seekbar3.setValue((int) (100));
mostCurrent._seekbarall.setValue((int) (100));
return "";
}
public static String  _btn_cancel_click() throws Exception{
// Nothing is written, so the bar edits and Default's changes to the map are lost.
mostCurrent._activity.Finish();
return "";
}
/**
 * Writes every key that campage's _loadsettings reads; the points stay at 0, 25, 50, 75 and 100
 * percent of the maximum.
 */
public static String  _btn_exit_click() throws Exception{
// A new map, so the file ends up with exactly these twelve keys and any other stored key is
// dropped.
Map _m = new Map();
_m.Initialize();
// Perc0 and Perc4 keep their value from the file, or the 0 that Default put in the map.
_m.Put((Object)("Perc0"),mostCurrent._calibration.GetDefault((Object)("Perc0"),(Object)(0)));
_m.Put((Object)("Perc1"),(Object)(mostCurrent._seekbar1.getValue()-100));
_m.Put((Object)("Perc2"),(Object)(mostCurrent._seekbar2.getValue()-100));
_m.Put((Object)("Perc3"),(Object)(mostCurrent._seekbar3.getValue()-100));
_m.Put((Object)("Perc4"),mostCurrent._calibration.GetDefault((Object)("Perc4"),(Object)(0)));
_m.Put((Object)("PercAll"),(Object)(mostCurrent._seekbarall.getValue()-100));
_m.Put((Object)("AQ0"),(Object)(0));
_m.Put((Object)("AQ1"),(Object)(25));
_m.Put((Object)("AQ2"),(Object)(50));
_m.Put((Object)("AQ3"),(Object)(75));
_m.Put((Object)("AQ4"),(Object)(100));
_m.Put((Object)("AQAll"),(Object)(0));
// WriteMap stores one key=value line per entry, which is the form CalibrateTest checks.
File.WriteMap(File.getDirInternal(),"Calibrate.txt",_m);
mostCurrent._activity.Finish();
return "";
}
/**
 * Fresh, unbound wrappers for each new instance, made before activity_create loads the layouts.
 */
public static String  _globals() throws Exception{
mostCurrent._scrollview1 = new ScrollViewWrapper();
mostCurrent._paneq = new PanelWrapper();
mostCurrent._seekbar1 = new SeekBarWrapper();
mostCurrent._seekbar2 = new SeekBarWrapper();
mostCurrent._seekbar3 = new SeekBarWrapper();
mostCurrent._seekbarall = new SeekBarWrapper();
mostCurrent._seekv1 = new LabelWrapper();
mostCurrent._seekv2 = new LabelWrapper();
mostCurrent._seekv3 = new LabelWrapper();
mostCurrent._seekvall = new LabelWrapper();
mostCurrent._lbldb = new LabelWrapper();
mostCurrent._btn_cancel = new ButtonWrapper();
mostCurrent._btn_default = new ButtonWrapper();
mostCurrent._btn_exit = new ButtonWrapper();
mostCurrent._calibration = new Map();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
