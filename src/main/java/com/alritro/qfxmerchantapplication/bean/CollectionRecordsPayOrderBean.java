package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Poll reply (get-order, type 1): code payments newer than start_time.
 */
public class CollectionRecordsPayOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String fansText;
            private String headimage;
            private String money;
            private String name;
            private String payid;
            private String paytime;
            private String return_run_price;
            private String paytype;

            public String getFansText() {
                return fansText;
            }

            public void setFansText(String fansText) {
                this.fansText = fansText;
            }

            public String getHeadimage() {
                return headimage;
            }

            public void setHeadimage(String headimage) {
                this.headimage = headimage;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPayid() {
                return payid;
            }

            public void setPayid(String payid) {
                this.payid = payid;
            }

            public String getPaytime() {
                return paytime;
            }

            public void setPaytime(String paytime) {
                this.paytime = paytime;
            }

            public String getReturn_run_price() {
                return return_run_price;
            }

            public void setReturn_run_price(String return_run_price) {
                this.return_run_price = return_run_price;
            }

            public String getPaytype() {
                return paytype;
            }

            public void setPaytype(String paytype) {
                this.paytype = paytype;
            }
        }
    }
}
