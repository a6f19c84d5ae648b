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
            /** Sent as the String extra "id". */
            private String id;
            private String title;
            private String image;
            private List<String> merchantlist;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public List<String> getMerchantlist() {
                return merchantlist;
            }

            public void setMerchantlist(List<String> merchantlist) {
                this.merchantlist = merchantlist;
            }
        }
    }
}
