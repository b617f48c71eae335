/* Stand-in for Google Mobile Ads: an error reported when an ad fails to load. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
