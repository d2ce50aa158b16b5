// Stand-in for the Facebook Audience Network SDK (not available here): only the members this app calls; every ad load answers "no ad".
package com.facebook.ads;

public interface Ad {
}
