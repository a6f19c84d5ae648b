/*
 * Holds the hot-deal list reply as a data object with a list of deals, each with an id, a title,
 * an image and a list of store strings.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of api/popularproducts/list.
 */
public class PopularProductsListBean {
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
            /** Sent as the String extra "id". */
            private String id;
            private String title;
            private String image;
            /**
             * merchantlist is plain strings; unlike the bills reply, it carries no area for each
             * store.
             */
            private List<String> merchantlist;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public List<String> getMerchantlist() {
                return merchantlist;
            }
        }
    }
}
