// Stand-in for the runtime's List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.*;

import java.util.*;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<>());
	}
	public void Add(Object item) {
		getObject().add(item);
	}
	public int getSize() {
		return getObject().size();
	}
	public Object Get(int index) {
		return getObject().get(index);
	}
}
