/*
 * Plain data holder for one purchasable item, keyed by its sku and flagged as a subscription or a
 * one-time item; the display text and price are filled in later through the setters.
 */
package com.app.norronia.model;

public class Upgrade {
    String primaryText;
    String subText;
    int imageId;
    String sku;
    String price;
    boolean isSubscription;

    /**
     * Leaves primaryText, subText and price null and imageId at 0 until the setters fill them.
     */
    public Upgrade(String sku, boolean isSubscription) {
        this.sku = sku;
        this.isSubscription = isSubscription;
    }

    /**
     * Same as the two-argument constructor, but also stores an image resource id.
     */
    public Upgrade(String sku, boolean isSubscription, int imageId) {
        this.sku = sku;
        this.isSubscription = isSubscription;
        this.imageId = imageId;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    public void setSubscription(boolean subscription) {
        isSubscription = subscription;
    }
}
