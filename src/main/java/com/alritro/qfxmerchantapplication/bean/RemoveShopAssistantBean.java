/*
 * Holds only the data object's int message. Unset, it reads 0, which is not the removed value 2.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of api/ShopAssistant/remove: data.message 2 means removed.
 */
public class RemoveShopAssistantBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int message;

        public int getMessage() {
            return message;
        }
    }
}
