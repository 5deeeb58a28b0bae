/*
 * Runs the camera measurement screen. The Android lifecycle methods at the top forward every event
 * to the BA runtime through processBA, and the static underscore methods handle those events. Once
 * the requirements dialog is confirmed, a five-tick countdown starts; the take-picture timer and
 * the Camera1 picture callback then take a warm-up shot, a torch-on shot and a torch-off shot.
 * Each shot is decoded into the shared static bitmaps, its EXIF exposure data is read, and the
 * pair's pixel sums and difference are added to process-wide totals. A resumable sub then averages
 * the totals, maps them to a visibility value through a five-point calibration curve, sets error
 * flags in a bit mask and shows a result dialog that can save a HISTORY row or share the text. All
 * measurement state is static, so _process_globals must run before any handler, and the capture
 * steps rely on _sampleindex advancing one step per picture.
 */
package b4a.vism;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import de.torviro.ExifInterfaceWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class campage extends Activity implements B4AActivity{
	/**
	 * The instance that was last created or resumed; the static handlers below reach every view
	 * and activityBA through it. onPause sets it to null, and onCreate and onResume set it again.
	 */
	public static campage mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero width; every onCreate resets it, so each new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create event of the process has been raised, and is
	 * passed to that event as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA built by the first onCreate and kept across activity instances; the timers
	 * and resumable subs raise their events through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing; a later onCreate finishes
     * it so two instances do not stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    Camera mCamera;
    Camera.Parameters mParameters;
    /**
     * Lazily cached result of subExists, so the lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

/**
 * The requested camera; _initcameraview overwrites it with the camera the module actually opened.
 */
public static boolean _usefrontcamera = false;
public static CanvasWrapper.BitmapWrapper _firstbitmap = null;
public static CanvasWrapper.BitmapWrapper _secondbitmap = null;
public static CanvasWrapper.BitmapWrapper _thirdbitmap = null;
public static Timer _startpictimer = null;
public static Timer _takepictimer = null;
public static long _sumred = 0L;
public static long _sumgreen = 0L;
public static long _sumblue = 0L;
/**
 * Sum of squared pixel brightness. The end of _sumbitmap divides it by the pixel count, so it ends
 * up holding the mean square of the torch-on bitmap; _calculatevisavg derives the deviation from
 * it.
 */
public static long _sumsquares = 0L;
/**
 * Set when a sequence starts and cleared by the first _sumbitmap call, so only one bitmap feeds
 * _sumsquares.
 */
public static boolean _computevariance = false;
/**
 * Position in the capture sequence: 0 is the warm-up shot, odd values expect a torch-on picture
 * and even values a torch-off picture. The picture callback reads it both before and after each
 * increment.
 */
public static int _sampleindex = 0;
public static int _countdownticks = 0;
public static int _samplecount = 0;
public static String _resulttext = "";
public static SQL _database = null;
public static double _savedpic1 = 0.0;
public static double _savedpic2 = 0.0;
public static double _savedmix = 0.0;
public static double _savedvis = 0.0;
public static double _savedprecision = 0.0;
/**
 * Bit mask of error flags set in _calculatevisavg: 1 possible obstruction, 2 noise or lighting, 4
 * unstable background, 8 out of range, 16 deviation too high.
 */
public static int _savederrors = 0;
public static double _saveddev = 0.0;
/**
 * Running totals of the _processsample results. _calculatevisavg divides them in place by the
 * number of pairs, so after a measurement they hold averages until the next warm-up shot resets
 * them.
 */
public static double _pic1total = 0.0;
public static double _pic2total = 0.0;
public static double _mixtotal = 0.0;
/**
 * Key-value calibration read from Calibrate.txt in the internal directory; it is empty when that
 * file is absent.
 */
public static Map _calibrationmap = null;
public static Phone.PhoneWakeState _wakestate = null;
/**
 * Six EXIF records indexed by picture number; _exif_calc reads only entries 1 and 2.
 */
public static _picpar[] _picparams = null;
public static ExifInterfaceWrapper _exifreader = null;
public static JavaObject _cameraclass = null;
public Common __c = null;
public PanelWrapper _panel1 = null;
public cameraexclass _cameramodule = null;
public ButtonWrapper _btntakepicture = null;
public ButtonWrapper _btnfocus = null;
public ProgressBarWrapper _progressbar = null;
public LabelWrapper _statuslabel = null;
public Beeper _beeper = null;
public custommsgbox _defaultdialog = null;
public custommsgbox _resultdialog = null;
public Phone _phone = null;
public main _mainmodule = null;
public commonsubs _commonsubs = null;
public listpage _listpage = null;
public equalizer _equalizerpage = null;
public chartpage _chartpage = null;
public charts _charts = null;
public starter _starter = null;

public static void initializeProcessGlobals() {
             try {
                // Calls the main module's initializeProcessGlobals by reflection on the package
                // name. Any failure there, including a missing class or method, is rethrown
                // unchecked and stops activity creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static Class<?> getObject() {
		return campage.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA and loads the handler table;
		// later instances reuse it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.vism", "b4a.vism.campage");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			// A later instance finishes the one that onPause left alive, so only one instance
			// remains.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (campage).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout has raised activity_create and
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true; otherwise the
        // runnable is only handed to the helper and this method does not schedule it.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
            // Views sized in activity_create need the real activity size, so the runnable re-posts
            // itself every 5 ms until the layout has been measured.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Pins the layout params to the measured size, so later layout passes keep the size
			// that activity_create was given.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have been created while this one waited for layout; only the
        // current instance raises events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.vism", "b4a.vism.campage");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.vism.campage", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals and then per-activity globals must exist before activity_create, which
        // uses the wrappers they allocate.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (campage) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create runs handler code; if this instance stopped being current meanwhile, the
		// resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (campage) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection because it exists only from API 11 on;
        // the rebuild lets menu items added during activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
             try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
    			e.printStackTrace();
    		}
        }
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are collected here and turned into real menu entries in onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only if a handler for its click exists.
            // Reflection keeps this from failing where no ActionBar exists, and any exception is
            // only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the whole menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each click raises the lower-cased event name plus _click, so mnuCalibration becomes
			// mnucalibration_click, with the item title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
				
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home button is handled here; other items reach their handlers through their own
    // click listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }

 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hooks get the first chance to consume the key; without an activity_keypress handler the
		// platform default runs.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 on, the Back key is consumed at once and handled in a posted runnable,
			// where the handler's answer later decides whether to finish.
			if (keyCode == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result or true consumes the key. False on Back finishes the activity, and
			// false on any other key falls through to the platform.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Follows the same rule as onKeyDown: a null or true answer consumes the release.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, and a stale instance must not pause
        // the events of the current one.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (campage) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // The weak reference lets the next onCreate finish this paused instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            // Skips the resume when another instance became current between the post and the run.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (campage) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
        // The BA runtime gets the result first; hooks receive only the two codes, not the intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    @Override
	public void onRequestPermissionsResult(int requestCode,
	    String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // Each permission raises its own event.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
		    // Raised through the different-thread path, with the permission name and a granted
		    // flag as arguments.
		    processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
	}

public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads the cam layout, which fills _panel1 and the buttons; the setters below assume those views
// exist.
mostCurrent._activity.LoadLayout("cam",mostCurrent.activityBA);
if (_firsttime) {
// The SQL object is process-wide, so the database file is opened only on the first create in the
// process.
_database.Initialize(File.getDirDefaultExternal(),"vism.jet",false);
}
mostCurrent._btntakepicture.setVisible(false);
mostCurrent._btntakepicture.setColor(Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
mostCurrent._btntakepicture.setTextColor(Colors.White);
// Centres the button horizontally: an activity 1080 wide and a button 300 wide give a left edge of
// (1080-300)/2 = 390.
mostCurrent._btntakepicture.setLeft((int) ((mostCurrent._activity.getWidth()-mostCurrent._btntakepicture.getWidth())/(double)2));
mostCurrent._btntakepicture.setTop((int) (mostCurrent._activity.getHeight()/(double)2-mostCurrent._btntakepicture.getHeight()/(double)2));
mostCurrent._btntakepicture.setText(BA.ObjectToCharSequence("Measure"));
mostCurrent._btnfocus.setColor(Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
mostCurrent._btnfocus.setTextColor(Colors.White);
// The focus button is centred using the measure button's width and placed two measure-button
// heights from the top.
mostCurrent._btnfocus.setLeft((int) ((mostCurrent._activity.getWidth()-mostCurrent._btntakepicture.getWidth())/(double)2));
mostCurrent._btnfocus.setTop((int) (2*mostCurrent._btntakepicture.getHeight()));
mostCurrent._btnfocus.setText(BA.ObjectToCharSequence("TEST"));
// The event names TakePic and StartPic route the ticks to _takepic_tick and _startpic_tick; both
// timers stay disabled until a measurement starts.
_takepictimer.Initialize(processBA,"TakePic",(long) (2000));
_startpictimer.Initialize(processBA,"StartPic",(long) (1000));
mostCurrent._beeper.Initialize((int) (1000),(int) (1000));
_takepictimer.setEnabled(false);
_startpictimer.setEnabled(false);
// Keeps the screen awake while measuring; _activity_pause releases this and _activity_resume takes
// it again.
Phone.PhoneWakeState.KeepAlive(processBA,true);
BitmapDrawable _menuicon = new BitmapDrawable();
_menuicon.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._phone.GetResourceDrawable(android.R.drawable.ic_menu_manage)));
// The event name mnuCalibration routes this item to _mnucalibration_click.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Calibrate"),"mnuCalibration",_menuicon.getBitmap(),true);
// The requirements dialog opens at once, and its answer arrives in _default_click.
_showrequirements();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The camera is released on every pause, and _activity_resume opens it again.
mostCurrent._cameramodule._release();
Phone.PhoneWakeState.ReleaseKeepAlive();
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Measure"));
// Calibration must load before the settings, because _loadsettings reads _calibrationmap.
_initcameraview();
_loadcalibration();
_loadsettings("Calibrate.txt");
Phone.PhoneWakeState.KeepAlive(processBA,true);
return "";
}
public static String  _btneffect_click() throws Exception{
List _li = null;
String _s = "";
// If the current effect is not in the list, IndexOf gives -1 and the expression below picks index
// 0. With three effects and the current one at index 2, (2+1) mod 3 wraps to 0.
_li = mostCurrent._cameramodule._getsupportedcoloreffects();
if (!_li.IsInitialized()) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Not supported!"),false);
 }else {
// cycle to the next supported effect
_s = BA.ObjectToString(_li.Get((_li.IndexOf(mostCurrent._cameramodule._getcoloreffect())+1)%_li.getSize()));
mostCurrent._cameramodule._setcoloreffect(_s);
Common.ToastMessageShow(BA.ObjectToCharSequence(_s),false);
mostCurrent._cameramodule._commitparameters();
 };
return "";
}
public static String  _btnflash_click() throws Exception{
float[] _focusdistances = null;
List _li = null;
String _s = "";
_focusdistances = mostCurrent._cameramodule._getfocusdistances();
// Logs the three focus distances first, so the array must hold at least three entries.
Common.Log(BA.NumberToString(_focusdistances[(int) (0)])+", "+BA.NumberToString(_focusdistances[(int) (1)])+", "+BA.NumberToString(_focusdistances[(int) (2)]));
// Flash modes cycle the same way as effects, starting at the first mode when the current one is
// not listed.
_li = mostCurrent._cameramodule._getsupportedflashmodes();
if (!_li.IsInitialized()) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Not supported!"),false);
 }else {
// cycle to the next supported flash mode
_s = BA.ObjectToString(_li.Get((_li.IndexOf(mostCurrent._cameramodule._getflashmode())+1)%_li.getSize()));
mostCurrent._cameramodule._setflashmode(_s);
Common.ToastMessageShow(BA.ObjectToCharSequence(_s),false);
mostCurrent._cameramodule._commitparameters();
 };
