// Stand-in for the Tapjoy SDK: it never connects; see README.
package com.tapjoy;

public interface TapjoyViewNotifier {

	void viewWillOpen(int viewType);

	void viewWillClose(int viewType);

	void viewDidOpen(int viewType);

	void viewDidClose(int viewType);
}
