package com.alritro.qfxmerchantapplication.tool.network;

import java.util.HashMap;

/**
 * Backend addresses and shared request values. The host comes from the system property
 * "qfx.host" (default "http://127.0.0.1:8080/") and always ends with "/".
 */
public class IPHOST {
    /** Host of the other backend services. */
    public static String OtherUrl = host();
    /** Base address of the merchant app API. */
    public static String LOCALHOST = OtherUrl + "api/merchantapp/";
    /** Payment poll address, used when files/push_url.text is absent. */
    public static String PUSH_URL = LOCALHOST + "gtPush/payList";
    /** Push client id, set once the push service hands it over. */
    public static String CLIENT_ID = "";
    /** Headers sent with every request that carries no token. */
    public static HashMap<String, Object> SYSTEM_DEVIE = new HashMap<>();

    static {
        SYSTEM_DEVIE.put("system-type", "android");
    }

    private static String host() {
        String host = System.getProperty("qfx.host", "http://127.0.0.1:8080/");
        return host.endsWith("/") ? host : host + "/";
    }
}
