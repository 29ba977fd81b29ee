// Stand-in for Google Analytics: nothing is sent; see README.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class EventBuilder {
		private final Map<String, String> params = new HashMap<String, String>();

		public EventBuilder setCategory(String category) {
			params.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			params.put("action", action);
			return this;
		}

		public Map<String, String> build() {
			return params;
		}
	}

	public static class ScreenViewBuilder {

		/**
		 * Empty map here; the library's builder adds a screenview hit type.
		 */
		public Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}
}
