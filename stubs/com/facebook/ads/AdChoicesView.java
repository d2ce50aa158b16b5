// Stand-in for the Facebook Audience Network SDK (not available here): only the members this app calls; every ad load answers "no ad".
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
