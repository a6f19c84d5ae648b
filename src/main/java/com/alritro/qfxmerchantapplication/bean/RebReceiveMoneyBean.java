package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of the payment voice poll: texts of the payments received since the last poll.
 */
public class RebReceiveMoneyBean {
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
            private String from_message;
            private String time;

            public String getFrom_message() {
                return from_message;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
