// Stand-in for the list view: panels in a scroll view.
package anywheresoftware.b4a.samples.customlistview;

import android.view.*;
import android.widget.*;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;

import java.util.*;

public class customlistview extends ViewWrapper<ViewGroup> {
	public int _defaulttextcolor = 0;
	LinearLayout items;
	final ArrayList<Object> values = new ArrayList<>();
	String event;

	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		this.ba = ba;
		event = eventName.toLowerCase(BA.cul) + "_itemclick";
		ScrollView scroll = new ScrollView(ba.context);
		items = new LinearLayout(ba.context);
		items.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(items);
		getObject().addView(scroll);
	}
	public String _add(PanelWrapper pnl, int height, Object value) {
		int index = values.size();
		values.add(value);
		pnl.getObject().setOnClickListener(v -> ba.raiseEvent(this, event, index, value));
		items.addView(pnl.getObject(), LinearLayout.LayoutParams.MATCH_PARENT, height);
		return "";
	}
	public String _clear() {
		items.removeAllViews();
		values.clear();
		return "";
	}
	public int _getsize() {
		return values.size();
	}
	public ViewWrapper<ViewGroup> _asview() {
		return this;
	}
}
