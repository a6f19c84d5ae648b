/*
 * Robolectric tests for the merchant app's store picker, home dashboard, update dialog,
 * payment-code screen, permission guide and several small screens, run against a backend started
 * before each test. Each test signs a user in through Screens.signIn with a phone number and a
 * store id, builds activities with Robolectric, and polls with Screens.waitUntil until network
 * replies have reached the views. Tests share state through the "User" SharedPreferences and
 * through static fields such as IPHOST.LOCALHOST and ALLData.IS_INSTALL; LOCALHOST is put back in
 * a finally block. The helper tap idles the main looper for 600 ms before each click, because the
 * app ignores a tap that follows the previous one too closely.
 */
package com.alritro.qfxmerchantapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alritro.qfxmerchantapplication.activity.*;
import com.alritro.qfxmerchantapplication.tool.AudioTextToSpeech;
import com.alritro.qfxmerchantapplication.tool.InstaceImageView;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.IPHOST;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import stubserver.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Phone numbers of accounts the backend knows; the assertions show BOSS may open the staff
     * settings and STAFF may not, and OTHER_BOSS is left with no store once store 2003 is
     * reassigned in pickAStore.
     */
    private static final String BOSS = "13800000001", STAFF = "13800000002", OTHER_BOSS = "13800000003";
    private BackendStandIn backend;
    private Application app;

    @Before
    public void backend() throws Exception {
        // Started before every test, so each test has a running server to sign in against and to
        // change through merchant(...) and state.
        backend = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Signs in with store 2002 selected, so the second row carries the current-store box and the
     * online and scan-code marks. A click on the first row then switches to store 2001, writes
     * merchantid and isboss, and starts MainActivity.
     */
    @Test
    public void pickAStore() {
        Screens.signIn(backend, BOSS, "2002");
        SelectMerchantActivity select = Robolectric.buildActivity(SelectMerchantActivity.class).setup().get();
        RecyclerView list = select.findViewById(R.id.SelectMerchantList);
        // The list is filled by an asynchronous request, so the test polls until both rows are
        // bound before reading them.
        Screens.waitUntil(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("青禾小馆", text(first, R.id.SelectMerchantListName));
        assertEquals("1280.50", text(first, R.id.SelectMerchantWalletMoney));
        assertEquals(View.INVISIBLE, first.findViewById(R.id.SelectMerchantListIsOnline).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.SelectMerchantScanCodeIcon).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.SelectMerchantListIsOnline).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.SelectMerchantScanCodeIcon).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.SelectMerchantListBox).getVisibility());
        // The current store's row view, reused for the other store as a scroll does, loses its mark.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(second), 0);
        assertEquals(View.INVISIBLE, second.findViewById(R.id.SelectMerchantListBox).getVisibility());

        // Removing isboss first makes the check below prove that the click writes it, rather than
        // finding a value left by the sign-in.
        prefs().edit().remove("isboss").commit();
        first.performClick();
        assertEquals("2001", prefs().getString("merchantid", ""));
        assertEquals(1, prefs().getInt("isboss", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        // A user with no store left gets the server's message and no list.
        backend.merchant("2003").addProperty("boss_uid", "1001");
        // A null store id signs the user in with no store selected.
        Screens.signIn(backend, OTHER_BOSS, null);
        SelectMerchantActivity none = Robolectric.buildActivity(SelectMerchantActivity.class).setup().get();
        Screens.waitUntil(() -> Screens.texts(none).contains("您还没有可管理的门店，请先申请入驻"));
        // No adapter is ever set when the server reports no store, so the list stays without one.
        assertNull(((RecyclerView) none.findViewById(R.id.SelectMerchantList)).getAdapter());
    }

    @Test
    public void homeDashboardLoadsReloadsShowsTheCachedAmountAndExitsOnBackTwice() throws Exception {
        Screens.signIn(backend, STAFF, "2001");
        // Removed so that the check on platform further down proves the dashboard load wrote it.
        prefs().edit().remove("platform").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView wallet = main.findViewById(R.id.IndexWalletUmber);
        // The wallet amount arrives with the dashboard load; the store name, the amount, boss_uid
        // and platform are all written by that one reply.
        Screens.waitUntil(() -> wallet.getText().toString().equals("1280.50"));
        assertEquals("青禾小馆", text(main.getWindow().getDecorView(), R.id.IndexMerchantName));
        assertEquals("1280.50", prefs().getString("walletMoney", ""));
        assertEquals("1001,1002", prefs().getString("boss_uid", ""));
        assertEquals(1, prefs().getInt("platform", 0));
        // The uid list is also written to uids.text in the app's files directory, with the same
        // comma-separated text as the boss_uid preference.
        assertEquals("1001,1002", new String(Files.readAllBytes(new File(app.getFilesDir(), "uids.text").toPath()), "UTF-8"));

        // The backend amount changes, and a pause followed by a resume makes the screen load again
        // and show the new figure.
        backend.merchant("2001").addProperty("walletMoney", "1300.00");
        controller.pause().resume();
        Screens.waitUntil(() -> wallet.getText().toString().equals("1300.00"));

        // Without the server a new home screen shows the amount of the last load.
        String host = IPHOST.LOCALHOST;
        // Binding port 0 and closing the socket yields a local port with nothing listening, so
        // every request to it fails with a refused connection.
        try (ServerSocket closed = new ServerSocket(0)) {
            IPHOST.LOCALHOST = "http://127.0.0.1:" + closed.getLocalPort() + "/api/merchantapp/";
        }
        try {
            MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView cached = offline.findViewById(R.id.IndexWalletUmber);
            Screens.waitUntil(() -> "网络不太好，请检查下网络吧".equals(ShadowToast.getTextOfLatestToast()));
            // With the load failed, the amount shown is the walletMoney preference saved by the
            // reload above, 1300.00.
            assertEquals("1300.00", cached.getText().toString());
            // Cleared so the next check sees only a toast raised by the tap.
            ShadowToast.reset();
            // After a failed load the scan-code item opens no screen and repeats the network
            // toast.
            assertNull(tap(offline, R.id.IndexContractLayout));
            assertEquals("网络不太好，请检查下网络吧", ShadowToast.getTextOfLatestToast());
        } finally {
            IPHOST.LOCALHOST = host;
        }

        // The first back press only shows the exit hint and keeps the screen; a second press
        // finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void everyHomeButtonOpensItsScreen() {
        Screens.signIn(backend, BOSS, "2001");
        MainActivity main = loadedHome();
        // Each row pairs a home item with the activity its tap must start; the profit item and the
        // collection-records item both open DataStatisticsActivity.
        Object[][] buttons = {
                {R.id.IndexMerchantLayout, MerchantBillActivity.class},
                {R.id.IndexWalletLayout, MerchantWalletActivity.class},
                {R.id.IndexHotLayout, PopularProductsActivity.class},
                {R.id.IndexPushLayout, PermissionSettingActivity.class},
                {R.id.IndexSwitch, SelectMerchantActivity.class},
                {R.id.IndexClerkLayout, ShopAssistantSettingActivity.class},
                {R.id.IndexProfitLayout, DataStatisticsActivity.class},
                {R.id.IndexCollectionRecords, DataStatisticsActivity.class},
                {R.id.IndexMyCode, MyMerchantCodeActivity.class},
                {R.id.IndexContractLayoutXieyi, XieyiActivity.class},
                {R.id.IndexContractLayout, ScanCodeInfoActivity.class},
                {R.id.IndexCollectionBindCode, BindScanCodeMerchantActivity.class},
        };
        for (Object[] button : buttons) {
            Intent next = tap(main, (Integer) button[0]);
            assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
            // The scan-code screen also needs the current store's id in the "mid" extra.
            if (button[1] == ScanCodeInfoActivity.class) {
                assertEquals("2001", next.getStringExtra("mid"));
            }
        }
        // The voice-test item opens no screen; it speaks its sentence through the static
        // AudioTextToSpeech.textToSpeech, whose shadow records the last text.
        assertNull(tap(main, R.id.IndexYjfk));
        assertEquals("测试语音播报", shadowOf(AudioTextToSpeech.textToSpeech).getLastSpokenText());

        // Staff may not set staff; a store without scan-code ordering says so.
        Screens.signIn(backend, STAFF, "2001");
        MainActivity staff = loadedHome();
        assertNull(tap(staff, R.id.IndexClerkLayout));
        assertTrue(Screens.texts(staff).contains("只有老板才能设置店员哦"));
        Screens.signIn(backend, BOSS, "2002");
        MainActivity noScanCode = loadedHome();
        assertNull(tap(noScanCode, R.id.IndexContractLayout));
        assertTrue(Screens.texts(noScanCode).contains("您暂未开通扫码点餐服务 详情请联系客服"));
        // A store the user has no place in: its load is refused, and the item gives the hint.
        Screens.signIn(backend, BOSS, "2003");
        // Built directly rather than through loadedHome, because a refused load never fills the
        // store name that loadedHome waits for.
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitUntil(() -> "网络不太好，请检查下网络吧".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        assertNull(tap(refused, R.id.IndexContractLayout));
        assertEquals("网络不太好，请检查下网络吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionPromptAfterALoadAsksForTheMissingPermissions() {
        Screens.signIn(backend, BOSS, "2001");
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the permission prompt's confirm button toasts and opens the location
        // settings instead of asking for permissions.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity gpsOff = loadedHome();
        gpsOff.findViewById(R.id.permissionButtonTrue).performClick();
        assertEquals("系统检测到未开启GPS定位服务,请开启", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(gpsOff).getNextStartedActivity().getAction());

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = loadedHome();
        assertTrue(Screens.texts(main).contains("权限申请"));
        // With GPS on, confirming requests the permissions with request code 100 and closes the
        // prompt.
        main.findViewById(R.id.permissionButtonTrue).performClick();
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(Screens.texts(main).contains("权限申请"));

        // Once storage and camera are granted, a fresh load shows no prompt at all.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        assertFalse(Screens.texts(loadedHome()).contains("权限申请"));
    }

    @Test
    public void updateDialogDownloadsAndRefusesAForeignPackage() throws Exception {
        Screens.signIn(backend, BOSS, "2001");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Raises the release's versionCode on the backend so the check finds a release to offer.
        backend.state.getAsJsonObject("app_release").addProperty("versionCode", 2);
        ALLData.IS_INSTALL = false;
        MainActivity main = loadedHome();
        // The check runs once per process; armed after the load, so a late reply to an earlier test's home screen cannot take it.
        ALLData.IS_INSTALL = true;
        // getUpdate queries the release and shows the update dialog with the release notes.
        main.getUpdate();
        assertTrue(shows(main, "2. 修复已知问题"));

        // The package served for download names another application, so after saving it the app
        // toasts that verification failed and starts no installer.
        main.findViewById(R.id.UpdateButton).performClick();
        Screens.waitUntil(() -> "安装包校验失败，请到手机官方应用商店下载".equals(ShadowToast.getTextOfLatestToast()));
        File apk = new File(Environment.getExternalStorageDirectory(), "qfx-merchant/update/update.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("com.example.repackaged.merchant"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // A download that cannot be written takes its progress dialog down and says so.
        assertTrue(apk.delete() && apk.mkdir());
        // The earlier check used up the flag, so it is armed again before the second getUpdate.
        ALLData.IS_INSTALL = true;
        main.getUpdate();
        main.findViewById(R.id.UpdateButton).performClick();
        // Taken right after the click, while the download's progress dialog is the latest one.
        Dialog progress = ShadowDialog.getLatestDialog();
        Screens.waitUntil(() -> !progress.isShowing());
        assertEquals("下载失败，请到手机官方应用商店下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPaymentCodeIsDrawnAndSaved() throws Exception {
        Screens.signIn(backend, BOSS, "2001");
        MyMerchantCodeActivity code = Robolectric.buildActivity(MyMerchantCodeActivity.class).setup().get();
        ImageView image = code.findViewById(R.id.MyMerchantCodeImage);
        // The image becomes visible once the code bitmap has been drawn from the loaded store
        // data.
        Screens.waitUntil(() -> image.getVisibility() == View.VISIBLE);
        assertEquals("青禾小馆", text(code.getWindow().getDecorView(), R.id.MyMerchantCodeMerchantName));
        Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels feed ZXing's RGBLuminanceSource; PURE_BARCODE tells the reader
        // the image holds only the code.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, true)).getText();
        // The code carries the backend host followed by "pay/" and the store id, here pay/2001.
        assertEquals(backend.host() + "pay/2001", decoded);

        // Storage denied: the app says why it needs it and asks again.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // No storage permission is granted yet, so the save button requests write and read storage
        // together.
        code.findViewById(R.id.MyMerchantCodeSaveButton).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(code).getLastRequestedPermission();
        assertArrayEquals(storage, asked.requestedPermissions);
        // After both are denied the app shows its reason and asks again, so the last request is a
        // new object.
        code.onRequestPermissionsResult(asked.requestCode, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(Screens.texts(code).contains("请同意相关权限，否则功能无法使用"));
        assertNotSame(asked, shadowOf(code).getLastRequestedPermission());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(storage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the app takes one tap per 500 ms
        // A view not yet laid out, or a file that cannot be opened, is not reported as saved.
        assertNull(InstaceImageView.getView(new View(app), app));
        // A plain file named Camera where the DCIM/Camera directory belongs makes the save fail,
        // and the app shows its failure text instead of a saved message.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.getParentFile().mkdirs();
        assertTrue(camera.createNewFile());
        code.findViewById(R.id.MyMerchantCodeSaveButton).performClick();
        assertTrue(Screens.texts(code).contains("您未同意权限无法生成海报"));
        // With the file gone and the tap guard waited out, the next save succeeds.
        assertTrue(camera.delete());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        code.findViewById(R.id.MyMerchantCodeSaveButton).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片保存成功"));
        // The toast is the success prefix followed by the saved path; cutting from the prefix's
        // end to just after ".jpg" gives that path, e.g. prefix + "/x/DCIM/Camera/a.jpg" yields
        // "/x/DCIM/Camera/a.jpg".
        File saved = new File(toast.substring("图片保存成功".length(), toast.indexOf(".jpg") + 4));
        // The image must lie in DCIM/Camera and not be empty.
        assertTrue(toast, saved.getParent().endsWith("DCIM/Camera") && saved.length() > 0);
    }

    @Test
    public void permissionGuideShowsEachStateOpensSettingsAndTheTutorials() {
        Screens.signIn(backend, BOSS, "2001");
        ActivityController<PermissionSettingActivity> controller =
                Robolectric.buildActivity(PermissionSettingActivity.class).setup();
        PermissionSettingActivity guide = controller.get();
        TextView background = guide.findViewById(R.id.PermissionSettingBackgroundRunningPermissionButton);
        // Before any change the background-running and overlay buttons show the quick-setting
        // label and the battery button shows the granted label.
        assertEquals("快速设置", background.getText().toString());
        assertEquals("已授权", text(guide.getWindow().getDecorView(), R.id.PermissionSettingBatteryOptimizatioButton));
        assertEquals("快速设置", text(guide.getWindow().getDecorView(), R.id.PermissionSettingWindowsButton));
        // Each button opens a system settings screen: background running asks to ignore battery
        // optimizations, the battery button opens notification settings, and the window button
        // opens overlay permission.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                tap(guide, R.id.PermissionSettingBackgroundRunningPermissionButton).getAction());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                tap(guide, R.id.PermissionSettingBatteryOptimizatioButton).getAction());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, tap(guide, R.id.PermissionSettingWindowsButton).getAction());
        Intent tutorial = tap(guide, R.id.PermissionSettingBatteryOptimizationImage);
        assertEquals(GraphicTutorialActivity.class.getName(), tutorial.getComponent().getClassName());

        // Once the package ignores battery optimizations, a pause and resume make the
        // background-running button read granted, so the states are read again on resume.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        controller.pause().resume();
        assertEquals("已授权", background.getText().toString());

        // Started with the intent the tutorial image produced, so the tutorial screen gets the
        // same extras.
        ActivityController<GraphicTutorialActivity> tutorials = Robolectric.buildActivity(GraphicTutorialActivity.class, tutorial).setup();
        GraphicTutorialActivity pages = tutorials.get();
        TabLayout tabs = pages.findViewById(R.id.GraphicTutorialTabLayout);
        // The tabs are added after the screen starts, so the test polls until there are three.
        Screens.waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("通知权限", tabs.getTabAt(1).getText().toString());
        ViewPager pager = pages.findViewById(R.id.GraphicTutorialViewPager);
        Screens.waitUntil(() -> pager.getChildCount() > 0);
        assertTrue(shows(pages, "设置 → 电池 → 应用启动管理"));
        // Turned, the screen gets its pages back.
        GraphicTutorialActivity turned = tutorials.recreate().get();
        Screens.waitUntil(() -> shows(turned, "设置 → 电池 → 应用启动管理"));
    }

    @Test
    public void smallScreens() {
        // Each row pairs a "type" extra with the title StatueActivity must show; type 0 gives the
        // generic success title.
        String[][] statues = {{"1", "已移除店员"}, {"2", "提现申请成功"}, {"3", "用户支付成功"}, {"4", "已新增该店员"},
                {"6", "已经成功绑定了该银行卡"}, {"7", "删除银行卡成功"}, {"8", "请等待审核"}, {"9", "已经成功开通了"},
                {"11", "已成功更新标签"}, {"12", "已成功新增标签"}, {"13", "当前退款已在申请中"}, {"0", "操作成功"}};
        for (String[] statue : statues) {
            Intent intent = new Intent(app, StatueActivity.class).putExtra("type", Integer.parseInt(statue[0]));
            StatueActivity screen = Robolectric.buildActivity(StatueActivity.class, intent).setup().get();
            assertEquals(statue[1], text(screen.getWindow().getDecorView(), R.id.StatueTitle));
        }

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.FeedBacButton).performClick();
        assertTrue(Screens.texts(feedback).contains("提交成功"));

        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) live.findViewById(android.R.id.content)).getChildAt(0);
        // Taps the first three children of the content's root group in order; the resulting text
        // is compared as a whole.
        for (int i = 0; i < 3; i++) {
            buttons.getChildAt(i).performClick();
        }
        assertEquals("\n2132131232132131", text(live.getWindow().getDecorView(), R.id.testd));

        Activity form = Robolectric.buildActivity(CollectionFormActivity.class).setup().get();
        assertTrue(Screens.texts(form).contains("收款单"));
    }

    /** A home screen whose first load has arrived. */
    private MainActivity loadedHome() {
        // The store name is set only from a successful first load, so a non-empty name means that
        // load has arrived.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.IndexMerchantName);
        Screens.waitUntil(() -> name.getText().length() > 0);
        return main;
    }

    /** Taps the view after the double-tap guard's pause; returns the screen it opened, or null. */
    private static Intent tap(Activity activity, int id) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
        // what this click started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean shows(Activity activity, String part) {
        // True when any text on the screen contains the part, not only when a text equals it.
        return Screens.texts(activity).stream().anyMatch(t -> t.contains(part));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The same "User" preferences file the app reads and writes.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("User", Context.MODE_PRIVATE);
    }
}
