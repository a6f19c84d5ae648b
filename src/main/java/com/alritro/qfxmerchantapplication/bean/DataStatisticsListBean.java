/*
 * Holds a statistics response as plain data: an int status code, a message, and a nested DataBean.
 * DataBean carries amount strings, a MoneyInfoBean of int counters, and a list of ListBean points,
 * each pairing a double money value with a time string. Every member is a field whose getter and
 * setter store and return the value unchanged, with no checks, parsing or derived values. Unset
 * object fields stay null and unset numbers stay 0, so readers must guard against both before use.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

public class DataStatisticsListBean {

    /**
     * Status number of the response; it stays 0 until setCode is called, so a real 0 cannot be
     * told apart from a value that was never set.
     */
    private int code;
    /**
     * Nested payload; it is null until setData runs, so callers of getData must check for null
     * before reading any amount from it.
     */
    private DataBean data;
    /**
     * Free text beside the code, kept exactly as given and possibly null.
     */
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Payload body. Its amount fields are Strings, not numbers, so any sum or comparison needs the
     * caller to parse them, and a null or non-numeric value fails at that parse rather than here.
     */
    public static class DataBean {
        private MoneyInfoBean moneyInfo;
        /**
         * Each String amount below is independent; none is computed from another in this class, so
         * keeping totals consistent with their parts is up to whatever fills them.
         */
        private String allMoney;
        private String bkUseMoney;
        private String fansPayMoney;
        private String scanCodeAllMoneys;
        private String scanCodeFansMoneys;
        private String scanCodeNoFansMoneys;
        private String scanCodeAllPrice;
        private String merchantNoFansMoney;
        private String merchantFansMoney;


        /**
         * These accessors sit between field declarations; Java allows members in any order, so
         * this placement changes nothing at runtime.
         */
        public String getScanCodeAllPrice() {
            return scanCodeAllPrice;
        }

        public void setScanCodeAllPrice(String scanCodeAllPrice) {
            this.scanCodeAllPrice = scanCodeAllPrice;
        }

        private String merchantBkMoney;
        /**
         * A free String; no allowed values are checked here.
         */
        private String type;

        public String getMerchantBkMoney() {
            return merchantBkMoney;
        }

        public void setMerchantBkMoney(String merchantBkMoney) {
            this.merchantBkMoney = merchantBkMoney;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        private String noFansPayMoney;
        /**
         * Point series; it is null when unset, and getList hands back this same list object, so
         * changes made to the returned list change this bean.
         */
        private List<ListBean> list;

        public String getMerchantFansMoney() {
            return merchantFansMoney;
        }

        public void setMerchantFansMoney(String merchantFansMoney) {
            this.merchantFansMoney = merchantFansMoney;
        }

        public String getAllMoney() {
            return allMoney;
        }

        public void setAllMoney(String allMoney) {
            this.allMoney = allMoney;
        }

        public String getNoFansPayMoney() {
            return noFansPayMoney;
        }

        public void setNoFansPayMoney(String noFansPayMoney) {
            this.noFansPayMoney = noFansPayMoney;
        }

        public String getBkUseMoney() {
            return bkUseMoney;
        }

        public void setBkUseMoney(String bkUseMoney) {
            this.bkUseMoney = bkUseMoney;
        }

        public String getScanCodeNoFansMoneys() {
            return scanCodeNoFansMoneys;
        }

        public void setScanCodeNoFansMoneys(String scanCodeNoFansMoneys) {
            this.scanCodeNoFansMoneys = scanCodeNoFansMoneys;
        }

        public MoneyInfoBean getMoneyInfo() {
            return moneyInfo;
        }

        public void setMoneyInfo(MoneyInfoBean moneyInfo) {
            this.moneyInfo = moneyInfo;
        }

        public String getScanCodeAllMoneys() {
            return scanCodeAllMoneys;
        }

        public void setScanCodeAllMoneys(String scanCodeAllMoneys) {
            this.scanCodeAllMoneys = scanCodeAllMoneys;
        }

        public String getFansPayMoney() {
            return fansPayMoney;
        }

        public void setFansPayMoney(String fansPayMoney) {
            this.fansPayMoney = fansPayMoney;
        }

        public String getScanCodeFansMoneys() {
            return scanCodeFansMoneys;
        }

        public void setScanCodeFansMoneys(String scanCodeFansMoneys) {
            this.scanCodeFansMoneys = scanCodeFansMoneys;
        }

        public String getMerchantNoFansMoney() {
            return merchantNoFansMoney;
        }

        public void setMerchantNoFansMoney(String merchantNoFansMoney) {
            this.merchantNoFansMoney = merchantNoFansMoney;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the given list reference without copying it, so later changes made by the caller
         * show through getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One point of the series: a money value as a double and its time as an unparsed String. A
         * double cannot hold every decimal amount exactly; for example, 0.1 + 0.2 gives
         * 0.30000000000000004, so display code may need rounding.
         */
        public static class ListBean {
            private double money;
            private String time;

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }


        }

        /**
         * Twelve int counters, unlike the String amounts of DataBean; each defaults to 0 and is
         * set on its own, and no relation between them is checked here.
         */
        public static class MoneyInfoBean {

            /**
             * An int holds at most 2147483647, so a larger count cannot be stored in any of these
             * fields.
             */
            private int allscan;
            private int lastscan;
            private int weekbk;
            private int allbk;
            private int weekpay;
            private int weekscan;
            private int lastday;
            private int lastbk;
            private int daypay;
            private int daybk;
            private int dayscan;
            private int allpay;

            public int getAllscan() {
                return allscan;
            }

            public void setAllscan(int allscan) {
                this.allscan = allscan;
            }

            public int getLastscan() {
                return lastscan;
            }

            public void setLastscan(int lastscan) {
                this.lastscan = lastscan;
            }

            public int getWeekbk() {
                return weekbk;
            }

            public void setWeekbk(int weekbk) {
                this.weekbk = weekbk;
            }

            public int getAllbk() {
                return allbk;
            }

            public void setAllbk(int allbk) {
                this.allbk = allbk;
            }

            public int getWeekpay() {
                return weekpay;
            }

            public void setWeekpay(int weekpay) {
                this.weekpay = weekpay;
            }

            public int getWeekscan() {
                return weekscan;
            }

            public void setWeekscan(int weekscan) {
                this.weekscan = weekscan;
            }

            public int getLastday() {
                return lastday;
            }

            public void setLastday(int lastday) {
                this.lastday = lastday;
            }

            public int getLastbk() {
                return lastbk;
            }

            public void setLastbk(int lastbk) {
                this.lastbk = lastbk;
            }

            public int getDaypay() {
                return daypay;
            }

            public void setDaypay(int daypay) {
                this.daypay = daypay;
            }

            public int getDaybk() {
                return daybk;
            }

            public void setDaybk(int daybk) {
                this.daybk = daybk;
            }

            public int getDayscan() {
                return dayscan;
            }

            public void setDayscan(int dayscan) {
                this.dayscan = dayscan;
            }

            public int getAllpay() {
                return allpay;
            }

            public void setAllpay(int allpay) {
                this.allpay = allpay;
            }
        }
    }
}
