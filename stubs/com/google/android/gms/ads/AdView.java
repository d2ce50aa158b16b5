// Stand-in for the Google Mobile Ads SDK (not available here): only the members this app calls; every ad load answers "no ad".
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
