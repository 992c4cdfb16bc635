// Stand-in for the runtime's Map.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.*;

import java.util.*;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
	public BA.IterableList Values() {
		List l = new List();
		l.setObject(new ArrayList<>(getObject().values()));
		return l;
	}
}
