/*
 * Holds a three-level area tree: the data object lists top-level areas, each with child areas, and
 * each of those has its own leaf children. Every level carries an int area_id and a name; only the
 * two upper levels hold a child list.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Province / city / area tree.
 */
public class MyReaBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AreaListBean> area_list;

        public List<AreaListBean> getArea_list() {
            return area_list;
        }

        public static class AreaListBean {
            private int area_id;
            private String area_name;
            /**
             * child is a list of ChildBeanX, a different class from the leaf ChildBean, so one
             * recursive method over a shared type can't walk both levels.
             */
            private List<ChildBeanX> child;

            public int getArea_id() {
                return area_id;
            }

            public String getArea_name() {
                return area_name;
            }

            public List<ChildBeanX> getChild() {
                return child;
            }

            public static class ChildBeanX {
                private int area_id;
                private String area_name;
                private List<ChildBean> child;

                public int getArea_id() {
                    return area_id;
                }

                public String getArea_name() {
                    return area_name;
                }

                public List<ChildBean> getChild() {
                    return child;
                }

                /**
                 * Leaf level: there is no child list, so the tree ends here.
                 */
                public static class ChildBean {
                    private int area_id;
                    private String area_name;

                    public int getArea_id() {
                        return area_id;
                    }

                    public String getArea_name() {
                        return area_name;
                    }
                }
            }
        }
    }
}