return "";
}
public static String  _btnfocus_click() throws Exception{
return "";
}
public static String  _btnpicturesize_click() throws Exception{
int _i = 0;
cameraexclass._camerasize[] _sizes = null;
cameraexclass._camerasize _cs = null;
cameraexclass._camerasize _ns = null;
_sizes = mostCurrent._cameramodule._getsupportedpicturesizes();
_cs = mostCurrent._cameramodule._getpicturesize();
// find the current size, then pick the next one
for (_i = 0; _i <= _sizes.length-1; _i++) {
if (_sizes[_i].Width==_cs.Width && _sizes[_i].Height==_cs.Height) { 
break;
}
}
// If the current size is not found, the loop leaves _i at the array length, so four sizes give
// (4+1) mod 4 = index 1. A match at the last index wraps to 0, and an empty array makes the modulo
// divide by zero.
_i = (int) (_i+1);
_ns = _sizes[(int) (_i%_sizes.length)];
mostCurrent._cameramodule._setpicturesize(_ns.Width,_ns.Height);
Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_ns.Width)+"x"+BA.NumberToString(_ns.Height)),false);
mostCurrent._cameramodule._commitparameters();
return "";
}
public static String  _btntakepicture_click() throws Exception{
// Hides the button and reopens the requirements dialog; the measurement itself starts in
// _default_click.
mostCurrent._btntakepicture.setVisible(false);
_showrequirements();
return "";
}
/**
 * Returns the mean absolute per-channel difference between a torch-on and a torch-off bitmap,
 * corrected for exposure and taken over all pixels. Both pixel arrays use the first bitmap's size,
 * so the second bitmap must be at least as large or getPixels throws. The channel sums are left in
 * the shared _sumred, _sumgreen and _sumblue fields.
 */
public static double  _diffbitmaps(CanvasWrapper.BitmapWrapper _bitmap1,CanvasWrapper.BitmapWrapper _bitmap2,int _threshold) throws Exception{
long _w = 0L;
long _h = 0L;
int[] _a1 = null;
int[] _a2 = null;
int[] _cores = null;
int[] _coret = null;
long _n = 0L;
double _exp = 0;
_sumred = (long) (0);
_sumgreen = (long) (0);
_sumblue = (long) (0);
_w = (long) (_bitmap1.getWidth());
_h = (long) (_bitmap1.getHeight());
// The exposure ratio of pictures 1 and 2, applied to every channel of the second bitmap.
_exp = _exif_calc();
_a1 = _getpixels(_bitmap1,(int) (0),(int) (0),(int) (0),(int) (0),(int) (_w),(int) (_h));
_a2 = _getpixels(_bitmap2,(int) (0),(int) (0),(int) (0),(int) (0),(int) (_w),(int) (_h));
final long limit = _a1.length-1;
for (_n = 0L; _n <= limit; _n++) {
_cores = _splitargb(_a1[(int) (_n)]);
_coret = _splitargb(_a2[(int) (_n)]);
// only pixels whose brightness differs (exposure-corrected) by more than the threshold count
if (Common.Abs((long) (_cores[1]+_cores[2]+_cores[3])-(long) ((_coret[1]+_coret[2]+_coret[3])*_exp))>_threshold) {
// For s = (100,100,100) and t = (90,90,90) with ratio 1 and threshold 9, the brightness gap of 30
// exceeds 9, so each channel sum grows by 10.
_sumred = (long) (_sumred+Common.Abs(_cores[1]-_coret[1]*_exp));
_sumgreen = (long) (_sumgreen+Common.Abs(_cores[2]-_coret[2]*_exp));
_sumblue = (long) (_sumblue+Common.Abs(_cores[3]-_coret[3]*_exp));
}
}
// The divisor is all pixels, not only the counted ones: a single such pixel in a 640x480 picture
// gives 30/307200.
return (_sumred+_sumgreen+_sumblue)/(double)_a1.length;
}
/**
 * Returns the mean r+g+b brightness over all pixels, counting only pixels brighter than the
 * threshold; dark pixels add zero but still enter the divisor.
 */
