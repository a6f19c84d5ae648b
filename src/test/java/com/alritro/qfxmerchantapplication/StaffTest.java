/*
 * Robolectric tests of the shop-assistant screens, each run against the backend that
 * BackendStandIn.start() returns, after Screens.signIn with the boss's phone and store 2001 and a
 * reset of the static double-tap guard. Each test builds an activity, waits with Screens.waitUntil
 * for text that arrives asynchronously, taps views and reads the intent the shadow recorded, then
 * builds the next screen from that intent. A change a test makes, such as an added or removed
 * assistant, is checked by building the list or detail screen again. The static helpers use
 * reflection to read fields that have no getters, in ButtonClickUtils and in Glide's requests.
 */
package com.alritro.qfxmerchantapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.alritro.qfxmerchantapplication.activity.AddNewStaffActivity;
import com.alritro.qfxmerchantapplication.activity.AddShopAssistantActivity;
import com.alritro.qfxmerchantapplication.activity.ShopAssistantBillActivity;
import com.alritro.qfxmerchantapplication.activity.ShopAssistantSettingActivity;
import com.alritro.qfxmerchantapplication.activity.StatueActivity;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import stubserver.BackendStandIn;

/** Issue 5: the boss manages the store's shop assistants. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {
    /**
     * Kept so a test can sign in again partway through, as the first test does for store 2002.
     */
    private BackendStandIn backend;

    @Before
    public void backend() throws Exception {
        // Started before signing in, since the sign-in call is handed this backend.
        backend = BackendStandIn.start();
        Screens.signIn(backend, "13800000001", "2001");
        // Without the reset, a tap left from an earlier test in the same JVM could make the first
        // click here count as a double tap.
        freshTapGuard();
    }

    @Test
    public void listShowsTheStoreAndItsAssistantsAndOpensOne() throws Exception {
        Activity list = Robolectric.buildActivity(ShopAssistantSettingActivity.class).setup().get();
        // The assistant's name comes with the list response, so waiting for it means the load is
        // done before the store name is checked.
        Screens.waitUntil(() -> Screens.texts(list).contains("李店员"));
        assertTrue(Screens.texts(list).contains("青禾小馆"));
        // The store's picture is cut to a circle (the rounded corners on top of it).
        assertEquals(new MultiTransformation<>(new CircleCrop(), new RoundedCorners(2)),
                imageOptions(list.findViewById(R.id.ShopAssistantSettingImage)).getTransformations().get(Bitmap.class));

        // Clicking the first row starts the detail screen with that assistant's id, 3001, under
        // "id"; the default 0 would show the extra was missing.
        RecyclerView rows = list.findViewById(R.id.ShopAssistantSettingsList);
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopAssistantBillActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3001, detail.getIntExtra("id", 0));

        // Signing in to store 2002 switches the store; its list comes back empty and shows the
        // prompt to add assistants.
        Screens.signIn(backend, "13800000001", "2002");
        Activity empty = Robolectric.buildActivity(ShopAssistantSettingActivity.class).setup().get();
        Screens.waitUntil(() -> Screens.texts(empty).contains("未添加店员 请添加店员设置"));
    }

    @Test
    public void addByPhoneRefusesAShortOneAndTheNewAssistantIsListed() {
        // The controller is kept so the list can be stopped while the add screen runs and
        // restarted afterwards, which makes it load again.
        ActivityController<ShopAssistantSettingActivity> controller =
                Robolectric.buildActivity(ShopAssistantSettingActivity.class).setup();
        Activity list = controller.get();
        Screens.waitUntil(() -> Screens.texts(list).contains("李店员"));
        list.findViewById(R.id.AddShopAssistantLayout).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The add screen gets the signed-in store's id as a string extra.
        assertEquals("2001", next.getStringExtra("merchantid"));
        controller.pause().stop();

        Activity add = Robolectric.buildActivity(AddNewStaffActivity.class, next).setup().get();
        EditText phone = add.findViewById(R.id.AddNewStaffPhoneEditText);
        // A seven-digit number is refused on the spot, so the alert is checked right after the
        // click without waiting.
        phone.setText("1390000");
        add.findViewById(R.id.AddNewStaffButton).performClick();
        assertTrue(Screens.texts(add).contains("请输入完整的手机号"));

        phone.setText("13900000009");
        add.findViewById(R.id.AddNewStaffButton).performClick();
        // A full 11-digit number is sent; the add screen finishes once the backend answers, and
        // the result page it started is built from that intent.
        Screens.waitUntil(add::isFinishing);
        Activity result = Robolectric.buildActivity(StatueActivity.class, shadowOf(add).getNextStartedActivity())
                .setup().get();
        assertTrue(Screens.texts(result).contains("已新增该店员"));

        // After the restart the list fetches again, so the row for the added number shows up next
        // to the existing assistant.
        controller.restart().resume();
        Screens.waitUntil(() -> Screens.texts(list).contains("店员0009"));
        assertTrue(Screens.texts(list).contains("李店员"));
    }

    @Test
    public void detailLoadsBothSwitchesAndAToggleIsSaved() {
        // The same intent is used twice, so the second screen reads the same assistant after the
        // save.
        Intent intent = new Intent().putExtra("id", 3001);
        Activity detail = Robolectric.buildActivity(ShopAssistantBillActivity.class, intent).setup().get();
        Screens.waitUntil(() -> Screens.texts(detail).contains("李店员"));
        assertTrue(Screens.texts(detail).contains("青禾小馆"));
        Switch official = detail.findViewById(R.id.ShopAssistantBillOfficialAccountSwitch);
        Switch sms = detail.findViewById(R.id.ShopAssistantBillSmsAccountSwitch);
        // Before the toggle, the official-account switch is on and the SMS switch is off.
        assertTrue(official.isChecked());
        assertFalse(sms.isChecked());

        // Clicking the SMS switch saves it; the test waits for the content layout to be visible
        // before reopening the screen.
        sms.performClick();
        View content = detail.findViewById(R.id.ShopAssistantBillLayout);
        Screens.waitUntil(() -> content.getVisibility() == View.VISIBLE);

        // A fresh detail screen shows the SMS switch now on and the other switch unchanged.
        Activity again = Robolectric.buildActivity(ShopAssistantBillActivity.class, intent).setup().get();
        Screens.waitUntil(() -> Screens.texts(again).contains("李店员"));
        assertTrue(((Switch) again.findViewById(R.id.ShopAssistantBillSmsAccountSwitch)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.ShopAssistantBillOfficialAccountSwitch)).isChecked());
    }

    @Test
    public void removeAfterConfirmationTakesTheAssistantOffTheList() {
        Activity detail = Robolectric.buildActivity(ShopAssistantBillActivity.class,
                new Intent().putExtra("id", 3001)).setup().get();
        Screens.waitUntil(() -> Screens.texts(detail).contains("李店员"));
        // The remove button shows a confirmation; removal follows its confirm button, which is
        // looked up through the window's decor view.
        detail.findViewById(R.id.ShopAssistantBillButton).performClick();
        assertTrue(Screens.texts(detail).contains("确认移除该店员吗？"));

        detail.getWindow().getDecorView().findViewById(R.id.tanchukuangbutton_true).performClick();
        Screens.waitUntil(detail::isFinishing);
        Activity result = Robolectric.buildActivity(StatueActivity.class, shadowOf(detail).getNextStartedActivity())
                .setup().get();
        assertTrue(Screens.texts(result).contains("已移除店员"));

        // After the removal, store 2001's list shows the empty prompt and no longer the removed
        // name.
        Activity list = Robolectric.buildActivity(ShopAssistantSettingActivity.class).setup().get();
        Screens.waitUntil(() -> Screens.texts(list).contains("未添加店员 请添加店员设置"));
        assertFalse(Screens.texts(list).contains("李店员"));
    }

    @Test
    public void inviteScreenShowsTheServersQrCode() throws Exception {
        Activity invite = Robolectric.buildActivity(AddShopAssistantActivity.class).setup().get();
        // Once the loading image is gone, the model handed to Glide is the path the server
        // returned, which carries store id 2001.
        Screens.waitUntil(() -> invite.findViewById(R.id.AddShopAssistantLoadingImage).getVisibility() == View.GONE);
        assertEquals("img/invite-2001.png", imageModel(invite.findViewById(R.id.ShopAssistantSettingsCodeImage)));
    }

    /** As at a fresh start of the app, the double-tap guard has seen no tap yet (its state is static). */
    static void freshTapGuard() throws Exception {
        // The field is static, so setLong gets null as its target; -500 puts the last tap 500 ms
        // before the clock's zero, well clear of a test's first tap.
        Field last = ButtonClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -500);
    }

    /** How the image loader was asked to show the view's image. */
    static BaseRequestOptions<?> imageOptions(View view) throws Exception {
        // Glide keeps its request on the view under this tag; a view that was never given an image
        // has no tag, and request.getClass() then throws a NullPointerException.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // requestOptions has no public getter, so it is read by reflection; getDeclaredField only
        // sees fields declared on the request's own class.
        Field options = request.getClass().getDeclaredField("requestOptions");
        options.setAccessible(true);
        return (BaseRequestOptions<?>) options.get(request);
    }

    /** What the image loader was asked to show in the view (the images' host is not run here). */
    static Object imageModel(View view) throws Exception {
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // Reached in the same way as imageOptions, but reads the model, which is whatever was
        // passed to load(), here a path string.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }
}
