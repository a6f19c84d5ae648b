package com.alritro.qfxmerchantapplication.tool;

/**
 * Masks sensitive numbers for display.
 */
public class HideDataUtil {

    /** A bank card number with all but its last four digits hidden, e.g. "**** **** **** 1234". */
    public static String hideCardNo(String cardNo) {
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }
}