public static double  _sumbitmap(CanvasWrapper.BitmapWrapper _bitmapthis,int _threshold) throws Exception{
double _csum = 0;
int[] _a = null;
int[] _cores = null;
long _n = 0L;
long _brightness = 0L;
_sumred = (long) (0);
_sumgreen = (long) (0);
_sumblue = (long) (0);
_a = _getpixels(_bitmapthis,(int) (0),(int) (0),(int) (0),(int) (0),_bitmapthis.getWidth(),_bitmapthis.getHeight());
final long limit = _a.length-1;
for (_n = 0L; _n <= limit; _n++) {
_cores = _splitargb(_a[(int) (_n)]);
_brightness = _cores[1]+_cores[2]+_cores[3];
// Brightness runs from 0 to 765; with threshold 9, a pixel (3,3,3) is ignored and a pixel (4,4,4)
// counts 12.
if (_brightness>_threshold) {
_sumred += _cores[1];
_sumgreen += _cores[2];
_sumblue += _cores[3];
if (_computevariance) {
// _sumsquares is not reset here; the picture callback clears it when a sequence starts.
_sumsquares = _brightness*_brightness+_sumsquares;
}
}
}
_csum = (_sumred+_sumgreen+_sumblue)/(double)_a.length;
if (_computevariance) {
// Turns the sum into a mean square, truncated to a long: two counted pixels of brightness 10 and
// 30 give (100+900)/2 = 500.
_sumsquares = (long) ((double) _sumsquares/_a.length);
}
_computevariance = false;
return _csum;
}
public static String  _processsample() throws Exception{
int _mythreshold = 0;
double _exp = 0;
double _csum = 0;
double _nsum = 0;
double _cdif = 0;
// Pixels must exceed the noise setting minus one, so a noise value of 10 gives threshold 9; a
// non-numeric setting throws here.
_mythreshold = (int) (Double.parseDouble(mostCurrent._mainmodule._gstr_noise)-1);
// test mode: use previously saved pictures instead of the captured ones
if (mostCurrent._mainmodule._gstr_parameter.equals("CAMERA.LOADBM")) { 
// Only indices 2, 4 and 6 load a stored pair; any other index keeps the bitmaps already present.
switch (_sampleindex) {
case 2:
_firstbitmap = Common.LoadBitmap(File.getDirRootExternal(),"Cam1.jpg");
_secondbitmap = Common.LoadBitmap(File.getDirRootExternal(),"Cam2.jpg");
break;
case 4:
_firstbitmap = Common.LoadBitmap(File.getDirRootExternal(),"Cam3.jpg");
_secondbitmap = Common.LoadBitmap(File.getDirRootExternal(),"Cam4.jpg");
break;
case 6:
_firstbitmap = Common.LoadBitmap(File.getDirRootExternal(),"Cam5.jpg");
_secondbitmap = Common.LoadBitmap(File.getDirRootExternal(),"Cam6.jpg");
break;
default:
break;
}
 };
// The torch-off sum is scaled by the exposure ratio so both sums compare at the same exposure.
_exp = _exif_calc();
_csum = _sumbitmap(_firstbitmap,_mythreshold);
_nsum = _exp*_sumbitmap(_secondbitmap,_mythreshold);
_cdif = _diffbitmaps(_firstbitmap,_secondbitmap,_mythreshold);
// Each call adds one pair to the totals, which _calculatevisavg later averages.
_pic1total = _csum+_pic1total;
_pic2total = _nsum+_pic2total;
_mixtotal = _cdif+_mixtotal;
return "";
}
public static void  _calculatevisavg() throws Exception{
// Starts the resumable sub with no parent instance. Every parent.x access inside it names a static
// member, which Java resolves by class, so the null parent is never dereferenced.
ResumableSub_CalculateVISAVG rsub = new ResumableSub_CalculateVISAVG(null);
rsub.resume(processBA, null);
}
/**
 * The result calculation as a state machine: each case number is one step, and returning after
 * Common.Sleep lets the sub continue later from the stored state.
 */
