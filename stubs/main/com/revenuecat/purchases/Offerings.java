/* Stand-in for RevenueCat: the offerings, of which one is current. */
package com.revenuecat.purchases;

public class Offerings {
    private final Offering current;

    public Offerings(Offering current) {
        this.current = current;
    }

    public Offering getCurrent() {
        return current;
    }
}
