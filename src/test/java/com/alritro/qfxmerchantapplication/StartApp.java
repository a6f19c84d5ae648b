/*
 * A runnable walkthrough rather than a check: it starts the backend and prints its host, opens the
 * launcher screen, accepts the privacy policy, then opens whichever screen the launcher started
 * and prints the texts each screen shows.
 */
package com.alritro.qfxmerchantapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alritro.qfxmerchantapplication.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendStandIn;

/**
 * The start (see README): runs the backend stand-in, launches the launcher activity under
 * Robolectric and does the host's part, printing the texts of each screen a user meets.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + BackendStandIn.start().host());
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The policy text arrives asynchronously, so the screen is printed only after it appears.
        Screens.waitUntil(() -> Screens.texts(loading).toString().contains("隐私政策"));
        print("First start", loading);

        loading.findViewById(R.id.PrivacyPolicyDilogButtonTrue).performClick();
        Intent next = shadowOf(loading).getNextStartedActivity();
        // The next class comes from the started intent rather than being fixed, so the walkthrough
        // follows the launcher wherever it leads; asSubclass throws if that class is not an
        // Activity.
        Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(nextClass, next).setup().get();
        Screens.waitUntil(() -> true);
        print("After consent: " + screen.getClass().getSimpleName(), screen);
    }

    private static void print(String title, Activity activity) {
        // Each screen gets a header line, followed by its texts indented by two spaces.
        System.out.println("=== " + title);
        for (String text : Screens.texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