public static class ResumableSub_CalculateVISAVG extends BA.ResumableSub {
public ResumableSub_CalculateVISAVG(b4a.vism.campage parent) {
this.parent = parent;
}
b4a.vism.campage parent;
String _mystring = "";
double _myprecision = 0;
double _myvis = 0;
double _mydev = 0;
int _mytitleh = 0;
int _myerr = 0;
int _mydivisor = 0;
double _ebase = 0;
double _myvistmp = 0;
RichStringBuilder.RichString _rs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_mystring = "";
_myprecision = 0;
_myvis = 0;
_mydev = 0;
_mytitleh = 0;
_myerr = 0;
_mydivisor = 0;
_ebase = 0;
_myvistmp = 0;
_ebase = Math.E;
// Progress and the Done text are set before Sleep(0), which yields once so the UI can draw them
// before the heavy work resumes at state 80.
parent.mostCurrent._progressbar.setProgress((int) (100));
parent.mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Done!"));
Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 80;
return;
case 80:
this.state = 1;
// average over the picture pairs taken
_mydivisor = (int) ((parent._sampleindex-1)/2.0);
// With one pair, _sampleindex is 3 when this runs, so the divisor is (3-1)/2 = 1; an index of 7
// would give 3.
parent._pic1total = parent._pic1total/(double)_mydivisor;
parent._pic2total = parent._pic2total/(double)_mydivisor;
parent._mixtotal = parent._mixtotal/(double)_mydivisor;
// Computes the standard deviation as sqrt(|E[b²] - mean²|): a mean square of 500 and a mean of 20
// give sqrt(500-400) = 10. The Abs keeps the root real if the difference falls below zero.
_mydev = Common.Power(Common.Abs(parent._sumsquares-parent._pic1total*parent._pic1total),0.5);
if (true) break;

case 1:
this.state = 4;
// Diagnostic lines are added only for the LIST.TEC and LIST.ALL parameter values.
if ((parent.mostCurrent._mainmodule._gstr_parameter.equals("LIST.TEC")) || (parent.mostCurrent._mainmodule._gstr_parameter.equals("LIST.ALL"))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_mystring = "PIC1= "+Common.NumberFormat(parent._pic1total,(int) (1),(int) (3))+"\n";
_mystring = _mystring+"PIC2= "+Common.NumberFormat(parent._pic2total,(int) (1),(int) (3))+"\n";
_mystring = _mystring+"MIX= "+Common.NumberFormat(parent._mixtotal,(int) (1),(int) (3))+"\n";
if (true) break;

case 4:
this.state = 9;
if (parent._mixtotal>0) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// Precision measures how far the difference result strays from the difference of the sums: pic1
// 50, pic2 20 and mix 32 give |32-30|/sqrt(32) ≈ 0.354. A mix of zero or less sets it to 0 instead
// of taking the root and dividing.
_myprecision = Common.Abs(parent._mixtotal-(parent._pic1total-parent._pic2total))/Common.Power(parent._mixtotal,0.5);
if (true) break;

case 8:
this.state = 9;
_myprecision = 0;
if (true) break;

case 9:
this.state = 14;
// This clamp comes after the precision step, so precision still uses the raw mix; it keeps the
// natural logarithm below from going negative or undefined.
if (parent._mixtotal<1) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
parent._mixtotal = 1;
if (true) break;

case 14:
this.state = 15;
// The raw value is 3·10^7.1 / 10^ln(mix): a mix of 1 gives about 3.78e7, which the next step caps
// at the max setting, and a mix of 100 gives about 937.
_myvistmp = 3*Common.Power(10,7.1)/Common.Power(10,Common.Logarithm(parent._mixtotal,_ebase));
if (true) break;

case 15:
this.state = 20;
// The max setting is parsed on each use, and a non-numeric value throws.
if (_myvistmp>Double.parseDouble(parent.mostCurrent._mainmodule._gstr_max)) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 20;
_myvistmp = Double.parseDouble(parent.mostCurrent._mainmodule._gstr_max);
if (true) break;

case 20:
this.state = 21;
// The calibration curve maps the capped value to VIS, which the next steps then hold within 0 to
// 20000.
_myvis = _interpolatevis(_myvistmp);
if (true) break;

case 21:
this.state = 26;
if (_myvis<0) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 26;
_myvis = 0;
if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 32;
if (_myvis>20000) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 32;
_myvis = 20000;
if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 36;
// Precision and deviation lines appear for LIST.TEC, LIST.ALL, CAMERA.BLACK and CAMERA.LOADBM.
if ((parent.mostCurrent._mainmodule._gstr_parameter.equals("LIST.TEC")) || (parent.mostCurrent._mainmodule._gstr_parameter.equals("LIST.ALL")) || (parent.mostCurrent._mainmodule._gstr_parameter.equals("CAMERA.BLACK")) || (parent.mostCurrent._mainmodule._gstr_parameter.equals("CAMERA.LOADBM"))) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
_mystring = _mystring+"PREC= "+Common.NumberFormat(_myprecision,(int) (1),(int) (3))+"\n";
_mystring = _mystring+"DEV= "+Common.NumberFormat(_mydev,(int) (1),(int) (1))+"\n";
if (true) break;

case 36:
this.state = 41;
// An empty parameter selects the large {L} style, and any other value a plain-size VIS line; the
// {Custom} span is coloured by the VIS value when the dialog is built.
if ((parent.mostCurrent._mainmodule._gstr_parameter).equals("")) { 
this.state = 38;
}else {
this.state = 40;
}if (true) break;

case 38:
this.state = 41;
_mystring = _mystring+"{L}{Custom}VIS= "+Common.NumberFormat(_myvis,(int) (1),(int) (0))+" m\n{Custom}{L} \n";
_mystring = _mystring+commonsubs._vistotext(parent.mostCurrent.activityBA,"",_myvis)+"\n\n";
if (true) break;

case 40:
this.state = 41;
_mystring = _mystring+"{Custom}VIS= "+Common.NumberFormat(_myvis,(int) (1),(int) (0))+" m{Custom}\n";
_mystring = _mystring+commonsubs._vistotext(parent.mostCurrent.activityBA,"",_myvis)+"\n\n";
if (true) break;

case 41:
this.state = 42;
// The shared text is captured before any error line is appended, so sharing sends the result
// without the error messages.
parent._resulttext = _mystring;
if (true) break;

case 42:
this.state = 45;
// Adds flag 16 when the deviation exceeds the dev setting.
if (_mydev>Double.parseDouble(parent.mostCurrent._mainmodule._gstr_dev)) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
_mystring = _mystring+"{Red}Error, wrong shot!{Red}\n";
_myerr = (int) (_myerr+16);
if (true) break;

case 45:
this.state = 58;
// The background precision limit is 2 when pic1 averages below 10 and 4 otherwise; both branches
// add flag 4.
if (parent._pic1total<10) { 
this.state = 47;
}else {
this.state = 53;
}if (true) break;

case 47:
this.state = 48;
if (true) break;

case 48:
this.state = 51;
if (_myprecision>2) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
_mystring = _mystring+"{Red}Error, unstable background!{Red}\n";
_myerr = (int) (_myerr+4);
if (true) break;

case 51:
this.state = 58;
if (true) break;

case 53:
this.state = 54;
if (true) break;

case 54:
this.state = 57;
if (_myprecision>4) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 57;
_mystring = _mystring+"{Red}Error, unstable background!{Red}\n";
_myerr = (int) (_myerr+4);
if (true) break;

case 57:
this.state = 58;
if (true) break;

case 58:
this.state = 73;
// A torch-on sum more than 0.1 below the torch-off sum adds flag 2; the message depends on whether
// pic1 is below 1 and whether precision is 0.
if (parent._pic1total-parent._pic2total<-0.1) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
if (true) break;

case 61:
this.state = 72;
if (parent._pic1total<1) { 
this.state = 63;
}else {
this.state = 71;
}if (true) break;

case 63:
this.state = 64;
if (true) break;

case 64:
this.state = 69;
if (_myprecision==0) { 
this.state = 66;
}else {
this.state = 68;
}if (true) break;

case 66:
this.state = 69;
_mystring = _mystring+"{Red}Error, white noise!{Red}\n";
_myerr = (int) (_myerr+2);
if (true) break;

case 68:
this.state = 69;
_mystring = _mystring+"{Red}Error, CCD noise!{Red}\n";
_myerr = (int) (_myerr+2);
if (true) break;

case 69:
this.state = 72;
if (true) break;

case 71:
this.state = 72;
_mystring = _mystring+"{Red}Error, unstable lighting!{Red}\n";
_myerr = (int) (_myerr+2);
if (true) break;

case 72:
this.state = 73;
if (true) break;

case 73:
this.state = 76;
// Flag 1 is set when the calibration curve lifts the capped value above the max setting.
if (_myvis>Double.parseDouble(parent.mostCurrent._mainmodule._gstr_max)) { 
this.state = 75;
}if (true) break;

case 75:
this.state = 76;
_mystring = _mystring+"{Red}Error, possible obstruction!{Red}\n";
_myerr = (int) (_myerr+1);
if (true) break;

case 76:
this.state = 79;
// Adds flag 8 when pic2 plus mix exceeds 700. Flags add up, so flags 1 and 4 together are saved as
// 5.
if (parent._pic2total+parent._mixtotal>700) { 
this.state = 78;
}if (true) break;

case 78:
this.state = 79;
_mystring = _mystring+"{Red}Error, out of range!{Red}\n";
_myerr = (int) (_myerr+8);
if (true) break;

case 79:
this.state = -1;
// These saved values feed _savemeasurement, with VIS rounded to a whole number.
parent._savedpic1 = parent._pic1total;
parent._savedpic2 = parent._pic2total;
parent._savedmix = parent._mixtotal;
parent._savedvis = Common.Round(_myvis);
parent._savedprecision = _myprecision;
parent._savederrors = _myerr;
parent._saveddev = _mydev;
// Builds the result dialog at 90% of the screen in each direction, with the event name Results,
// which matches _results_click.
parent.mostCurrent._resultdialog._initialize(parent.mostCurrent.activityBA,parent.mostCurrent._activity,campage.getObject(),"Results","H",(int) (2),Common.PerXToCurrent((float) (90),parent.mostCurrent.activityBA),Common.PerYToCurrent((float) (90),parent.mostCurrent.activityBA),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(Common.Null)));
parent.mostCurrent._resultdialog._lbltitle.setText(BA.ObjectToCharSequence("Sampling results"));
parent.mostCurrent._resultdialog._lbltitle.setTextColor(Colors.White);
parent.mostCurrent._resultdialog._lbltitle.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
parent.mostCurrent._resultdialog._lbltitle.setTextSize((float) (26));
parent.mostCurrent._resultdialog._btncancel.setText(BA.ObjectToCharSequence("Cancel"));
parent.mostCurrent._resultdialog._btnok.setText(BA.ObjectToCharSequence("Save"));
parent.mostCurrent._resultdialog._btnhelp.setText(BA.ObjectToCharSequence("Support"));
_mytitleh = parent.mostCurrent._resultdialog._lbltitle.getHeight();
// Moves the title using the height it already has: a 100-pixel title starts 10 pixels down.
parent.mostCurrent._resultdialog._lbltitle.SetLayout(Common.PerXToCurrent((float) (5),parent.mostCurrent.activityBA),(int) (_mytitleh*0.1),Common.PerXToCurrent((float) (70),parent.mostCurrent.activityBA),_mytitleh);
parent.mostCurrent._resultdialog._setbackgroundimage(Colors.Black,Colors.Black);
parent.mostCurrent._resultdialog._pnltop.setColor(Colors.ARGB((int) (60),(int) (0),(int) (0),(int) (0)));
parent.mostCurrent._resultdialog._pnlbox.setColor(Colors.ARGB((int) (60),(int) (0),(int) (0),(int) (0)));
parent.mostCurrent._resultdialog._pnlbottom.setColor(Colors.ARGB((int) (60),(int) (0),(int) (0),(int) (0)));
parent.mostCurrent._resultdialog._lblmessage.setTextColor(Colors.White);
_rs = new RichStringBuilder.RichString();
// Paired tags mark the styled spans: {M} sets the font for the whole text, {Custom} takes the VIS
// colour, {Red} marks the errors and {L} is 1.5 times the size.
_rs.Initialize(BA.ObjectToCharSequence("{M}"+_mystring+"{M}"));
_rs.Typeface2("verdana","{M}");
_rs.Color2(commonsubs._vistocolor(parent.mostCurrent.activityBA,"",_myvis),"{Custom}");
_rs.Color2(Colors.Red,"{Red}");
_rs.RelativeSize2((float) (1.5),"{L}");
parent.mostCurrent._resultdialog._show(_rs,"L");
// Releases the camera locks and removes the progress views; _default_click creates those views
// again for the next run.
_resetcamera();
parent.mostCurrent._progressbar.RemoveView();
parent.mostCurrent._statuslabel.RemoveView();
if (true) break;

            }
        }
    }
}
/**
 * Runs for every captured picture and moves the capture sequence on by one step.
 */
public static void  _camera1_picturetaken(byte[] _data) throws Exception{
ResumableSub_Camera1_PictureTaken rsub = new ResumableSub_Camera1_PictureTaken(null,_data);
rsub.resume(processBA, null);
}
/**
 * Saves the picture, restarts the preview, then branches on _sampleindex. Each branch that needs
 * another shot re-enables the take-picture timer, which disables itself after firing.
 */
