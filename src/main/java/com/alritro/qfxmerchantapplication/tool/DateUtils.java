package com.alritro.qfxmerchantapplication.tool;

/**
 * Input checks.
 */
public class DateUtils {

    /** True for a mainland China mobile number: 11 digits starting with 13-19. */
    public static boolean isMobileNO(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }
}
