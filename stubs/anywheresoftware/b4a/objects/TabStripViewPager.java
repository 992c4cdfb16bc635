// Stand-in for the tab strip view: PagerSlidingTabStrip over a ViewPager.
package anywheresoftware.b4a.objects;

import android.support.v4.view.*;
import android.view.*;
import android.widget.*;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.*;

import com.astuetz.*;

import java.util.*;

public class TabStripViewPager extends ViewWrapper<LinearLayout> {
	public PagerSlidingTabStrip tabStrip;
	ViewPager pager;
	final ArrayList<View> pages = new ArrayList<>();

	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		tabStrip = new PagerSlidingTabStrip(ba.context);
		pager = new ViewPager(ba.context);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return pages.size();
			}
			public boolean isViewFromObject(View v, Object o) {
				return v == o;
			}
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}
			public void destroyItem(ViewGroup container, int position, Object o) {
				container.removeView((View) o);
			}
			public CharSequence getPageTitle(int position) {
				return (CharSequence) pages.get(position).getTag();
			}
		});
		getObject().addView(tabStrip, LinearLayout.LayoutParams.MATCH_PARENT, Common.DipToCurrent(48));
		getObject().addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		tabStrip.setViewPager(pager);
		String ev = eventName.toLowerCase(BA.cul) + "_pageselected";
		tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				ba.raiseEvent(TabStripViewPager.this, ev, position);
			}
		});
	}
	public void LoadLayout(String layout, String title) throws Exception {
		BALayout page = new BALayout(ba.context);
		page.setLayoutParams(new FrameLayout.LayoutParams(getWidth(), getHeight() - Common.DipToCurrent(48)));
		BALayout.load(page, layout, ba);
		pages.add(page);
		page.setTag(title);
		pager.getAdapter().notifyDataSetChanged();
		tabStrip.notifyDataSetChanged();
	}
	public int getCurrentPage() {
		return pager.getCurrentItem();
	}
}
