/*
 * Describes the withdrawal targets under data: an identity card block, an ali_info account block
 * and a list of bank rows, every value inside being text. The two blocks are single objects while
 * banks come as a list, so a reply can carry bank rows without either block, or the reverse.
 */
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

    public static class DataBean {
        /** Null when not set. */
        private IdentityCardBean identity_card;
        /** Null when not set. */
        private AliInfoBean ali_info;
        /**
         * Null when the key is missing, empty for an empty array; rows keep the reply's order.
         */
        private List<BankListBean> bank_list;

        public IdentityCardBean getIdentity_card() {
            return identity_card;
        }

        public AliInfoBean getAli_info() {
            return ali_info;
        }

        public List<BankListBean> getBank_list() {
            return bank_list;
        }

        public static class IdentityCardBean {
            private String identity_card_num;
            private String identity_card_name;

            public String getIdentity_card_num() {
                return identity_card_num;
            }

            public String getIdentity_card_name() {
                return identity_card_name;
            }
        }

        public static class AliInfoBean {
            private String ali_account;

            public String getAli_account() {
                return ali_account;
            }
        }

        public static class BankListBean {
            private String id;
            /**
             * id and bank_id are separate text values; compare them with equals, not ==.
             */
            private String bank_id;
            private String card_number;

            public String getId() {
                return id;
            }

            public String getBank_id() {
                return bank_id;
            }

            public String getCard_number() {
                return card_number;
            }
        }
    }
}
