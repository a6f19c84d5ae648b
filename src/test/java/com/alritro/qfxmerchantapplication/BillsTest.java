/*
 * Robolectric tests that drive the merchant bill, statistics, collection records, payment detail
 * and refund screens against a BackendStandIn started before each test. They check both the texts
 * the user sees and the state the backend has recorded. Each test signs in with Screens.signIn,
 * builds an activity, then waits with Screens.waitUntil for the expected text, because network
 * answers arrive asynchronously. The computation scheduler is swapped for a TestScheduler, so the
 * records screens' 10-second live feed only ticks when a test advances it. The helpers at the end
 * find views by type or by text, lay the window out at a fixed size, and fake taps and pull-down
 * gestures.
 */
package com.alritro.qfxmerchantapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alritro.qfxmerchantapplication.activity.AllinPayWithdrawalSettingActivity;
import com.alritro.qfxmerchantapplication.activity.BkOrderBillActivity;
import com.alritro.qfxmerchantapplication.activity.CollectionDetailsActivity;
import com.alritro.qfxmerchantapplication.activity.CollectionRecordsActivity;
import com.alritro.qfxmerchantapplication.activity.DataStatisticsActivity;
import com.alritro.qfxmerchantapplication.activity.LoginActivity;
import com.alritro.qfxmerchantapplication.activity.MerchantBillActivity;
import com.alritro.qfxmerchantapplication.activity.PayRefundActivity;
import com.alritro.qfxmerchantapplication.activity.StatueActivity;
import com.alritro.qfxmerchantapplication.activity.WithdrawalSettingActivity;
import com.alritro.qfxmerchantapplication.activity.WithdrawalSettingOldActivity;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.network.IPHOST;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import stubserver.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    private BackendStandIn backend;
    /** The clock of the records screens' 10 s live feed. */
    private final TestScheduler feedClock = new TestScheduler();

    @Before
    public void backend() throws Exception {
        backend = BackendStandIn.start();
        // Every computation scheduler the app requests becomes feedClock, so timed work waits for
        // advanceTimeBy and never for real time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> feedClock);
        // The feed subscribes on io: run that at once, so its timer starts when the first list shows.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetClock() {
        // Without this reset, the scheduler handlers would stay installed for the next test in the
        // same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void billPageShowsTheStoreAndSavesTheSmsSwitches() {
        Screens.signIn(backend, "13800000001", "2001");
        MerchantBillActivity bill = Robolectric.buildActivity(MerchantBillActivity.class).setup().get();
        // The store name is the first sign that the bill page has loaded; the later checks assume
        // the page's data has arrived.
        waitShows(bill, "青禾小馆");
        assertTrue(shows(bill, "平台手续费", "6%", "店铺类型", "现炒家常菜，午市套餐12元起"));
        // The banner pager is the first child of MerchantBillBackImage; store 2001 has two
        // pictures, so it has two pages.
        ViewPager banner = (ViewPager) ((ViewGroup) bill.findViewById(R.id.MerchantBillBackImage)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(3, ((RecyclerView) bill.findViewById(R.id.MerchantImageList)).getAdapter().getItemCount());
        // Rows 4 and 5 of the bill list hold the SMS switches for after payment and after
        // write-off; for store 2001, the first is on and the second is off.
        Switch afterPay = row(bill.findViewById(R.id.MerchantBillList), 4).findViewById(R.id.CodeSwith);
        Switch afterWriteOff = row(bill.findViewById(R.id.MerchantBillList), 5).findViewById(R.id.CodeSwith);
        assertTrue(afterPay.isChecked());
        assertFalse(afterWriteOff.isChecked());

        // Turning the second switch on sends both flags, so afterwards the backend holds 1 for
        // both bksms and paysms.
        afterWriteOff.performClick();
        Screens.waitUntil(() -> "短信提醒设置成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject store = backend.state.getAsJsonObject("bills").getAsJsonObject("stores").getAsJsonObject("2001");
        assertEquals(1, store.get("bksms").getAsInt());
        assertEquals(1, store.get("paysms").getAsInt());
    }

    @Test
    public void withdrawalRowOpensThePlatformScreenAndStaffGetTheAlert() {
        // Each boss and store pair is matched by index with the withdrawal screen expected for it:
        // store 2001 opens the old screen, 2002 the newer one, and 2003, under a different phone,
        // the AllinPay one.
        String[][] bosses = {{"13800000001", "2001"}, {"13800000001", "2002"}, {"13800000003", "2003"}};
        Class<?>[] screens = {WithdrawalSettingOldActivity.class, WithdrawalSettingActivity.class, AllinPayWithdrawalSettingActivity.class};
        for (int i = 0; i < bosses.length; i++) {
            MerchantBillActivity bill = openBill(bosses[i][0], bosses[i][1]);
            // Row 0 is the withdrawal row, and the store id travels to the next screen as the
            // merchantid extra.
            row(bill.findViewById(R.id.MerchantBillList), 0).performClick();
            Intent next = shadowOf(bill).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(bosses[i][1], next.getStringExtra("merchantid"));
        }
        // A cooperative store: its fee as given, the default banner image.
        MerchantBillActivity cooperative = openBill("13800000001", "2002");
        assertTrue(shows(cooperative, "0.38%"));
        ViewPager banner = (ViewPager) ((ViewGroup) cooperative.findViewById(R.id.MerchantBillBackImage)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());

        // The second phone is not the boss of store 2001, so the tap shows a notice and starts no
        // activity.
        MerchantBillActivity staff = openBill("13800000002", "2001");
        row(staff.findViewById(R.id.MerchantBillList), 0).performClick();
        assertTrue(shows(staff, "只有老板才能设置提现哦"));
        assertNull(shadowOf(staff).getNextStartedActivity());
    }

    @Test
    public void logOutAfterConfirmation() throws IOException {
        MerchantBillActivity bill = openBill("13800000001", "2001");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("User", Context.MODE_PRIVATE);
        // The exit control has a fast-click guard, so it is pressed through tap and not
        // performClick.
        tap(bill.findViewById(R.id.MerchantBillEXITE));
        assertTrue(shows(bill, "退出提示"));

        // Without the server the logout fails once, says so and waits for the user's next tap.
        String host = IPHOST.LOCALHOST;
        // Binding port 0 gets a free port, and closing the socket straight away leaves a port
        // where nothing listens, so the logout request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            // IPHOST.LOCALHOST is a static base address; the finally block restores it so that the
            // second tap, and later tests, reach the backend again.
            IPHOST.LOCALHOST = "http://127.0.0.1:" + closed.getLocalPort() + "/api/merchantapp/";
        }
        try {
            bill.findViewById(R.id.tanchukuangbutton_true).performClick();
            Screens.waitUntil(() -> "退出登录失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(bill.isFinishing());
        } finally {
            IPHOST.LOCALHOST = host;
        }
        // The confirm dialog is still open after the failed attempt, so the same button is pressed
        // again.
        bill.findViewById(R.id.tanchukuangbutton_true).performClick();
        Screens.waitUntil(bill::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(bill).getNextStartedActivity().getComponent().getClassName());
        // Logout sets merchantid and phone to empty strings but removes the token and uid keys
        // entirely.
        assertEquals("", prefs.getString("merchantid", null));
        assertEquals("", prefs.getString("phone", null));
        assertFalse(prefs.contains("AccessToken") || prefs.contains("RefreshToken") || prefs.contains("uid"));
    }

    @Test
    public void statisticsShowTotalsAndFilterByTime() {
        Screens.signIn(backend, "13800000001", "2001");
        DataStatisticsActivity stats = Robolectric.buildActivity(DataStatisticsActivity.class).setup().get();
        // The wait keys on the unformatted total; once that shows, the formatted amounts and the
        // record dated ten days ago are checked together.
        waitShows(stats, "¥1956.4");
        assertTrue(shows(stats, "¥1,956.40", "¥104.00", "¥1,620.50", "¥158.90", "¥73.00", "时间：" + day(10), "¥66.0"));

        // Only a start day, eleven days ago, is picked, so the filter asks the user for the
        // missing end time.
        pick(stats, R.id.DataStatisticsStartTimeButton, LocalDate.now().minusDays(11));
        clickText(stats, "筛选");
        assertTrue(shows(stats, "请筛选开始或结束时间"));
        stats.findViewById(R.id.tanchukuangbutton).performClick();
        // A pull with half a range sends nothing; its spinner ends, so the next pull is taken.
        for (int pull = 0; pull < 2; pull++) {
            pullDown(stats.findViewById(R.id.DataStatisticsRefreshLayout));
            assertTrue(shows(stats, "请筛选开始或结束时间"));
            stats.findViewById(R.id.tanchukuangbutton).performClick();
        }

        // With the end set to nine days ago, the range holds only the record from day ten: one row
        // of 66.00 remains, and the all-time total disappears.
        pick(stats, R.id.DataStatisticsEndTimeButton, LocalDate.now().minusDays(9));
        clickText(stats, "筛选");
        waitShows(stats, "¥66.00");
        assertEquals(1, ((RecyclerView) stats.findViewById(R.id.DataStatisticsList)).getAdapter().getItemCount());
        assertFalse(shows(stats, "¥1,956.40"));
    }

    @Test
    public void downloadDialogReturnsTheExportLinkAndCopiesIt() {
        Screens.signIn(backend, "13800000001", "2001");
        DataStatisticsActivity stats = Robolectric.buildActivity(DataStatisticsActivity.class).setup().get();
        waitShows(stats, "¥1956.4");
        ClipboardManager clipboard = (ClipboardManager) stats.getSystemService(Context.CLIPBOARD_SERVICE);
        stats.findViewById(R.id.DataStatisticsDownloadButton).performClick();
        // No time was picked, so the download dialog offers the whole time span.
        assertTrue(shows(stats, "下载时间: 全部时间段"));
        clickText(stats, "下载收款账单");
        View copy = stats.findViewById(R.id.DownLoadCopy);
        // The copy button becomes visible only after the export link has come back from the
        // backend.
        Screens.waitUntil(() -> copy.getVisibility() == View.VISIBLE);
        copy.performClick();
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The link starts with the backend host, then files/bills/, the store id and pay-; the
        // rest may vary. The link itself is the assertion message, so a failure shows it.
        assertTrue(link, link.startsWith(backend.host() + "files/bills/2001-pay-"));
        assertEquals("已经复制下载地址了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectionRecordsListTheStoresPaymentsInThreeTabsAndFilter() {
        ActivityController<CollectionRecordsActivity> controller = openRecordsFromStatistics();
        CollectionRecordsActivity records = controller.get();
        // Tabs 0, 1 and 2 each show the count and the sum for one kind of payment.
        assertTotals(records, 0, "4", "¥1,724.50");
        assertTotals(records, 1, "2", "¥158.90");
        assertTotals(records, 2, "2", "¥73.00");
        assertTrue(shows(records, "码牌收款", "爆款收款", "扫码点餐", "陈小米", "双人火锅套餐", "共有3个商品"));

        // Fans only, no refunds and no amount shrink the first tab to 2 payments totalling 104.00.
        filter(records, R.id.PayMoreFans, R.id.PayMoreNoRefund, "");
        assertTotals(records, 0, "2", "¥104.00");
        assertTotals(records, 2, "1", "¥45.00");
        // Switching back to all fans and all refunds, with an amount of 1500, leaves a single
        // payment of 1,500.00.
        filter(records, R.id.PayMoreFansAll, R.id.PayMoreRefundAll, "1500");
        assertTotals(records, 0, "1", "¥1,500.00");

        row(tab(records, 0).getView().findViewById(R.id.CollectionRecordsViewPagerList), 0).performClick();
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(CollectionDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // After the filter, the first row of tab 0 opens the detail screen with its order id as
        // the orderid extra.
        assertEquals("P200100004", detail.getStringExtra("orderid"));
        // Destroying the controller ends the activity before the next test runs.
        controller.destroy();
    }

    @Test
    public void liveFeedPutsAPaymentMadeWhileOpenAtTheTop() {
        ActivityController<CollectionRecordsActivity> controller = openRecordsFromStatistics();
        CollectionRecordsActivity records = controller.get();
        assertTotals(records, 0, "4", "¥1,724.50");
        // The payment is added on the backend after the list has loaded, so only the live feed can
        // bring it in.
        Screens.pay(backend, "2001", "12.50");
        // Advancing the test clock by 10 s fires one poll of the feed.
        feedClock.advanceTimeBy(10, TimeUnit.SECONDS);
        // After a feed update the total reads ¥1737.00, without the thousands separator that a
        // loaded list shows.
        assertTotals(records, 0, "5", "¥1737.00");
        View tab = tab(records, 0).getView();
        // The new-order marker becomes visible, and the customer's payment is now in the first
        // row.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.CollectionRecordsOrderFragmentNewOrder).getVisibility());
        assertTrue(texts(row(tab.findViewById(R.id.CollectionRecordsViewPagerList), 0)).contains("顾客"));
        controller.destroy();
    }

    @Test
    public void recordsRefreshBesideTheLiveFeedAndAfterARecreate() {
        ActivityController<CollectionRecordsActivity> controller = openRecordsFromStatistics();
        CollectionRecordsActivity records = controller.get();
        assertTotals(records, 0, "4", "¥1,724.50");
        View tab = tab(records, 0).getView();
        // A refresh the backend refuses: the rows stay, and a tap still opens the payment.
        String path = BackendStandIn.L + "api/payDeatails/timeCode";
        // The current handler is saved so that the finally block can put it back once the refused
        // refresh has been seen.
        Function<BackendStandIn.Request, Object> answer = backend.routeOf(path);
        backend.route(path, r -> BackendStandIn.reply(BackendStandIn.FAIL, "查询失败", null));
        try {
            pullDown(tab.findViewById(R.id.refreshLayout));
            waitShows(records, "查询失败");
        } finally {
            backend.route(path, answer);
        }
        // Dismissing the error popup gives access to the list, whose earlier rows are still there
        // to tap.
        records.findViewById(R.id.tanchukuangbutton).performClick();
        row(tab.findViewById(R.id.CollectionRecordsViewPagerList), 0).performClick();
        assertEquals("P200100001", shadowOf(records).getNextStartedActivity().getStringExtra("orderid"));

        // A payment, then a pull while the feed's poll is due: the refresh is read as the full page.
        Screens.pay(backend, "2001", "12.50");
        // Idling the main looper for one second runs the work already posted before the feed's
        // poll is made due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        feedClock.advanceTimeBy(10, TimeUnit.SECONDS);
        // The pull happens while the poll is due; the totals must then match the full page, with
        // exactly one new payment.
        pullDown(tab.findViewById(R.id.refreshLayout));
        assertTotals(records, 0, "5", "¥1,737.00");

        // Recreate builds a new activity, and controller.get() returns that new instance from then
        // on.
        controller.recreate();
        waitShows(controller.get(), "¥1,737.00");
        // A filter after the recreate reloads the pages the pager shows.
        controller.get().setMore(0, 0, "");
        waitShows(controller.get(), "¥1,737.00");
        controller.destroy();
    }

    @Test
    public void refundRefusedForAStaffTakenOffTheStoreSaysWhy() {
        Screens.signIn(backend, "13800000002", "2001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CollectionDetailsActivity.class)
                .putExtra("orderid", "P200100001").putExtra("mid", "2001");
        CollectionDetailsActivity detail = Robolectric.buildActivity(CollectionDetailsActivity.class, open).setup().get();
        waitShows(detail, "陈小米");
        tap(detail.findViewById(R.id.CollectionDetailsRefundButton));
        PayRefundActivity refund = Robolectric.buildActivity(PayRefundActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The staff id is removed after the refund screen opens, so the permission check fails
        // only when the form is submitted.
        backend.merchant("2001").getAsJsonArray("staff").remove(new JsonPrimitive("1002"));
        ((EditText) refund.findViewById(R.id.PayRefundContent)).setText("顾客取消");
        ((EditText) refund.findViewById(R.id.PayRefundMoney)).setText("12.5");
        refund.findViewById(R.id.PayRefundButton).performClick();
        waitShows(refund, "无权查看该门店");
        // The refund form stays visible, so the user can change it after reading the message.
        assertEquals(View.VISIBLE, refund.findViewById(R.id.PayRefundLayout).getVisibility());
    }

    @Test
    public void paymentDetailAndRefundWithTheAmountChecks() {
        Screens.signIn(backend, "13800000001", "2001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CollectionDetailsActivity.class)
                .putExtra("orderid", "P200100001").putExtra("mid", "2001");
        ActivityController<CollectionDetailsActivity> controller = Robolectric.buildActivity(CollectionDetailsActivity.class, open).setup();
        CollectionDetailsActivity detail = controller.get();
        waitShows(detail, "陈小米");
        assertTrue(shows(detail, "38.00", "微信支付", "P200100001", "青禾小馆"));
        tap(detail.findViewById(R.id.CollectionDetailsRefundButton));
        PayRefundActivity refund = Robolectric.buildActivity(PayRefundActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(shows(refund, "¥38.00"));

        // Each row holds a reason, an amount and the expected message. In order they test: no
        // reason, no amount, three decimals, zero, and more than the 38.00 paid.
        String[][] checks = {{"", "", "请填写退款原因"}, {"顾客取消", "", "请输入退款金额"},
                {"顾客取消", "1.234", "您输入的退款金额格式不正确"}, {"顾客取消", "0", "请不要输入0元进行退款！！！！！！"},
                {"顾客取消", "50", "输入的金额不能大于退款金额"}};
        for (String[] check : checks) {
            ((EditText) refund.findViewById(R.id.PayRefundContent)).setText(check[0]);
            ((EditText) refund.findViewById(R.id.PayRefundMoney)).setText(check[1]);
            refund.findViewById(R.id.PayRefundButton).performClick();
            waitShows(refund, check[2]);
            // The message popup is dismissed before the next check, so the next wait finds only
            // the new text.
            refund.findViewById(R.id.tanchukuangbutton).performClick();
        }
        ((EditText) refund.findViewById(R.id.PayRefundMoney)).setText("12.5");
        refund.findViewById(R.id.PayRefundButton).performClick();
        // The result screen starts only after the backend answers, hence the wait before it is
        // read.
        Screens.waitUntil(() -> shadowOf(refund).peekNextStartedActivity() != null);
        Intent statue = shadowOf(refund).getNextStartedActivity();
        assertEquals(StatueActivity.class.getName(), statue.getComponent().getClassName());
        assertEquals(13, statue.getIntExtra("type", 0));

        // Pausing and then resuming the detail screen makes it show the refund request with its
        // amount and reason, and hide the refund button.
        controller.pause().resume();
        waitShows(detail, "退款申请中");
        assertTrue(shows(detail, "¥12.50", "顾客取消"));
        assertEquals(View.GONE, detail.findViewById(R.id.CollectionDetailsRefundButton).getVisibility());
    }

    @Test
    public void hotProductOrderDetail() {
        Screens.signIn(backend, "13800000001", "2001");
        // Opened directly with a range from 2019 to now and is_update false, unlike the route
        // through statistics.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CollectionRecordsActivity.class)
                .putExtra("time", "2019-01-01 00:00:00").putExtra("endTime", now()).putExtra("is_update", false);
        CollectionRecordsActivity records = Robolectric.buildActivity(CollectionRecordsActivity.class, open).setup().get();
        assertTotals(records, 1, "2", "¥158.90");
        row(tab(records, 1).getView().findViewById(R.id.CollectionRecordsViewPagerList), 0).performClick();
        BkOrderBillActivity order = Robolectric.buildActivity(BkOrderBillActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        waitShows(order, "双人火锅套餐");
        assertTrue(shows(order, "孙悦", "13900000011", "168.00", "99.00", "A套餐", "周一至周日 10:00-21:00", "肥牛卷", "48.00"));
    }

    // --- helpers: what a user sees and taps ---

    private MerchantBillActivity openBill(String phone, String merchantid) {
        Screens.signIn(backend, phone, merchantid);
        MerchantBillActivity bill = Robolectric.buildActivity(MerchantBillActivity.class).setup().get();
        // The withdrawal settings row is present whichever store is open, so waiting for it shows
        // that the page has loaded.
        waitShows(bill, "提现设置");
        return bill;
    }

    /** Statistics, then a tap on the summary (no time picked: up to now, with the live feed). */
    private ActivityController<CollectionRecordsActivity> openRecordsFromStatistics() {
        Screens.signIn(backend, "13800000001", "2001");
        DataStatisticsActivity stats = Robolectric.buildActivity(DataStatisticsActivity.class).setup().get();
        waitShows(stats, "¥1956.4");
        stats.findViewById(R.id.DataStatisticsMerchantAllLayout).performClick();
        Intent intent = shadowOf(stats).getNextStartedActivity();
        // A tap on the summary asks for live updates; the records tests depend on this flag for
        // the feed.
        assertTrue(intent.getBooleanExtra("is_update", false));
        return Robolectric.buildActivity(CollectionRecordsActivity.class, intent).setup();
    }

    private static Fragment tab(CollectionRecordsActivity records, int index) {
        ViewPager pager = records.findViewById(R.id.CollectionRecordsViewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static void assertTotals(CollectionRecordsActivity records, int index, String count, String total) {
        View tab = tab(records, index).getView();
        TextView shownCount = tab.findViewById(R.id.CollectionRecordsViewPagerUmber);
        TextView shownTotal = tab.findViewById(R.id.CollectionRecordsViewPagerPriceUmber);
        try {
            // Both the count and the total must match at the same check before the wait ends.
            Screens.waitUntil(() -> count.equals(shownCount.getText().toString()) && total.equals(shownTotal.getText().toString()));
        } catch (AssertionError e) {
            // On a timeout, the error is rethrown with the texts the tab actually shows.
            throw new AssertionError("tab " + index + " shows " + shownCount.getText() + " / " + shownTotal.getText());
        }
    }

    private static void filter(CollectionRecordsActivity records, int fans, int refund, String money) {
        // Opens the filter panel, picks the fans and refund options by id, types the amount and
        // confirms.
        records.findViewById(R.id.CollectionRecordsMore).performClick();
        records.findViewById(fans).performClick();
        records.findViewById(refund).performClick();
        ((EditText) records.findViewById(R.id.PayMoreEditMoney)).setText(money);
        records.findViewById(R.id.PayMoreOK).performClick();
    }

    /** Opens the time picker of the button, picks that day at 00:00 and confirms. */
    private static void pick(Activity activity, int button, LocalDate date) {
        activity.findViewById(button).performClick();
        AlertDialog picker = (AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        View body = picker.getWindow().getDecorView();
        DatePicker datePicker = find(body, DatePicker.class);
        // DatePicker months start at 0, so the month value is reduced by one.
        datePicker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        TimePicker timePicker = find(body, TimePicker.class);
        timePicker.setCurrentHour(0);
        timePicker.setCurrentMinute(0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button then shows the picked day in ISO form, followed by 00:00.
        assertTrue(((TextView) activity.findViewById(button)).getText().toString().startsWith(date + " 00:00"));
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View view, Class<V> type) {
        // A depth-first search that returns the first match in child order, or null when nothing
        // matches.
        if (type.isInstance(view)) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row at position of a list, laid out. */
    private static View row(RecyclerView list, int position) {
        layOut(list);
        // RecyclerView creates view holders only during layout, so the list is laid out first; a
        // position that was never bound makes this throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger pulling the content down from the top of a refresh layout. */
    private static void pullDown(View layout) {
        // The layout needs a width to centre the finger; the finger goes down at y 10 and drags
        // 400 px down before it lifts.
        layOut(layout);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 160, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 410, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 410, 0));
    }

    private static void layOut(View view) {
        View root = view.getRootView();
        // A fixed size of 1080 by 4000 px, tall enough for every row and control that the tests
        // reach.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    private static void clickText(Activity activity, String text) {
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    /** A tap on a control that takes one tap per 500 ms (the guard's last tap may be another test's). */
    private static void tap(View view) {
        // isFastClick records a tap now; idling 600 ms, past the 500 ms window, makes the real tap
        // count.
        ButtonClickUtils.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View clickable = view;
            // The loop climbs to the nearest clickable ancestor, because a label usually sits
            // inside a clickable row or button.
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable;
        }
        if (view instanceof ViewGroup) {
            // Children are searched from last to first, so a later, topmost match is found before
            // an earlier one with the same text.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The texts are collected depth-first in child order, so a row's texts keep their
                // on-screen order.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static boolean shows(Activity activity, String... wanted) {
        // The window is laid out first, so that list rows are bound before their texts are read.
        layOut(activity.getWindow().getDecorView());
        java.util.List<String> texts = Screens.texts(activity);
        for (String text : wanted) {
            if (!texts.contains(text)) {
                return false;
            }
        }
        return true;
    }

    private static void waitShows(Activity activity, String text) {
        try {
            Screens.waitUntil(() -> shows(activity, text));
        } catch (AssertionError e) {
            // On a timeout, the error lists every text on the screen, which shows what was there
            // instead.
            throw new AssertionError("no \"" + text + "\" in " + Screens.texts(activity));
        }
    }

    private static String day(int daysAgo) {
        // Today's date minus daysAgo, in yyyy-MM-dd form, as the statistics rows show it.
        return LocalDateTime.now().minusDays(daysAgo).toLocalDate().toString();
    }

    private static String now() {
        // The current local time in the yyyy-MM-dd HH:mm:ss form used by the time extras.
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
