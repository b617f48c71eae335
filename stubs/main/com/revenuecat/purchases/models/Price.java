/* Stand-in for RevenueCat: a price in millionths of a currency unit. */
package com.revenuecat.purchases.models;

public class Price {
    private final long amountMicros;
    private final String currencyCode;

    public Price(long amountMicros, String currencyCode) {
        this.amountMicros = amountMicros;
        this.currencyCode = currencyCode;
    }

    public long getAmountMicros() {
        return amountMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
