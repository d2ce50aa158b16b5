// Stand-in for the Google Mobile Ads SDK (not available here): only the members this app calls; every ad load answers "no ad".
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
