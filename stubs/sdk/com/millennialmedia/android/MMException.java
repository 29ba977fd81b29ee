// Stand-in for the Millennial Media SDK: no ads are served; see README.
package com.millennialmedia.android;

public class MMException extends Exception {
	private static final long serialVersionUID = 1L;

	public MMException(String message) {
		super(message);
	}
}
