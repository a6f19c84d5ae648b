/*
 * Robolectric tests that drive the merchant app's scan-code ordering screens as a user would,
 * against a BackendStandIn server that is started fresh before each test. Each test builds real
 * activities with the helpers open and next, taps through them, and waits with Screens.waitUntil
 * for answers that arrive off the main thread. It then checks both what the screens show and what
 * the backend's JSON state now holds. Some tests change that state directly, or swap a backend
 * route for a blocking or refusing one and put the old route back in a finally block. The state
 * helper and those direct edits hold the backend's monitor.
 */
package com.alritro.qfxmerchantapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alritro.qfxmerchantapplication.activity.BindScanCodeMerchantActivity;
import com.alritro.qfxmerchantapplication.activity.MerchantScanCodeBindingAcitivty;
import com.alritro.qfxmerchantapplication.activity.ScanCodeFoodActivity;
import com.alritro.qfxmerchantapplication.activity.ScanCodeInfoActivity;
import com.alritro.qfxmerchantapplication.activity.ScanCodeInfoSettingActivity;
import com.alritro.qfxmerchantapplication.activity.ScanCodeLabelActivity;
import com.alritro.qfxmerchantapplication.activity.ScanCodeLabelEditActivity;
import com.alritro.qfxmerchantapplication.activity.ScanCodeListActivity;
import com.alritro.qfxmerchantapplication.activity.ScanCodeOrderBillActivity;
import com.alritro.qfxmerchantapplication.activity.ScanCodeOrderIndexActivity;
import com.alritro.qfxmerchantapplication.activity.ScanCodeTableImageActivity;
import com.alritro.qfxmerchantapplication.activity.ScanCodeTableOrderActivity;
import com.alritro.qfxmerchantapplication.activity.SelectScanCodeLabelListActivity;
import com.alritro.qfxmerchantapplication.activity.StatueActivity;
import com.alritro.qfxmerchantapplication.fragment.ScanCodeSetting.ScanCodeDeviceInfoFragment;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.view.WhewView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import javax.imageio.ImageIO;

import stubserver.BackendStandIn;

