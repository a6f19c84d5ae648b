/*
 * Lists bound cards under data.bank_info, each with an identity number, bank name and card number.
 * All three are text, so long card numbers and leading zeros are kept exactly, which an int or
 * long field could not do.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of allinpay/merchant/find/bank: the bound bank cards.
 */
public class WitdrawlBankListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BankInfoBean> bank_info;

        public List<BankInfoBean> getBank_info() {
            return bank_info;
        }

        public static class BankInfoBean {
            private String identityNo;
            private String bankName;
            private String cardNo;

            public String getIdentityNo() {
                return identityNo;
            }

            public String getBankName() {
                return bankName;
            }

            public String getCardNo() {
                return cardNo;
            }
        }
    }
}
