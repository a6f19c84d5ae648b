/*
 * Subclasses the igexin PushService to host the SDK; its onReceiveClientId only logs the client
 * id.
 */
package com.alritro.qfxmerchantapplication.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.PushService;

/**
 * 针对个推而写的service
 */

public class DemoPushService extends PushService {
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("Push", "onReceiveClientId -> " + "clientid = " + clientid);

    }

}
