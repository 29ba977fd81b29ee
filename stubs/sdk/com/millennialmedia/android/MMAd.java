// Stand-in for the Millennial Media SDK: no ads are served; see README.
package com.millennialmedia.android;

public interface MMAd {
}
