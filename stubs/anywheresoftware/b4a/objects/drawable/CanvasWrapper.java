// Stand-in for the runtime's canvas: an asset bitmap.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.*;

import anywheresoftware.b4a.*;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/**
		 * This stub ignores dir and reads an asset; B4A reads the file from dir.
		 */
		public void Initialize(String dir, String fileName) throws Exception {
			setObject(BitmapFactory.decodeStream(BA.applicationContext.getAssets().open(fileName)));
		}
	}
}
