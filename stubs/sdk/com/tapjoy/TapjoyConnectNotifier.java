// Stand-in for the Tapjoy SDK: it never connects; see README.
package com.tapjoy;

public interface TapjoyConnectNotifier {

	void connectSuccess();

	void connectFail();
}
