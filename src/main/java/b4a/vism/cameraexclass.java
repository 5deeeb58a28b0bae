/*
 * Wraps one hardware camera for a caller. _initialize picks and opens a camera, then puts a
 * SurfaceView in the given panel. Once that surface exists, the callback attaches the preview and
 * raises the ready event, whose argument says whether a camera is usable. Every setter and getter
 * works on the cached _parameters object, so getters show changes that are still pending, and
 * nothing reaches the device until _commitparameters. _takepicture hands its bytes back through
 * the picturetaken event. _release stops and frees the camera and detaches the view.
 */
package b4a.vism;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.io.FileOutputStream;

/**
 * The camera (android.hardware.Camera) with its preview in the panel it is given. It raises
 * <event>_ready(Success) once the preview surface exists and <event>_picturetaken(Data) with the
 * JPEG of each shot. Parameters set here take effect with _commitparameters.
 */
public class cameraexclass {
public BA ba;
public Common __c = null;
public Camera _cam = null;
public Camera.Parameters _parameters = null;
public String _event = "";
public boolean _front = false;
public SurfaceView _sv = null;

/**
 * Opens the front or back camera as asked, or the other one when the device lacks it; _front
 * tells which one opened.
 */
public String  _initialize(BA _ba,PanelWrapper _panel,boolean _frontcamera,Object _targetmodule,String _eventname) throws Exception{
ba = _ba;
// Each raised event is this lowercased prefix plus a suffix, so an event name of "Camera1" raises
// "camera1_ready".
_event = _eventname.toLowerCase(BA.cul);
_front = _frontcamera;
// -1 means no camera of the wanted side has been found yet. The loop keeps the first id that
// matches.
int _id = -1;
Camera.CameraInfo _ci = new Camera.CameraInfo();
for (int _i = 0; _i < Camera.getNumberOfCameras(); _i++) {
Camera.getCameraInfo(_i,_ci);
// True when the facing matches the side asked for. On a device with only a back camera at id 0,
// asking for the front camera matches nothing and leaves _id at -1.
if ((_ci.facing==Camera.CameraInfo.CAMERA_FACING_FRONT)==_frontcamera) {
_id = _i;
break;
}
}
// Falls back to the first camera, which may face the other way.
if (_id==-1 && Camera.getNumberOfCameras()>0) {
_id = 0;
}
_cam = null;
if (_id>=0) {
Camera.getCameraInfo(_id,_ci);
// Read again because the fallback may have picked the opposite side from _frontcamera.
_front = _ci.facing==Camera.CameraInfo.CAMERA_FACING_FRONT;
try {
_cam = Camera.open(_id);
_parameters = _cam.getParameters();
} catch (RuntimeException e) {
_cam = null;
}
}
_sv = new SurfaceView(ba.context);
// The callback is registered before the view joins the panel, so the creation of its surface is
// not missed.
_sv.getHolder().addCallback(new SurfaceHolder.Callback() {
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (_cam != null)
				_cam.setPreviewDisplay(holder);
		} catch (java.io.IOException e) {
			_release();
		}
		// Raised after the preview is attached or released. The argument is false both when no
		// camera opened and when attaching the preview failed.
		ba.raiseEvent(cameraexclass.this,_event+"_ready",_cam != null);
	}
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
});
_panel.AddView((View)(_sv),(int) (0),(int) (0),_panel.getWidth(),_panel.getHeight());
return "";
}
/**
 * Each step checks first, so a second call, or a call when no camera opened, does nothing more.
 */
public String  _release() {
if (_cam!=null) {
_cam.stopPreview();
_cam.release();
_cam = null;
}
if (_sv!=null && _sv.getParent()!=null) {
((android.view.ViewGroup) _sv.getParent()).removeView(_sv);
}
return "";
}
/**
 * Torch, exposure lock and white-balance lock: what a measurement needs.
 */
