/*
 * Holds the stores offered for selection, each row with an id, picture, name, address, wallet
 * amount and int flags, in the reply's order. Beyond getters, four text fields have setters and
 * rows carry a selection mark, so a row can be edited or marked after parsing without a new
 * request.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of api/selectmerchant/select: the stores the user may open.
 */
public class SelectMerchantBean {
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
            private String merchantid;
            /** Stored as "isboss" and read back with an (int) cast. */
            private int isboss;
            private String image;
            private String name;
            private String addr;
            /**
             * Kept as text, unlike the int flags beside it; parse it before comparing amounts.
             */
            private String walletMoney;
            /**
             * Both ints read as 0 when the reply omits them.
             */
            private int isonline;
            private int is_scan_code_open;
            /** Client side: the store is selected. */
            private boolean ok;

            public String getMerchantid() {
                return merchantid;
            }

            public void setMerchantid(String merchantid) {
                this.merchantid = merchantid;
            }

            public int getIsboss() {
                return isboss;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getWalletMoney() {
                return walletMoney;
            }

            public int getIsonline() {
                return isonline;
            }

            public int getIs_scan_code_open() {
                return is_scan_code_open;
            }

            /**
             * False until setOK(true) runs, since a boolean field starts false.
             */
            public boolean isOK() {
                return ok;
            }

            /**
             * Marks or clears this row only; nothing here clears other rows, so keeping a single
             * store selected is left to the caller.
             */
            public void setOK(boolean ok) {
                this.ok = ok;
            }
        }
    }
}
