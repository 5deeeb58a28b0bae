package b4a.vism;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * A dialog drawn over the activity: a title bar, the message and up to three buttons. btnOk answers
 * "yes", btnCancel "no" and btnHelp "cancel"; the answer is kept in _resultisok, the dialog hides
 * and the module's <event>_click sub is raised.
 */
public class custommsgbox {
public BA ba;
public Common __c = null;
public Object _module = null;
public String _eventname = "";
public int _radius = 0;
public String _resultisok = "";
public PanelWrapper _pnlbg = null;
public PanelWrapper _pnlbox = null;
public PanelWrapper _pnltop = null;
public PanelWrapper _pnlbottom = null;
public LabelWrapper _lbltitle = null;
public LabelWrapper _lblmessage = null;
public ButtonWrapper _btnok = null;
public ButtonWrapper _btncancel = null;
public ButtonWrapper _btnhelp = null;
public ActivityWrapper _parent = null;

/**
 * Builds the dialog, width by height, centred on the activity; _show puts it on screen. The
 * buttons are laid out in a row ("H"); _radius rounds the corners of the box.
 */
public String  _initialize(BA _ba,ActivityWrapper _activity,Object _mmodule,String _event,String _orientation,int _cornerradius,int _width,int _height,CanvasWrapper.BitmapWrapper _background) throws Exception{
ba = _ba;
_parent = _activity;
_module = _mmodule;
_eventname = _event;
_radius = _cornerradius;
_resultisok = "";
// The title bar and the button bar each take 15% of the height, and the message gets the remaining
// 70%. For example, a height of 400 gives bars of 60 and a message of 280.
int _barh = (int) (_height*0.15);
_pnlbg = new PanelWrapper();
_pnlbg.Initialize(ba,"");
// The backdrop is translucent black and clickable, so taps do not reach the views beneath the
// dialog.
_pnlbg.setColor(Colors.ARGB((int) (120),(int) (0),(int) (0),(int) (0)));
_pnlbg.getObject().setClickable(true);
_pnlbox = new PanelWrapper();
_pnlbox.Initialize(ba,"");
// The box is centred on the activity. A box wider or taller than the activity gets a negative
// offset.
_pnlbg.AddView((View)(_pnlbox.getObject()),(int) ((_activity.getWidth()-_width)/(double)2),(int) ((_activity.getHeight()-_height)/(double)2),_width,_height);
if (_background.IsInitialized()) {
_pnlbox.getObject().setBackground(new BitmapDrawable(ba.context.getResources(),_background.getObject()));
}
_pnltop = new PanelWrapper();
_pnltop.Initialize(ba,"");
_pnlbox.AddView((View)(_pnltop.getObject()),(int) (0),(int) (0),_width,_barh);
_lbltitle = new LabelWrapper();
_lbltitle.Initialize(ba,"");
_lbltitle.setGravity(Gravity.CENTER_VERTICAL);
_pnltop.AddView((View)(_lbltitle.getObject()),(int) (0),(int) (0),_width,_barh);
_lblmessage = new LabelWrapper();
_lblmessage.Initialize(ba,"");
_lblmessage.getObject().setVerticalScrollBarEnabled(true);
_lblmessage.getObject().setMovementMethod(new android.text.method.ScrollingMovementMethod());
// The message is inset 10 dip on each side and scrolls when the text is longer than the box.
_pnlbox.AddView((View)(_lblmessage.getObject()),Common.DipToCurrent((int) (10)),_barh,_width-Common.DipToCurrent((int) (20)),_height-2*_barh);
_pnlbottom = new PanelWrapper();
_pnlbottom.Initialize(ba,"");
_pnlbox.AddView((View)(_pnlbottom.getObject()),(int) (0),_height-_barh,_width,_barh);
// The buttons start with empty text. _show lays out only those given a text before it runs.
_btnok = _newbutton("yes");
_btncancel = _newbutton("no");
_btnhelp = _newbutton("cancel");
return "";
}
public ButtonWrapper  _newbutton(final String _answer) throws Exception{
ButtonWrapper _b = new ButtonWrapper();
_b.Initialize(ba,"");
_b.setText(BA.ObjectToCharSequence(""));
_b.getObject().setPadding((int) (0),(int) (0),(int) (0),(int) (0));
_b.getObject().setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
		_answer(_answer);
	}
});
return _b;
}
/**
 * Keeps the answer, hides the dialog and raises <event>_click in the module.
 */
public String  _answer(String _result) {
_resultisok = _result;
// Removing the backdrop takes the box with it. The event carries no argument, so the module reads
// _resultisok.
_pnlbg.RemoveView();
ba.raiseEvent(this,_eventname+"_click");
return "";
}
/**
 * Fills the box with a vertical gradient from the first colour to the second.
 */
public String  _setbackgroundimage(int _color1,int _color2) throws Exception{
GradientDrawable _gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{_color1,_color2});
// The corner radius applies only to this gradient background, not to a bitmap background.
_gd.setCornerRadius(Common.DipToCurrent(_radius));
_pnlbox.getObject().setBackground(_gd);
return "";
}
/**
 * Shows the message, aligned left ("L"), centred ("C") or right ("R"), with the buttons that have
 * a text spread evenly across the bottom bar.
 */
public String  _show(RichStringBuilder.RichString _message,String _align) throws Exception{
_lblmessage.setText(_message.getObject());
_lblmessage.setGravity(Gravity.TOP | (_align.equals("C") ? Gravity.CENTER_HORIZONTAL : _align.equals("R") ? Gravity.RIGHT : Gravity.LEFT));
java.util.List<ButtonWrapper> _buttons = new java.util.ArrayList<ButtonWrapper>();
// This order is the left-to-right order on screen, so the "cancel" button sits between "yes" and
// "no".
for (ButtonWrapper _b : new ButtonWrapper[]{_btnok,_btnhelp,_btncancel}) {
if (_b.getText().length() > 0) {
_buttons.add(_b);
}
}
// Each shown button gets an equal share of the bar, less 5 dip on each edge. For example, a
// 300-wide bar with three buttons gives slots of 100.
int _w = _pnlbottom.getWidth()/_buttons.size();
for (int _i = 0; _i < _buttons.size(); _i++) {
_pnlbottom.AddView((View)(_buttons.get(_i).getObject()),_i*_w+Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)),_w-Common.DipToCurrent((int) (10)),_pnlbottom.getHeight()-Common.DipToCurrent((int) (10)));
}
_parent.AddView((View)(_pnlbg.getObject()),(int) (0),(int) (0),_parent.getWidth(),_parent.getHeight());
// The backdrop covers the whole activity and is brought above the views added before it.
_pnlbg.BringToFront();
return "";
}
}
