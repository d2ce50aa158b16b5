// Stand-in for the InMobi SDK (not available here): only the members this app calls; every ad load answers "no ad".
package com.inmobi.monetization;

public enum IMErrorCode {
    NO_FILL
}
