/*
 * Carries a code, a message and a data block with the shop's picture and name plus a list of staff
 * rows. Each row has an int id, a picture and a nickname, in the reply's order. Only getters
 * exist, so nothing here changes a row after parsing.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of api/ShopAssistant/getlist.
 */
public class ShopAssistantListBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String name;
        /**
         * Null when the key is missing; an empty JSON array gives an empty list instead.
         */
        private List<ListBean> list;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /** Sent as the int extra "id" read with getIntExtra. */
            private int id;
            private String image;
            private String nickname;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
