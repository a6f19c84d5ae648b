/*
 * Tests the launcher screen in two cases. With the backend running, it shows the loaded privacy
 * policy and consent moves on to LoginActivity. With the server address pointed at a closed port,
 * its loading dialog still goes away and consent still leads to login.
 */
package com.alritro.qfxmerchantapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alritro.qfxmerchantapplication.activity.LoadingActivity;
import com.alritro.qfxmerchantapplication.activity.LoginActivity;
import com.alritro.qfxmerchantapplication.tool.network.IPHOST;
import com.alritro.qfxmerchantapplication.view.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;

import stubserver.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void backend() throws Exception {
        BackendStandIn.start();
    }

    @Test
    public void launcherShowsThePrivacyPolicyAndConsentLeadsToLogin() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TextView policy = loading.findViewById(R.id.PrivacyPolicyDilogContent);
        // The policy text fills in asynchronously, so the test waits for it to be non-empty before
        // checking its content.
        Screens.waitUntil(() -> policy.getText().length() > 0);
        assertTrue(policy.getText().toString().contains("隐私政策"));

        loading.findViewById(R.id.PrivacyPolicyDilogButtonTrue).performClick();

        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Consent also finishes the launcher, so going back does not return to it.
        assertTrue(loading.isFinishing());
    }

    @Test
    public void withoutTheServerTheLoadingSpinnerGoesAndConsentStillLeadsToLogin() throws IOException {
        String host = IPHOST.LOCALHOST;
        // Port 0 gives the socket a free port; try-with-resources closes it at once, so nothing is
        // listening at the address built from that port.
        try (ServerSocket closed = new ServerSocket(0)) {
            IPHOST.LOCALHOST = "http://127.0.0.1:" + closed.getLocalPort() + "/api/merchantapp/";
        }
        // IPHOST.LOCALHOST is static and shared by every test in the JVM, so the finally block
        // restores the saved value even when an assertion fails.
        try {
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner instanceof LoadingDialog);
            // The failed request must still dismiss the spinner; the test waits for that before
            // tapping consent.
            Screens.waitUntil(() -> !spinner.isShowing());
            loading.findViewById(R.id.PrivacyPolicyDilogButtonTrue).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        } finally {
            IPHOST.LOCALHOST = host;
        }
    }
}