public static class ResumableSub_Camera1_PictureTaken extends BA.ResumableSub {
public ResumableSub_Camera1_PictureTaken(b4a.vism.campage parent,byte[] _data) {
this.parent = parent;
this._data = _data;
}
b4a.vism.campage parent;
byte[] _data;
String _dir = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Pictures go to the root external directory, which is where _exif_read looks for them.
_dir = File.getDirRootExternal();
if (true) break;

case 1:
// pictures are only saved when not running on previously saved ones
this.state = 40;
// In this mode each file is written before the later states read its EXIF data.
if (!parent.mostCurrent._mainmodule._gstr_parameter.equals("CAMERA.LOADBM")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (parent._sampleindex==1) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
parent.mostCurrent._cameramodule._savepicturetofile(_data,_dir,"Cam1.jpg");
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
if (parent._sampleindex==2) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
parent.mostCurrent._cameramodule._savepicturetofile(_data,_dir,"Cam2.jpg");
if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 21;
if (parent._sampleindex==3) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
parent.mostCurrent._cameramodule._savepicturetofile(_data,_dir,"Cam3.jpg");
if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 27;
if (parent._sampleindex==4) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 27;
parent.mostCurrent._cameramodule._savepicturetofile(_data,_dir,"Cam4.jpg");
if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 33;
if (parent._sampleindex==5) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
parent.mostCurrent._cameramodule._savepicturetofile(_data,_dir,"Cam5.jpg");
if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if (parent._sampleindex==6) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
parent.mostCurrent._cameramodule._savepicturetofile(_data,_dir,"Cam6.jpg");
if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 41;
// The preview restarts after each shot, and the locks are cleared and set again so exposure and
// white balance lock on the current scene.
parent.mostCurrent._cameramodule._startpreview();
_resetcamera();
_configurecamera();
if (true) break;

case 41:
this.state = 44;
if (parent._sampleindex==0) { 
this.state = 43;
}if (true) break;

case 43:
// first shot: reset the totals and start the sampling sequence
this.state = 44;
parent._pic1total = 0;
parent._pic2total = 0;
parent._mixtotal = 0;
// The warm-up picture is neither saved nor decoded; entries 1 and 2 are refilled by _exif_read
// before _exif_calc reads them.
parent._picparams[(int) (0)].Initialize();
parent._sampleindex = (int) (1);
parent._computevariance = true;
parent._sumsquares = (long) (0);
// Re-enabled for the torch-on shot, since the torch is still on from _startpic_tick.
parent._takepictimer.setEnabled(true);
return;

case 44:
this.state = 47;
if (parent._sampleindex==1 || parent._sampleindex==3 || parent._sampleindex==5) { 
this.state = 46;
}if (true) break;

case 46:
// odd samples are taken with the torch on, the next one with it off
this.state = 47;
// Progress is the index times 40: 40 after the torch-on shot and 80 after the torch-off shot.
parent.mostCurrent._progressbar.setProgress((int) (parent._sampleindex*40));
parent.mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Capturing"));
_loadbitmapfrombytes(_data,parent._firstbitmap);
// Fills the EXIF entry for this picture index from the file that was just saved.
_exif_read(parent._sampleindex);
parent._sampleindex = (int) (parent._sampleindex+1);
// The change is committed here so it takes effect before the timer fires the next capture.
parent.mostCurrent._cameramodule._setflashmode("off");
parent.mostCurrent._cameramodule._commitparameters();
parent._takepictimer.setEnabled(true);
return;

case 47:
this.state = 57;
if (parent._sampleindex==2 || parent._sampleindex==4 || parent._sampleindex==6) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
parent.mostCurrent._progressbar.setProgress((int) (parent._sampleindex*40));
_loadbitmapfrombytes(_data,parent._secondbitmap);
_exif_read(parent._sampleindex);
// Both bitmaps and EXIF records are ready, so the pair is processed before the index advances.
_processsample();
parent._sampleindex = (int) (parent._sampleindex+1);
if (true) break;

case 50:
this.state = 53;
// After the increment the index is at least 3 here, so this branch does not run, the torch stays
// off and the sequence ends after one pair.
if (parent._sampleindex<2) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
parent.mostCurrent._cameramodule._setflashmode("torch");
parent.mostCurrent._cameramodule._commitparameters();
parent._takepictimer.setEnabled(true);
if (true) break;

case 53:
this.state = 56;
// Any index above 2 ends the sequence: the status text changes, Sleep(0) lets it draw, and the
// beep and the result calculation follow.
if (parent._sampleindex>2) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
parent.mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Processing"));
Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 58;
return;
case 58:
this.state = 56;
parent.mostCurrent._beeper.Beep();
_calculatevisavg();
if (true) break;

case 56:
this.state = 57;
if (true) break;

case 57:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _camera1_ready(boolean _success) throws Exception{
// On success the camera must pass the feature check and the resolution search; either failure
// shows a message box and finishes the activity.
if (_success) { 
if (!mostCurrent._cameramodule._hasrequiredfeatures()) { 
Common.Msgbox(BA.ObjectToCharSequence("Error, Your hardware does not support this application, sorry!"),BA.ObjectToCharSequence("HW requirement missing"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
mostCurrent._cameramodule._startpreview();
// This method does not commit these settings itself; the commit inside _hasrequiredresolution runs
// only when a matching size is found.
mostCurrent._cameramodule._setjpegquality((int) (100));
mostCurrent._cameramodule._setfocusmode("infinity");
mostCurrent._cameramodule._setwhitebalance("daylight");
mostCurrent._cameramodule._setflashmode("off");
if (!_hasrequiredresolution()) { 
Common.Msgbox(BA.ObjectToCharSequence("Error, Your hardware does not support this application, sorry!"),BA.ObjectToCharSequence("HW requirement missing"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
mostCurrent._btntakepicture.BringToFront();
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Camera Error!"),true);
 };
return "";
}
public static String  _changecamera_click() throws Exception{
mostCurrent._cameramodule._release();
// Releases the camera before toggling so the other one can be opened; _initcameraview then writes
// back the camera actually used.
_usefrontcamera = Common.Not(_usefrontcamera);
_initcameraview();
return "";
}
public static String  _default_click() throws Exception{
// On yes, the progress bar and the status label are both placed in the bottom 30 dip of the
// screen, with the label on top. The counters reset and the countdown timer starts.
if (mostCurrent._defaultdialog._resultisok.equals("yes")) { 
mostCurrent._progressbar.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._progressbar.getObject()),(int) (0),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (30))),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (30)));
mostCurrent._progressbar.BringToFront();
mostCurrent._statuslabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._statuslabel.getObject()),(int) (0),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (30))),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (30)));
mostCurrent._statuslabel.setColor(Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)));
mostCurrent._statuslabel.setTextColor(Colors.Yellow);
mostCurrent._statuslabel.setGravity(Gravity.CENTER);
mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Starting in 5 sec ... "));
mostCurrent._statuslabel.BringToFront();
mostCurrent._btntakepicture.setVisible(false);
_sampleindex = (int) (0);
_countdownticks = (int) (0);
_startpictimer.setEnabled(true);
 };
// On no the measure button comes back; any other result leaves it hidden.
if (mostCurrent._defaultdialog._resultisok.equals("no")) { 
mostCurrent._btntakepicture.setVisible(true);
 };
