// Stand-in for JavaObject: fields and methods by name.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.*;

import java.lang.reflect.*;

public class JavaObject extends AbsObjectWrapper<Object> {
	public void InitializeContext(BA ba) {
		BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		setObject(a == null ? ba.context : a.activity);
	}
	public Object GetField(String field) throws Exception {
		return getObject().getClass().getField(field).get(getObject());
	}
	/**
	 * This stub matches by name and argument count only, unlike the real JavaObject, which also
	 * matches argument types.
	 */
	public Object RunMethod(String method, Object[] params) throws Exception {
		int count = params == null ? 0 : params.length;
		for (Method m : getObject().getClass().getMethods())
			if (m.getName().equals(method) && m.getParameterCount() == count)
				return m.invoke(getObject(), params);
		throw new NoSuchMethodException(method);
	}
}
