// Stand-in for the Chartboost SDK: no ads are served; see README.
package com.chartboost.sdk.Model;

public class CBError {

	public enum CBImpressionError {
		NO_AD_FOUND
	}
}