return "";
}
public static String  _logcamerasettings() throws Exception{
String _settings = "";
String _line = "";
// Runs the instance method LogCameraSettings by reflection, with camera id 1, on the object bound
// by InitializeContext.
_cameraclass.InitializeContext(processBA);
_settings = BA.ObjectToString(_cameraclass.RunMethod("LogCameraSettings",new Object[]{(Object)(1)}));
// the flattened parameters are separated by ';', log one per line
for (int _i = 0; _i <= _settings.length()-1; _i++) {
if (_settings.charAt(_i)!=BA.ObjectToChar(";")) {
_line = _line+BA.ObjectToString(_settings.charAt(_i));
} else {
Common.Log(""+_line);
_line = "";
}
}
// The text after the last separator is logged here: for a=1;b=2 the loop logs a=1 and this line
// logs b=2.
Common.Log(""+_line);
return "";
}
public static double  _exif_calc() throws Exception{
double _mysekf2 = 0;
double _mysekf1 = 0;
// exposure ratio between the two pictures of a pair, from their EXIF data
_mysekf2 = _picparams[(int) (2)].ET+_picparams[(int) (2)].ISO/(double)100;
_mysekf1 = _picparams[(int) (1)].ET+_picparams[(int) (1)].ISO/(double)100;
// The ratio equals (FN2²/s2)/(FN1²/s1) with s = ET + ISO/100. With equal f-numbers and ET 0.0167,
// ISO 100 against ISO 200 gives s1 ≈ 1.017, s2 ≈ 2.017 and a ratio near 0.504, which halves the
// second picture's values.
return 1.0/Common.Power(2.0,Common.Logarithm(Common.Power(_picparams[(int) (1)].FN,2.0)/_mysekf1,2.0)-Common.Logarithm(Common.Power(_picparams[(int) (2)].FN,2.0)/_mysekf2,2.0));
}
public static String  _exif_debug(int _pic) throws Exception{
// Fills the record with fixed values instead of EXIF data.
_picparams[_pic].Initialize();
_picparams[_pic].ISO = 40.0;
_picparams[_pic].FN = 1.5;
_picparams[_pic].ET = 0.00028498147620404675;
return "";
}
public static String  _exif_read(int _pic) throws Exception{
String _fn = "";
String _fpath = "";
Map _map1 = null;
// The file name follows the picture index, so index 2 reads Cam2.jpg in the root external
// directory.
_fn = "Cam"+BA.NumberToString(_pic)+".jpg";
_fpath = File.Combine(File.getDirRootExternal(),_fn);
Common.Log(_fpath);
_exifreader.Initialize(processBA,"",_fpath);
_picparams[_pic].Initialize();
_map1 = _exifreader.GetAllAttributes();
// Each tag is read on its own; if reading or converting it throws, the exception is recorded and
// that field gets its fixed default.
try {
_picparams[_pic].ISO = BA.ObjectToNumber(_map1.Get((Object)("ISOSpeedRatings")));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
_picparams[_pic].ISO = 100.0;
 };
try {
_picparams[_pic].FN = BA.ObjectToNumber(_map1.Get((Object)("FNumber")));
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
_picparams[_pic].FN = 1.5;
 };
try {
_picparams[_pic].ET = BA.ObjectToNumber(_map1.Get((Object)("ExposureTime")));
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
_picparams[_pic].ET = 0.016666666666666666;
 };
return "";
}
public static int[]  _splitargb(int _a) throws Exception{
int[] _cores = null;
// alpha, red, green, blue
_cores = new int[(int) (4)];
// The unsigned shift keeps alpha within 0..255 even though the masked int is negative; 0x80FF4010
// splits into 128, 255, 64 and 16.
_cores[(int) (0)] = Bit.UnsignedShiftRight(Bit.And(_a,(int) (0xff000000)),(int) (24));
_cores[(int) (1)] = Bit.UnsignedShiftRight(Bit.And(_a,(int) (0xff0000)),(int) (16));
_cores[(int) (2)] = Bit.UnsignedShiftRight(Bit.And(_a,(int) (0xff00)),(int) (8));
_cores[(int) (3)] = Bit.And(_a,(int) (0xff));
return _cores;
}
public static int[]  _getpixels(CanvasWrapper.BitmapWrapper _bm,int _offset,int _stride,int _x,int _y,int _width,int _height) throws Exception{
JavaObject _bmjo = null;
int[] _colors = null;
_bmjo = new JavaObject();
_bmjo.setObject(_bm.getObject());
// The array holds the whole region, so a 640x480 picture needs 307200 ints.
_colors = new int[(int) (_width*_height)];
// the row stride passed to getPixels is always the width
_bmjo.RunMethod("getPixels",new Object[]{(Object)(_colors),(Object)(_offset),(Object)(_width),(Object)(_x),(Object)(_y),(Object)(_width),(Object)(_height)});
return _colors;
}
public static String  _globals() throws Exception{
// Creates the per-activity wrappers; this runs through the globals event before activity_create,
// so these fields are non-null there.
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._cameramodule = new cameraexclass();
mostCurrent._btntakepicture = new ButtonWrapper();
mostCurrent._btnfocus = new ButtonWrapper();
mostCurrent._progressbar = new ProgressBarWrapper();
mostCurrent._statuslabel = new LabelWrapper();
mostCurrent._beeper = new Beeper();
mostCurrent._defaultdialog = new custommsgbox();
mostCurrent._resultdialog = new custommsgbox();
mostCurrent._phone = new Phone();
return "";
}
public static String  _loadcalibration() throws Exception{
// When the file is missing, the map is only initialized empty, and _loadsettings then falls back
// to its defaults.
if (File.Exists(File.getDirInternal(),"Calibrate.txt")) { 
_calibrationmap = File.ReadMap(File.getDirInternal(),"Calibrate.txt");
 }else {
_calibrationmap.Initialize();
 };
return "";
}
public static String  _initcameraview() throws Exception{
mostCurrent._cameramodule._initialize(mostCurrent.activityBA,mostCurrent._panel1,_usefrontcamera,campage.getObject(),"Camera1");
_usefrontcamera = mostCurrent._cameramodule._front;
return "";
}
public static double  _interpolatevis(double _x) throws Exception{
double _px1 = 0;
double _py1 = 0;
double _px2 = 0;
double _py2 = 0;
double _px3 = 0;
double _py3 = 0;
double _px4 = 0;
double _py4 = 0;
double _px5 = 0;
double _py5 = 0;
double _max = 0;
double _y = 0;
// calibration points are percentages of the maximum visibility
_max = Double.parseDouble(mostCurrent._mainmodule._gstr_max);
_px1 = mostCurrent._mainmodule._gint_eq[(int) (0)][(int) (2)]*_max/100.0;
// Each point lies on the line y = x scaled by 1 + Perc/100: a max of 10000 with AQ 25 and Perc 10
// gives x = 2500 and y = 2750.
_py1 = (mostCurrent._mainmodule._gint_eq[(int) (0)][(int) (1)]+100)*_px1/100.0;
_px2 = mostCurrent._mainmodule._gint_eq[(int) (1)][(int) (2)]*_max/100.0;
_py2 = (mostCurrent._mainmodule._gint_eq[(int) (1)][(int) (1)]+100)*_px2/100.0;
_px3 = mostCurrent._mainmodule._gint_eq[(int) (2)][(int) (2)]*_max/100.0;
_py3 = (mostCurrent._mainmodule._gint_eq[(int) (2)][(int) (1)]+100)*_px3/100.0;
_px4 = mostCurrent._mainmodule._gint_eq[(int) (3)][(int) (2)]*_max/100.0;
_py4 = (mostCurrent._mainmodule._gint_eq[(int) (3)][(int) (1)]+100)*_px4/100.0;
_px5 = _max*mostCurrent._mainmodule._gint_eq[(int) (4)][(int) (2)]/100.0;
_py5 = (mostCurrent._mainmodule._gint_eq[(int) (4)][(int) (1)]+100)*_px5/100.0;
// Lagrange interpolation through the five calibration points
_y = (_x-_px2)/(_px5-_px2)*(_x-_px3)/(_px5-_px3)*(_x-_px4)/(_px5-_px4)*(_x-_px1)/(_px5-_px1)*_py5
 +((_x-_px2)/(_px1-_px2)*(_x-_px3)/(_px1-_px3)*(_x-_px4)/(_px1-_px4)*(_x-_px5)/(_px1-_px5)*_py1
 +(_x-_px1)/(_px2-_px1)*(_x-_px3)/(_px2-_px3)*(_x-_px4)/(_px2-_px4)*(_x-_px5)/(_px2-_px5)*_py2
 +(_x-_px1)/(_px3-_px1)*(_x-_px2)/(_px3-_px2)*(_x-_px4)/(_px3-_px4)*(_x-_px5)/(_px3-_px5)*_py3
 +(_x-_px1)/(_px4-_px1)*(_x-_px2)/(_px4-_px2)*(_x-_px3)/(_px4-_px3)*(_x-_px5)/(_px4-_px5)*_py4);
// With the default settings every point lies on y = x, so the polynomial returns x itself before
// the PercAll factor. Two equal AQ values make a divisor zero, so double arithmetic yields
// Infinity or NaN, and a NaN passes the final check unchanged.
_y = _y*(mostCurrent._mainmodule._gint_eq[(int) (5)][(int) (1)]+100)/100.0;
return _y<0 ? 0.0 : _y;
}
public static String  _loadsettings(String _filename) throws Exception{
// Only the file's existence is checked here; the values come from _calibrationmap, so
// _loadcalibration must run first. Missing keys fall back to the same defaults as the else branch.
if (File.Exists(File.getDirInternal(),_filename)) { 
mostCurrent._mainmodule._gint_eq[0][1] = (int) BA.ObjectToNumber(_calibrationmap.GetDefault((Object)("Perc0"),(Object)(0)));
mostCurrent._mainmodule._gint_eq[0][2] = (int) BA.ObjectToNumber(_calibrationmap.GetDefault((Object)("AQ0"),(Object)(0)));
mostCurrent._mainmodule._gint_eq[1][1] = (int) BA.ObjectToNumber(_calibrationmap.GetDefault((Object)("Perc1"),(Object)(0)));
mostCurrent._mainmodule._gint_eq[1][2] = (int) BA.ObjectToNumber(_calibrationmap.GetDefault((Object)("AQ1"),(Object)(25)));
mostCurrent._mainmodule._gint_eq[2][1] = (int) BA.ObjectToNumber(_calibrationmap.GetDefault((Object)("Perc2"),(Object)(0)));
mostCurrent._mainmodule._gint_eq[2][2] = (int) BA.ObjectToNumber(_calibrationmap.GetDefault((Object)("AQ2"),(Object)(50)));
mostCurrent._mainmodule._gint_eq[3][1] = (int) BA.ObjectToNumber(_calibrationmap.GetDefault((Object)("Perc3"),(Object)(0)));
mostCurrent._mainmodule._gint_eq[3][2] = (int) BA.ObjectToNumber(_calibrationmap.GetDefault((Object)("AQ3"),(Object)(75)));
mostCurrent._mainmodule._gint_eq[4][1] = (int) BA.ObjectToNumber(_calibrationmap.GetDefault((Object)("Perc4"),(Object)(0)));
mostCurrent._mainmodule._gint_eq[4][2] = (int) BA.ObjectToNumber(_calibrationmap.GetDefault((Object)("AQ4"),(Object)(100)));
mostCurrent._mainmodule._gint_eq[5][1] = (int) BA.ObjectToNumber(_calibrationmap.GetDefault((Object)("PercAll"),(Object)(0)));
mostCurrent._mainmodule._gint_eq[5][2] = (int) BA.ObjectToNumber(_calibrationmap.GetDefault((Object)("AQAll"),(Object)(0)));
 }else {
mostCurrent._mainmodule._gint_eq[0][1] = 0;
mostCurrent._mainmodule._gint_eq[0][2] = 0;
mostCurrent._mainmodule._gint_eq[1][1] = 0;
mostCurrent._mainmodule._gint_eq[1][2] = 25;
mostCurrent._mainmodule._gint_eq[2][1] = 0;
mostCurrent._mainmodule._gint_eq[2][2] = 50;
mostCurrent._mainmodule._gint_eq[3][1] = 0;
mostCurrent._mainmodule._gint_eq[3][2] = 75;
mostCurrent._mainmodule._gint_eq[4][1] = 0;
mostCurrent._mainmodule._gint_eq[4][2] = 100;
mostCurrent._mainmodule._gint_eq[5][1] = 0;
mostCurrent._mainmodule._gint_eq[5][2] = 0;
 };
return "";
}
public static String  _configurecamera() throws Exception{
// Locks exposure and white balance so consecutive shots share the same settings.
mostCurrent._cameramodule._setautoexposurelock(true);
mostCurrent._cameramodule._setautowhitebalancelock(true);
mostCurrent._cameramodule._commitparameters();
return "";
}
public static boolean  _hasrequiredresolution() throws Exception{
cameraexclass._camerasize _cs = null;
boolean _ok = false;
cameraexclass._camerasize[] _sizes = null;
_cs = null;
_ok = false;
_sizes = mostCurrent._cameramodule._getsupportedpicturesizes();
// look for a size close to 640x480, widening the accepted range by 25% per step
for (int _j = 1; _j <= 4; _j++) {
for (int _k = 0; _k < _sizes.length; _k++) {
_cs = _sizes[_k];
// Step 1 accepts 640..799 by 480..599 and step 4 goes up to 1279 by 959, so 1280x960 never
// matches; the first match in the supported-size order wins.
if (_cs.Width>=640 && _cs.Width<640*(1.0+0.25*_j) && _cs.Height>=480 && _cs.Height<480*(1.0+0.25*_j)) { 
_ok = true;
break;
 };
 }
if (_ok) break;
 };
// With no match nothing is applied and false is returned, and an empty size list also returns
// false.
if (_ok) { 
mostCurrent._cameramodule._setpicturesize(_cs.Width,_cs.Height);
mostCurrent._cameramodule._commitparameters();
 };
return _ok;
}
public static String  _mnucalibration_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._equalizerpage.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
// Creates every process-wide object; the handlers dereference these, so this must run before any
// of them.
_usefrontcamera = false;
_firstbitmap = new CanvasWrapper.BitmapWrapper();
_secondbitmap = new CanvasWrapper.BitmapWrapper();
_thirdbitmap = new CanvasWrapper.BitmapWrapper();
_startpictimer = new Timer();
_takepictimer = new Timer();
_sumred = 0L;
_sumgreen = 0L;
_sumblue = 0L;
_sumsquares = 0L;
_computevariance = false;
_sampleindex = 0;
_countdownticks = 0;
_samplecount = (int) (0);
_resulttext = "";
_database = new SQL();
_savedpic1 = 0;
_savedpic2 = 0;
_savedmix = 0;
_savedvis = 0;
_savedprecision = 0;
_savederrors = 0;
_saveddev = 0;
_pic1total = 0;
_pic2total = 0;
_mixtotal = 0;
_calibrationmap = new Map();
_wakestate = new Phone.PhoneWakeState();
// Six records, indexed 0 to 5.
_picparams = new _picpar[(int) (6)];
for (int _n = 0; _n < _picparams.length; _n++) {
_picparams[_n] = new _picpar();
}
_exifreader = new ExifInterfaceWrapper();
_cameraclass = new JavaObject();
return "";
}
public static String  _results_click() throws Exception{
// A yes result saves, cancel shares the text and no does nothing; the measure button comes back in
// every case.
if (mostCurrent._resultdialog._resultisok.equals("yes")) { 
_savemeasurement();
 };
if (mostCurrent._resultdialog._resultisok.equals("no")) { 
 };
if (mostCurrent._resultdialog._resultisok.equals("cancel")) { 
commonsubs._sharemeasurement(mostCurrent.activityBA,_resulttext);
 };
mostCurrent._btntakepicture.setVisible(true);
return "";
}
public static String  _showrequirements() throws Exception{
String _requirements = "";
RichStringBuilder.RichString _rs = null;
_requirements = "";
// Text between paired {Yellow} tags is coloured yellow and {M} sets the font; the rest stays
// white.
_requirements = _requirements+"Requirements:"+Common.CRLF;
_requirements = _requirements+"- {Yellow}OUTDOOR OPEN AREA{Yellow}\n";
_requirements = _requirements+"- {Yellow}NO OBSTRUCTIONS {Yellow}(from about 60\u00b0)\n";
_requirements = _requirements+"- {Yellow}NO VARIABLE LIGHTING{Yellow} (no sunlight, no flickering lights)\n";
_requirements = _requirements+"- {Yellow}NO MOVING LIGHTS{Yellow} (no moon or car headlights in the camera's field of view) \n";
_requirements = _requirements+"Measure:"+Common.CRLF;
_requirements = _requirements+"1) Click on {Yellow}START{Yellow} button\n";
_requirements = _requirements+"2) Place the mobile {Yellow}FACE DOWN on a flat support (table, book) {Yellow}\n";
_requirements = _requirements+"3) {Yellow}MOVE AWAY{Yellow} from camera's field of view\n";
_requirements = _requirements+"4) {Yellow}1st BEEP: measure starts{Yellow}\n";
_requirements = _requirements+"5) {Yellow}2nd BEEP: data collection complete{Yellow}, pick up the mobile and wait for the result\n";
// The dialog uses the event name Default, which matches _default_click.
mostCurrent._defaultdialog._initialize(mostCurrent.activityBA,mostCurrent._activity,campage.getObject(),"Default","H",(int) (2),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (90),mostCurrent.activityBA),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(Common.Null)));
mostCurrent._defaultdialog._lbltitle.setText(BA.ObjectToCharSequence("Measure"));
mostCurrent._defaultdialog._lbltitle.setTextColor(Colors.White);
mostCurrent._defaultdialog._lbltitle.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._defaultdialog._lbltitle.setTextSize((float) (26));
mostCurrent._defaultdialog._btncancel.setText(BA.ObjectToCharSequence("Cancel"));
mostCurrent._defaultdialog._btnok.setText(BA.ObjectToCharSequence("Start"));
int _mytitleh = mostCurrent._defaultdialog._lbltitle.getHeight();
mostCurrent._defaultdialog._lbltitle.SetLayout(Common.PerXToCurrent((float) (5),mostCurrent.activityBA),(int) (_mytitleh*0.1),Common.PerXToCurrent((float) (70),mostCurrent.activityBA),_mytitleh);
mostCurrent._defaultdialog._setbackgroundimage(Colors.Black,Colors.Black);
mostCurrent._defaultdialog._pnltop.setColor(Colors.ARGB((int) (60),(int) (0),(int) (0),(int) (0)));
mostCurrent._defaultdialog._pnlbox.setColor(Colors.ARGB((int) (60),(int) (0),(int) (0),(int) (0)));
mostCurrent._defaultdialog._lblmessage.setTextColor(Colors.White);
_rs = new RichStringBuilder.RichString();
_rs.Initialize(BA.ObjectToCharSequence("{M}"+_requirements+"{M}"));
_rs.Typeface2("verdana","{M}");
_rs.Color2(Colors.Yellow,"{Yellow}");
mostCurrent._defaultdialog._show(_rs,"L");
return "";
}
public static String  _savebitmap(CanvasWrapper.BitmapWrapper _bitmapthis,String _mydir,String _myfile) throws Exception{
File.OutputStreamWrapper _out = null;
// Overwrites the file with a quality-100 JPEG.
_out = File.OpenOutput(_mydir,_myfile,false);
_bitmapthis.WriteToStream(_out.getObject(),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
return "";
}
public static String  _savemeasurement() throws Exception{
InputDialog _d = null;
int _percall = 0;
int _perchigh = 0;
int _percmid = 0;
int _perclow = 0;
int _action = 0;
String _groupname = "";
String _sdate = "";
String _svis = "";
String _slat = "";
String _slon = "";
String _smis1 = "";
String _smis2 = "";
String _smix = "";
String _sprec = "";
String _spa = "";
String _sph = "";
String _spm = "";
String _spl = "";
String _serrtot = "";
String _statement = "";
_d = new InputDialog();
// The calibration percentages saved with the row: PA comes from the overall row, and PH, PM and PL
// from rows 3, 2 and 1.
_percall = mostCurrent._mainmodule._gint_eq[(int) (5)][(int) (1)];
_perchigh = mostCurrent._mainmodule._gint_eq[(int) (3)][(int) (1)];
_percmid = mostCurrent._mainmodule._gint_eq[(int) (2)][(int) (1)];
_perclow = mostCurrent._mainmodule._gint_eq[(int) (1)][(int) (1)];
_d.setInputType(InputType.TYPE_CLASS_TEXT);
_d.setInput(mostCurrent._mainmodule._gstr_group);
_d.setHint("Group name");
_d.setHintColor(Colors.ARGB((int) (196),(int) (255),(int) (140),(int) (0)));
// Show blocks until the user answers and returns the button that was pressed.
_action = _d.Show("Type current group name","Save","Save","Cancel","",mostCurrent.activityBA,(Bitmap)(Common.Null));
_groupname = _d.getInput();
// The typed name is kept as the next default even when the dialog is cancelled.
mostCurrent._mainmodule._gstr_group = _groupname;
// A row is written only for the positive button with a non-empty name.
if (_action==DialogInterface.BUTTON_POSITIVE && (_groupname).equals("") == false) { 
// Setting the format changes it for every later DateTime.Date call in the process.
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_sdate = DateTime.Date(DateTime.getNow());
_svis = BA.NumberToString(_savedvis);
// Latitude and longitude are stored as 0.
_slat = BA.NumberToString(0.0);
_slon = BA.NumberToString(0.0);
_smis1 = BA.NumberToString(_savedpic1);
_smis2 = BA.NumberToString(_savedpic2);
_smix = BA.NumberToString(_savedmix);
_sprec = BA.NumberToString(_savedprecision);
_spa = BA.NumberToString(_percall);
_sph = BA.NumberToString(_perchigh);
_spm = BA.NumberToString(_percmid);
_spl = BA.NumberToString(_perclow);
_serrtot = BA.NumberToString(_savederrors);
// Date and group name are bound as parameters, while the numbers and the max and noise settings
// are inserted into the statement as text.
_statement = "INSERT INTO HISTORY(DataTime,Name,VIS,Lat,Lon,Mis1,Mis2,Mix,Prec,PA,PH,PM,PL,ERR,MAX,NOISE,DEV) VALUES(?,?,"+_svis+","+_slat+","+_slon+","+_smis1+","+_smis2+","+_smix+","	+_sprec+","+_spa+","+_sph+","+_spm+","+_spl+","+_serrtot+","	+mostCurrent._mainmodule._gstr_max+","+mostCurrent._mainmodule._gstr_noise+","+BA.NumberToString(_saveddev)+")";
_database.ExecNonQuery2(_statement,Common.ArrayToList(new Object[]{(Object)(_sdate),(Object)(_groupname)}));
 };
return "";
}
public static String  _loadbitmapfrombytes(byte[] _data,CanvasWrapper.BitmapWrapper _bitmap) throws Exception{
File.InputStreamWrapper _in = new File.InputStreamWrapper();
// Decodes the JPEG bytes into the given wrapper in place, so the static bitmap objects that
// _processsample reads are updated.
_in.InitializeFromBytesArray(_data,(int) (0),_data.length);
_bitmap.Initialize2(_in.getObject());
return "";
}
public static String  _startpic_tick() throws Exception{
int _secondsleft = 0;
_countdownticks = (int) (_countdownticks+1);
// Ticks 1 to 5, one second apart, show 4 down to 0 seconds.
_secondsleft = (int) (5-_countdownticks);
mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Starting in "+BA.NumberToString(_secondsleft)+" sec ... "));
// Unlocking on every tick lets exposure and white balance settle during the countdown, and tick 5
// locks them.
_resetcamera();
if (_countdownticks==5) { 
_startpictimer.setEnabled(false);
mostCurrent._beeper.Beep();
_configurecamera();
mostCurrent._cameramodule._setflashmode("torch");
mostCurrent._cameramodule._commitparameters();
// The warm-up shot follows two seconds after the beep, with the torch on.
_takepictimer.setEnabled(true);
mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Capturing"));
mostCurrent._progressbar.setProgress((int) (0));
 };
return "";
}
public static String  _takepic_tick() throws Exception{
mostCurrent._cameramodule._takepicture();
// Disabled after each capture so only one picture is requested; the picture callback re-enables it
// when another shot is needed.
_takepictimer.setEnabled(false);
return "";
}
public static String  _resetcamera() throws Exception{
// Undoes _configurecamera so exposure and white balance can adapt again.
mostCurrent._cameramodule._setautoexposurelock(false);
mostCurrent._cameramodule._setautowhitebalancelock(false);
mostCurrent._cameramodule._commitparameters();
return "";
}
public String LogCameraSettings(int i) {
    // Opens the camera with the given id, which throws a RuntimeException if that camera is absent
    // or already held; the flattened parameters are semicolon-separated key=value pairs.
    mCamera = Camera.open(i);
    mParameters = mCamera.getParameters();
    String s = mParameters.flatten();
    if (mCamera != null) {
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }
    return s;
}
/**
 * EXIF values for one picture, as used by _exif_calc: exposure time ET, f-number FN and ISO.
 */
public static class _picpar {
    public double ET;
    public double FN;
    public double ISO;
    public boolean IsInitialized;

    /**
     * Zeroes the values; _exif_read calls this before filling each field.
     */
    public void Initialize() {
        IsInitialized = true;
        ISO = 0.0;
        FN = 0.0;
        ET = 0.0;
    }

    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}
}
