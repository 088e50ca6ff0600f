// Stand-in for the in-app billing v3 helper's Inventory (Google's sample code, with the old app's GetPrice): holds no purchase and no price.
package com.pelvera.ledclock;

public class Inventory {

    public boolean hasPurchase(String sku) {
        return false;
    }

    public String GetPrice(String sku) {
        return "";
    }
}
