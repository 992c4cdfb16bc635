// Stand-in for the runtime's image view.
package anywheresoftware.b4a.objects;

import android.graphics.*;
import android.widget.*;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.constants.*;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	public void Initialize(BA ba, String eventName) {
		setObject(new ImageView(ba.context));
		innerInitialize(ba, eventName, true);
	}
	public void setBitmap(Bitmap bitmap) {
		getObject().setImageBitmap(bitmap);
	}
	public void setGravity(int gravity) {
		getObject().setScaleType(gravity == Gravity.FILL ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER);
	}
}
