// Stand-in for the AppCompat toolbar wrapper.
package de.amberhome.objects.appcompat;

import android.graphics.*;
import android.graphics.drawable.*;
import android.support.v7.widget.*;
import android.view.*;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;

public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		String ev = eventName.toLowerCase(BA.cul) + "_navigationitemclick";
		getObject().setNavigationOnClickListener(v -> ba.raiseEvent(this, ev));
	}
	public void setTitle(CharSequence title) {
		getObject().setTitle(title);
	}
	public void setSubTitle(CharSequence subTitle) {
		getObject().setSubtitle(subTitle);
	}
	public void AddView(View view, int width, int height, int gravity) {
		getObject().addView(view, new Toolbar.LayoutParams(width, height, gravity));
	}
	public void setNavigationIconBitmap(Bitmap bitmap) {
		getObject().setNavigationIcon(new BitmapDrawable(getObject().getResources(), bitmap));
	}
}
