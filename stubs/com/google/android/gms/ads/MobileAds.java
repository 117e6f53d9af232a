// Stand-in for Google Mobile Ads' MobileAds, which Maven Central does not serve. No ad service is
// reached, so there is nothing to initialise.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
