package b4a.vism;

import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

/**
 * Subs shared by the screens: the words and colours of a visibility, and sharing a result.
 */
public class commonsubs {
public Common __c = null;

/**
 * A code module has no instance, so asking for one always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The upper bound, in metres, of each step of the visibility scale, worst first.
 */
public static int  _vislevel(double _vis) throws Exception{
// The level is the count of bounds at or below the visibility, 0..8. For example, 1500 m gives 4,
// exactly 50 m gives 1, 20000 m or more gives 8, and a negative or NaN value gives 0.
double[] _bounds = new double[]{50,200,500,1000,2000,4000,10000,20000};
int _i = 0;
while (_i < _bounds.length && _vis >= _bounds[_i]) {
_i = (int) (_i+1);
}
return _i;
}
/**
 * The prefix followed by the visibility's step of the scale, from dense fog to very clear.
 */
public static String  _vistotext(BA _ba,String _prefix,double _vis) throws Exception{
// There must be one more entry than there are bounds, 9 in all, here and in _vistocolor.
String[] _words = new String[]{"Dense fog","Thick fog","Moderate fog","Light fog","Thin fog","Haze","Light haze","Clear","Very clear"};
return _prefix+_words[_vislevel(_vis)];
}
/**
 * The colour of the visibility's step: red for the worst, through orange and yellow, to green for
 * the best.
 */
public static int  _vistocolor(BA _ba,String _prefix,double _vis) throws Exception{
int[] _colors = new int[]{Colors.RGB(255,0,0),Colors.RGB(255,64,0),Colors.RGB(255,128,0),Colors.RGB(255,170,0),Colors.RGB(255,213,0),Colors.RGB(255,255,0),Colors.RGB(170,255,0),Colors.RGB(85,255,0),Colors.RGB(0,255,0)};
return _colors[_vislevel(_vis)];
}
/**
 * Offers the result text, without its style markers, to the apps that share plain text.
 */
public static String  _sharemeasurement(BA _ba,String _text) throws Exception{
Intent _i = new Intent(Intent.ACTION_SEND);
_i.setType("text/plain");
// This removes every brace-wrapped run of word characters, such as "{x}".
_i.putExtra(Intent.EXTRA_TEXT,_text.replaceAll("\\{\\w+\\}",""));
Common.StartActivity(_ba,(Object)(Intent.createChooser(_i,"Share")));
return "";
}
}
