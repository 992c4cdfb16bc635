// Stand-in for the runtime's view wrapper.
package anywheresoftware.b4a.objects;

import android.graphics.*;
import android.graphics.drawable.*;
import android.view.*;

import anywheresoftware.b4a.*;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;

	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		this.ba = ba;
		String ev = eventName.toLowerCase(BA.cul);
		if (ba.subExists(ev + "_click"))
			getObject().setOnClickListener(v -> ba.raiseEvent(this, ev + "_click"));
		if (ba.subExists(ev + "_longclick"))
			getObject().setOnLongClickListener(v -> ba.raiseEvent(this, ev + "_longclick") != null);
	}
	ViewGroup.MarginLayoutParams params() {
		return (ViewGroup.MarginLayoutParams) getObject().getLayoutParams();
	}
	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	public int getWidth() {
		return BALayout.size(getObject(), false);
	}
	public void setWidth(int width) {
		getObject().getLayoutParams().width = width;
		getObject().requestLayout();
	}
	public int getHeight() {
		return BALayout.size(getObject(), true);
	}
	public void setHeight(int height) {
		getObject().getLayoutParams().height = height;
		getObject().requestLayout();
	}
	public int getTop() {
		return params().topMargin;
	}
	public void setTop(int top) {
		params().topMargin = top;
		getObject().requestLayout();
	}
	public void RemoveView() {
		if (getObject().getParent() != null)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}
	public void SendToBack() {
		ViewGroup parent = (ViewGroup) getObject().getParent();
		if (parent != null) {
			parent.removeView(getObject());
			parent.addView(getObject(), 0);
		}
	}
	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}
	public void SetBackgroundImage(Bitmap bitmap) {
		getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
	}
}
