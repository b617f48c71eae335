/* Stand-in for Google Mobile Ads: an error reported by an ad. */
package com.google.android.gms.ads;

public class AdError {
}
