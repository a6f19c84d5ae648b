/*
 * Robolectric tests for the path that leads to the home screen: the first-start privacy dialog,
 * the agreement screens, the slider captcha that guards SMS codes, the login request and what it
 * stores, token refresh, and the load-error texts of the agreement screen. Before each test a
 * backend starts and ALLData.IS_XIE_YI is set to false. loginScreen writes privacy and frist to 1,
 * so the login screen opens without either first-run prompt. Agreement screens are started from
 * the intent the screen under test produced, through open, which waits for their text; slide
 * solves the captcha from the target the captcha keeps in a view tag.
 */
package com.alritro.qfxmerchantapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alritro.qfxmerchantapplication.activity.LoadingActivity;
import com.alritro.qfxmerchantapplication.activity.LoginActivity;
import com.alritro.qfxmerchantapplication.activity.MainActivity;
import com.alritro.qfxmerchantapplication.activity.SelectMerchantActivity;
import com.alritro.qfxmerchantapplication.activity.XieyiActivity;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.IPHOST;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.SocketException;
import java.time.Duration;

import stubserver.BackendStandIn;

/** Issue 3: privacy consent, agreements, SMS code, login, token refresh, error texts. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800000001";
    /**
     * Fragments expected in the user agreement and the privacy policy texts the backend serves.
     */
    private static final String AGREEMENT = "本协议是您与本平台之间";
    private static final String POLICY = "我们收集的信息";
    private BackendStandIn backend;

    @Before
    public void backend() throws Exception {
        backend = BackendStandIn.start();
        // Reset before every test so a value set by an earlier test in the same process does not
        // carry over.
        ALLData.IS_XIE_YI = false;
    }

    @Test
    public void firstStartShowsThePolicyItsLinkOpensItAndDeclineExits() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TextView policy = loading.findViewById(R.id.PrivacyPolicyDilogContent);
        // The policy text is loaded over the network, so the test polls for a fragment of it.
        Screens.waitUntil(() -> policy.getText().toString().contains("我们仅在提供收款"));

        // The link opens the full policy without its agree and disagree bar.
        loading.findViewById(R.id.PrivacyPolicyDilogLink).performClick();
        XieyiActivity full = open(shadowOf(loading).getNextStartedActivity());
        assertTrue(text(full).contains(POLICY));
        assertEquals(View.GONE, full.findViewById(R.id.XieyiButom).getVisibility());

        // Declining finishes the loading screen and the policy screen opened from it, and privacy
        // stays unset.
        loading.findViewById(R.id.PrivacyPolicyDilogButtonFalse).performClick();
        assertTrue(loading.isFinishing());
        assertTrue(full.isFinishing());
        assertEquals(0, prefs().getInt("privacy", 0));
    }

    @Test
    public void firstRunNoticeOpensThePolicyOnce() {
        // frist is not set here, so the first-run notice is shown.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(Screens.texts(login).contains("查看协议"));

        // Its button records frist = 1, closes the notice and opens the policy with isXieyi = 2; a
        // second login screen then shows no notice.
        login.findViewById(R.id.XieyiDilogButton).performClick();
        assertEquals(1, prefs().getInt("frist", 0));
        assertFalse(Screens.texts(login).contains("查看协议"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("isXieyi", 0));
        assertTrue(text(open(next)).contains(POLICY));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(Screens.texts(again).contains("查看协议"));
    }

    @Test
    public void bothAgreementsFromLoginAndHomeAndTheirAnswerSetsTheBox() {
        // frist = 1 keeps the first-run notice away so the agreement links can be tapped.
        prefs().edit().putInt("frist", 1).commit();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        CheckBox box = login.findViewById(R.id.LoginXieyiChekBox);
        assertFalse(box.isChecked());

        login.findViewById(R.id.LoginXieyi).performClick();
        XieyiActivity agreement = open(shadowOf(login).getNextStartedActivity());
        assertTrue(text(agreement).contains(AGREEMENT));
        assertTrue(Screens.texts(agreement).contains("起飞线用户协议"));
        // Agreeing ticks the login box and disagreeing clears it, whatever its state was before.
        answer(agreement, "同意", controller);
        assertTrue(box.isChecked());

        login.findViewById(R.id.LoginUserXieyi).performClick();
        XieyiActivity policy = open(shadowOf(login).getNextStartedActivity());
        assertTrue(text(policy).contains(POLICY));
        assertTrue(Screens.texts(policy).contains("起飞线用户隐私政策协议"));
        answer(policy, "不同意", controller);
        assertFalse(box.isChecked());

        Screens.signIn(backend, PHONE, "2001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tap guard must be waited out before the home item reacts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        main.findViewById(R.id.IndexContractLayoutXieyi).performClick();
        XieyiActivity fromHome = open(shadowOf(main).getNextStartedActivity());
        assertTrue(text(fromHome).contains(POLICY));
        // Opened from home, the policy keeps its agree and disagree bar, unlike when opened from
        // the first-start dialog.
        assertEquals(View.VISIBLE, fromHome.findViewById(R.id.XieyiButom).getVisibility());
    }

    @Test
    public void smsCodeIsCheckedThenSentBehindTheCaptchaWithACountdown() {
        LoginActivity login = loginScreen();
        EditText phone = login.findViewById(R.id.LoginUserEditText);
        TextView codeButton = login.findViewById(R.id.LoginPhoneCodeButton);

        // The code button first checks the field locally: empty gives one toast and fewer than 11
        // digits another, and neither shows the captcha.
        codeButton.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1380000");
        codeButton.performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());

        // Eleven digits pass the local check and bring up the captcha; only after it is solved is
        // the number rejected as badly formed, and the button keeps its label.
        phone.setText("12345678901");
        codeButton.performClick();
        assertTrue(Screens.texts(login).contains("请拖动滑块完成验证"));
        slide(login);
        assertTrue(Screens.texts(login).contains("手机号码格式不正确"));
        assertEquals("获取验证码", codeButton.getText().toString());

        phone.setText(PHONE);
        codeButton.performClick();
        slide(login);
        Screens.waitUntil(() -> backend.smsCode(PHONE) != null);
        // After a sent code the button counts down from 59 s and refuses a second request.
        assertEquals("(59)s", codeButton.getText().toString());
        codeButton.performClick();
        assertEquals("不能重复发送验证码", ShadowToast.getTextOfLatestToast());

        // Idling 61 s runs the countdown past its end, and the button offers to fetch a code
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重获验证码", codeButton.getText().toString());
    }

    @Test
    public void loginStoresTokensAndOpensStoreChoiceAfterTheCodesAlerts() {
        LoginActivity login = loginScreen();
        Button loginButton = login.findViewById(R.id.LoginButton);
        EditText code = login.findViewById(R.id.LoginPhoneCodeEditText);
        // With both fields empty the login is refused before any request.
        loginButton.performClick();
        assertEquals("请输入验证码或正确的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.LoginUserEditText)).setText(PHONE);
        login.findViewById(R.id.LoginPhoneCodeButton).performClick();
        slide(login);
        Screens.waitUntil(() -> backend.smsCode(PHONE) != null);
        String sent = backend.smsCode(PHONE);

        // Picks a code that surely differs from the one sent: "111111" if the server sent
        // "000000", otherwise "000000".
        code.setText(sent.equals("000000") ? "111111" : "000000");
        loginButton.performClick();
        // A wrong code with the box unticked first gets the agreement hint; after ticking, the
        // server's reply reports a wrong code and the screen stays open.
        assertTrue(Screens.texts(login).contains("请勾选并同意协议"));
        login.findViewById(R.id.LoginXieyiChekBox).performClick();
        loginButton.performClick();
        Screens.waitUntil(() -> Screens.texts(login).contains("验证码错误"));
        assertFalse(login.isFinishing());

        code.setText(sent);
        loginButton.performClick();
        // A correct code stores uid, phone and both tokens, whose at- and rt- prefixes come from
        // the backend, then starts the store choice and finishes.
        Screens.waitUntil(login::isFinishing);
        assertEquals("1001", prefs().getString("uid", ""));
        assertEquals(PHONE, prefs().getString("phone", ""));
        assertTrue(prefs().getString("AccessToken", "").startsWith("at-"));
        assertTrue(prefs().getString("RefreshToken", "").startsWith("rt-"));
        assertEquals(SelectMerchantActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Neither the phone, the code nor the tokens went to the device log.
        for (String secret : new String[]{PHONE, sent, prefs().getString("AccessToken", ""), prefs().getString("RefreshToken", "")}) {
            assertTrue(secret, ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(secret)));
        }
    }

    @Test
    public void loginRepliesWhenNoCodeWasRequestedOnThisScreen() {
        // A code is requested on one login screen, then entered on a second screen that never
        // asked for one; the server still accepts it.
        LoginActivity earlier = loginScreen();
        ((EditText) earlier.findViewById(R.id.LoginUserEditText)).setText(PHONE);
        earlier.findViewById(R.id.LoginPhoneCodeButton).performClick();
        slide(earlier);
        Screens.waitUntil(() -> backend.smsCode(PHONE) != null);

        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.LoginUserEditText)).setText(PHONE);
        ((EditText) login.findViewById(R.id.LoginPhoneCodeEditText)).setText(backend.smsCode(PHONE));
        login.findViewById(R.id.LoginXieyiChekBox).performClick();
        // Three quick taps still end in one successful login that opens the store choice.
        for (int tap = 0; tap < 3; tap++) {
            login.findViewById(R.id.LoginButton).performClick();
        }
        Screens.waitUntil(login::isFinishing);
        assertEquals("1001", prefs().getString("uid", ""));
        assertEquals(SelectMerchantActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // A failure without a message only closes the spinner.
        LoginActivity failed = loginScreen();
        ((EditText) failed.findViewById(R.id.LoginUserEditText)).setText("10000000000");
        failed.findViewById(R.id.LoginPhoneCodeButton).performClick();
        failed.findViewById(R.id.LoginXieyiChekBox).performClick();
        failed.findViewById(R.id.LoginButton).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        // Feeding the screen an error that carries no message closes the spinner without showing a
        // text; the request's own reply later shows the wrong-code text.
        failed.getThrowable(new SocketException(), null);
        assertFalse(spinner.isShowing());
        Screens.waitUntil(() -> Screens.texts(failed).contains("验证码错误"));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestRepeated() throws IOException {
        // Signs in with no store selected, then has the backend reject the stored access token.
        Screens.signIn(backend, PHONE, null);
        String expired = prefs().getString("AccessToken", "");
        backend.expire(expired);

        SelectMerchantActivity stores = Robolectric.buildActivity(SelectMerchantActivity.class).setup().get();
        View noData = stores.findViewById(R.id.SelectMerchantNoDataView);
        RecyclerView list = stores.findViewById(R.id.SelectMerchantList);
        // The store list request is refused, the app refreshes the token and repeats it; a set
        // adapter shows the repeat succeeded.
        Screens.waitUntil(() -> list.getAdapter() != null);
        assertNotEquals(expired, prefs().getString("AccessToken", ""));
        assertTrue(prefs().getString("AccessToken", "").startsWith("at-"));
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void aFailedLoadShowsItsTextAndATapReloads() throws IOException {
        String host = IPHOST.OtherUrl;
        // Binding port 0 and closing the socket gives a local port with nothing listening, so the
        // policy load fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            IPHOST.OtherUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        try {
            XieyiActivity policy = Robolectric.buildActivity(XieyiActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), XieyiActivity.class).putExtra("isXieyi", 2)).setup().get();
            View noData = policy.findViewById(R.id.XieyiNoData);
            Screens.waitUntil(() -> Screens.texts(policy).contains("未连接到服务器，请点击重试"));
            assertEquals(View.GONE, policy.findViewById(R.id.XieyiLayout).getVisibility());

            // Under this prefix the backend answers 404, and a tap on the error view loads again
            // and shows the 404 text.
            IPHOST.OtherUrl = host + "moved/";
            noData.performClick();
            Screens.waitUntil(() -> Screens.texts(policy).contains("请求错误 404 无法找到文件，服务器出错了 请退出去再试试"));

            // With the real prefix the reload succeeds, hiding the error view and showing the
            // content.
            IPHOST.OtherUrl = host;
            noData.performClick();
            Screens.waitUntil(() -> text(policy).contains(POLICY));
            assertEquals(View.GONE, noData.getVisibility());
            assertEquals(View.VISIBLE, policy.findViewById(R.id.XieyiLayout).getVisibility());
        } finally {
            IPHOST.OtherUrl = host;
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("User", Context.MODE_PRIVATE);
    }

    private static LoginActivity loginScreen() {
        // privacy and frist at 1 keep both first-start prompts away.
        prefs().edit().putInt("privacy", 1).putInt("frist", 1).commit();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Starts the agreement screen of the intent and waits for its text. */
    private static XieyiActivity open(Intent intent) {
        // Fails at once if the intent targets another screen, before it is started.
        assertEquals(XieyiActivity.class.getName(), intent.getComponent().getClassName());
        XieyiActivity screen = Robolectric.buildActivity(XieyiActivity.class, intent).setup().get();
        Screens.waitUntil(() -> text(screen).length() > 0);
        return screen;
    }

    private static String text(XieyiActivity screen) {
        return ((TextView) screen.findViewById(R.id.XieyiContent)).getText().toString();
    }

    /** Taps a button of the agreement's bottom bar and returns to the login screen. */
    private static void answer(XieyiActivity screen, String label, ActivityController<LoginActivity> login) {
        ViewGroup bar = screen.findViewById(R.id.XieyiButom);
        // The login screen is paused and stopped while the agreement is in front, then restarted
        // and resumed after the answer, as on a device, so the box can be checked afterwards.
        login.pause().stop();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Only the button whose label equals the given text is clicked.
            if (((Button) bar.getChildAt(i)).getText().toString().equals(label)) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
        login.restart().resume();
    }

    /** Drags the captcha's slider onto its target and lets go. */
    private static void slide(Activity activity) {
        // The captcha is added after the code button's click, so the test polls until it exists.
        Screens.waitUntil(() -> activity.findViewById(R.id.captCha) != null);
        ViewGroup captcha = activity.findViewById(R.id.captCha);
        // The captcha holds its picture area as child 0 and the slider as child 1; the area's
        // second child keeps the target progress as an Integer tag.
        SeekBar bar = (SeekBar) captcha.getChildAt(1);
        ViewGroup area = (ViewGroup) captcha.getChildAt(0);
        int target = (Integer) area.getChildAt(1).getTag();
        bar.setProgress(target);
        // setProgress does not end a drag, so the listener's stop callback is called directly as a
        // released finger would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Runs the work the captcha posts on release, such as sending the code request.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
