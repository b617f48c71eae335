/* Stand-in for RevenueCat: the store's record of a purchase. */
package com.revenuecat.purchases.models;

public class StoreTransaction {
}
