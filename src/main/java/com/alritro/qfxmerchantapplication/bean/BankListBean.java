/*
 * Three levels: the outer status and msg, a data object, and its bank_list, whose entries each
 * carry only a bank name.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of the bank list lookup: data.bank_list[].bank_name.
 */
public class BankListBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Nothing here creates the list, so it is null unless filled; check it before iterating.
         */
        private List<BankBean> bank_list;

        public List<BankBean> getBank_list() {
            return bank_list;
        }

        public static class BankBean {
            private String bank_name;

            public String getBank_name() {
                return bank_name;
            }
        }
    }
}
