/*
 * The launcher activity, with the same layout wait and create sequence as the other screens, plus
 * onResume. initializeProcessGlobals runs the _process_globals subs of main, campage, commonsubs
 * and equalizer once per process. Those subs set the shared settings that the other modules read.
 * activity_create makes the history database on the first start, and the Measure button opens
 * campage.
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
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;

/**
 * Launcher activity: holds the process globals that the other modules read and opens the Measure
 * screen.
 */
public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so it runs once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;

public static String _gstr_noise = "";
public static String _gstr_max = "";
public static String _gstr_dev = "";
public static String _gstr_parameter = "";
public static String _gstr_group = "";
/**
 * Six rows of three ints, all zero at the start. After calibration, CalibrateTest finds Perc1 at
 * [1][1].
 */
public static int[][] _gint_eq = null;
public Common __c = null;
public ButtonWrapper _btnmeasure = null;
public campage _campage = null;

public static void initializeProcessGlobals() {
    // The flag is set before the calls, so even if one of them throws, later calls do nothing.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		    main._process_globals();
            campage._process_globals();
            commonsubs._process_globals();
            equalizer._process_globals();
        } catch (Exception e) {
			// The checked exceptions of the subs are wrapped because this method declares none.
			throw new RuntimeException(e);
		}
    }
}
public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.vism", "b4a.vism.main");
			processBA.loadHtSubs(this.getClass());
            // The display density is given to BALayout once per process.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.vism", "b4a.vism.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create made another instance current, or paused this one, the resume event
		// is skipped.
		if (this != mostCurrent)
			return;
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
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
    @Override
	public void onResume() {
		super.onResume();
        // On a return to this screen, this restores mostCurrent and the weak link to its BA.
        // activityBA is still null on the first resume, before the layout is ready.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null)
            processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
	}

/**
 * The history database is made on the first start: campage opens vism.jet without creating it.
 * Its columns are those of campage's INSERT.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
// Runs only on the first creation in the process, and only when the file is missing from the
// default external folder.
if (_firsttime && !File.Exists(File.getDirDefaultExternal(),"vism.jet")) {
SQL _sql = new SQL();
// The true argument lets SQL create the file.
_sql.Initialize(File.getDirDefaultExternal(),"vism.jet",true);
_sql.ExecNonQuery("CREATE TABLE HISTORY(DataTime TEXT,Name TEXT,VIS REAL,Lat REAL,Lon REAL,Mis1 REAL,Mis2 REAL,Mix REAL,Prec REAL,PA INTEGER,PH INTEGER,PM INTEGER,PL INTEGER,ERR INTEGER,MAX REAL,NOISE REAL,DEV REAL)");
_sql.Close();
}
return "";
}
public static String  _btnmeasure_click() throws Exception{
// Opens the measuring screen through the class that campage's getObject returns.
Common.StartActivity(processBA,(Object)(mostCurrent._campage.getObject()));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._btnmeasure = new ButtonWrapper();
return "";
}
/**
 * Settings shared by every module. An empty _gstr_parameter is normal use; "LIST.TEC", "LIST.ALL",
 * "CAMERA.BLACK" and "CAMERA.LOADBM" are campage's technical modes.
 */
public static String  _process_globals() throws Exception{
// The default settings are kept as strings. The 20000 is the maximum that CalibrateTest's example
// takes 25 percent of, giving 5000 m.
_gstr_noise = "10";
_gstr_max = "20000";
_gstr_dev = "100";
_gstr_parameter = "";
_gstr_group = "";
_gint_eq = new int[(int) (6)][(int) (3)];
return "";
}
}
