// Stand-in for the AppCompat button wrapper.
package de.amberhome.objects.appcompat;

import android.widget.*;

import anywheresoftware.b4a.objects.*;

public class ACButtonWrapper extends ViewWrapper<Button> {
}
