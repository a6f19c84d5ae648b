/*
 * Exercises the app's payment-push side under Robolectric. It covers registering the push client
 * id with the backend and starting the payment voice service. It also follows a polled payment
 * into a notification, speech or a sound, and a floating-window row, and it checks the alarm
 * broadcast and the content provider. The tests share process-wide static state in the app
 * (SystemTTS's singleton, ALLData.IsOpenWindow and MyApplication.MessageList), which backend()
 * resets before each test. Started services are consumed in order from the application shadow's
 * queue by startedService. Reflection reaches private fields of SystemTTS and of views' timers,
 * and pollers counts live threads by their stack frames.
 */
package com.alritro.qfxmerchantapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alritro.qfxmerchantapplication.activity.MainActivity;
import com.alritro.qfxmerchantapplication.activity.PermissionSettingActivity;
import com.alritro.qfxmerchantapplication.provider.MerhcantPushMoneyProvider;
import com.alritro.qfxmerchantapplication.service.AlarmService;
import com.alritro.qfxmerchantapplication.service.DemoIntentService;
import com.alritro.qfxmerchantapplication.service.IMyAidlInterface;
import com.alritro.qfxmerchantapplication.tool.FileSteamUtil;
import com.alritro.qfxmerchantapplication.tool.FloatingWindow;
import com.alritro.qfxmerchantapplication.tool.MyApplication;
import com.alritro.qfxmerchantapplication.tool.SystemTTS;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.IPHOST;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import stubserver.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Assigned again by backend() before every test.
     */
    private BackendStandIn backend;
    /**
     * The Robolectric application that services, broadcasts, preferences and system services are
     * read from.
     */
    private Application app;

    /**
     * Resets the static fields before any test body runs, because they would otherwise keep values
     * from earlier tests in the same process.
     */
    @Before
    public void backend() throws Exception {
        backend = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Process-wide state of the app: a new process has no speech engine, window or queue yet.
        setSpeech(null);
        ALLData.IsOpenWindow = false;
        MyApplication.MessageList.clear();
    }

    @Test
    public void homeScreenSendsThePushClientIdWithTheUidOrAsksToTurnOnNotifications() {
        // Signs in first so that the home screen has a uid to send with the client id.
        Screens.signIn(backend, "13800000001", "2001");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The home screen queues the push service. Running the intent through create and a start
        // command must leave IPHOST.CLIENT_ID non-empty.
        Intent push = startedService(DemoIntentService.class);
        Robolectric.buildService(DemoIntentService.class, push).create().startCommand(0, 1);
        assertFalse(IPHOST.CLIENT_ID.isEmpty());
        // The client id reaches the backend asynchronously, so the test waits for the backend's
        // record before checking its uid and system type.
        Screens.waitUntil(() -> client(IPHOST.CLIENT_ID) != null);
        assertEquals("1001", client(IPHOST.CLIENT_ID).get("uid").getAsString());
        assertEquals("1", client(IPHOST.CLIENT_ID).get("system_type").getAsString());

        // Void matches no service, so this call drains every queued intent and leaves the next
        // check to see only what the second home screen starts.
        startedService(Void.class); // passes over the services started so far
        // With notifications turned off, the home screen shows the request to enable them and
        // queues no push service.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Screens.texts(main).contains("请开启通知权限，以便及时收到收款消息"));
        assertNull(startedService(DemoIntentService.class));
    }

    @Test
    public void turningOnThePaymentVoiceStartsTheServiceOrShowsTheAlert() throws Exception {
        // Before a boss uid is stored, the open button shows the toast and the not-enabled text,
        // but no AlarmService is queued.
        PermissionSettingActivity guide = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        guide.findViewById(R.id.PermissionSettingOpenButton).performClick();
        assertEquals("已开启播报语音 请调大音量", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(guide).contains("未开启 卸载后重新安装再试"));
        assertNull(startedService(AlarmService.class));

        // Once boss_uid is stored, the same click writes the uid to /uids.text and starts
        // AlarmService with the uid as an extra.
        signInAsBoss();
        guide = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        guide.findViewById(R.id.PermissionSettingOpenButton).performClick();
        assertFalse(Screens.texts(guide).contains("未开启 卸载后重新安装再试"));
        assertEquals("1001", FileSteamUtil.RedFile(app, "/uids.text"));
        Intent start = startedService(AlarmService.class);
        assertEquals("1001", start.getStringExtra("uid"));
        // Creating the service puts it in the foreground with the payment-voice notification.
        AlarmService service = Robolectric.buildService(AlarmService.class, start).create().get();
        Notification notice = shadowOf(service).getLastForegroundNotification();
        assertEquals("收款语音提示", notice.extras.getString(Notification.EXTRA_TITLE));
        // onBind returns the AIDL binder, which reports the service's name.
        assertEquals("AlarmService", ((IMyAidlInterface) service.onBind(start)).getServiceName());

        // Started again (by alarms, restarts) it keeps one polling thread, which ends with the service.
        long before = pollers();
        // A fresh service given two start commands must add exactly one polling thread to the
        // count taken before.
        ServiceController<AlarmService> again = Robolectric.buildService(AlarmService.class, start)
                .create().startCommand(0, 1).startCommand(0, 2);
        Screens.waitUntil(() -> pollers() == before + 1);
        // The pause gives a second thread time to appear if one were started, so that the equality
        // check below would catch it.
        Thread.sleep(300);
        assertEquals(before + 1, pollers());
        // Destroying the service must bring the thread count back to its value before the service
        // started.
        again.destroy();
        Screens.waitUntil(() -> pollers() == before);
    }

    @Test
    public void aPaymentIsPolledNotifiedSpokenAndListedInTheFloatingWindow() throws Exception {
        signInAsBoss();
        // Grants the overlay permission so that the floating window can be added.
        ShadowSettings.setCanDrawOverlays(true);
        PermissionSettingActivity guide = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        View open = guide.findViewById(R.id.PermissionSettingOpenButton);
        open.performClick();
        AlarmService service = Robolectric.buildService(AlarmService.class, startedService(AlarmService.class))
                .create().startCommand(0, 1).get();
        // Makes ActivityManager report AlarmService among the running services.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, AlarmService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));

        // The phone's speech engine comes up with a Chinese voice.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        // With Chinese available, the engine reports ready, and the next click speaks the enabled
        // phrase.
        ShadowTextToSpeech speech = engineReady();
        open.performClick();
        assertEquals("已开启播报语音", speech.getLastSpokenText());

        // The service polls the backend for this payment. The spoken text is the store name plus
        // the amount, and the foreground notification carries the same text.
        Screens.pay(backend, "2001", "12.50");
        String said = "青禾小馆收款12.50元";
        Screens.waitUntil(() -> said.equals(speech.getLastSpokenText()));
        Notification notice = shadowOf(service).getLastForegroundNotification();
        assertEquals(said, notice.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(notice.extras.getString(Notification.EXTRA_TITLE).startsWith("【起飞线】收款   20"));
        // The same text is also added as a row in the floating window.
        Screens.waitUntil(() -> floatingTexts().contains(said));
        // The row hides after 5 s and its timer ends; a removed window's timer ends too.
        WindowManager windows = app.getSystemService(WindowManager.class);
        // Finds the floating window among the views added to the window manager.
        View window = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
                .filter(view -> view instanceof FloatingWindow).findFirst().get();
        ViewGroup rows = window.findViewById(R.id.FloatWindowsItemLayout);
        // The last row is the one added for this payment.
        View row = rows.getChildAt(rows.getChildCount() - 1);
        Screens.waitUntil(() -> row.getVisibility() == View.GONE);
        assertTrue(timerEnded(row));
        // Removing the window must cancel its own timer. Idling lets the removal finish before the
        // check.
        windows.removeView(window);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(timerEnded(window));

        // Without a Chinese voice (the engine started anew) the payment sound plays instead.
        ShadowTextToSpeech.reset();
        // Clearing the singleton makes SystemTTS build a new engine, and ShadowTextToSpeech.reset
        // has already dropped Chinese from the languages it offers.
        setSpeech(null);
        // Synchronized because the test reads the list while the create listener adds to it.
        List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<>());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every media source reports a 1000 ms duration, so idling one second plays it to the end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // File descriptors map to "raw@" plus their offset, which lets the expected data source
        // for the raw payment sound be built and compared.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        DataSource sound = DataSource.toDataSource("raw@" + app.getResources().openRawResourceFd(R.raw.shoukuan).getStartOffset());
        engineReady();
        Screens.pay(backend, "2001", "8.00");
        // Exactly one player must be created, and it must reach STARTED for the 8.00 payment.
        Screens.waitUntil(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(sound, players.get(0).getDataSource());
        // Advances one second, which equals the reported duration, so playback completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // played to its end
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // The notification text still follows the store-plus-amount form when sound is used
        // instead of speech.
        assertEquals("青禾小馆收款8.00元", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theAlarmBroadcastStartsTheServiceWithTheUidItCarries() {
        // A boot-completed broadcast alone queues no AlarmService.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedService(AlarmService.class));

        // The alarm action carrying a uid queues AlarmService with the same uid.
        app.sendBroadcast(new Intent("com.alritro.w.service.AlarmReceive").setPackage(app.getPackageName()).putExtra("uid", "1001"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1001", startedService(AlarmService.class).getStringExtra("uid"));
    }

    @Test
    public void theProviderInsertsAndDeletesOnItsUrisAndRefusesOthers() {
        ContentResolver resolver = app.getContentResolver();
        // The list URI. Item URIs append an index segment to it.
        Uri all = Uri.parse("content://" + MerhcantPushMoneyProvider.AUTHORITY + "/student");
        ContentValues values = new ContentValues();
        values.put("indexId", 0);
        // Insert on the list URI returns it with the inserted indexId appended, while insert on an
        // item URI throws.
        assertEquals(Uri.withAppendedPath(all, "0"), resolver.insert(all, values));
        // A second insert leaves two entries, so each delete below removes one.
        resolver.insert(all, values);
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(Uri.withAppendedPath(all, "1"), values));

        // One entry goes by its index in the path, then the whole list (the one left) goes.
        assertEquals(1, resolver.delete(Uri.withAppendedPath(all, "0"), null, null));
        assertEquals(1, resolver.delete(all, null, null));
        // A path outside the provider's URIs deletes nothing and returns 0.
        assertEquals(0, resolver.delete(Uri.parse("content://" + MerhcantPushMoneyProvider.AUTHORITY + "/other"), null, null));
    }

    /** The boss of store 2001, signed in, with boss_uid stored as the home screen's load leaves it. */
    private void signInAsBoss() {
        Screens.signIn(backend, "13800000001", "2001");
        // commit is synchronous, so the uid is stored before the next screen reads it.
        app.getSharedPreferences("User", Context.MODE_PRIVATE).edit().putString("boss_uid", "1001").commit();
    }

    private JsonObject client(String clientId) {
        // Reads the backend's shared state under its lock and returns a deep copy, so later
        // changes don't alter what the test checks. It returns null until the client id is
        // registered.
        synchronized (backend) {
            JsonObject client = backend.state.getAsJsonObject("push_clients").getAsJsonObject(clientId);
            return client == null ? null : client.deepCopy();
        }
    }

    /** The next started service of this class (others started before it are passed over), or null. */
    private Intent startedService(Class<?> type) {
        // Each call consumes intents from the queue, including the ones of other classes it skips,
        // so they cannot be returned later.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Waits for SystemTTS's engine to exist and lets it report ready, as the phone's engine would. */
    private ShadowTextToSpeech engineReady() {
        // A one-element array lets the wait lambda store the engine it found.
        TextToSpeech[] tts = new TextToSpeech[1];
        Screens.waitUntil(() -> (tts[0] = speech()) != null);
        ShadowTextToSpeech shadow = Shadow.extract(tts[0]);
        // Calls the engine's init listener with SUCCESS, which is how SystemTTS learns that the
        // engine is ready.
        shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadow;
    }

    private static TextToSpeech speech() {
        try {
            Object tts = field("singleton").get(null);
            // Null when SystemTTS has not built its singleton yet, otherwise that singleton's
            // TextToSpeech.
            return tts == null ? null : (TextToSpeech) field("textToSpeech").get(tts);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test instead of being treated as no
            // engine.
            throw new AssertionError(e);
        }
    }

    private static void setSpeech(SystemTTS tts) throws ReflectiveOperationException {
        // Writes the static singleton directly. Passing null makes the next use build a new
        // SystemTTS.
        field("singleton").set(null, tts);
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = SystemTTS.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Threads running the payment voice service's polling loop. */
    private static long pollers() {
        // Counts threads whose stack has a run frame in a nested or anonymous class of
        // AlarmService. For example, one live polling loop gives a count of before + 1.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack).anyMatch(frame ->
                frame.getClassName().startsWith(AlarmService.class.getName() + "$") && frame.getMethodName().equals("run"))).count();
    }

    /** Whether the view's timer was cancelled, which ends its thread (a cancelled Timer takes no task). */
    private static boolean timerEnded(View view) throws ReflectiveOperationException {
        // Reads the view's private timer. A cancelled Timer throws IllegalStateException on
        // schedule, while a live one accepts a task that waits 60 s and so does not run during the
        // test.
        Field field = view.getClass().getDeclaredField("timer");
        field.setAccessible(true);
        try {
            ((Timer) field.get(view)).schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60_000);
            // The timer accepted the task, so it was not cancelled.
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    /** The texts shown in the floating window over other apps. */
    private List<String> floatingTexts() {
        // Collects text only from FloatingWindow views among everything added to the window
        // manager.
        List<String> texts = new ArrayList<>();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        for (View view : windows.getViews()) {
            if (view instanceof FloatingWindow) {
                collect(view, texts);
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Unlike ProductsTest's helper, this keeps empty texts and only skips subtrees that are
        // not visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
