// Stand-in for a survey listener.
package com.pollfish.interfaces;

public interface PollfishClosedListener {
	void onPollfishClosed();
}