/** Scan-code ordering (issue 9), through the real screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {
    /**
     * Both storage permissions, granted together with the camera in the binding tests and passed
     * in order to onRequestPermissionsResult in the menu test.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Replaced before every test by signIn. Its state object is what the assertions read through
     * state(), and its routes are what several tests swap and restore.
     */
    private BackendStandIn backend;

    @Before
    public void signIn() throws Exception {
        // The backend must be running before Screens.signIn, because signing in goes through it;
        // every test starts from this freshly seeded backend.
        backend = BackendStandIn.start();
        Screens.signIn(backend, "13800000001", "2001");
        // The double-tap guard remembers a tap of an earlier test, whose clock ran from the same start.
        ButtonClickUtils.isFastClick();
    }

    @Test
    public void bindsACollectionQrCodeAndRefusesOthers() throws Exception {
        // The grant must come before setup, since the binding screen checks the permissions while
        // it is created and otherwise asks for them instead of starting a scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, STORAGE[0], STORAGE[1]);
        BindScanCodeMerchantActivity bind = Robolectric.buildActivity(BindScanCodeMerchantActivity.class).setup().get();
        // Held permissions start the scan at once, on the app's own capture screen.
        ShadowActivity.IntentForResult scan = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(MerchantScanCodeBindingAcitivty.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        // The capture screen is only run through its whole lifecycle with the scan intent to show
        // that it opens; the scan result itself is handed straight back to the binding screen with
        // receiveResult.
        Robolectric.buildActivity(MerchantScanCodeBindingAcitivty.class, scan.intent).setup().pause().stop().destroy();
        TextView text = bind.findViewById(R.id.ScanCodeDeviceSettingLoadText);
        WhewView wave = bind.findViewById(R.id.BindScanCodeMerchantWhewView);

        // A cancelled scan with no data ends with a toast and changes neither the text nor the
        // wave color.
        shadowOf(bind).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertEquals("扫描结果为空", ShadowToast.getTextOfLatestToast());

        // This URL carries its number under "id" rather than "MerchantId", and is refused on the
        // phone: the assertions run at once without waiting for any server answer.
        shadowOf(bind).receiveResult(scan.intent, Activity.RESULT_OK, scanned("https://pay.invalid/code?id=880001"));
        assertEquals("请重新扫码", text.getText().toString());
        assertEquals(0xff2d25, waveColor(wave));
        assertTrue(shows(bind, "不是收款新码"));

        // With a MerchantId parameter the code goes to the server, so the text is polled;
        // afterwards the backend's scan_pay_codes row for 880001 belongs to store 2001.
        shadowOf(bind).receiveResult(scan.intent, Activity.RESULT_OK, scanned("https://pay.invalid/code?MerchantId=880001"));
        Screens.waitUntil(() -> text.getText().toString().equals("已绑定该二维码 可作为收款使用啦"));
        assertEquals(0x34ab00, waveColor(wave));
        assertEquals("继续绑定新牌收款码", ((TextView) bind.findViewById(R.id.ScanCodeDeviceSettingPrintTestButton)).getText().toString());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.BindScanCodeMerchantLayout).getVisibility());
        assertEquals("2001", state("scan_pay_codes", "code_id", "880001").get("mid").getAsString());

        // The button scans again; a code bound to another store is refused with the server's message.
        bind.findViewById(R.id.ScanCodeDeviceSettingPrintTestButton).performClick();
        // The button started a fresh scan for result, so scan is reassigned and the next result is
        // delivered against that new intent.
        scan = shadowOf(bind).getNextStartedActivityForResult();
        // Code 880002 is refused by the backend, and the screen shows the backend's message with
        // the same wave color as the earlier refusal.
        shadowOf(bind).receiveResult(scan.intent, Activity.RESULT_OK, scanned("https://pay.invalid/code?MerchantId=880002"));
        Screens.waitUntil(() -> text.getText().toString().equals("该收款码已绑定其他商户"));
        assertEquals(0xff2d25, waveColor(wave));
    }

    @Test
    public void dashboardShowsTheStoreAndOpensEachScreen() {
        ScanCodeListActivity list = Robolectric.buildActivity(ScanCodeListActivity.class).setup().get();
        // The dashboard fills its list only after the backend answers, so the test waits for the
        // store name before looking for the total.
        waitFor(list, "青禾小馆");
        assertTrue(shows(list, "304.00"));
        row(list.findViewById(R.id.ScanCodeList), 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("2001", open.getStringExtra("mid"));
        // The device rows tapped below are not replaced under the finger.
        Runnable release = holdSecondInfoAnswer();
        // The info screen asks for its data twice. The first answer fills the money field, while
        // the held second answer keeps the device list from being rebuilt until release runs.
        ScanCodeInfoActivity info = next(open, ScanCodeInfoActivity.class);
        TextView money = info.findViewById(R.id.ScanCodeInfoMoney);
        Screens.waitUntil(() -> money.getText().toString().equals("304.00"));
        RecyclerView devices = info.findViewById(R.id.ScanCodeInfoDeviceList);
        // Kept so the later wait can tell when the released second answer has installed a new
        // adapter; rows fetched before that could belong to the discarded list.
        RecyclerView.Adapter<?> first = devices.getAdapter();
        release.run();
        Screens.waitUntil(() -> devices.getAdapter() != first);
        assertEquals("青禾小馆", text(info, R.id.ScanCodeInfoStoreName));
        assertEquals("12", text(info, R.id.ScanCodeInfoOrderSize));
        // Three items: the two seeded devices and the add tile, which is last; device row 1 is
        // printer 302 and row 2 is the tile.
        assertEquals(3, devices.getAdapter().getItemCount());
        assertTrue(shows(info, "收银") && shows(info, "在线") && shows(info, "后厨") && shows(info, "缺纸"));

        // A device row opens the settings screen with umber 0 and its device id, while the add
        // tile opens it with umber 1 and the store id.
        tap(row(devices, 1));
        Intent device = shadowOf(info).getNextStartedActivity();
        assertEquals(0, device.getIntExtra("umber", -1));
        assertEquals(302, device.getIntExtra("device_id", 0));
        tap(row(devices, 2));
        Intent add = shadowOf(info).getNextStartedActivity();
        assertEquals(1, add.getIntExtra("umber", -1));
        assertEquals("2001", add.getStringExtra("mid"));
        // The two arrays pair up by index: both buttons open the same settings screen, told apart
        // only by umber 4 and umber 3.
        int[] settings = {R.id.ScanCodeInfoSetting, R.id.ScanCodeInfoFoodTableSetting};
        int[] umbers = {4, 3};
        for (int i = 0; i < settings.length; i++) {
            tap(info.findViewById(settings[i]));
            Intent setting = shadowOf(info).getNextStartedActivity();
            assertEquals(ScanCodeInfoSettingActivity.class.getName(), setting.getComponent().getClassName());
            assertEquals(umbers[i], setting.getIntExtra("umber", -1));
            assertEquals("2001", setting.getStringExtra("mid"));
        }
        // Each of these three buttons opens a screen of its own, matched to the button by index,
        // and each passes the store id on.
        int[] buttons = {R.id.ScanCodeInfoFoodSetting, R.id.ScanCodeInfoOrderList, R.id.ScanCodeLabelLayout};
        Class<?>[] screens = {ScanCodeFoodActivity.class, ScanCodeOrderIndexActivity.class, ScanCodeLabelActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(info.findViewById(buttons[i]));
            Intent screen = shadowOf(info).getNextStartedActivity();
            assertEquals(screens[i].getName(), screen.getComponent().getClassName());
            assertEquals("2001", screen.getStringExtra("mid"));
        }
    }

    @Test
    public void deviceDetailsPrintStopSceneDeleteAndAdd() {
        // umber 0 with a device id makes the settings screen show that printer's details; 301 is
        // the printer whose scene reads "收银".
        ScanCodeInfoSettingActivity screen = open(ScanCodeInfoSettingActivity.class, "umber", 0, "device_id", 301);
        TextView status = screen.findViewById(R.id.ScanCodeDeviceSettingStatus);
        Screens.waitUntil(() -> status.getText().toString().equals("已联网在线"));
        assertTrue(shows(screen, "云小票") && shows(screen, "K4 云打印机") && shows(screen, "4004510001"));
        assertEquals("收银", text(screen, R.id.ScanCodeDeviceSettingValue));

        screen.findViewById(R.id.ScanCodeDeviceSettingPrintTestButton).performClick();
        waitFor(screen, "一打印 请查看测试的内容吧");

        // The stop button toggles each click, and its label flips between the two texts once the
        // backend has answered; the online status is untouched by either change.
        TextView stop = screen.findViewById(R.id.ScanCodeDeviceSettingPrintStopButton);
        stop.performClick();
        Screens.waitUntil(() -> stop.getText().toString().equals("启用打印机"));
        stop.performClick();
        Screens.waitUntil(() -> stop.getText().toString().equals("停用打印机"));
        assertEquals("已联网在线", status.getText().toString());

        // The scene popup first gets a name that is refused with a message. The shorter name is
        // then accepted and replaces the value on the page.
        screen.findViewById(R.id.ScanCodeDeviceSettingSceneLayout).performClick();
        type(screen, R.id.setNameEdite, "前台收银与外卖打包专用");
        screen.findViewById(R.id.setNameButton).performClick();
        waitFor(screen, "长度过长请重新试下");
        type(screen, R.id.setNameEdite, "前台");
        screen.findViewById(R.id.setNameButton).performClick();
        Screens.waitUntil(() -> text(screen, R.id.ScanCodeDeviceSettingValue).equals("前台"));

        // Deleting asks for confirmation. The positive button removes printer 301 from the backend
        // state and closes the page.
        screen.findViewById(R.id.ScanCodeDeviceSettingPrintDeleteButton).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(screen::isFinishing);
        assertTrue(state("scan_devices", "id", "301") == null);

        // umber 1 with a store id turns the same screen into the add-printer form, which becomes
        // visible once its model list has loaded.
        ScanCodeInfoSettingActivity add = open(ScanCodeInfoSettingActivity.class, "umber", 1, "mid", "2001");
        Screens.waitUntil(() -> add.findViewById(R.id.ScanCodePrintBindingLayout).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.ScanCodePrintBindingModelLayout).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The model picker is a NumberPicker inside the dialog, so it is found by walking the
        // dialog's view tree; value 1 selects the second model.
        NumberPicker models = find(picker.getWindow().getDecorView(), NumberPicker.class);
        models.setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("M2 厨房打印机", text(add, R.id.ScanCodePrintBindingModelText));
        type(add, R.id.ScanCodePrintBindingClientEdit, "4004519999");
        type(add, R.id.ScanCodePrintBindingScretText, "m2-new-key");
        type(add, R.id.MerchantHornSettingLocalText, "吧台");
        // A successful bind closes the form and starts a result screen with type 9, whose button
        // then leads on to the store list.
        add.findViewById(R.id.ScanCodePrintBindingButton).performClick();
        Screens.waitUntil(add::isFinishing);
        Intent result = shadowOf(add).getNextStartedActivity();
        assertEquals(9, result.getIntExtra("type", 0));
        // Its confirm button goes on to the next step it names: the stores with scan-code ordering.
        StatueActivity done = next(result, StatueActivity.class);
        tap(done.findViewById(R.id.StatueButton));
        assertTrue(done.isFinishing());
        assertEquals(ScanCodeListActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // The new row is looked up by the machine code typed above: device_type 2 belongs to the
        // picked M2 model, and msign and scene come from the typed fields.
        JsonObject added = state("scan_devices", "machine_code", "4004519999");
        assertEquals("2001", added.get("mid").getAsString());
        assertEquals(2, added.get("device_type").getAsInt());
        assertEquals("m2-new-key", added.get("msign").getAsString());
        assertEquals("吧台", added.get("scene").getAsString());
    }

    @Test
    public void leavingAPrinterPageBeforeItsLoadLetsTheLoadFinish() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCodeInfoSettingActivity.class)
                .putExtra("umber", 0).putExtra("device_id", 302);
        // setup runs the printer page through create, start and resume, which starts its delayed
        // load for printer 302.
        ActivityController<ScanCodeInfoSettingActivity> controller = Robolectric.buildActivity(ScanCodeInfoSettingActivity.class, intent).setup();
        TextView status = controller.get().findViewById(R.id.ScanCodeDeviceSettingStatus);
        TextView scene = controller.get().findViewById(R.id.ScanCodeDeviceSettingValue);
        // The page is left and destroyed before the load answers; the two views were fetched
        // beforehand, so the test can still see what the late answer writes into them.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // The load waits 3 s on its own thread, then asks for the printer the page was opened for.
        Screens.waitUntil(() -> status.getVisibility() == View.VISIBLE);
        // "后厨" is the scene of printer 302, which shows that the late answer was applied for the
        // printer the page was opened for.
        assertEquals("后厨", scene.getText().toString());
    }

    @Test
    public void orderSettingsLoadAndSaveWithAMealFee() {
        // umber 4 shows the order settings, whose layout is hidden until the store's saved
        // settings arrive.
        ScanCodeInfoSettingActivity screen = open(ScanCodeInfoSettingActivity.class, "umber", 4, "mid", "2001");
        Screens.waitUntil(() -> screen.findViewById(R.id.ScanCodeFoodSettingLayout).getVisibility() == View.VISIBLE);
        android.widget.Switch fee = screen.findViewById(R.id.ScancodeSettingMealFeeMealFeeSwitch);
        // The loaded settings have the meal fee off and its amount field gone, while food sharing
        // is on.
        assertFalse(fee.isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.ScancodeSettingMealFeeMoneyLayout).getVisibility());
        assertTrue(((android.widget.Switch) screen.findViewById(R.id.ScancodeSettingShareFoodSwitch)).isChecked());

        // The second pay option is chosen and the fee switched on, which reveals the amount field
        // at once, before anything is saved.
        screen.findViewById(R.id.ScanCodeSettingSelectTowLayout).performClick();
        fee.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ScancodeSettingMealFeeMoneyLayout).getVisibility());
        // An empty fee is refused on the phone with a prompt, as the assertion runs without
        // waiting for the backend.
        type(screen, R.id.ScancodeSettingMealFeeMoeny, "");
        screen.findViewById(R.id.ScancodeSettingSaveButton).performClick();
        assertTrue(shows(screen, "请填写餐位费价格"));
        type(screen, R.id.ScancodeSettingMealFeeMoeny, "3");
        screen.findViewById(R.id.ScancodeSettingSaveButton).performClick();
        waitFor(screen, "设置成功");
        // The saved settings sit under the store id: the chosen option is stored as is_pay 2, and
        // the fee amount is kept as the string typed.
        JsonObject saved = backend.state.getAsJsonObject("scan_settings").getAsJsonObject("2001");
        assertEquals(2, saved.get("is_pay").getAsInt());
        assertEquals(1, saved.get("is_meal_fee").getAsInt());
        assertEquals("3", saved.get("meal_fee_money").getAsString());
    }

    @Test
    public void tablesAddRenamePosterAndOrders() throws Exception {
        ScanCodeInfoSettingActivity screen = open(ScanCodeInfoSettingActivity.class, "umber", 3, "mid", "2001");
        RecyclerView tables = screen.findViewById(R.id.ScanCodeTableList);
        // The three seeded tables must be listed before the add button is used, so the count of
        // four afterwards is exact.
        Screens.waitUntil(() -> tables.getAdapter() != null && tables.getAdapter().getItemCount() == 3);
        screen.findViewById(R.id.ScanCodeTableAddButton).performClick();
        Screens.waitUntil(() -> tables.getAdapter().getItemCount() == 4);

        // Tapping a table opens its info popup; an empty name is refused on the phone, while "包间8"
        // is saved and then shown in the list.
        tap(row(tables, 0));
        type(screen, R.id.ScanCodeTableInfoNameEdit, "");
        screen.findViewById(R.id.ScanCodeTableInfoNameButton).performClick();
        assertTrue(shows(screen, "桌号不能为空"));
        type(screen, R.id.ScanCodeTableInfoNameEdit, "包间8");
        screen.findViewById(R.id.ScanCodeTableInfoNameButton).performClick();
        waitFor(screen, "保存成功");
        Screens.waitUntil(() -> shows(screen, "包间8"));

        // The renamed table is opened again and its code image button starts the poster screen,
        // which shows the new table name.
        tap(row(tables, 0));
        screen.findViewById(R.id.ScanCodeTableInfoCodeImageLayout).performClick();
        ScanCodeTableImageActivity poster = next(shadowOf(screen).getNextStartedActivity(), ScanCodeTableImageActivity.class);
        assertEquals("包间8", text(poster, R.id.MerchantCodeTableNumber));
        ImageView code = poster.findViewById(R.id.MerchantCodeImage);
        Screens.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable);
        // The QR bitmap is decoded back to text: the backend host, the scan-order path, the store
        // id and the table name.
        assertEquals(backend.host() + "scan-order/?mid=2001&table=包间8", decode(((BitmapDrawable) code.getDrawable()).getBitmap()));

        // The open popup is closed first, so the tap lands on the list row behind it.
        Screens.closePopup(screen.findViewById(R.id.ScanCodeTableInfoDataLayout));
        tap(row(tables, 1));
        screen.findViewById(R.id.ScanCodeTableInfoDataLayout).performClick();
        ScanCodeTableOrderActivity orders = next(shadowOf(screen).getNextStartedActivity(), ScanCodeTableOrderActivity.class);
        // Table 2's order list shows four orders; an order placed from another phone number must
        // not appear there.
        Screens.waitUntil(() -> shows(orders, "13900000011"));
        assertEquals("2", text(orders, R.id.ScanCodeTableNumber));
        assertEquals(4, ((RecyclerView) orders.findViewById(R.id.LoadList)).getAdapter().getItemCount());
        assertFalse(shows(orders, "13900000012"));
    }

    @Test
    public void ordersPageAndShowABillWithDishesAndLabels() {
        // Both the header figures and the first page of orders come from the backend, and the
        // merchant name is the last part to appear.
        ScanCodeOrderIndexActivity orders = open(ScanCodeOrderIndexActivity.class, "mid", "2001");
        Screens.waitUntil(() -> text(orders, R.id.ScanCodeOrderListMerchantName).equals("青禾小馆"));
        assertEquals("60.00", text(orders, R.id.ScanCodeOrderListOrderTodayMoney));
        assertEquals("304.00", text(orders, R.id.ScanCodeOrderListOrderAllMoney));
        assertEquals("2", text(orders, R.id.ScanCodeOrderListOrderTodayNumberSize));
        assertEquals("12", text(orders, R.id.ScanCodeOrderListOrderAllNumberSize));
        RecyclerView list = orders.findViewById(R.id.LoadList);
        // The first page holds 10 orders; pulling past the end loads the remaining 2 of the 12
        // counted in the header.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(shows(orders, "点餐已支付   粉丝支付") && shows(orders, "点餐未支付   非粉丝支付"));
        pullUp(orders.findViewById(R.id.RefreshLayout));
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 12);

        tap(row(list, 0));
        Intent open = shadowOf(orders).getNextStartedActivity();
        // The order in the first row is 6012, passed to the bill screen as an int extra.
        assertEquals(6012, open.getIntExtra("id", 0));
        ScanCodeOrderBillActivity bill = next(open, ScanCodeOrderBillActivity.class);
        Screens.waitUntil(() -> text(bill, R.id.ScanCodeOrderBillStatus).equals("已支付"));
        assertTrue(shows(bill, "红烧肉") && shows(bill, "柠檬茶") && shows(bill, "x2"));
        assertTrue(shows(bill, "微辣") && shows(bill, "加蛋 2元"));
        assertTrue(shows(bill, "60.00"));
        // The bill's meal-fee line reads "¥2". The order number is shown with an "SC" prefix
        // before the id.
        assertEquals("¥2", text(bill, R.id.FoodListMealFeePrice));
        assertTrue(shows(bill, "订单编号") && shows(bill, "SC6012"));
    }

    @Test
    public void refusedAnswersShowTheServerMessage() throws Exception {
        // A store without scan-code ordering, an order that does not exist, and a refused withdraw token.
        waitFor(open(ScanCodeInfoActivity.class, "mid", "2002"), "该商户未开通扫码点餐");
        // Id 9999 is not in the backend, so the bill page shows the backend's message but keeps
        // its layout visible.
        ScanCodeOrderBillActivity bill = open(ScanCodeOrderBillActivity.class, "id", 9999);
        waitFor(bill, "订单不存在");
        assertEquals(View.VISIBLE, bill.findViewById(R.id.ScanCodeOrderBillLayout).getVisibility());

        // Unlike the other routes in this class, this path is built with BackendStandIn.L in
        // front; it is the one that the binding screen calls after a scan.
        String tokenPath = BackendStandIn.L + "api/wallet/moeny";
        // The current answer is saved so the finally block can put it back, even when an assertion
        // fails.
        Function<BackendStandIn.Request, Object> answer = backend.routeOf(tokenPath);
        backend.route(tokenPath, r -> BackendStandIn.reply(BackendStandIn.FAIL, "无权查看该门店", null));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, STORAGE[0], STORAGE[1]);
            BindScanCodeMerchantActivity bind = Robolectric.buildActivity(BindScanCodeMerchantActivity.class).setup().get();
            ShadowActivity.IntentForResult scan = shadowOf(bind).getNextStartedActivityForResult();
            // A scan that passes the phone's own check still fails here, because the replaced
            // route answers FAIL; its message and the refusal color appear.
            shadowOf(bind).receiveResult(scan.intent, Activity.RESULT_OK, scanned("https://pay.invalid/code?MerchantId=880001"));
            Screens.waitUntil(() -> text(bind, R.id.ScanCodeDeviceSettingLoadText).equals("无权查看该门店"));
            assertEquals(0xff2d25, waveColor(bind.findViewById(R.id.BindScanCodeMerchantWhewView)));
        } finally {
            backend.route(tokenPath, answer);
        }
    }

    @Test
    public void posterWithoutBackgroundsStillShowsItsCode() throws Exception {
        // The future completes by itself after 60 s, so a held request cannot block the backend's
        // thread past that even if the test stops early.
        CompletableFuture<Void> release = new CompletableFuture<Void>().completeOnTimeout(null, 60, TimeUnit.SECONDS);
        String imagesPath = "api/scan-code-food-order/system/table_back_image";
        Function<BackendStandIn.Request, Object> answer = backend.routeOf(imagesPath);
        // The background list is held until release and then comes back empty, so the poster has
        // no background to show.
        backend.route(imagesPath, r -> {
            release.join();
            return BackendStandIn.ok(Map.of("list", List.of()));
        });
        try {
            ScanCodeTableImageActivity poster = open(ScanCodeTableImageActivity.class, "mid", "2001", "table", "1");
            View nextBackground = poster.findViewById(R.id.MerchantTableImageButton);
            // Next-background is clicked while the list is still loading and again after the empty
            // list arrived; the code must be drawn either way.
            nextBackground.performClick();
            release.complete(null);
            ImageView code = poster.findViewById(R.id.MerchantCodeImage);
            Screens.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable);
            assertEquals(backend.host() + "scan-order/?mid=2001&table=1", decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
            nextBackground.performClick();
        } finally {
            backend.route(imagesPath, answer);
        }
    }

    @Test
    public void reusedRowsShowTheirOwnStatus() {
        // Store devices: 在线, 缺纸, 离线, then five 在线 and the add tile, in a list scrolled sideways.
        JsonArray devices = backend.state.getAsJsonArray("scan_devices");
        // Six copies of printer 302 with ids 310 to 315, the first offline, so the list is long
        // enough for its rows to be reused while scrolling.
        for (int i = 0; i < 6; i++) {
            JsonObject device = state("scan_devices", "id", "302").deepCopy();
            device.addProperty("id", 310 + i);
            device.addProperty("status", i == 0 ? "离线" : "在线");
            devices.add(device);
        }
        // The second info answer is held so the list scrolled below is the final one and not
        // replaced during the scroll.
        Runnable release = holdSecondInfoAnswer();
        ScanCodeInfoActivity info = open(ScanCodeInfoActivity.class, "mid", "2001");
        RecyclerView list = info.findViewById(R.id.ScanCodeInfoDeviceList);
        Screens.waitUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter<?> first = list.getAdapter();
        release.run();
        Screens.waitUntil(() -> list.getAdapter() != first);
        // Six steps of 104 px each. After every step, any visible row reading "在线" must carry the
        // online color, so a reused row cannot keep a color it showed earlier.
        for (int step = 0; step < 6; step++) {
            list.scrollBy(104, 0);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView status = list.getChildAt(i).findViewById(R.id.ScanCodeInfoDeviceListStatus);
                if (status.getText().toString().equals("在线")) {
                    assertEquals(0xff00db68, status.getCurrentTextColor());
                }
            }
        }

        // Dishes: 红烧肉, a delisted one, three more on sale and the add tile; a tap redraws the rows.
        JsonArray dishes = state("scan_food_types", "type_id", "801").getAsJsonArray("list");
        // Four copies of the first dish with ids 990 to 993: the first has status 2 and the others
        // status 1, giving five dishes in the first category.
        for (int i = 0; i < 4; i++) {
            JsonObject dish = dishes.get(0).getAsJsonObject().deepCopy();
            dish.addProperty("child_id", 990 + i);
            dish.addProperty("child_name", "菜" + i);
            dish.addProperty("status", i == 0 ? 2 : 1);
            dishes.add(dish);
        }
        ScanCodeFoodActivity menu = open(ScanCodeFoodActivity.class, "mid", "2001");
        Screens.waitUntil(() -> shows(menu, "菜3"));
        // Each category row holds its own horizontal dish list; this is the list of the first
        // category.
        RecyclerView food = row(menu.findViewById(R.id.ScanCodeFoodList), 0).findViewById(R.id.ScanCodeFoodSettingFoodList);
        tap(row(food, 0));
        // After the tap redraws the rows, each of the first five dishes must still show its own
        // status, with only the status-2 copy shown as delisted.
        String[] shown = new String[5];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = ((TextView) row(food, i).findViewById(R.id.ScanCodeFoodSettingFoodListChildStatus)).getText().toString();
        }
        assertEquals("[在售, 下架, 在售, 在售, 在售]", java.util.Arrays.toString(shown));
    }

    @Test
    public void labelGroupsListAddAndEdit() {
        ScanCodeLabelActivity labels = open(ScanCodeLabelActivity.class, "mid", "2001");
        waitFor(labels, "加蛋");
        assertTrue(shows(labels, "辣度") && shows(labels, "用户单选") && shows(labels, "加料") && shows(labels, "用户多选"));

        // A new group with no options is refused with a prompt. An option with an empty name is
        // refused too, before "大碗" at price 3 is added.
        labels.findViewById(R.id.ScanCodeLabelAddButton).performClick();
        ScanCodeLabelEditActivity add = next(shadowOf(labels).getNextStartedActivity(), ScanCodeLabelEditActivity.class);
        type(add, R.id.ScanCodeLabelEditLabelValue, "份量");
        add.findViewById(R.id.AddLabelEditButton).performClick();
        assertTrue(shows(add, "添加标签内容"));
        add.findViewById(R.id.ScanCodeLabelEditAddLabelButton).performClick();
        type(add, R.id.setNameEdite, "");
        add.findViewById(R.id.setLabelEditButton).performClick();
        assertTrue(shows(add, "请输入标签名称或价格"));
        type(add, R.id.setNameEdite, "大碗");
        type(add, R.id.setPriceEdite, "3");
        add.findViewById(R.id.setLabelEditButton).performClick();
        assertTrue(shows(add, "大碗"));
        // The switch turns multiple choice on; it is saved as multiple_choice 2, and a new group
        // ends with a type 12 result screen.
        add.findViewById(R.id.ScanCodeLabelSwitch).performClick();
        add.findViewById(R.id.AddLabelEditButton).performClick();
        Screens.waitUntil(add::isFinishing);
        assertEquals(12, shadowOf(add).getNextStartedActivity().getIntExtra("type", 0));
        JsonObject group = state("scan_labels", "classification_type", "份量");
        assertEquals(2, group.get("multiple_choice").getAsInt());
        assertEquals("大碗", group.getAsJsonArray("classification_list").get(0).getAsJsonObject().get("name").getAsString());

        // The first group opens for editing with is_check 1; changing its first option from "微辣"
        // to "中辣" ends with type 11.
        tap(row(labels.findViewById(R.id.ScanCodeLabelList), 0));
        Intent edit = shadowOf(labels).getNextStartedActivity();
        assertEquals(1, edit.getIntExtra("is_check", 0));
        ScanCodeLabelEditActivity editor = next(edit, ScanCodeLabelEditActivity.class);
        assertEquals("辣度", text(editor, R.id.ScanCodeLabelEditLabelValue));
        row(editor.findViewById(R.id.ScanCodeLabelEditList), 0).findViewById(R.id.ScanCodeLabelListItemEditButton).performClick();
        assertEquals("微辣", text(editor, R.id.setNameEdite));
        type(editor, R.id.setNameEdite, "中辣");
        editor.findViewById(R.id.setLabelEditButton).performClick();
        editor.findViewById(R.id.AddLabelEditButton).performClick();
        Screens.waitUntil(editor::isFinishing);
        assertEquals(11, shadowOf(editor).getNextStartedActivity().getIntExtra("type", 0));
        // Group 701 keeps option id 7011, so the edit changed the existing option in place rather
        // than adding a new one.
        JsonObject option = state("scan_labels", "id", "701").getAsJsonArray("classification_list").get(0).getAsJsonObject();
        assertEquals("中辣", option.get("name").getAsString());
        assertEquals(7011, option.get("id").getAsInt());
    }

    @Test
    public void menuCategoriesAndDishesWithSpecsImageAndLabels() throws Exception {
        ScanCodeFoodActivity menu = open(ScanCodeFoodActivity.class, "mid", "2001");
        // First use: storage is asked for, and the answer arrives after the menu was drawn.
        assertTrue(shows(menu, "权限开通提醒"));
        RecyclerView foods = menu.findViewById(R.id.ScanCodeFoodList);
        Screens.waitUntil(() -> shows(menu, "红烧肉") && shows(menu, "柠檬茶"));
        assertTrue(shows(menu, "招牌菜") && shows(menu, "饮品") && shows(menu, "2个规格"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        menu.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // A category is added, renamed through the same dialog (opened prefilled from its row),
        // and deleted. The counts go from two to three and back to two.
        menu.findViewById(R.id.ScanCodeFoodTypeListAddLayout).performClick();
        type(menu, R.id.AddScanCodeFoodTypeEditDilog, "凉菜");
        menu.findViewById(R.id.AddScanCodeFoodTypeSaveButton).performClick();
        Screens.waitUntil(() -> foods.getAdapter().getItemCount() == 3);
        tap(row(foods, 2));
        assertEquals("凉菜", text(menu, R.id.AddScanCodeFoodTypeEditDilog));
        type(menu, R.id.AddScanCodeFoodTypeEditDilog, "冷盘");
        menu.findViewById(R.id.AddScanCodeFoodTypeSaveButton).performClick();
        Screens.waitUntil(() -> closed(menu, R.id.AddScanCodeFoodTypeEditDilog) && shows(menu, "冷盘"));
        tap(row(foods, 2));
        menu.findViewById(R.id.AddScanCodeFoodTypeDeleteButton).performClick();
        Screens.waitUntil(() -> foods.getAdapter().getItemCount() == 2);

        // Edit a dish: name, a spec's price, a picture from the gallery and the labels.
        tap(row(row(foods, 0).findViewById(R.id.ScanCodeFoodSettingFoodList), 0));
        assertEquals("红烧肉", text(menu, R.id.AddScanCodeFoodName));
        type(menu, R.id.AddScanCodeFoodName, "红烧肉（招牌）");
        RecyclerView specs = menu.findViewById(R.id.AddScanCodeSpecsInfoList);
        ((EditText) row(specs, 0).findViewById(R.id.SanCodeSpecsInfoListPriceUmber)).setText("40");
        menu.findViewById(R.id.AddScanCodeFoodAlbum).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // An 800 by 600 PNG is written into the app's cache and returned as the gallery's pick, so
        // the editor has a real file to read.
        File photo = new File(menu.getCacheDir(), "dish.png");
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        menu.findViewById(R.id.AddScanCodeFoodLabel).performClick();
        Intent pickLabels = shadowOf(menu).getNextStartedActivity();
        // The label picker receives the dish's current label ids; tapping the second row raises
        // the count from one to two.
        assertEquals("701", pickLabels.getStringExtra("labelIds"));
        SelectScanCodeLabelListActivity select = next(pickLabels, SelectScanCodeLabelListActivity.class);
        waitFor(select, "已选择标签 1");
        tap(row(select.findViewById(R.id.SelectScanCodeLabelList), 1));
        assertTrue(shows(select, "已选择标签 2"));
        select.findViewById(R.id.SelectScanCodeLabelAddButton).performClick();
        assertTrue(select.isFinishing());
        assertEquals("已选择标签 2", text(menu, R.id.AddScanCodeFoodLabel));
        menu.findViewById(R.id.AddScanCodeFoodSave).performClick();
        Screens.waitUntil(() -> closed(menu, R.id.AddScanCodeFoodName) && shows(menu, "红烧肉（招牌）"));
        JsonObject dish = state("scan_food_types", "type_id", "801").getAsJsonArray("list").get(0).getAsJsonObject();
        // The saved dish holds both label ids joined by a comma. Its first spec keeps id 9011 with
        // the new price, and the image key points at stored data that is not empty.
        assertEquals("701,702", dish.get("label_ids").getAsString());
        assertEquals("40", dish.getAsJsonArray("pack_list").get(0).getAsJsonObject().get("package_price").getAsString());
        assertEquals(9011, dish.getAsJsonArray("pack_list").get(0).getAsJsonObject().get("package_id").getAsInt());
        assertTrue(backend.state.getAsJsonObject("scan_food_images").get(dish.get("image").getAsString()).getAsString().length() > 0);

        // Add a dish with one spec through the "+" tile of the drinks.
        RecyclerView drinks = row(foods, 1).findViewById(R.id.ScanCodeFoodSettingFoodList);
        // The "+" tile is the last item in the drinks row, so its position is the item count minus
        // one.
        tap(row(drinks, drinks.getAdapter().getItemCount() - 1));
        assertEquals("新增商品", text(menu, R.id.AddScanCodeFoodTitle));
        type(menu, R.id.AddScanCodeFoodName, "酸梅汤");
        menu.findViewById(R.id.AddScanCodeSpecsInfoButton).performClick();
        View spec = row(menu.findViewById(R.id.AddScanCodeSpecsInfoList), 0);
        ((EditText) spec.findViewById(R.id.ScanCodeSpecsInfoListName)).setText("大杯");
        ((EditText) spec.findViewById(R.id.SanCodeSpecsInfoListPriceUmber)).setText("10");
        menu.findViewById(R.id.AddScanCodeFoodSave).performClick();
        Screens.waitUntil(() -> closed(menu, R.id.AddScanCodeFoodName) && shows(menu, "酸梅汤"));
        // The new dish is appended after the existing drink of type 802, so it sits at index 1.
        JsonObject added = state("scan_food_types", "type_id", "802").getAsJsonArray("list").get(1).getAsJsonObject();
        assertEquals("大杯", added.getAsJsonArray("pack_list").get(0).getAsJsonObject().get("package_name").getAsString());
    }

    private static Intent scanned(String text) {
        // ZXing's capture result arrives as a string extra under Intents.Scan.RESULT; the binding
        // screen reads it from there.
        return new Intent().putExtra(Intents.Scan.RESULT, text);
    }

    private static int waveColor(WhewView wave) throws Exception {
        // The wave view does not expose its color, so the private color field is read by
        // reflection; the test compares it with the literal colors above.
        java.lang.reflect.Field color = WhewView.class.getDeclaredField("color");
        color.setAccessible(true);
        return color.getInt(wave);
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // The bitmap's ARGB pixels are copied row by row, with a stride equal to its width, for
        // ZXing's luminance source.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells the reader that the image holds nothing but the code; if no code is
        // found, decode throws and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** The element of the stand-in's state array whose field has this value, or null. */
    /**
     * The store screen asks for its info twice (onCreate and onResume): the second answer is held
     * until the returned action runs, which also puts the stand-in's own answer back.
     */
    private Runnable holdSecondInfoAnswer() {
        // The path has no prefix, matching the route key the info screen's requests use.
        String infoPath = "api/scan-code-food-order/merchant/info";
        Function<BackendStandIn.Request, Object> answer = backend.routeOf(infoPath);
        CompletableFuture<Void> release = new CompletableFuture<Void>().completeOnTimeout(null, 60, TimeUnit.SECONDS);
        // Counts the calls to this route: only the second one waits on release, on the backend's
        // own thread, while the first and any later ones answer at once.
        AtomicInteger asked = new AtomicInteger();
        backend.route(infoPath, r -> {
            if (asked.incrementAndGet() == 2) {
                release.join();
            }
            return answer.apply(r);
        });
        // The original route is put back before the held request is let go, so requests made after
        // release go straight to it.
        return () -> {
            backend.route(infoPath, answer);
            release.complete(null);
        };
    }

    private JsonObject state(String array, String field, String value) {
        // Holds the backend's monitor, the same lock the tests take when they change its state,
        // while walking the array.
        synchronized (backend) {
            for (JsonElement e : backend.state.getAsJsonArray(array)) {
                // Values are compared as strings, so a numeric id such as 301 matches "301". The
                // first match is returned, and null is returned when none matches.
                if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }

    private static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in name-value pairs. Integer values become int extras and anything else is
        // cast to String, so another type throws and an odd count runs past the array.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (int) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return next(intent, screen);
    }

    private static <T extends Activity> T next(Intent intent, Class<T> screen) {
        // Checks that the intent really targets the expected screen before building it, then runs
        // that screen through setup.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A guarded tap: the app takes one tap per 500 ms. */
    private static void tap(View view) {
        // Waiting 600 ms of main-looper time first passes the app's 500 ms double-tap guard, and
        // idling afterwards runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes sure a view holder exists for the position; without one, reading
        // itemView would throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger pulling the list up past its end. */
    private static void pullUp(View layout) {
        // Down 10 px above the bottom edge, then moves 150 and 400 px upward over 150 ms, and a
        // lift at the last point.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 150, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search starting at root itself; the first match in child order wins, and
        // null is returned if nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, String text) {
        // Idling the main looper first lets results posted from background threads reach the
        // views; the text is then matched as a substring of any shown text.
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.texts(activity).stream().anyMatch(t -> t.contains(text));
    }

    /** True once the popup holding this field has closed (it closes when the server took the change). */
    private static boolean closed(Activity activity, int field) {
        // The field exists only while its popup is open, so a missing view means the popup has
        // closed.
        return activity.findViewById(field) == null;
    }

    private static void waitFor(Activity activity, String text) {
        // Polls shows until the text appears; the main looper is idled on every check.
        Screens.waitUntil(() -> shows(activity, text));
    }

    // Issue 27: printer pages and table settings.

    @Test
    public void aNewPrinterTakesThePickedModelsTypeWhenALaterNameContainsIt() {
        // A new model whose name contains "K4 云打印机" and whose type differs is added, so picking
        // the plain K4 must still store the plain model's type 1.
        JsonObject pro = new JsonObject();
        pro.addProperty("device_name", "K4 云打印机 Pro");
        pro.addProperty("device_type", 3);
        pro.addProperty("pingpai", "云小票");
        synchronized (backend) {
            backend.state.getAsJsonArray("scan_device_models").add(pro);
        }
        ScanCodeInfoSettingActivity add = open(ScanCodeInfoSettingActivity.class, "umber", 1, "mid", "2001");
        Screens.waitUntil(() -> add.findViewById(R.id.ScanCodePrintBindingLayout).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.ScanCodePrintBindingModelLayout).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Value 0 is the first model in the picker, the plain K4 printer.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("K4 云打印机", text(add, R.id.ScanCodePrintBindingModelText));
        type(add, R.id.ScanCodePrintBindingClientEdit, "4004518888");
        type(add, R.id.ScanCodePrintBindingScretText, "k4-new-key");
        add.findViewById(R.id.ScanCodePrintBindingButton).performClick();
        Screens.waitUntil(add::isFinishing);
        assertEquals(1, state("scan_devices", "machine_code", "4004518888").get("device_type").getAsInt());
    }

    @Test
    public void aRefusedDeleteShowsTheServerMessageAndKeepsThePrinterPage() {
        ScanCodeInfoSettingActivity screen = open(ScanCodeInfoSettingActivity.class, "umber", 0, "device_id", 301);
        TextView status = screen.findViewById(R.id.ScanCodeDeviceSettingStatus);
        Screens.waitUntil(() -> status.getText().toString().equals("已联网在线"));
        // Another phone of the store removes the printer first.
        synchronized (backend) {
            // The printer is removed from the backend state while the page is open, so the delete
            // the page sends is refused.
            backend.state.getAsJsonArray("scan_devices").remove(state("scan_devices", "id", "301"));
        }
        screen.findViewById(R.id.ScanCodeDeviceSettingPrintDeleteButton).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The backend's message is shown and the page stays open, since only a successful delete
        // finishes it.
        waitFor(screen, "设备不存在");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void thePrinterPageComesBackWhenItsScreenIsRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCodeInfoSettingActivity.class)
                .putExtra("umber", 0).putExtra("device_id", 301);
        ActivityController<ScanCodeInfoSettingActivity> controller = Robolectric.buildActivity(ScanCodeInfoSettingActivity.class, intent).setup();
        // Taken from the first activity instance, so the final wait also covers the load that the
        // discarded page started.
        TextView before = controller.get().findViewById(R.id.ScanCodeDeviceSettingStatus);
        controller.recreate();
        TextView status = controller.get().findViewById(R.id.ScanCodeDeviceSettingStatus);
        Screens.waitUntil(() -> status.getText().toString().equals("已联网在线"));
        // After recreation exactly one device-info fragment is attached, and it shows printer
        // 301's online status.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScanCodeDeviceInfoFragment).count());
        // Every page's load has its answer before the test ends.
        Screens.waitUntil(() -> before.getVisibility() == View.VISIBLE && controller.get().getSupportFragmentManager().getFragments().stream()
                .allMatch(f -> f.getView().findViewById(R.id.ScanCodeDeviceSettingStatus).getVisibility() == View.VISIBLE));
    }

    @Test
    public void twoQuickTapsOnAddAddTwoTables() {
        ScanCodeInfoSettingActivity screen = open(ScanCodeInfoSettingActivity.class, "umber", 3, "mid", "2001");
        RecyclerView tables = screen.findViewById(R.id.ScanCodeTableList);
        Screens.waitUntil(() -> tables.getAdapter() != null && tables.getAdapter().getItemCount() == 3);
        // Clicked twice straight away, without tap's wait, so the double-tap guard sees both
        // clicks; each must still add its own table.
        screen.findViewById(R.id.ScanCodeTableAddButton).performClick();
        screen.findViewById(R.id.ScanCodeTableAddButton).performClick();
        // Five tables means both adds arrived. The empty-list notice must be gone, and the table
        // layout visible.
        Screens.waitUntil(() -> tables.getAdapter().getItemCount() == 5
                && screen.findViewById(R.id.ScanCodeTableNodata).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ScanCodeTableLayout).getVisibility());
    }
}