public boolean  _hasrequiredfeatures() throws Exception{
java.util.List<String> _modes = _parameters.getSupportedFlashModes();
// getSupportedFlashModes gives null on a camera without flash, which counts as missing the torch.
return _modes!=null && _modes.contains("torch") && _parameters.isAutoExposureLockSupported() && _parameters.isAutoWhiteBalanceLockSupported();
}
public String  _startpreview() throws Exception{
_cam.startPreview();
return "";
}
public String  _takepicture() throws Exception{
// No shutter or raw callbacks are passed; only the compressed image comes back. Android stops the
// preview after a shot, so _startpreview is needed before the next one.
_cam.takePicture(null,null,new Camera.PictureCallback() {
	public void onPictureTaken(byte[] data, Camera camera) {
		ba.raiseEvent(cameraexclass.this,_event+"_picturetaken",data);
	}
});
return "";
}
public String  _savepicturetofile(byte[] _data,String _dir,String _filename) throws Exception{
FileOutputStream _out = new FileOutputStream(new java.io.File(_dir,_filename));
_out.write(_data);
_out.close();
return "";
}
public String  _commitparameters() throws Exception{
// Pushes every pending change from the setters at once. Until this call the device keeps its old
// settings.
_cam.setParameters(_parameters);
return "";
}
public String  _setjpegquality(int _quality) throws Exception{
_parameters.setJpegQuality(_quality);
return "";
}
public String  _setfocusmode(String _mode) throws Exception{
_parameters.setFocusMode(_mode);
return "";
}
public String  _setwhitebalance(String _mode) throws Exception{
_parameters.setWhiteBalance(_mode);
return "";
}
public String  _setautoexposurelock(boolean _lock) throws Exception{
_parameters.setAutoExposureLock(_lock);
return "";
}
public String  _setautowhitebalancelock(boolean _lock) throws Exception{
_parameters.setAutoWhiteBalanceLock(_lock);
return "";
}
public String  _getflashmode() throws Exception{
return _parameters.getFlashMode();
}
public String  _setflashmode(String _mode) throws Exception{
_parameters.setFlashMode(_mode);
return "";
}
/**
 * Not initialized when the camera lists none.
 */
public List  _getsupportedflashmodes() throws Exception{
return _tolist(_parameters.getSupportedFlashModes());
}
public String  _getcoloreffect() throws Exception{
return _parameters.getColorEffect();
}
public String  _setcoloreffect(String _effect) throws Exception{
_parameters.setColorEffect(_effect);
return "";
}
public List  _getsupportedcoloreffects() throws Exception{
return _tolist(_parameters.getSupportedColorEffects());
}
/**
 * A null input gives a List whose object was never set; otherwise the strings are copied into a
 * new ArrayList.
 */
public List  _tolist(java.util.List<String> _values) throws Exception{
List _li = new List();
if (_values!=null) {
_li.setObject(new java.util.ArrayList<Object>(_values));
}
return _li;
}
/**
 * Near, optimal and far focus distances in metres.
 */
public float[]  _getfocusdistances() throws Exception{
// getFocusDistances fills the three slots of this array in place.
float[] _f = new float[(int) (3)];
_parameters.getFocusDistances(_f);
return _f;
}
public _camerasize[]  _getsupportedpicturesizes() throws Exception{
java.util.List<Camera.Size> _sizes = _parameters.getSupportedPictureSizes();
_camerasize[] _result = new _camerasize[_sizes.size()];
for (int _i = 0; _i < _result.length; _i++) {
_result[_i] = _tosize(_sizes.get(_i));
}
return _result;
}
public _camerasize  _getpicturesize() throws Exception{
return _tosize(_parameters.getPictureSize());
}
public String  _setpicturesize(int _width,int _height) throws Exception{
_parameters.setPictureSize(_width,_height);
return "";
}
/**
 * Initialize marks the holder initialized and zeroes it; the width and height are filled in
 * afterwards.
 */
public _camerasize  _tosize(Camera.Size _s) throws Exception{
_camerasize _cs = new _camerasize();
_cs.Initialize();
_cs.Width = _s.width;
_cs.Height = _s.height;
return _cs;
}
public static class _camerasize {
    public boolean IsInitialized;
    public int Width;
    public int Height;

    public void Initialize() {
        IsInitialized = true;
        Width = 0;
        Height = 0;
    }

    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}
}
