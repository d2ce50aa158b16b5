// Stand-in for the InMobi SDK (not available here): only the members this app calls; every ad load answers "no ad".
package com.inmobi.monetization;

import java.util.Map;

public interface IMBannerListener {
    void onBannerInteraction(IMBanner banner, Map<String, String> params);

    void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode);

    void onBannerRequestSucceeded(IMBanner banner);

    void onDismissBannerScreen(IMBanner banner);

    void onLeaveApplication(IMBanner banner);

    void onShowBannerScreen(IMBanner banner);
}
