// Stand-in for the Tapjoy SDK: it never connects; see README.
package com.tapjoy;

public interface TapjoyVideoNotifier {

	void videoStart();

	void videoError(int statusCode);

	void videoComplete();
}
