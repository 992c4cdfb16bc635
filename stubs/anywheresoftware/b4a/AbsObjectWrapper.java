// Stand-in for the runtime's wrapper base.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
	private T object;

	public void setObject(T object) {
		this.object = object;
	}
	/**
	 * Returns null when nothing is set; B4A throws there instead.
	 */
	public T getObject() {
		return object;
	}
	public T getObjectOrNull() {
		return object;
	}
}
