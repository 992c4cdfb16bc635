// Stand-in for the runtime's canvas: only its bitmap, read from the assets or a folder.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.*;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.streams.File;

import java.io.*;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws Exception {
			try (InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName) : new FileInputStream(new java.io.File(dir, fileName))) {
				setObject(BitmapFactory.decodeStream(in));
			}
		}
	}
}
