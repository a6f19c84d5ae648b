/*
 * Holds code and msg and, under data, the holder's account id, real-name flag, name, identity
 * number, phone and bound cards. allinpay_id is typed Object, so whatever JSON value arrives is
 * kept without a fixed type; compare it with null rather than casting it. For is_real_name,
 * Integer.valueOf("1") gives 1, while null or any non-digit text throws NumberFormatException.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of allinpay/merchant/info (and of unbind/Bank, read for code and msg only).
 */
public class WithDrawSettingBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** Null while the merchant has no allinpay account. */
        private Object allinpay_id;
        /** "0" or "1", read with Integer.valueOf. */
        private String is_real_name;
        private String name;
        private String identity_no;
        private String phone_number;
        /**
         * Null when the key is absent; each entry's cardType is text, so compare it with equals,
         * not ==.
         */
        private List<BankInfoBean> bank_info;

        public Object getAllinpay_id() {
            return allinpay_id;
        }

        public String getIs_real_name() {
            return is_real_name;
        }

        public String getName() {
            return name;
        }

        public String getIdentity_no() {
            return identity_no;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public List<BankInfoBean> getBank_info() {
            return bank_info;
        }

        public static class BankInfoBean {
            private String bankName;
            /** "1" debit, "2" credit. */
            private String cardType;
            private String cardNo;

            public String getBankName() {
                return bankName;
            }

            public String getCardType() {
                return cardType;
            }

            public String getCardNo() {
                return cardNo;
            }
        }
    }
}
