/*
 * Lists withdrawal log rows under data.list, each with an amount, order number, status text,
 * creation time and two fields that stay null until they apply. Every value is text, so times are
 * shown as received and amounts need parsing before arithmetic.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of allinpay/merchant/withdraw/log.
 */
public class WithdrawOrderAllinPayListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /** Null when it did not fail. */
            private String fail_reason;
            /**
             * Not parsed as a date; sorting by it would compare strings.
             */
            private String create_time;
            /** Null until paid out. */
            private String complete_time;
            private String status_str;
            private String money;
            /**
             * Kept as text so long numbers are not rounded.
             */
            private String order_sn;

            public String getFail_reason() {
                return fail_reason;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getComplete_time() {
                return complete_time;
            }

            public String getStatus_str() {
                return status_str;
            }

            public String getMoney() {
                return money;
            }

            public String getOrder_sn() {
                return order_sn;
            }
        }
    }
}
