/*
 * Row state for the withdrawal bank list: name and umber are written and read through the
 * accessors, and check holds a per-row flag.
 */
package com.alritro.qfxmerchantapplication.adapter.bean;

/**
 * One bank card row of the withdrawal screen.
 */
public class WithDrawBankListAdapterBean {
    private String id;
    private String name;
    private String umber;
    /**
     * Starts false, so isCheck returns false until setCheck(true) is called.
     */
    private boolean check;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUmber() {
        return umber;
    }

    public void setUmber(String umber) {
        this.umber = umber;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
