package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of account/withdraw/setting: the accounts set for withdrawal.
 */
public class WithDrawalLoadBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** Null when not set. */
        private IdentityCardBean identity_card;
        /** Null when not set. */
        private AliInfoBean ali_info;
        private List<BankListBean> bank_list;

        public IdentityCardBean getIdentity_card() {
            return identity_card;
        }

        public void setIdentity_card(IdentityCardBean identity_card) {
            this.identity_card = identity_card;
        }

        public AliInfoBean getAli_info() {
            return ali_info;
        }

        public void setAli_info(AliInfoBean ali_info) {
            this.ali_info = ali_info;
        }

        public List<BankListBean> getBank_list() {
            return bank_list;
        }

        public void setBank_list(List<BankListBean> bank_list) {
            this.bank_list = bank_list;
        }

        public static class IdentityCardBean {
            private String identity_card_num;
            private String identity_card_name;

            public String getIdentity_card_num() {
                return identity_card_num;
            }

            public void setIdentity_card_num(String identity_card_num) {
                this.identity_card_num = identity_card_num;
            }

            public String getIdentity_card_name() {
                return identity_card_name;
            }

            public void setIdentity_card_name(String identity_card_name) {
                this.identity_card_name = identity_card_name;
            }
        }

        public static class AliInfoBean {
            private String ali_account;

            public String getAli_account() {
                return ali_account;
            }

            public void setAli_account(String ali_account) {
                this.ali_account = ali_account;
            }
        }

        public static class BankListBean {
            private String id;
            private String bank_id;
            private String card_number;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBank_id() {
                return bank_id;
            }

            public void setBank_id(String bank_id) {
                this.bank_id = bank_id;
            }

            public String getCard_number() {
                return card_number;
            }

            public void setCard_number(String card_number) {
                this.card_number = card_number;
            }
        }
    }
}
