/*
 * Holds a response envelope as plain mutable data: a numeric code, a message and a nested DataBean
 * payload, with no logic beyond getters and setters. DataBean carries a long flat set of String
 * and Integer properties, one ProtocolUrlBean and a list of MerchantListBean entries. A caller
 * reaches the deepest values by chaining getters, such as
 * getData().getMerchantList().get(0).getStore_name(). Every field in these classes is a reference
 * type that starts as null until its setter runs, so any step of such a chain can yield null.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * All three fields are private and reachable only through the accessors below, each of which reads
 * or writes its field directly with no side effects.
 */
public class AllinPayMerchantBean {

    /**
     * Boxed Integer rather than int, so an unset code reads as null instead of 0, and comparing
     * two Integer values with == compares references, so equals or intValue is the way to test a
     * value.
     */
    private Integer code;
    /**
     * Kept exactly as set; it may be null or empty, and nothing here checks it against code.
     */
    private String msg;
    /**
     * Payload object, null until setData runs, so getData() must be checked before chaining into
     * any DataBean getter.
     */
    private DataBean data;

    /**
     * Returns the stored Integer as is; unboxing it into an int while it is null throws
     * NullPointerException.
     */
    public Integer getCode() {
        return code;
    }

    /**
     * Stores the argument directly, including null, replacing any earlier code.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the same DataBean instance on every call, not a copy, so changes made through it are
     * seen by every holder of this envelope.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the payload reference only; the previous DataBean is left untouched and may still
     * be held elsewhere.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an AllinPayMerchantBean instance and holds
     * no reference back to the envelope that contains it.
     */
    public static class DataBean {

