// Stand-in for the runtime's File: real folders.
package anywheresoftware.b4a.objects.streams;

import android.os.*;

import anywheresoftware.b4a.*;

public class File {
	public static String getDirAssets() {
		return "AssetsDir";
	}
	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().getPath();
	}
	public static String getDirDefaultExternal() {
		return BA.applicationContext.getExternalFilesDir(null).getPath();
	}
	public static boolean getExternalWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
