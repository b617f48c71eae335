/* Stand-in for RevenueCat: what a purchase buys, and from which screen. */
package com.revenuecat.purchases;

import android.app.Activity;

public class PurchaseParams {
    public static class Builder {
        public Builder(Activity activity, Package packageToPurchase) {
        }

        public PurchaseParams build() {
            return new PurchaseParams();
        }
    }
}
