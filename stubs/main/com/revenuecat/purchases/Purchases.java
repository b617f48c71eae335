/*
 * Stand-in for RevenueCat's billing SDK, a service that can't be had here. It answers unpaid: the
 * customer has no active entitlement and every purchase ends in an error. Offerings come only
 * from the setting -Dpurchases.price="<micros> <currency code>" (e.g. "1990000 USD"), naming one
 * package's price; without it fetching offerings fails.
 */
package com.revenuecat.purchases;

import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.StoreProduct;

import java.util.Collections;

public class Purchases {
    private static Purchases sharedInstance = new Purchases();

    public static Purchases getSharedInstance() {
        return sharedInstance;
    }

    public void getCustomerInfo(ReceiveCustomerInfoCallback callback) {
        callback.onReceived(new CustomerInfo(Collections.emptyMap()));
    }

    public void getOfferings(ReceiveOfferingsCallback callback) {
        String setting = System.getProperty("purchases.price");
        if (setting == null) {
            callback.onError(new PurchasesError("No offerings: the store can't be reached"));
            return;
        }
        String[] price = setting.trim().split("\\s+");
        Package only = new Package(new StoreProduct(new Price(Long.parseLong(price[0]), price[1])));
        callback.onReceived(new Offerings(new Offering(Collections.singletonList(only))));
    }

    public void purchase(PurchaseParams params, PurchaseCallback callback) {
        callback.onError(new PurchasesError("The store can't be reached"), false);
    }
}
