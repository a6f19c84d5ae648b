package com.alritro.qfxmerchantapplication.tool;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.alritro.qfxmerchantapplication.service.AlarmService;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's Application. It selects the "User" preference store, creates the speech engine and
 * keeps the list of open activities, so exit() can close them all.
 */
public class AgentApplication extends MyApplication {
    private static AgentApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static AgentApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // TokenInterceptors reads this context; screens with their own presenter (e.g. login) send
        // requests before any RequsetTool call has set it.
        ALLData.CONTEXT = this;
        SharedPreferencesUtil.getInstance(this, "User");
        AudioTextToSpeech.textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    AudioTextToSpeech.textToSpeech.setLanguage(Locale.CHINA);
                }
            }
        });
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Leaves the app: stops the payment voice service and finishes every open activity. The
     * process itself is left to the system.
     */
    public void exit() {
        stopService(new Intent(this, AlarmService.class));
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
