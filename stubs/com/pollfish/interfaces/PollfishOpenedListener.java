// Stand-in for the survey library's listener.
package com.pollfish.interfaces;

public interface PollfishOpenedListener {
	void onPollfishOpened();
}
