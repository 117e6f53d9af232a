// Stand-in for Google Mobile Ads' AdRequest, which Maven Central does not serve. Ads are not
// rebuilt here, so a request carries nothing for a server.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /**
         * The id is ignored, unlike the real builder.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
