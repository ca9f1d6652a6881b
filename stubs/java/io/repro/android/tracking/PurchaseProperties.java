// Stand-in for the Repro SDK's purchase properties (not served): the members the app calls.
package io.repro.android.tracking;

public class PurchaseProperties {
    private String contentName;

    public PurchaseProperties setContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }

    public String getContentName() {
        return contentName;
    }
}
