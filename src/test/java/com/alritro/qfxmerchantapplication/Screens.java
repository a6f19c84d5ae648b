package com.alritro.qfxmerchantapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BasePopupView;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.BackendStandIn;

/** What the tests and the start do as a user's phone would: let answers arrive, read the screen. */
public final class Screens {
    private Screens() {
    }

    /**
     * Signs the user with this phone in, as a finished login and store choice leave it: tokens from
     * the backend stand-in, uid, phone and (when given) the store with the user's role in it.
     */
    public static void signIn(BackendStandIn backend, String phone, String merchantid) {
        JsonObject user = backend.userByPhone(phone);
        String uid = user.get("uid").getAsString();
        String[] tokens = backend.issueTokens(uid);
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("User", Context.MODE_PRIVATE).edit()
                .putInt("privacy", 1).putInt("frist", 1)
                .putString("AccessToken", tokens[0]).putString("RefreshToken", tokens[1])
                .putString("uid", uid).putString("phone", phone);
        if (merchantid != null) {
            JsonObject merchant = backend.merchant(merchantid);
            prefs.putString("merchantid", merchantid)
                    .putInt("isboss", merchant.get("boss_uid").getAsString().equals(uid) ? 1 : 2)
                    .putInt("platform", merchant.get("platform").getAsInt());
        }
        prefs.commit();
    }

    /** A customer pays the store at the backend, as the README says (a form POST to customer/pay). */
    public static void pay(BackendStandIn backend, String merchantid, String money) {
        FormBody form = new FormBody.Builder().add("merchantid", merchantid).add("money", money).build();
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url(backend.host() + "customer/pay").post(form).build()).execute()) {
            if (!response.body().string().contains("\"code\":10000")) {
                throw new AssertionError("the payment was refused");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (answers come from a background thread). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get there in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The user taps outside the popup that holds this view, which closes it. */
    public static void closePopup(View inside) {
        View popup = inside;
        while (!(popup instanceof BasePopupView)) {
            popup = (View) popup.getParent();
        }
        popup.performClick();
    }

    /** The texts shown in the activity's window (popups included), in view order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        if (activity != null) {
            collect(activity.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
