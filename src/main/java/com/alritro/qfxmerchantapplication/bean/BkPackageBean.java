/*
 * Holds one package's data as mutable Strings plus a list of PackageContentBean items, each with
 * its own title and price String. No price, stock or limit value is parsed or checked here, so any
 * arithmetic on shopPrice, settlementPrice or item prices needs the caller to convert the text
 * first.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

public class BkPackageBean {
    /**
     * List reference stored as given by its setter and null until set; no copy is made, so later
     * changes to the caller's list show here too.
     */
    List<PackageContentBean> packageContentBean;
    String shopPrice;
    String settlementPrice;
    String activityTime;
    String packageName;
    String activeInventory;
    /**
     * These two fields start with capitals, so their setters assign them without this., because
     * the parameter names differ only in the case of the first letter.
     */
    String CustomerPurchaseLimit;
    String AdditionalRemarks;

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getSettlementPrice() {
        return settlementPrice;
    }

    public void setSettlementPrice(String settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActiveInventory() {
        return activeInventory;
    }

    public void setActiveInventory(String activeInventory) {
        this.activeInventory = activeInventory;
    }

    public String getCustomerPurchaseLimit() {
        return CustomerPurchaseLimit;
    }

    public void setCustomerPurchaseLimit(String customerPurchaseLimit) {
        CustomerPurchaseLimit = customerPurchaseLimit;
    }

    public String getAdditionalRemarks() {
        return AdditionalRemarks;
    }

    public void setAdditionalRemarks(String additionalRemarks) {
        AdditionalRemarks = additionalRemarks;
    }

    public List<PackageContentBean> getPackageContentBean() {
        return packageContentBean;
    }

    public void setPackageContentBean(List<PackageContentBean> packageContentBean) {
        this.packageContentBean = packageContentBean;
    }

    /**
     * Non-static inner class with package-private access, so creating one needs an enclosing
     * instance, as in outer.new PackageContentBean(), and code outside this package cannot name
     * the type even though getPackageContentBean is public.
     */
    class PackageContentBean {
        String title;
        /**
         * Text like the outer prices; nothing here ties an item price to shopPrice or
         * settlementPrice or adds up the items.
         */
        String price;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
