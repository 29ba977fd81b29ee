// Stand-in for the StartApp SDK: no ads are served; see README.
package com.startapp.android.publish;

public interface AdDisplayListener {

	void adHidden(Ad ad);

	void adDisplayed(Ad ad);

	void adClicked(Ad ad);
}
