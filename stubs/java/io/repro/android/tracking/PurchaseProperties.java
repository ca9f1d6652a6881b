// Stand-in for the Repro SDK's purchase properties (not served): the members the app calls.
package io.repro.android.tracking;

public class PurchaseProperties {
    public PurchaseProperties setContentName(String contentName) {
        return this;
    }
}