        /**
         * id is an Integer here, while MerchantListBean.id below is a String, so
         * Integer.valueOf(7).equals("7") is false and one side must be converted before the two
         * ids can be compared.
         */
        private Integer id;
        /**
         * userId and the three recommendUser fields are Strings, so these ids are text even though
         * id above is numeric; leading zeros or non-digit characters are kept as given.
         */
        private String userId;
        private String recommendUserId;
        private String recommendUserName;
        private String recommendUserPhone;
        /**
         * bizUserId and allinUserId are separate String properties; neither is derived from the
         * other or from userId in this class.
         */
        private String bizUserId;
        /**
         * memberType and memberShip are boxed Integers that read as null until set; unboxing
         * either one while it is null throws NullPointerException.
         */
        private Integer memberType;
        private Integer memberShip;
        private String allinUserId;
        /**
         * merchantname and shortname are independent; shortname is not computed or truncated from
         * merchantname here.
         */
        private String merchantname;
        private String shortname;
        private String servicephone;
        private String mccid;
        /**
         * comproperty is the only Integer in this run of fields; the fields around it are Strings,
         * so calls that mix them need the matching argument types.
         */
        private Integer comproperty;
        private String corpbusname;
        /**
         * creditcode and creditcodeexpire are plain Strings, and the expiry is not parsed as a
         * date, so any check against the current day is left to the caller; the same holds for
         * legalidexpire, holderexpire and organexpire below.
         */
        private String creditcode;
        private String creditcodeexpire;
        private String legal;
        private String legalidtype;
        private String legalidno;
        private String legalidexpire;
        private String address;
        private String contactperson;
        private String contactphone;
        /**
         * accttype is an Integer while the nearby accttp is a String; they are separate properties
         * with separate accessors, and setting one leaves the other unchanged.
         */
        private String acctid;
        private String acctname;
        private Integer accttype;
        private String accttp;
        private String bankcode;
        private String cnapsno;
        /**
         * The pic fields and otherfile each hold a single String; this class neither loads nor
         * checks what the text refers to.
         */
        private String corpbuspic;
        private String legalidpicfront;
        private String legalidpicback;
        private String legalpic;
        private String storepic;
        private String storeinnerpic;
        private String bizplacepic;
        private String otherfile;
        private String expanduser;
        /**
         * subbranchlist and prodlist are single Strings, not List types, so nothing here splits
         * them into entries and callers get the raw text.
         */
        private String subbranchlist;
        private String prodlist;
        private String addfacusid;
        private String settidno;
        private String holdername;
        private String holderidno;
        private String holderexpire;
        /**
         * legaldetail, registerfund, stafftotal and operatelimit are all Strings, so even
         * numeric-looking values stay text and must be parsed before any comparison or arithmetic.
         */
        private String legaldetail;
        private String registerfund;
        private String stafftotal;
        private String operatelimit;
        private String inspect;
        private String thrcertflag;
        private String organcode;
        private String organexpire;
        /**
         * The accessors repeat the busconact spelling of these two fields, so getBusconactperson
         * and getBusconacttel are the names to call.
         */
        private String busconactperson;
        private String busconacttel;
        private String offlag;
        private String unsdremark;
        private String agreetype;
        /**
         * Kept as one String; this class does not parse it, so any structure inside it has to be
         * decoded by the caller.
         */
        private String picurljson;
        /**
         * bnfdetail, taxdetail and busdetail are each a single String with no parsing; busaddress
         * is stored apart from address, and the two are never synchronised.
         */
        private String bnfdetail;
        private String taxdetail;
        private String busdetail;
        private String busaddress;
        /**
         * districtcode, reqid and cusid are Strings, so any numeric-looking value in them is
         * compared as text, where "010" and "10" differ.
         */
        private String districtcode;
        private String reqid;
        private String cusid;
        /**
         * An Integer rather than a boolean, so its accessors are getIsSign and setIsSign, and it
         * can hold any int value or null, not just two states.
         */
        private Integer isSign;
        /**
         * signTime and signErr are Strings stored independently of isSign, so setting isSign does
         * not clear or fill either of them.
         */
        private String signTime;
        private String signErr;
        /**
         * protocolNo is text while protocolType is a boxed Integer; nothing here ties the number
         * to the type or to the ProtocolUrlBean below.
         */
        private String protocolNo;
        private Integer protocolType;
        /**
         * Integer, so only whole numbers fit and no fraction can be stored; the value is returned
         * exactly as set, with no scaling on read or write.
         */
        private Integer commRatio;
        /**
         * status and errmsg, qfxStatus and qfxErrmsg, and cfstate and handlemsg are three Integer
         * and String pairs, each field stored on its own, so nothing here keeps a status and its
         * message consistent.
         */
        private Integer status;
        private String errmsg;
        private Integer qfxStatus;
        private String qfxErrmsg;
        private Integer cfstate;
        private String handlemsg;
        /**
         * updateTime and createTime are Integers, not long or a date type; no time conversion
         * happens here, so the caller decides how to read the number.
         */
        private Integer updateTime;
        private Integer createTime;
        /**
         * The wrapper shares its name with the String inside it, so the text itself is reached
         * with getProtocolUrl().getProtocolUrl().
         */
        private ProtocolUrlBean protocolUrl;
        /**
         * List reference that stays null until set; no empty list is created by default.
         */
        private List<MerchantListBean> merchantList;

        /**
         * Returns null when no id was set, so a caller unboxing the result into an int must check
         * it first.
         */
        public Integer getId() {
            return id;
        }

