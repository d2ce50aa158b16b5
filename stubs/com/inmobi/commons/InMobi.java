// Stand-in for the InMobi SDK (not available here): only the members this app calls; every ad load answers "no ad".
package com.inmobi.commons;

import android.content.Context;

public class InMobi {
    public static void initialize(Context context, String appId) {
    }
}
