package com.alritro.qfxmerchantapplication.tool;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base application holding the queue of payment texts: AlarmService adds them on its worker
 * thread, FloatingWindow takes them on the main thread.
 */
public class MyApplication extends Application {
    public static List<String> MessageList = Collections.synchronizedList(new ArrayList<String>());
}
