// Stand-in for the Millennial Media SDK: no ads are served; see README.
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {

	public static void initialize(Context context) {
	}

	/**
	 * A view id for the banner view.
	 */
	public static int getDefaultAdId() {
		return 0x4d4d0001;
	}
}
