// Stand-in for the push SDK's PushManager (no push server): keeps a random client id and hands it to the app's GTIntentService.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Process;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private IUserLoggerInterface logger;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the app's GTIntentService with this install's client id (made on first use). */
    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("igexin", Context.MODE_PRIVATE);
        String clientId = prefs.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", clientId).apply();
        }
        log("initialize, clientid = " + clientId);
        Class<?> service = findIntentService(context);
        if (service == null) {
            log("no GTIntentService declared in the manifest");
            return;
        }
        context.startService(new Intent(context, service)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId)
                .putExtra(GTIntentService.EXTRA_PID, Process.myPid()));
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
        log("debug logger set for " + context.getPackageName());
    }

    /** Receipts go to the push server, which this stand-in has not: always accepted. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        log("feedback taskid = " + taskId + ", messageid = " + messageId + ", actionid = " + actionId);
        return true;
    }

    private static Class<?> findIntentService(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        for (ServiceInfo serviceInfo : info.services != null ? info.services : new ServiceInfo[0]) {
            try {
                Class<?> type = Class.forName(serviceInfo.name, false, context.getClassLoader());
                if (GTIntentService.class.isAssignableFrom(type)) {
                    return type;
                }
            } catch (ClassNotFoundException e) {
                // Not one of the app's classes: skip it.
            }
        }
        return null;
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }
}
