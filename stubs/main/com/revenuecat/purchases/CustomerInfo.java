/* Stand-in for RevenueCat: what the customer is entitled to, by entitlement name. */
package com.revenuecat.purchases;

import java.util.Map;

public class CustomerInfo {
    private final Map<String, EntitlementInfo> entitlements;

    public CustomerInfo(Map<String, EntitlementInfo> entitlements) {
        this.entitlements = entitlements;
    }

    public Map<String, EntitlementInfo> getEntitlements() {
        return entitlements;
    }
}
