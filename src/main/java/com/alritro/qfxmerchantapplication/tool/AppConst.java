package com.alritro.qfxmerchantapplication.tool;

/**
 * App-wide constants.
 */
public class AppConst {
    /** WeChat open platform app id (placeholder, to be configured). */
    public static final String WEIXIN_APP_ID = "YOUR_WX_APP_ID";
}
