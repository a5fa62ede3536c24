// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x), for running under Robolectric.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
