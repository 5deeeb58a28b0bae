// Stand-in for B4A's runtime: the starter service hook. vism's starter service does nothing, so an
// activity goes on at once.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		public static boolean startFromActivity(BA ba, Runnable waitForLayout, boolean always) {
			return true;
		}
	}
}
