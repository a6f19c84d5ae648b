package com.alritro.qfxmerchantapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alritro.qfxmerchantapplication.activity.BusinessSettlementActivity;
import com.alritro.qfxmerchantapplication.activity.LoginActivity;
import com.alritro.qfxmerchantapplication.activity.SelectMerchantActivity;
import com.alritro.qfxmerchantapplication.activity.StatueActivity;
import com.alritro.qfxmerchantapplication.adapter.MapLocalPoiListAdapter;
import com.alritro.qfxmerchantapplication.adapter.bean.MerchantPositionSelectionPoiBean;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.ContactSelectionFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.JumpAppletFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.MerchantPositioningSelectionFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.MobilePhoneNumberVerificationFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.RealNameAuthenticationFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.SignContractFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.StoreInformationFillingFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.TypeOfSettlementFragment;
import com.alritro.qfxmerchantapplication.tool.GDMapLocation;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.wxapi.WXEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendStandIn;

/**
 * Robolectric simulates the activities, dialogs, toasts, permissions and main looper in the JVM,
 * and the tests drive them by hand through shadowOf.
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest {
    /**
     * Message of the confirmation dialog shown when the user tries to leave before finishing; the
     * bar's back button and the hardware back key must both show exactly this text.
     */
    private static final String LEAVE = "您还未完成签约 是否退回到首页？";
    /**
     * Replaced in freshProcess before each test; tests read its state JSON to see what the app
     * sent, such as an account's sms_sent and sms_code or the recorded sign_ups.
     */
    private BackendStandIn backend;

    @Before
    public void freshProcess() throws Exception {
        // Started first, so every helper sees a running backend; host() is the base URL that the
        // contract page's address is asserted against.
        backend = BackendStandIn.start();
        // Each test is a new app process: the sign-up state the app keeps in statics starts empty.
        ALLData.ALLINPAY_SELECT_MERCHANT_TYPE = 0;
        ALLData.ALLINPAY_IS_REALNAME = 0;
        ALLData.ALLINPAY_MAP_LAT = 0;
        ALLData.ALLINPAY_MAP_LNG = 0;
        ALLData.ALLINPAY_STORE_INFORMATION = null;
        ALLData.ALLINPAY_MINI_PHONE = null;
        ALLData.MiniData = null;
        ALLData.isWxMiniApp = false;
        // Cleared so that a map object from an earlier test cannot satisfy tapMap's wait; because
        // tapMap reads instance.map, it must only run after the map page of the current test has
        // set instance again.
        GDMapLocation.instance = null;
        GDMapLocation.evevt = null;
    }

    @Test
    public void openedFromLoginAndFromStoreSelectionAndLeavingEarlyAsksFirst() {
        // setup() runs the activity through create, start and resume, so its buttons work at once.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.MyJoin).performClick();
        Intent fromLogin = shadowOf(login).getNextStartedActivity();
        assertEquals(BusinessSettlementActivity.class.getName(), fromLogin.getComponent().getClassName());
        // Login passes no phone extra, which is the case open(null) reproduces.
        assertNull(fromLogin.getStringExtra("phone"));

        // Writes tokens, uid, phone and store 2001 into the "User" preferences so
        // SelectMerchantActivity opens as a signed-in user.
        Screens.signIn(backend, "13800000001", "2001");
        SelectMerchantActivity select = Robolectric.buildActivity(SelectMerchantActivity.class).setup().get();
        select.findViewById(R.id.SelectAddMerchantButton).performClick();
        Intent fromSelect = shadowOf(select).getNextStartedActivity();
        assertEquals(BusinessSettlementActivity.class.getName(), fromSelect.getComponent().getClassName());
        assertEquals("13800000001", fromSelect.getStringExtra("phone"));

        // Built from the captured intent, so the screen gets the phone extra that store selection
        // put in.
        BusinessSettlementActivity a = Robolectric.buildActivity(BusinessSettlementActivity.class, fromSelect).setup().get();
        a.findViewById(R.id.BusinessSettlementBack).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LEAVE, shadowOf(ask).getMessage().toString());
        // The negative button keeps the user on the screen; the looper is idled so dismissal and
        // any posted work have run before isFinishing is read.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());

        // The hardware back key must raise the same question and must not finish the screen on its
        // own.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LEAVE, shadowOf(ask).getMessage().toString());
        assertFalse(a.isFinishing());
        // Only the positive answer finishes the screen.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void agreementIsLoadedFromTheServer() {
        BusinessSettlementActivity a = open("13800000001");
        TextView agreement = a.findViewById(R.id.LoadMerchantSettlementAgreementValue);
        Screens.waitUntil(() -> agreement.getText().length() > 0);
        assertTrue(agreement.getText().toString().contains("本协议是您与本平台之间"));
        assertEquals("商家入驻协议", title(a));

        click(a, R.id.LoadMerchantSettlementAgreementButton);
        waitPage(a, MobilePhoneNumberVerificationFragment.class);
        // The phone field is prefilled from the intent's phone extra.
        assertEquals("13800000001", text(a, R.id.MobilePhoneUmberVerificationEdit));
    }

    @Test
    public void phoneCheckRefusesEmptyAndForeignPhonesAndABoundPhoneGoesOn() {
        BusinessSettlementActivity fromLogin = toPhonePage(null);
        // Opened from login the field is empty, and the refusal text must appear somewhere in the
        // window, popups included.
        click(fromLogin, R.id.MobilePhoneUmberVerificationButton);
        assertTrue(Screens.texts(fromLogin).contains("请输入手机号码"));

        BusinessSettlementActivity a = toPhonePage("13800000001");
        // A phone other than the account's one is refused, and the message names the account phone
        // taken from the extra.
        type(a, R.id.MobilePhoneUmberVerificationEdit, "13800000002");
        click(a, R.id.MobilePhoneUmberVerificationButton);
        assertTrue(Screens.texts(a).contains("您输入的手机号必须与您当前帐号的手机号匹配:13800000001"));

        type(a, R.id.MobilePhoneUmberVerificationEdit, "13800000001");
        click(a, R.id.MobilePhoneUmberVerificationButton);
        waitPage(a, TypeOfSettlementFragment.class);
        assertEquals(1, ALLData.ALLINPAY_IS_REALNAME);
        assertEquals("5001", ALLData.ALLINPAY_USERID);
    }

    @Test
    public void anUnboundPhoneIsBoundWithAnSmsCode() {
        BusinessSettlementActivity a = toPhonePage("13800000002");
        click(a, R.id.MobilePhoneUmberVerificationButton);
        Screens.waitUntil(() -> "已发送验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000002", text(a, R.id.DilogPhoneCodeText));
        // The resend button counts down from 59 seconds.
        assertEquals("(59)s", text(a, R.id.DilogPhonetCodeRestButton));

        // A tap during the countdown sends nothing; after it the button sends a new code.
        click(a, R.id.DilogPhonetCodeRestButton);
        // idleFor moves the simulated clock, so 59 minus 30 seconds leaves 29.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("(29)s", text(a, R.id.DilogPhonetCodeRestButton));
        // A further 31 seconds makes 61 in total, past 59, so the countdown has ended and the
        // button offers a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重获验证码", text(a, R.id.DilogPhonetCodeRestButton));
        // Still one SMS sent, which shows the tap made during the countdown sent nothing.
        assertEquals(1, account("13800000002").get("sms_sent").getAsInt());
        click(a, R.id.DilogPhonetCodeRestButton);
        Screens.waitUntil(() -> account("13800000002").get("sms_sent").getAsInt() == 2);

        String code = account("13800000002").get("sms_code").getAsString();
        // Five characters are refused as an incomplete code.
        type(a, R.id.DilogPhonetCodeEdite, code.substring(0, 5));
        click(a, R.id.DilogPhonetCodeButton);
        assertTrue(Screens.texts(a).contains("请输入验证码"));
        type(a, R.id.DilogPhonetCodeEdite, code);
        // The sixth box shows the code from index 5 on, which for a six-character code is its last
        // character.
        assertEquals(code.substring(5), text(a, R.id.DilogPhonetCodeText6));
        click(a, R.id.DilogPhonetCodeButton);
        waitPage(a, TypeOfSettlementFragment.class);
        // After binding, the code popup is gone from the window.
        assertNull(a.findViewById(R.id.DilogPhonetCodeButton));
    }

    @Test
    public void aNewPhoneGoesThroughTheMiniProgramAndComesBackWithThePhoneWeChatReturns() {
        // The controller is kept so the screen can be paused and resumed around the trip to
        // WeChat.
        ActivityController<BusinessSettlementActivity> c = controller(null);
        BusinessSettlementActivity a = c.get();
        click(a, R.id.LoadMerchantSettlementAgreementButton);
        type(a, R.id.MobilePhoneUmberVerificationEdit, "13900000009");
        click(a, R.id.MobilePhoneUmberVerificationButton);
        waitPage(a, JumpAppletFragment.class);

        click(a, R.id.JumpAppletMiniAppButton);
        // Pausing reproduces the app going to the background while WeChat runs.
        c.pause();
        // The mini program registers the phone the user authorized, then WeChat answers the app.
        backend.state.getAsJsonObject("settlement").getAsJsonArray("accounts").add(JsonParser.parseString(
                "{phone:'13900000009', user_id:'5009', is_bind_phone:'1', is_real_name:'0'}"));
        // The reply carries the phone the mini program returned after the "ok:" prefix.
        weChatAnswers("ok:13900000009");
        // On resume the screen looks up the returned phone and carries on.
        c.resume();
        waitPage(a, TypeOfSettlementFragment.class);
        assertEquals("5009", ALLData.ALLINPAY_USERID);
        // The account added above has is_real_name '0', and the screen records that as 2.
        assertEquals(2, ALLData.ALLINPAY_IS_REALNAME);
    }

    @Test
    public void cooperationTypeMustBePicked() {
        BusinessSettlementActivity a = toCooperationType("13800000003");
        click(a, R.id.TypeOfSettlementButton);
        // Without a choice the screen shows a toast and stays on the same page.
        assertEquals("请选择合作方式", ShadowToast.getTextOfLatestToast());
        assertTrue(page(a) instanceof TypeOfSettlementFragment);

        click(a, R.id.TypeOfSettlementHzLayout);
        click(a, R.id.TypeOfSettlementButton);
        waitPage(a, RealNameAuthenticationFragment.class);
        // The Hz option sets the selected type to 2.
        assertEquals(2, ALLData.ALLINPAY_SELECT_MERCHANT_TYPE);
    }

    @Test
    public void realNameIsSentAndLeadsToTheStoreInformation() {
        BusinessSettlementActivity a = toCooperationType("13800000003");
        // Account 13800000003 goes to the real-name page after this choice, while 13800000001 goes
        // to the contract page.
        click(a, R.id.TypeOfSettlementLayout);
        click(a, R.id.TypeOfSettlementButton);
        waitPage(a, RealNameAuthenticationFragment.class);
        assertEquals("请填写实名认证信息", title(a));

        type(a, R.id.RealNameAuthenticationNameEdit, "张三");
        type(a, R.id.RealNameAuthenticationUmberEdit, "33010");
        click(a, R.id.RealNameAuthenticationButton);
        Screens.waitUntil(() -> Screens.texts(a).contains("姓名或身份证号码不正确"));

        type(a, R.id.RealNameAuthenticationUmberEdit, "33010619900307123X");
        click(a, R.id.RealNameAuthenticationButton);
        waitPage(a, StoreInformationFillingFragment.class);
        assertEquals("张三", account("13800000003").get("real_name").getAsString());
    }

    @Test
    public void aRecreatedScreenKeepsItsPagesAndGoesOn() {
        BusinessSettlementActivity before = toCooperationType("13800000003");
        click(before, R.id.TypeOfSettlementLayout);
        click(before, R.id.TypeOfSettlementButton);
        waitPage(before, RealNameAuthenticationFragment.class);

        // The phone is turned: the system builds the screen and its pages again from saved state.
        opened.recreate();
        BusinessSettlementActivity a = opened.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Restoring must leave exactly one visible page in the container, with no duplicate pages
        // added on top of the restored ones.
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.BusinessSettlementFragment && !f.isHidden()).count());
        assertTrue(page(a) instanceof RealNameAuthenticationFragment);
        type(a, R.id.RealNameAuthenticationNameEdit, "张三");
        type(a, R.id.RealNameAuthenticationUmberEdit, "33010619900307123X");
        click(a, R.id.RealNameAuthenticationButton);
        waitPage(a, StoreInformationFillingFragment.class);
    }

    @Test
    public void theContractIsSignedOnTheServersPage() {
        // Account 13800000001 goes to the contract page after the cooperation choice.
        BusinessSettlementActivity a = toCooperationType("13800000001");
        click(a, R.id.TypeOfSettlementLayout);
        click(a, R.id.TypeOfSettlementButton);
        waitPage(a, SignContractFragment.class);
        assertEquals("签署电子协议", title(a));
        WebView web = a.findViewById(R.id.SignContractWeb);
        Screens.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(backend.host() + "allinpay/contract?user_id=5001&page_type=1", shadowOf(web).getLastLoadedUrl());

        click(a, R.id.SignContractButton);
        waitPage(a, StoreInformationFillingFragment.class);
    }

    @Test
    public void storeInformationWithTheAreaPicker() {
        BusinessSettlementActivity a = toStoreInformation();
        assertEquals("请填写门店信息", title(a));
        fillStoreInformation(a);
        // The area field joins the three wheel values with single spaces.
        assertEquals("浙江省 杭州市 滨江区", text(a, R.id.StoreInformationFillingArea));

        click(a, R.id.StoreInformationFillingButton);
        waitPage(a, ContactSelectionFragment.class);
        // Every field of the form is copied into ALLData.ALLINPAY_STORE_INFORMATION; the license
        // number typed is read back through getIamge.
        assertEquals("禾下小馆", ALLData.ALLINPAY_STORE_INFORMATION.getStoreName());
        assertEquals("浙江省", ALLData.ALLINPAY_STORE_INFORMATION.getProvince());
        assertEquals("杭州市", ALLData.ALLINPAY_STORE_INFORMATION.getCity());
        assertEquals("滨江区", ALLData.ALLINPAY_STORE_INFORMATION.getArea());
        assertEquals("江南大道99号", ALLData.ALLINPAY_STORE_INFORMATION.getAreaBill());
        assertEquals("91330100MA2XXXXX1", ALLData.ALLINPAY_STORE_INFORMATION.getIamge());
    }

    @Test
    public void theMapPageSetsAMarkerSearchesPlacesAndStoresThePosition() {
        BusinessSettlementActivity a = toStoreInformation();
        tapMapAtTheFix(a);
        View confirm = a.findViewById(R.id.MerchantMapLocalButton);
        // A tap on the map makes the confirm button visible.
        assertEquals(View.VISIBLE, confirm.getVisibility());

        TextView search = a.findViewById(R.id.MerchantMapSelectEditText);
        // The user taps the search box (Robolectric keeps the activity's focus apart) and types.
        search.requestFocus();
        shadowOf(a).setCurrentFocus(search);
        search.setText("文三路");
        RecyclerView list = a.findViewById(R.id.MerchantPositionPoiList);
        // Search results arrive from a background thread, and the list becomes visible once they
        // do.
        Screens.waitUntil(() -> list.getVisibility() == View.VISIBLE);
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // this findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The adapter's first item is kept so its coordinates can be compared with what is stored
        // later.
        MerchantPositionSelectionPoiBean place = ((MapLocalPoiListAdapter) list.getAdapter()).getItem(0);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("文三路(1号店)", ((TextView) first.findViewById(R.id.MapLocalTitle)).getText().toString());
        first.performClick();
        // Picking a result hides the list.
        assertEquals(View.GONE, list.getVisibility());

        confirm.performClick();
        waitPage(a, StoreInformationFillingFragment.class);
        // The stored position is the chosen place's, not the GPS fix where the map was tapped.
        assertEquals(Double.parseDouble(place.getLat()), ALLData.ALLINPAY_MAP_LAT, 0);
        assertEquals(Double.parseDouble(place.getLon()), ALLData.ALLINPAY_MAP_LNG, 0);
        // The store form shows the chosen position as "lat, lon" after its label.
        assertEquals("已选择位置：" + place.getLat() + ", " + place.getLon(), text(a, R.id.StoreInformationFillingMap));
        assertEquals("请填写门店信息", title(a));
    }

    @Test
    public void theMapPageAsksForLocationAndWorksOnceAllowed() {
        BusinessSettlementActivity a = toStoreInformation();
        click(a, R.id.StoreInformationFillingMap);
        waitPage(a, MerchantPositioningSelectionFragment.class);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Opening the map page asks for fine location only.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(location, asked.requestedPermissions);
        // The user denies: the page says how to turn location on.
        a.onRequestPermissionsResult(asked.requestCode, location, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(Screens.texts(a).contains("您未开启定位权限 点击立即开启"));

        // Asked again, the user allows: the fix reaches the map, a tap sets the marker and it is stored.
        allowLocationWithAFix(a);
        // The same request code is reused, as a second answer to the first request.
        a.onRequestPermissionsResult(asked.requestCode, location, new int[]{PackageManager.PERMISSION_GRANTED});
        tapMap(a);
        click(a, R.id.MerchantMapLocalButton);
        waitPage(a, StoreInformationFillingFragment.class);
        // The tap was made at the centre of the map, where the camera moved to the fix, so the
        // stored values are the fix from allowLocationWithAFix.
        assertEquals(30.2741, ALLData.ALLINPAY_MAP_LAT, 1e-6);
        assertEquals(120.1551, ALLData.ALLINPAY_MAP_LNG, 1e-6);
    }

    @Test
    public void theMapPageWorksOnceLocationIsAllowedInTheSettingsScreen() {
        BusinessSettlementActivity a = toStoreInformation();
        click(a, R.id.StoreInformationFillingMap);
        waitPage(a, MerchantPositioningSelectionFragment.class);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, location, new int[]{PackageManager.PERMISSION_DENIED});

        // 开启定位 opens the phone's location settings; the user allows location there and comes back.
        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Registering a settings activity makes the location-settings intent resolve in the
        // simulated package manager.
        ResolveInfo screen = new ResolveInfo();
        screen.activityInfo = new ActivityInfo();
        screen.activityInfo.packageName = "com.android.settings";
        screen.activityInfo.name = "com.android.settings.LocationSettings";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(settings, screen);
        // The popup's confirm button opens the location settings for a result.
        click(a, R.id.tanchukuangbutton_true);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // Pause, grant and resume reproduce a visit to Settings; the page must pick up the
        // permission and fix when it resumes.
        opened.pause();
        allowLocationWithAFix(a);
        opened.resume();

        tapMap(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.MerchantMapLocalButton).getVisibility());
        click(a, R.id.MerchantMapLocalButton);
        waitPage(a, StoreInformationFillingFragment.class);
        assertEquals(30.2741, ALLData.ALLINPAY_MAP_LAT, 1e-6);
        assertEquals(120.1551, ALLData.ALLINPAY_MAP_LNG, 1e-6);
    }

    @Test
    public void contactPhoneAndSubmitReachTheServerAndShowTheResult() {
        BusinessSettlementActivity a = toStoreInformation();
        fillStoreInformation(a);
        tapMapAtTheFix(a);
        click(a, R.id.MerchantMapLocalButton);
        waitPage(a, StoreInformationFillingFragment.class);
        click(a, R.id.StoreInformationFillingButton);
        waitPage(a, ContactSelectionFragment.class);

        // An empty contact phone is refused with a message on the page.
        click(a, R.id.ContractSelectionButtonTrue);
        assertTrue(Screens.texts(a).contains("请输入服务人员手机号"));
        type(a, R.id.Select_Edit_Phone_Edit, "13700000007");
        click(a, R.id.ContractSelectionButtonTrue);
        // A successful submit finishes the sign-up screen.
        Screens.waitUntil(a::isFinishing);

        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(StatueActivity.class.getName(), result.getComponent().getClassName());
        // The result screen is started with type 8.
        assertEquals(8, result.getIntExtra("type", 0));
        JsonObject signUp = backend.state.getAsJsonObject("settlement").getAsJsonArray("sign_ups").get(0).getAsJsonObject();
        assertEquals("5001", signUp.get("user_id").getAsString());
        assertEquals("禾下小馆", signUp.get("name").getAsString());
        assertEquals("滨江区", signUp.get("area").getAsString());
        assertEquals("13700000007", signUp.get("phone").getAsString());
        // The alliance flag was sent as "1" on this path through toStoreInformation.
        assertEquals("1", signUp.get("is_alliance").getAsString());
        // The coordinates sent are the fix, because the marker was set by tapping at the fix.
        assertEquals(30.2741, signUp.get("lat").getAsDouble(), 1e-6);
        assertEquals(120.1551, signUp.get("lon").getAsDouble(), 1e-6);
    }

    // ---- steps a user takes ----

    /** The sign-up screen opened last, to pause and resume it as leaving for another app does. */
    private ActivityController<BusinessSettlementActivity> opened;

    /**
     * Stores the controller in opened so tests can pause, resume or recreate the screen
     * afterwards; the phone extra is added only when a phone is given.
     */
    private ActivityController<BusinessSettlementActivity> controller(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessSettlementActivity.class);
        if (phone != null) {
            intent.putExtra("phone", phone);
        }
        // setup() runs create, start, resume and makes the screen visible before any helper taps.
        opened = Robolectric.buildActivity(BusinessSettlementActivity.class, intent).setup();
        return opened;
    }

    /** Opens the sign-up as store selection does (with the account's phone), or as login does (null). */
    private BusinessSettlementActivity open(String phone) {
        return controller(phone).get();
    }

    /**
     * Opens the screen and accepts the agreement to reach the phone check.
     */
    private BusinessSettlementActivity toPhonePage(String phone) {
        BusinessSettlementActivity a = open(phone);
        click(a, R.id.LoadMerchantSettlementAgreementButton);
        waitPage(a, MobilePhoneNumberVerificationFragment.class);
        return a;
    }

    private BusinessSettlementActivity toCooperationType(String phone) {
        BusinessSettlementActivity a = toPhonePage(phone);
        click(a, R.id.MobilePhoneUmberVerificationButton);
        waitPage(a, TypeOfSettlementFragment.class);
        assertEquals("请选择合作方式", title(a));
        return a;
    }

    /** A real-named account: cooperation type, contract, then the store form once its area list arrived. */
    private BusinessSettlementActivity toStoreInformation() {
        // Uses the account whose cooperation choice leads to the contract page rather than to
        // real-name entry.
        BusinessSettlementActivity a = toCooperationType("13800000001");
        click(a, R.id.TypeOfSettlementLayout);
        click(a, R.id.TypeOfSettlementButton);
        waitPage(a, SignContractFragment.class);
        click(a, R.id.SignContractButton);
        waitPage(a, StoreInformationFillingFragment.class);
        // The form's layout becomes visible once its area list has arrived; fillStoreInformation
        // needs that list for the picker.
        Screens.waitUntil(() -> a.findViewById(R.id.StoreInformationFillingLayout).getVisibility() == View.VISIBLE);
        return a;
    }

    private void fillStoreInformation(BusinessSettlementActivity a) {
        type(a, R.id.StoreInformationFillingName, "禾下小馆");
        click(a, R.id.StoreInformationFillingArea);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Collects the picker's wheels in view order: index 0 is the province and index 2 the
        // district.
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        assertEquals("浙江省", wheels.get(0).getDisplayedValues()[0]);
        assertEquals("江苏省", wheels.get(0).getDisplayedValues()[1]);
        assertEquals("滨江区", wheels.get(2).getDisplayedValues()[1]);
        // Index 1 of the district wheel is the value checked just above, so this picks it before
        // confirming.
        wheels.get(2).setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(a, R.id.StoreInformationFillingAddress, "江南大道99号");
        type(a, R.id.StoreInformationFillingLicense, "91330100MA2XXXXX1");
    }

    /** Opens the map page with location allowed and a GPS fix known, and taps the map where the camera went. */
    private void tapMapAtTheFix(BusinessSettlementActivity a) {
        // Permission and fix are set before the page opens, so the page has both as soon as it
        // starts.
        allowLocationWithAFix(a);
        click(a, R.id.StoreInformationFillingMap);
        waitPage(a, MerchantPositioningSelectionFragment.class);
        assertEquals("选择店铺地图位置", title(a));
        tapMap(a);
    }

    /** Location allowed, with a GPS fix known to the phone. */
    private static void allowLocationWithAFix(BusinessSettlementActivity a) {
        // Granting on the application's shadow makes the permission check pass for the app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        // The fix is set as the GPS provider's last known location, which is where the page can
        // read it.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static void tapMap(BusinessSettlementActivity a) {
        // The fix arrives from a background thread and moves the camera onto it.
        Screens.waitUntil(() -> GDMapLocation.instance.map != null);
        View map = a.findViewById(R.id.map);
        // The centre of the map view is where the camera put the fix.
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        // A down event at 0 ms and an up event at 10 ms on the same point make a tap, not a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** WeChat answering the mini-program launch through its SDK, to the app's wxapi.WXEntryActivity. */
    private void weChatAnswers(String extMsg) {
        // Builds the mini-program response the way the WeChat SDK sends one, with extMsg as the
        // only payload.
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = extMsg;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The SDK's token key must be in the bundle.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        // send returns true once it has started an activity for the response.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // The SDK routes the response to the app's wxapi.WXEntryActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // Creating that activity handles the response, and it must finish itself right away.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).create().get().isFinishing());
    }

    // ---- reading the screen ----

    private JsonObject account(String phone) {
        for (JsonElement e : backend.state.getAsJsonObject("settlement").getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The first fragment in the sign-up container that is not hidden is the page on screen; null
     * means no such page.
     */
    private static Fragment page(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.BusinessSettlementFragment && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Fails after Screens.waitUntil's 10 s if the page never becomes the given type.
     */
    private static void waitPage(FragmentActivity a, Class<? extends Fragment> type) {
        Screens.waitUntil(() -> type.isInstance(page(a)));
    }

    private static String title(BusinessSettlementActivity a) {
        return text(a, R.id.BusinessSettlementBarTitle);
    }

    /**
     * Searches the activity window's decor view, which also holds popups shown inside it, such as
     * the SMS code popup.
     */
    private static String text(FragmentActivity a, int id) {
        return ((TextView) a.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    private static void type(FragmentActivity a, int id, String text) {
        ((TextView) a.getWindow().getDecorView().findViewById(id)).setText(text);
    }

    /**
     * Idling after the tap runs the work the tap posted to the main looper; replies from
     * background threads still need waitUntil.
     */
    private static void click(FragmentActivity a, int id) {
        a.getWindow().getDecorView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike Screens.texts, this walk also collects views that are not visible.
     */
    private static <T> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }
}
