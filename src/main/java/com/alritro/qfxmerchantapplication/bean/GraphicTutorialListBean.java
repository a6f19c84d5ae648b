/*
 * Holds the tutorial reply as a status code, a message and data.list. Each entry pairs a page name
 * with its value, both returned as stored, and the list is null unless filled.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of the setup tutorial list: one page (name, HTML value) per entry.
 */
public class GraphicTutorialListBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            /**
             * HTML markup kept as text; shown with plain setText, the tags would appear as literal
             * characters.
             */
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
