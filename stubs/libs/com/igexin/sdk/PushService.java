// Stand-in for the push SDK's PushService: the app-declared service the SDK runs in (does nothing here, no server).
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
