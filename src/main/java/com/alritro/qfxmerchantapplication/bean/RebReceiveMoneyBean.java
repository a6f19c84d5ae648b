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
            private String from_message;
            private String time;

            public String getFrom_message() {
                return from_message;
            }

            public void setFrom_message(String from_message) {
                this.from_message = from_message;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
