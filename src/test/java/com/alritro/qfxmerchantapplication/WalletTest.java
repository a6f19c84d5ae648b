/*
 * Robolectric tests of the merchant wallet, the withdrawal records, and the withdrawal and
 * settings screens of stores on platforms 1, 3 and 5, each run against the backend from
 * BackendStandIn.start(). Most tests go through the helpers: wallet() signs in and waits for the
 * balance, records() and withdrawOld() tap from the wallet into the next screen, and next() and
 * awaitNext() build whatever activity the previous one started. Some tests edit backend.state
 * directly, under the backend's monitor, to set up a case, and some read it back to check what the
 * app sent. tap() advances the main looper clock before each click so the app's double-tap guard
 * does not drop it.
 */
package com.alritro.qfxmerchantapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alritro.qfxmerchantapplication.activity.*;
import com.alritro.qfxmerchantapplication.tool.AppConst;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Phones used to sign in: the store owner, a staff member who may not withdraw, and the owner
     * of store 2003, who has no access to store 2001.
     */
    private static final String BOSS = "13800000001", STAFF = "13800000002", BOSS5 = "13800000003";
    private BackendStandIn backend;
    /**
     * Used for the package manager, the clipboard and as the context of explicit intents.
     */
    private Application app;

    @Before
    public void backend() throws Exception {
        backend = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // The double-tap guard remembers a tap of an earlier test, whose clock ran from the same start.
        ButtonClickUtils.isFastClick();
    }

    @Test
    public void walletShowsBalancesCallsSupportAndOpensWithdrawalAndRecords() {
        // The 12.50 payment raises both figures; the balance is shown as a double (1293.0) and the
        // withdrawable sum with two decimals (1212.50).
        Screens.pay(backend, "2001", "12.50");
        MerchantWalletActivity wallet = wallet(BOSS, "2001");
        assertEquals("1293.0", text(wallet, R.id.MerchantWalletBalance));
        assertEquals("1212.50", text(wallet, R.id.MerchantWalletWithdrawBalance));

        // The support layout starts ACTION_DIAL with the number, which opens the dialer without
        // placing a call.
        tap(wallet, R.id.MerchantWalletTellLayout);
        Intent dial = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-5678", dial.getDataString());

        tap(wallet, R.id.MerchantWalletWithdrawalLayout);
        Intent records = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithdrawalOrderActivity.class.getName(), records.getComponent().getClassName());
        // The records screen is given the store's platform, 1 for store 2001, along with the store
        // id.
        assertEquals(1, records.getIntExtra("platform", 0));
        assertEquals("2001", records.getStringExtra("merchantid"));

        tap(wallet, R.id.MerchantWalletWithdrawalButton);
        Intent withdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithDrawalOldActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("2001", withdraw.getStringExtra("merchantid"));
    }

    @Test
    public void staffSeeDashesAndABlockedWalletRefusesWithdrawal() {
        MerchantWalletActivity staff = wallet(STAFF, "2001");
        // A staff sign-in sees dashes instead of the withdrawable sum, and both withdrawal entry
        // points answer with an alert and start nothing.
        assertEquals("---", text(staff, R.id.MerchantWalletWithdrawBalance));
        tap(staff, R.id.MerchantWalletWithdrawalButton);
        tap(staff, R.id.MerchantWalletWithdrawalLayout);
        assertTrue(shown(staff).contains("您无权发起提现，请让老板发起提现哦"));
        assertTrue(shown(staff).contains("您无权查看提现记录哦"));
        assertNull(shadowOf(staff).getNextStartedActivity());

        // Setting is_status to 1 blocks the wallet; the message set next is what the owner then
        // sees on tapping withdraw.
        synchronized (backend) {
            account("2001").addProperty("is_status", 1);
            account("2001").addProperty("is_status_message", "钱包已冻结，请联系客服");
        }
        MerchantWalletActivity boss = wallet(BOSS, "2001");
        tap(boss, R.id.MerchantWalletWithdrawalButton);
        assertTrue(shown(boss).contains("钱包已冻结，请联系客服"));
        assertNull(shadowOf(boss).getNextStartedActivity());
    }

    @Test
    public void withdrawalRecordsOfEachPlatformAndAStatusPage() {
        Activity p1 = records(BOSS, "2001");
        RecyclerView list1 = p1.findViewById(R.id.WithdrawalOrderList);
        // Rows are laid out only after the response, so waiting on the child count also waits for
        // the data.
        Screens.waitUntil(() -> list1.getChildCount() == 2);
        assertEquals("500.00|已驳回|提现到银行卡", row(list1, 0, R.id.WithdrawalOrderListMoney,
                R.id.WithdrawalOrderListStatue, R.id.WithdrawalOrderListType));
        // The first record of store 2001 is a rejected bank-card withdrawal; clicking it opens the
        // status page with the rejection reason.
        list1.getChildAt(0).performClick();
        Activity statue = next(p1, StatueActivity.class);
        Screens.waitUntil(() -> shown(statue).contains("提现金额：¥500.00"));
        assertTrue(shown(statue).contains("您的提现已驳回"));
        assertTrue(shown(statue).contains("您的提现被驳回了 原因是银行卡户名与身份证姓名不一致"));

        // Store 2002 uses a different row layout with labelled status, failure reason and arrival
        // time; the failed record has no arrival time, while the second record has one.
        Activity p3 = records(BOSS, "2002");
        RecyclerView list3 = p3.findViewById(R.id.WithdrawalOrderList);
        Screens.waitUntil(() -> list3.getChildCount() == 2);
        assertEquals("80.00|提现状态:提现失败|失败原因:银行卡状态异常|到账时间: 暂未到账", row(list3, 0,
                R.id.WithdrawOrderAllinPayListOrderPrice, R.id.WithdrawOrderAllinPayListOrderStatue,
                R.id.WithdrawOrderAllinPayListOrderFailText, R.id.WithdrawOrderAllinPayListOrderEndTime));
        assertEquals("到账时间:2024-05-09 09:00:00", row(list3, 1, R.id.WithdrawOrderAllinPayListOrderEndTime));
        // Clicking the order number copies it, behind a label, to the clipboard.
        list3.getChildAt(0).findViewById(R.id.WithdrawOrderAllinPayListOrderSn).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("提现单号  TX202405121420005004", clip.getText().toString());

        // Store 2003 is opened as BOSS5; its only record is still in progress and goes to the
        // payment account.
        Activity p5 = records(BOSS5, "2003");
        RecyclerView list5 = p5.findViewById(R.id.WithdrawalOrderList);
        Screens.waitUntil(() -> list5.getChildCount() == 1);
        assertEquals("30.00|提现中|提现到通联账户", row(list5, 0, R.id.WithdrawalOrderListMoney,
                R.id.WithdrawalOrderListStatue, R.id.WithdrawalOrderListType));
    }

    @Test
    public void platform1AmountChecksThenAlipayWithdrawal() {
        Activity withdraw = withdrawOld(BOSS, "2001");
        // The page shows 1280.5, the amount that the 2000 below and the All button are measured
        // against.
        assertEquals("1280.5元", text(withdraw, R.id.WithDrawalPageViewWalletUmber));
        assertTrue(text(withdraw, R.id.WithdrawalHtmlText).contains("提现说明"));
        // The submissions cover an empty amount, ".", 2000 above 1280.5, 0.5 under 1, 100 with no
        // method picked, and WeChat chosen with no WeChat app installed; none may start a screen.
        submit(withdraw, "");
        submit(withdraw, ".");
        submit(withdraw, "2000");
        submit(withdraw, "0.5");
        submit(withdraw, "100");
        ((RadioGroup) withdraw.findViewById(R.id.WithDrawalPageRadioGroup)).check(R.id.WithdrawalCheckedWx);
        submit(withdraw, "100");
        String shown = shown(withdraw);
        // The alerts are matched against all shown texts at once; the message argument names any
        // alert that is missing.
        for (String alert : new String[]{"请填写金额", "提现金额大于当前余额 请重试", "您提现金额小于1元，暂无法提现哦",
                "请选择提现方式", "您的设备未安装微信客户端"}) {
            assertTrue(alert, shown.contains(alert));
        }
        assertNull(shadowOf(withdraw).getNextStartedActivity());

        // The All button copies the full 1280.5 into the amount field.
        tap(withdraw, R.id.WithDrawalPageAllButton);
        assertEquals("1280.5", text(withdraw, R.id.WithDrawalPageEdit));
        ((RadioGroup) withdraw.findViewById(R.id.WithDrawalPageRadioGroup)).check(R.id.WithdrawalCheckedZFB);
        submit(withdraw, "100");
        // With Alipay chosen, 100 passes every check, and the page starts the status screen once
        // the backend answers.
        Activity done = awaitNext(withdraw, StatueActivity.class);
        assertTrue(shown(done).contains("提现申请成功"));
    }

    @Test
    public void aBankCardWithdrawalLowersTheBalanceAndAppearsInTheRecords() {
        Activity withdraw = withdrawOld(BOSS, "2001");
        ((RadioGroup) withdraw.findViewById(R.id.WithDrawalPageRadioGroup)).check(R.id.WithdrawalCheckeYhk);
        // Taking the figures the first test saw before its 12.50 payment, a 150.5 bank-card
        // withdrawal gives 1280.5 − 150.5 = 1130.0 and 1200.00 − 150.5 = 1049.50, which the wallet
        // then shows.
        submit(withdraw, "150.5");
        awaitNext(withdraw, StatueActivity.class);

        MerchantWalletActivity wallet = wallet(BOSS, "2001");
        assertEquals("1130.0", text(wallet, R.id.MerchantWalletBalance));
        assertEquals("1049.50", text(wallet, R.id.MerchantWalletWithdrawBalance));
        tap(wallet, R.id.MerchantWalletWithdrawalLayout);
        Activity records = next(wallet, WithdrawalOrderActivity.class);
        RecyclerView list = records.findViewById(R.id.WithdrawalOrderList);
        // The new record comes first of three, still under review.
        Screens.waitUntil(() -> list.getChildCount() == 3);
        assertEquals("150.50|审核中|提现到银行卡", row(list, 0, R.id.WithdrawalOrderListMoney,
                R.id.WithdrawalOrderListStatue, R.id.WithdrawalOrderListType));
        list.getChildAt(0).performClick();
        Activity statue = next(records, StatueActivity.class);
        Screens.waitUntil(() -> shown(statue).contains("提现方式：提现到银行卡"));
        assertTrue(shown(statue).contains("您的提现需要审核 请等待审核"));
    }

    @Test
    public void platform1WeChatWithdrawalOnceWeChatAnswers() {
        // Registering a package named com.tencent.mm makes the package manager report WeChat as
        // installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Screens.signIn(backend, BOSS, "2001");
        ActivityController<WithDrawalOldActivity> controller = Robolectric.buildActivity(WithDrawalOldActivity.class,
                new Intent(app, WithDrawalOldActivity.class).putExtra("merchantid", "2001")).setup();
        Activity withdraw = loaded(controller.get());
        // With WeChat present, opening the page starts an activity in WeChat's package before the
        // user picks anything.
        Intent toWeChat = shadowOf(withdraw).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        ((RadioGroup) withdraw.findViewById(R.id.WithDrawalPageRadioGroup)).check(R.id.WithdrawalCheckedWx);
        submit(withdraw, "50");
        // Without WeChat's answer the page has no WeChat details, so the first WeChat submission
        // is refused.
        assertTrue(shown(withdraw).contains("获取微信提现基本信息失败，请选择其他方式提现"));

        // WeChat answers the login request through the app's wxapi.WXEntryActivity.
        SendAuth.Resp answer = new SendAuth.Resp();
        // The response carries a code and an openId; toBundle writes them into the bundle, and the
        // token key is added alongside.
        answer.code = "wx-code-1";
        answer.openId = "o-wang-dahai";
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The message targets this app's package, and its content names the app's WeChat app id.
        args.content = "weixin://sendresp?appid=" + AppConst.WEIXIN_APP_ID;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        // Robolectric records the start on the application; it must target WXEntryActivity, which
        // handles it and finishes at once.
        Intent delivered = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), delivered.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, delivered).setup().get().isFinishing());
        // The page is paused and resumed, as it would be on returning from WeChat, before
        // submitting again.
        controller.pause().resume();

        submit(withdraw, "50");
        awaitNext(withdraw, StatueActivity.class);
        // The last stored withdrawal carries the openId from the response as its account.
        JsonArray all = backend.state.getAsJsonObject("wallet").getAsJsonArray("withdrawals");
        assertEquals("o-wang-dahai", all.get(all.size() - 1).getAsJsonObject().get("account").getAsString());
    }

    @Test
    public void platform1MissingAlipayLeadsToTheOldSettingsWhichSaveAndTheBankList() {
        synchronized (backend) {
            // An empty Alipay account on store 2001 makes an Alipay withdrawal stop at an alert.
            account("2001").getAsJsonObject("ali_info").addProperty("ali_account", "");
        }
        Activity withdraw = withdrawOld(BOSS, "2001");
        ((RadioGroup) withdraw.findViewById(R.id.WithDrawalPageRadioGroup)).check(R.id.WithdrawalCheckedZFB);
        submit(withdraw, "100");
        assertTrue(shown(withdraw).contains("您的支付宝未配置提现"));
        // Confirming the alert finishes the page and opens the old withdrawal settings.
        withdraw.findViewById(R.id.tanchukuangbutton_true).performClick();
        assertTrue(withdraw.isFinishing());
        Activity settings = next(withdraw, WithdrawalSettingOldActivity.class);
        // The name field filling in marks the end of the load; the card and ID numbers come back
        // while the Alipay field stays empty.
        Screens.waitUntil(() -> text(settings, R.id.WithdrawalSettingZFBName).length() > 0);
        assertEquals("6222021202001234567", text(settings, R.id.WithdrawalSettingBankUmber));
        assertEquals("330106198805061234", text(settings, R.id.WithdrawalSettingZFBid));
        assertEquals("", text(settings, R.id.WithdrawalSettingZFBUmber));

        ((EditText) settings.findViewById(R.id.WithdrawalSettingZFBUmber)).setText("dahai@example.com");
        // Saving writes the entered Alipay account into the store's account, and the saved record
        // also holds the identity name.
        tap(settings, R.id.WithdrawalSettingSaveButton);
        Screens.waitUntil(() -> shown(settings).contains("已保存"));
        JsonObject saved = account("2001");
        assertEquals("dahai@example.com", saved.getAsJsonObject("ali_info").get("ali_account").getAsString());
        assertEquals("王大海", saved.getAsJsonObject("identity_card").get("identity_card_name").getAsString());

        Activity again = withdrawOld(BOSS, "2001");
        // The bank list button opens a list of seven banks, numbered in their text.
        tap(again, R.id.WithDrawalPageBankListButton);
        Activity banks = next(again, BankListActivity.class);
        RecyclerView list = banks.findViewById(R.id.BankList);
        Screens.waitUntil(() -> list.getAdapter() != null);
        assertEquals(7, list.getAdapter().getItemCount());
        assertTrue(shown(banks).contains("1、中国工商银行"));
    }

    @Test
    public void platform1StoreWithoutCardsOrAlipay() {
        synchronized (backend) {
            // With an empty card list and a JSON null for ali_info, the settings screen must still
            // load the ID number.
            account("2001").add("bank_list", new JsonArray());
            account("2001").add("ali_info", JsonNull.INSTANCE);
        }
        Screens.signIn(backend, BOSS, "2001");
        Activity settings = Robolectric.buildActivity(WithdrawalSettingOldActivity.class,
                new Intent(app, WithdrawalSettingOldActivity.class).putExtra("merchantid", "2001")).setup().get();
        Screens.waitUntil(() -> text(settings, R.id.WithdrawalSettingZFBName).length() > 0);
        assertEquals("330106198805061234", text(settings, R.id.WithdrawalSettingZFBid));

        Activity withdraw = withdrawOld(BOSS, "2001");
        ((RadioGroup) withdraw.findViewById(R.id.WithDrawalPageRadioGroup)).check(R.id.WithdrawalCheckedZFB);
        submit(withdraw, "100");
        assertTrue(shown(withdraw).contains("您的支付宝未配置提现"));

        // An ali_info holding only ali_account is enough for the same withdrawal to go through.
        synchronized (backend) {
            account("2001").add("ali_info", new Gson().fromJson("{\"ali_account\":\"dahai@example.com\"}", JsonObject.class));
        }
        Activity again = withdrawOld(BOSS, "2001");
        ((RadioGroup) again.findViewById(R.id.WithDrawalPageRadioGroup)).check(R.id.WithdrawalCheckedZFB);
        submit(again, "100");
        awaitNext(again, StatueActivity.class);
    }

    @Test
    public void withdrawalScreensOfAStoreTheUserMayNotSeeShowTheRefusal() {
        // BOSS5 is signed in to store 2001, which it may not see: the screen shows the refusal,
        // All leaves the amount empty, and a submission is refused as incorrect.
        Screens.signIn(backend, BOSS5, "2001");
        Activity old = Robolectric.buildActivity(WithDrawalOldActivity.class,
                new Intent(app, WithDrawalOldActivity.class).putExtra("merchantid", "2001")).setup().get();
        Screens.waitUntil(() -> shown(old).contains("无权查看该门店"));
        tap(old, R.id.WithDrawalPageAllButton);
        assertEquals("", text(old, R.id.WithDrawalPageEdit));
        submit(old, "100");
        assertTrue(shown(old).contains("提现信息不正确 请重试"));

        // WithDrawalActivity and AllinPayWithdrawalSettingActivity show the same refusal for the
        // same store.
        Activity allinpay = Robolectric.buildActivity(WithDrawalActivity.class,
                new Intent(app, WithDrawalActivity.class).putExtra("merchantid", "2001")).setup().get();
        Screens.waitUntil(() -> shown(allinpay).contains("无权查看该门店"));
        tap(allinpay, R.id.WithDrawalPageAllButton);
        assertEquals("", text(allinpay, R.id.WithDrawalPageEdit));

        Activity details = Robolectric.buildActivity(AllinPayWithdrawalSettingActivity.class,
                new Intent(app, AllinPayWithdrawalSettingActivity.class).putExtra("merchantid", "2001")).setup().get();
        Screens.waitUntil(() -> shown(details).contains("无权查看该门店"));
    }

    @Test
    public void platform3WithdrawalAsksForTheAgreementUntilSigned() {
        MerchantWalletActivity wallet = wallet(BOSS, "2002");
        tap(wallet, R.id.MerchantWalletWithdrawalButton);
        Activity withdraw = next(wallet, WithDrawalActivity.class);
        RecyclerView cards = withdraw.findViewById(R.id.WithDrawalPageViewList);
        // Store 2002 has one bound card; its balance is shown with two decimals.
        Screens.waitUntil(() -> cards.getChildCount() == 1);
        assertEquals("366.00元", text(withdraw, R.id.WithDrawalPageViewWalletUmber));
        // With no card picked, saving asks for one.
        tap(withdraw, R.id.WithDrawalPageSaveButton);
        assertTrue(shown(withdraw).contains("请选择银行卡"));

        tap(withdraw, R.id.WithDrawalPageAllButton);
        // Picking the card shows its check mark once the row is bound again.
        cards.getChildAt(0).performClick();
        Screens.waitUntil(() -> cards.getChildAt(0).findViewById(R.id.WithdrawBankCheckBoxTrue).getVisibility() == View.VISIBLE);
        // This save opens the agreement in a WebView instead of starting a screen; the URL is
        // checked by its https prefix and by the store and user in its path.
        tap(withdraw, R.id.WithDrawalPageSaveButton);
        Screens.waitUntil(() -> withdraw.findViewById(R.id.WithdrawaWeb) != null);
        WebView web = withdraw.findViewById(R.id.WithdrawaWeb);
        Screens.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("allinpay/sign?merchant=2002&user_id=1001"));
        assertNull(shadowOf(withdraw).getNextStartedActivity());

        // The agreement shown, the user taps outside it to close it and withdraws again.
        Screens.closePopup(web);
        // Closing the agreement removes the WebView from the page, and the next save goes through
        // to the status screen.
        assertNull(withdraw.findViewById(R.id.WithdrawaWeb));
        tap(withdraw, R.id.WithDrawalPageSaveButton);
        awaitNext(withdraw, StatueActivity.class);
    }

    @Test
    public void platform3RealNameIsSavedAndThenLocked() {
        ActivityController<WithdrawalSettingActivity> controller = allinpaySettings();
        Activity settings = controller.get();
        // The button that saves the real name is visible before any name is saved.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.WithdrawalSettingSavInfoButton).getVisibility());
        ((EditText) settings.findViewById(R.id.WithdrawalSettingNameEdit)).setText("王大海");
        ((EditText) settings.findViewById(R.id.WithdrawalSettingUmberEdit)).setText("3301061988");
        // A 10-digit ID is refused; the 18-digit one is then saved.
        tap(settings, R.id.WithdrawalSettingSavInfoButton);
        Screens.waitUntil(() -> shown(settings).contains("请填写正确的姓名和身份证号"));
        ((EditText) settings.findViewById(R.id.WithdrawalSettingUmberEdit)).setText("330106198805061234");
        tap(settings, R.id.WithdrawalSettingSavInfoButton);
        Screens.waitUntil(() -> shown(settings).contains("保存成功"));

        // Pausing and resuming reloads the settings, after which the saved name is locked: the
        // save button is gone and the name field is disabled.
        controller.pause().resume();
        Screens.waitUntil(() -> settings.findViewById(R.id.WithdrawalSettingSavInfoButton).getVisibility() == View.GONE);
        assertFalse(settings.findViewById(R.id.WithdrawalSettingNameEdit).isEnabled());
        assertEquals("330106198805061234", text(settings, R.id.WithdrawalSettingUmberEdit));
    }

    @Test
    public void platform3BindACardWithItsSmsCode() {
        // The name and ID typed on the settings screen go as extras to the add-card screen, whose
        // name field is then disabled.
        Activity settings = allinpaySettings().get();
        ((EditText) settings.findViewById(R.id.WithdrawalSettingNameEdit)).setText("王大海");
        ((EditText) settings.findViewById(R.id.WithdrawalSettingUmberEdit)).setText("330106198805061234");
        settings.findViewById(R.id.WithdrawalSettingAddBankLayout).performClick();
        Activity add = next(settings, AddBankActivity.class);
        assertFalse(add.findViewById(R.id.WithdrawalAddBankNameEdit).isEnabled());
        ((EditText) add.findViewById(R.id.WithdrawalAddBankEdit)).setText("6222021202009876543");
        // A card number with no phone is refused on the spot.
        add.findViewById(R.id.WithdrawalAddBankButton).performClick();
        assertTrue(shown(add).contains("请输入手机号"));
        ((EditText) add.findViewById(R.id.WithdrawalAddPhoneEdit)).setText("13800000001");
        add.findViewById(R.id.WithdrawalAddBankButton).performClick();
        // The phone is sent, and the SMS dialog shows it once the backend answers.
        Screens.waitUntil(() -> shown(add).contains("您的手机号:13800000001"));

        // Asking for a code again straight away is refused with a toast while the first countdown
        // runs.
        add.findViewById(R.id.DilogAddBankPhoneCodeButton).performClick();
        assertEquals("不能重复发送验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.DilogAddBankPhoneEdit)).setText("000000x");
        // A code of 000000x is rejected by the backend as wrong.
        add.findViewById(R.id.DilogAddBankButtonTrue).performClick();
        Screens.waitUntil(() -> shown(add).contains("验证码错误"));

        // The first code is kept so the wait below can tell when a new one has been issued.
        String first = smsCode();
        // Advancing the main looper 61 seconds runs out the resend countdown, and the button
        // offers a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重获验证码", text(add, R.id.DilogAddBankPhoneCodeButton));
        add.findViewById(R.id.DilogAddBankPhoneCodeButton).performClick();
        // Both conditions are needed: a new code in the backend, and the button back to its
        // countdown text starting with "(".
        Screens.waitUntil(() -> !smsCode().equals(first) && text(add, R.id.DilogAddBankPhoneCodeButton).startsWith("("));
        ((EditText) add.findViewById(R.id.DilogAddBankPhoneEdit)).setText(smsCode());
        add.findViewById(R.id.DilogAddBankButtonTrue).performClick();
        Activity done = awaitNext(add, StatueActivity.class);
        assertTrue(shown(done).contains("已经成功绑定了该银行卡"));
        // The back button finishes the add-card screen.
        add.findViewById(R.id.WithdrawalAddBankBack).performClick();
        assertTrue(add.isFinishing());

        // Opened without the settings screen's extras, every field is left to fill in.
        Activity blank = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        assertTrue(blank.findViewById(R.id.WithdrawalAddBankNameEdit).isEnabled());
    }

    @Test
    public void platform3UnbindACard() {
        Activity settings = allinpaySettings().get();
        RecyclerView cards = settings.findViewById(R.id.WithdrawalSettingBanList);
        // The bound card shows its bank, card type and a masked number.
        assertEquals("中国建设银行|储蓄卡|**** **** **** 5678", row(cards, 0, R.id.WithdrawalSettingBankName,
                R.id.WithdrawalSettingBankType, R.id.WithdrawalSettingBankUmber));
        cards.getChildAt(0).findViewById(R.id.WithdrawalSettingBankDelete).performClick();
        assertTrue(shown(settings).contains("是否确认删除绑定卡"));
        settings.findViewById(R.id.tanchukuangbutton_true).performClick();
        // The dialog text going away and the adapter emptying both follow the backend's answer, so
        // the test waits for both.
        Screens.waitUntil(() -> !shown(settings).contains("是否确认删除绑定卡") && cards.getAdapter().getItemCount() == 0);
    }

    @Test
    public void platform5WithdrawalToTheAccountAndItsDetails() {
        MerchantWalletActivity wallet = wallet(BOSS5, "2003");
        tap(wallet, R.id.MerchantWalletWithdrawalButton);
        Activity withdraw = next(wallet, AllInPayWithrawActivity.class);
        // The account holder and number load first; 50.00 is all that can be withdrawn.
        Screens.waitUntil(() -> text(withdraw, R.id.WithdrawBankName).equals("杭州禾木烘焙有限公司"));
        assertEquals("33050161663509000123", text(withdraw, R.id.WithdrawBankUmber));
        assertEquals("50.00元", text(withdraw, R.id.WithDrawalPageViewWalletUmber));
        // 80.00 is above 50.00; the refusal appears and the page stays open with its form visible.
        submit(withdraw, "80.00");
        Screens.waitUntil(() -> shown(withdraw).contains("可提现余额不足"));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.WithDrawalLayout).getVisibility());
        // All fills in the 50.00, and the save succeeds and finishes the page.
        tap(withdraw, R.id.WithDrawalPageAllButton);
        tap(withdraw, R.id.WithDrawalPageSaveButton);
        awaitNext(withdraw, StatueActivity.class);
        assertTrue(withdraw.isFinishing());

        Activity details = Robolectric.buildActivity(AllinPayWithdrawalSettingActivity.class,
                new Intent(app, AllinPayWithdrawalSettingActivity.class).putExtra("merchantid", "2003")).setup().get();
        // The details screen shows the person's name and ID, then the account's holder and number
        // behind labels.
        Screens.waitUntil(() -> text(details, R.id.WithdrawalSettingName).equals("赵小禾"));
        assertEquals("330105199001011234", text(details, R.id.WithdrawalSettingUmber));
        assertEquals("所属银行卡姓名：  杭州禾木烘焙有限公司", text(details, R.id.AllInPayBankName));
        assertEquals("所属银行卡卡号：33050161663509000123", text(details, R.id.AllInPayBankNumber));
        // Its back button finishes the screen.
        details.findViewById(R.id.WithdrawalSettingBack).performClick();
        assertTrue(details.isFinishing());
    }

    // --- helpers ---

    private MerchantWalletActivity wallet(String phone, String merchantid) {
        // Signing in comes first, so the wallet built next belongs to this store.
        Screens.signIn(backend, phone, merchantid);
        MerchantWalletActivity wallet = Robolectric.buildActivity(MerchantWalletActivity.class).setup().get();
        // The expected text is the backend's walletMoney passed through Double, so "1293.00"
        // becomes "1293.0"; the wallet layout turning visible is awaited too.
        String balance = backend.merchant(merchantid).get("walletMoney").getAsString();
        Screens.waitUntil(() -> text(wallet, R.id.MerchantWalletBalance).equals(String.valueOf(Double.valueOf(balance)))
                && wallet.findViewById(R.id.MerchantWalletLayout).getVisibility() == View.VISIBLE);
        return wallet;
    }

    /**
     * Opens the store's withdrawal records through the wallet, as a user would.
     */
    private Activity records(String phone, String merchantid) {
        MerchantWalletActivity wallet = wallet(phone, merchantid);
        tap(wallet, R.id.MerchantWalletWithdrawalLayout);
        return next(wallet, WithdrawalOrderActivity.class);
    }

    /**
     * Opens the platform 1 withdrawal page from the wallet and waits until it has loaded.
     */
    private Activity withdrawOld(String phone, String merchantid) {
        MerchantWalletActivity wallet = wallet(phone, merchantid);
        tap(wallet, R.id.MerchantWalletWithdrawalButton);
        return loaded(next(wallet, WithDrawalOldActivity.class));
    }

    /** Waits until the platform 1 withdrawal screen has its balance, notice and settings. */
    private static Activity loaded(Activity withdraw) {
        Screens.waitUntil(() -> text(withdraw, R.id.WithdrawalHtmlText).length() > 0
                && withdraw.findViewById(R.id.WithDrawalLayout).getVisibility() == View.VISIBLE);
        return withdraw;
    }

    /**
     * Signs the owner in to store 2002 and waits until the bound-card list has rows; the
     * controller is returned so a test can pause and resume the screen.
     */
    private ActivityController<WithdrawalSettingActivity> allinpaySettings() {
        Screens.signIn(backend, BOSS, "2002");
        ActivityController<WithdrawalSettingActivity> controller = Robolectric.buildActivity(WithdrawalSettingActivity.class,
                new Intent(app, WithdrawalSettingActivity.class).putExtra("merchantid", "2002")).setup();
        RecyclerView cards = controller.get().findViewById(R.id.WithdrawalSettingBanList);
        Screens.waitUntil(() -> cards.getChildCount() > 0);
        return controller;
    }

    /**
     * Sets the amount, an empty one included, and taps the save button through the guard.
     */
    private static void submit(Activity withdraw, String amount) {
        ((EditText) withdraw.findViewById(R.id.WithDrawalPageEdit)).setText(amount);
        tap(withdraw, R.id.WithDrawalPageSaveButton);
    }

    /**
     * Gson hands back the backend's own JSON object, so changes made through it change what the
     * backend serves.
     */
    private JsonObject account(String merchantid) {
        return backend.state.getAsJsonObject("wallet").getAsJsonObject("accounts").getAsJsonObject(merchantid);
    }

    /** The code the bank's SMS carries for the pending card binding. */
    private String smsCode() {
        // Reads under the backend's monitor and takes the first entry of binds, which assumes one
        // pending binding; with none, next() throws NoSuchElementException.
        synchronized (backend) {
            JsonObject binds = backend.state.getAsJsonObject("wallet").getAsJsonObject("binds");
            return binds.entrySet().iterator().next().getValue().getAsJsonObject().get("code").getAsString();
        }
    }

    /** A tap that the app's double-tap guard lets through. */
    private static void tap(Activity activity, int id) {
        // 600 ms of looper time pass before each click, so the guard, which keeps the time of the
        // last tap, sees this tap as separate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(id).performClick();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Consumes the recorded start, asserts its target class and builds that activity from the
        // same intent, extras included.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T awaitNext(Activity from, Class<T> cls) {
        // Used for starts that follow a network answer: peeking waits without consuming the
        // intent, so next() can still take it.
        Screens.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, cls);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Joins the texts of the given views in one row with "|", such as "500.00|已驳回|提现到银行卡"; the row
     * must already be laid out, as getChildAt only returns attached children.
     */
    private static String row(RecyclerView list, int position, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(out.length() > 0 ? "|" : "").append(((TextView) list.getChildAt(position).findViewById(id)).getText());
        }
        return out.toString();
    }

    private static String shown(Activity activity) {
        // All texts on the screen joined by newlines, so one contains() call finds alerts and
        // dialogs as well.
        return String.join("\n", Screens.texts(activity));
    }
}
