// Stand-in for the Facebook Audience Network SDK: no ads are served; see README.
package com.facebook.ads;

public interface Ad {
}