        /**
         * Accepts null, which clears any earlier id.
         */
        public void setId(Integer id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRecommendUserId() {
            return recommendUserId;
        }

        public void setRecommendUserId(String recommendUserId) {
            this.recommendUserId = recommendUserId;
        }

        public String getRecommendUserName() {
            return recommendUserName;
        }

        public void setRecommendUserName(String recommendUserName) {
            this.recommendUserName = recommendUserName;
        }

        public String getRecommendUserPhone() {
            return recommendUserPhone;
        }

        public void setRecommendUserPhone(String recommendUserPhone) {
            this.recommendUserPhone = recommendUserPhone;
        }

        public String getBizUserId() {
            return bizUserId;
        }

        public void setBizUserId(String bizUserId) {
            this.bizUserId = bizUserId;
        }

        public Integer getMemberType() {
            return memberType;
        }

        public void setMemberType(Integer memberType) {
            this.memberType = memberType;
        }

        public Integer getMemberShip() {
            return memberShip;
        }

        public void setMemberShip(Integer memberShip) {
            this.memberShip = memberShip;
        }

        public String getAllinUserId() {
            return allinUserId;
        }

        public void setAllinUserId(String allinUserId) {
            this.allinUserId = allinUserId;
        }

        public String getMerchantname() {
            return merchantname;
        }

        public void setMerchantname(String merchantname) {
            this.merchantname = merchantname;
        }

        public String getShortname() {
            return shortname;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

        public String getServicephone() {
            return servicephone;
        }

        public void setServicephone(String servicephone) {
            this.servicephone = servicephone;
        }

        public String getMccid() {
            return mccid;
        }

        public void setMccid(String mccid) {
            this.mccid = mccid;
        }

        public Integer getComproperty() {
            return comproperty;
        }

        public void setComproperty(Integer comproperty) {
            this.comproperty = comproperty;
        }

        public String getCorpbusname() {
            return corpbusname;
        }

        public void setCorpbusname(String corpbusname) {
            this.corpbusname = corpbusname;
        }

        public String getCreditcode() {
            return creditcode;
        }

        public void setCreditcode(String creditcode) {
            this.creditcode = creditcode;
        }

        public String getCreditcodeexpire() {
            return creditcodeexpire;
        }

        public void setCreditcodeexpire(String creditcodeexpire) {
            this.creditcodeexpire = creditcodeexpire;
        }

        public String getLegal() {
            return legal;
        }

        public void setLegal(String legal) {
            this.legal = legal;
        }

        public String getLegalidtype() {
            return legalidtype;
        }

        public void setLegalidtype(String legalidtype) {
            this.legalidtype = legalidtype;
        }

        public String getLegalidno() {
            return legalidno;
        }

        public void setLegalidno(String legalidno) {
            this.legalidno = legalidno;
        }

        public String getLegalidexpire() {
            return legalidexpire;
        }

        public void setLegalidexpire(String legalidexpire) {
            this.legalidexpire = legalidexpire;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContactperson() {
            return contactperson;
        }

        public void setContactperson(String contactperson) {
            this.contactperson = contactperson;
        }

        public String getContactphone() {
            return contactphone;
        }

        public void setContactphone(String contactphone) {
            this.contactphone = contactphone;
        }

        public String getAcctid() {
            return acctid;
        }

        public void setAcctid(String acctid) {
            this.acctid = acctid;
        }

        public String getAcctname() {
            return acctname;
        }

        public void setAcctname(String acctname) {
            this.acctname = acctname;
        }

        public Integer getAccttype() {
            return accttype;
        }

        public void setAccttype(Integer accttype) {
            this.accttype = accttype;
        }

        public String getAccttp() {
            return accttp;
        }

        public void setAccttp(String accttp) {
            this.accttp = accttp;
        }

        public String getBankcode() {
            return bankcode;
        }

        public void setBankcode(String bankcode) {
            this.bankcode = bankcode;
        }

        public String getCnapsno() {
            return cnapsno;
        }

        public void setCnapsno(String cnapsno) {
            this.cnapsno = cnapsno;
        }

        public String getCorpbuspic() {
            return corpbuspic;
        }

        public void setCorpbuspic(String corpbuspic) {
            this.corpbuspic = corpbuspic;
        }

        public String getLegalidpicfront() {
            return legalidpicfront;
        }

        public void setLegalidpicfront(String legalidpicfront) {
            this.legalidpicfront = legalidpicfront;
        }

        public String getLegalidpicback() {
            return legalidpicback;
        }

        public void setLegalidpicback(String legalidpicback) {
            this.legalidpicback = legalidpicback;
        }

        public String getLegalpic() {
            return legalpic;
        }

        public void setLegalpic(String legalpic) {
            this.legalpic = legalpic;
        }

        public String getStorepic() {
            return storepic;
        }

        public void setStorepic(String storepic) {
            this.storepic = storepic;
        }

        public String getStoreinnerpic() {
            return storeinnerpic;
        }

        public void setStoreinnerpic(String storeinnerpic) {
            this.storeinnerpic = storeinnerpic;
        }

        public String getBizplacepic() {
            return bizplacepic;
        }

        public void setBizplacepic(String bizplacepic) {
            this.bizplacepic = bizplacepic;
        }

        public String getOtherfile() {
            return otherfile;
        }

        public void setOtherfile(String otherfile) {
            this.otherfile = otherfile;
        }

        public String getExpanduser() {
            return expanduser;
        }

        public void setExpanduser(String expanduser) {
            this.expanduser = expanduser;
        }

        public String getSubbranchlist() {
            return subbranchlist;
        }

        public void setSubbranchlist(String subbranchlist) {
            this.subbranchlist = subbranchlist;
        }

        public String getProdlist() {
            return prodlist;
        }

        public void setProdlist(String prodlist) {
            this.prodlist = prodlist;
        }

        public String getAddfacusid() {
            return addfacusid;
        }

        public void setAddfacusid(String addfacusid) {
            this.addfacusid = addfacusid;
        }

        public String getSettidno() {
            return settidno;
        }

        public void setSettidno(String settidno) {
            this.settidno = settidno;
        }

        public String getHoldername() {
            return holdername;
        }

        public void setHoldername(String holdername) {
            this.holdername = holdername;
        }

        public String getHolderidno() {
            return holderidno;
        }

        public void setHolderidno(String holderidno) {
            this.holderidno = holderidno;
        }

        public String getHolderexpire() {
            return holderexpire;
        }

        public void setHolderexpire(String holderexpire) {
            this.holderexpire = holderexpire;
        }

        public String getLegaldetail() {
            return legaldetail;
        }

        public void setLegaldetail(String legaldetail) {
            this.legaldetail = legaldetail;
        }

        public String getRegisterfund() {
            return registerfund;
        }

        public void setRegisterfund(String registerfund) {
            this.registerfund = registerfund;
        }

        public String getStafftotal() {
            return stafftotal;
        }

        public void setStafftotal(String stafftotal) {
            this.stafftotal = stafftotal;
        }

        public String getOperatelimit() {
            return operatelimit;
        }

        public void setOperatelimit(String operatelimit) {
            this.operatelimit = operatelimit;
        }

        public String getInspect() {
            return inspect;
        }

        public void setInspect(String inspect) {
            this.inspect = inspect;
        }

        public String getThrcertflag() {
            return thrcertflag;
        }

        public void setThrcertflag(String thrcertflag) {
            this.thrcertflag = thrcertflag;
        }

        public String getOrgancode() {
            return organcode;
        }

        public void setOrgancode(String organcode) {
            this.organcode = organcode;
        }

        public String getOrganexpire() {
            return organexpire;
        }

        public void setOrganexpire(String organexpire) {
            this.organexpire = organexpire;
        }

        public String getBusconactperson() {
            return busconactperson;
        }

        public void setBusconactperson(String busconactperson) {
            this.busconactperson = busconactperson;
        }

        public String getBusconacttel() {
            return busconacttel;
        }

        public void setBusconacttel(String busconacttel) {
            this.busconacttel = busconacttel;
        }

        public String getOfflag() {
            return offlag;
        }

        public void setOfflag(String offlag) {
            this.offlag = offlag;
        }

        public String getUnsdremark() {
            return unsdremark;
        }

        public void setUnsdremark(String unsdremark) {
            this.unsdremark = unsdremark;
        }

        public String getAgreetype() {
            return agreetype;
        }

        public void setAgreetype(String agreetype) {
            this.agreetype = agreetype;
        }

        public String getPicurljson() {
            return picurljson;
        }

        public void setPicurljson(String picurljson) {
            this.picurljson = picurljson;
        }

        public String getBnfdetail() {
            return bnfdetail;
        }

        public void setBnfdetail(String bnfdetail) {
            this.bnfdetail = bnfdetail;
        }

        public String getTaxdetail() {
            return taxdetail;
        }

        public void setTaxdetail(String taxdetail) {
            this.taxdetail = taxdetail;
        }

        public String getBusdetail() {
            return busdetail;
        }

        public void setBusdetail(String busdetail) {
            this.busdetail = busdetail;
        }

        public String getBusaddress() {
            return busaddress;
        }

        public void setBusaddress(String busaddress) {
            this.busaddress = busaddress;
        }

        public String getDistrictcode() {
            return districtcode;
        }

        public void setDistrictcode(String districtcode) {
            this.districtcode = districtcode;
        }

        public String getReqid() {
            return reqid;
        }

        public void setReqid(String reqid) {
            this.reqid = reqid;
        }

        public String getCusid() {
            return cusid;
        }

        public void setCusid(String cusid) {
            this.cusid = cusid;
        }

        /**
         * Returns the boxed value, so a test such as getIsSign() == 1 unboxes it and throws
         * NullPointerException when the property was never set.
         */
        public Integer getIsSign() {
            return isSign;
        }

        public void setIsSign(Integer isSign) {
            this.isSign = isSign;
        }

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        public String getSignErr() {
            return signErr;
        }

        public void setSignErr(String signErr) {
            this.signErr = signErr;
        }

        public String getProtocolNo() {
            return protocolNo;
        }

        public void setProtocolNo(String protocolNo) {
            this.protocolNo = protocolNo;
        }

        public Integer getProtocolType() {
            return protocolType;
        }

        public void setProtocolType(Integer protocolType) {
            this.protocolType = protocolType;
        }

        /**
         * Returns the stored Integer unchanged, or null if setCommRatio was never called.
         */
        public Integer getCommRatio() {
            return commRatio;
        }

        public void setCommRatio(Integer commRatio) {
            this.commRatio = commRatio;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public Integer getQfxStatus() {
            return qfxStatus;
        }

        public void setQfxStatus(Integer qfxStatus) {
            this.qfxStatus = qfxStatus;
        }

        public String getQfxErrmsg() {
            return qfxErrmsg;
        }

        public void setQfxErrmsg(String qfxErrmsg) {
            this.qfxErrmsg = qfxErrmsg;
        }

        public Integer getCfstate() {
            return cfstate;
        }

        public void setCfstate(Integer cfstate) {
            this.cfstate = cfstate;
        }

        public String getHandlemsg() {
            return handlemsg;
        }

        public void setHandlemsg(String handlemsg) {
            this.handlemsg = handlemsg;
        }

        public Integer getUpdateTime() {
            return updateTime;
        }

        /**
         * Stores the argument as is, without checking it against createTime, so an update time
         * earlier than the creation time is accepted.
         */
        public void setUpdateTime(Integer updateTime) {
            this.updateTime = updateTime;
        }

        public Integer getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Integer createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the wrapper object rather than its text, and null when no wrapper was set, in
         * which case the chained getProtocolUrl() call throws NullPointerException.
         */
        public ProtocolUrlBean getProtocolUrl() {
            return protocolUrl;
        }

        public void setProtocolUrl(ProtocolUrlBean protocolUrl) {
            this.protocolUrl = protocolUrl;
        }

        /**
         * Returns the stored list itself, so adding to or removing from the result changes this
         * bean's list directly.
         */
        public List<MerchantListBean> getMerchantList() {
            return merchantList;
        }

        /**
         * Keeps the caller's list reference without copying, so later changes the caller makes to
         * that list show through getMerchantList.
         */
        public void setMerchantList(List<MerchantListBean> merchantList) {
            this.merchantList = merchantList;
        }

        /**
         * Static nested class holding one String; its own getProtocolUrl returns that text, unlike
         * DataBean.getProtocolUrl, which returns this wrapper.
         */
        public static class ProtocolUrlBean {

            private String protocolUrl;

            public String getProtocolUrl() {
                return protocolUrl;
            }

            public void setProtocolUrl(String protocolUrl) {
                this.protocolUrl = protocolUrl;
            }
        }

        /**
         * Static nested element type for merchantList; each instance holds an id and a store_name
         * String, and both read as null until set.
         */
        public static class MerchantListBean {

            /**
             * A String, unlike the Integer id of DataBean, so an id such as "0012" keeps its
             * leading zeros here.
             */
            private String id;
            /**
             * The underscore in store_name carries into its accessor names, getStore_name and
             * setStore_name.
             */
            private String store_name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }
        }
    }
}
