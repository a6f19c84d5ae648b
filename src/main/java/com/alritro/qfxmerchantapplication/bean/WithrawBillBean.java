/*
 * Holds one withdrawal's status text, a fail and a reject reason and a list of strings under data.
 * For status, Integer.valueOf("3") gives 3, while null or non-digit text throws
 * NumberFormatException.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of api/withdrawal/orderbill: one withdrawal's state.
 */
public class WithrawBillBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** Integer text 1 to 7, read with Integer.valueOf. */
        private String status;
        private String fail_reason;
        private String reject_reason;
        /**
         * Strings in reply order; null when absent.
         */
        private List<String> list;

        public String getStatus() {
            return status;
        }

        public String getFail_reason() {
            return fail_reason;
        }

        public String getReject_reason() {
            return reject_reason;
        }

        public List<String> getList() {
            return list;
        }
    }
}
