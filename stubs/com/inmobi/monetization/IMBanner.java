// Stand-in for the InMobi SDK (not available here): only the members this app calls; every ad load answers "no ad".
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class IMBanner extends FrameLayout {
    private String appId;
    private IMBannerListener listener;

    public IMBanner(Activity activity, String appId) {
        super(activity);
        this.appId = appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setIMBannerListener(IMBannerListener listener) {
        this.listener = listener;
    }

    public void loadBanner() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onBannerRequestFailed(this, IMErrorCode.NO_FILL);
            }
        });
    }
}
