// Stand-in for the reflection library.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.*;

public class Reflection {
	public Object Target;

	public Object GetField(String name) throws Exception {
		Field f = Target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(Target);
	}
	public Object RunMethod2(String method, String arg, String type) throws Exception {
		return Target.getClass().getMethod(method, Class.forName(type)).invoke(Target, arg);
	}
}
