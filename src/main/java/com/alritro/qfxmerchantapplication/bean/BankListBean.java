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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<BankBean> bank_list;

        public List<BankBean> getBank_list() {
            return bank_list;
        }

        public void setBank_list(List<BankBean> bank_list) {
            this.bank_list = bank_list;
        }

        public static class BankBean {
            private String bank_name;

            public String getBank_name() {
                return bank_name;
            }

            public void setBank_name(String bank_name) {
                this.bank_name = bank_name;
            }
        }
    }
}
