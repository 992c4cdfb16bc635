// Stand-in for a survey listener.
package com.pollfish.interfaces;

public interface PollfishOpenedListener {
	void onPollfishOpened();
}
