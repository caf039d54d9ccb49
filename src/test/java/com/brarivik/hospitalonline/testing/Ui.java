package com.brarivik.hospitalonline.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

/** Drives screens as a user would: start, type, tap, wait for what the app does next. */
public final class Ui {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();
    /** When each view was last tapped here: RxView's throttleFirst (1 s at most on most buttons) drops a tap within it. */
    private static final Map<View, Long> TAPPED = new WeakHashMap<>();
    private static int phones;
    /** How many of the shown toasts were shown up to the one last awaited. */
    private static int toastsAwaited;

    private Ui() {
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // screens that finished are destroyed, as Android does (they stop hearing events)
        for (ActivityController<?> open : OPEN) {
            if (open.get().isFinishing() && !open.get().isDestroyed()) open.pause().stop().destroy();
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** Starts the screen the app asked for last (an intent it started), checking its class. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        return start(type, asked(type));
    }

    /** Waits for the app to ask for a screen (an intent it started), checks its class, and does not start it. */
    public static Intent asked(Class<? extends Activity> type) throws Exception {
        // the platform's permission prompt is not a screen of the app
        Intent i = await(() -> {
            Intent n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return n == null || n.getComponent() != null ? n : null;
        });
        if (!i.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + i.getComponent().getClassName() + ", expected " + type.getName());
        }
        return i;
    }

    /** Taps the view showing the text (or the nearest clickable view around it). */
    public static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    /** Clicks the view, once the throttle window of its last tap here is over (its timer runs late on a loaded machine). */
    private static void click(View v) {
        Long last = TAPPED.get(v);
        long wait = last == null ? 0 : last + 1500 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        TAPPED.put(v, System.currentTimeMillis());
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Closes every screen started here and clears the session, ARouter and toasts. */
    public static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        OPEN.clear();
        TAPPED.clear();
        MyApp.token = "";
        ShadowToast.reset();
        toastsAwaited = 0;
        ARouter.getInstance().destroy();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    public static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Runs the main looper until the value is non-null and not false (60 s at most: a loaded machine is slow). */
    public static <V> V await(Callable<V> value) throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        do {
            ShadowLooper.idleMainLooper();
            V v = value.call();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** Waits for a toast whose text contains the given text: the latest, or one shown since the toast last awaited (a later one may cover it). */
    public static void awaitToast(String text) throws Exception {
        java.lang.reflect.Field shownText = ShadowToast.class.getDeclaredField("text");
        shownText.setAccessible(true);
        toastsAwaited = await(() -> {
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (int i = shown.size() - 1; i >= 0 && i >= Math.min(toastsAwaited, shown.size() - 1); i--) {
                Object t = shownText.get(Shadow.extract(shown.get(i)));
                if (t != null && t.toString().contains(text)) return i + 1;
            }
            return null;
        });
    }

    /** The text the view of the id shows. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs a fresh user in on the device platform (the modules' session) and waits for its user id. */
    public static void platformLogin() throws Exception {
        SDKUtils.user_id = null;
        SDKUtils.login(newPhone(), null);
        await(() -> SDKUtils.user_id != null);
    }

    /** A fresh phone number. */
    public static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    /** Registers the phone with the password through the app's own API, as the register screen does. */
    public static void register(String phone, String pwd) {
        UserApi api = RetrofitClient.getInstance().create(UserApi.class);
        api.getSmsAuthCode(phone).blockingFirst();
        api.register(phone, Utils.getSHA(pwd), HospitalTestRunner.server().lastSmsCode(phone)).blockingFirst();
    }
}
