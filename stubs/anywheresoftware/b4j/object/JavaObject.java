// Stand-in for the JavaObject library: calls a method of the wrapped object by name through
// reflection, matching the arguments to the parameter types.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** The context of the calling module: its activity while it has one, else the application. */
	public void InitializeContext(BA ba) {
		BA current = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		setObject(current != null ? current.activity : ba.context);
	}

	public Object RunMethod(String methodName, Object[] params) throws Exception {
		if (params == null)
			params = new Object[0];
		for (Method m : getObject().getClass().getMethods()) {
			if (m.getName().equals(methodName) && fits(m.getParameterTypes(), params))
				return m.invoke(getObject(), params);
		}
		throw new NoSuchMethodException(methodName);
	}

	private static boolean fits(Class<?>[] types, Object[] params) {
		if (types.length != params.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i].isPrimitive() ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(types[i], 1), 0).getClass() : types[i];
			if (params[i] != null && !t.isInstance(params[i]))
				return false;
		}
		return true;
	}
}
