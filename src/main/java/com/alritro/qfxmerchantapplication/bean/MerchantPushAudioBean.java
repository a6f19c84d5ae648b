package com.alritro.qfxmerchantapplication.bean;

/**
 * Entry of MerhcantPushMoneyProvider's list; the provider reads no member of it.
 */
public class MerchantPushAudioBean {
}
