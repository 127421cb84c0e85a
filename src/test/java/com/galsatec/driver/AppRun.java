package com.galsatec.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.ui.SplashActivity;
import com.galsatec.driver.ui.guide.GuideActivity;
import com.galsatec.driver.ui.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app from its launcher (SplashActivity, with DriverApplication) against stubs/server,
 * the way a driver goes through it: each activity the app starts is created in turn, and each
 * screen reached is printed with its visible texts.
 */
public class AppRun implements AutoCloseable {

    public final StubServer server;
    public final Application app;
    public Activity current;
    /**
     * Holds every activity shown, in order. back() searches it from the end to find the screen
     * underneath.
     */
    private final List<Activity> opened = new ArrayList<>();

    public AppRun() throws Exception {
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // These are granted before launch so the app's permission checks pass without a dialog.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        // the app's own server setting (what ConfServerActivity edits)
        new SHelper(app).putServerValue(server.url());
        // The network client is pointed at the stub as well, not only the stored setting.
        XttClient.initServer(server.url());
    }

    /** Starts the launcher activity and follows the app until it shows {@code screen}. */
    public <T extends Activity> T start(Class<T> screen) {
        // setup() runs create, start and resume, and show() makes the result the current screen.
        show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        return follow(screen);
    }

    /** From a fresh install, activates {@code phone} with the code the server sent, up to {@code screen}. */
    public <T extends Activity> T startActivated(String phone, Class<T> screen) {
        start(GuideActivity.class);
        tap("立即体验");
        return login(phone, screen);
    }

    /** On Login: asks for the code, waits until the app stored the device token it answered, logs in with the code. */
    public <T extends Activity> T login(String phone, Class<T> screen) {
        follow(LoginActivity.class);
        type(R.id.phone_number, phone);
        tap(R.id.activation);
        // The code is typed only once the server has sent it and the device token has been stored.
        waitUntil(() -> server.lastCode(phone) != null && !new SHelper(app).getDeviceToken().isEmpty());
        type(R.id.activation_code, server.lastCode(phone));
        tap(R.id.login);
        return follow(screen);
    }

    /** Lets the app run, opening each activity it starts, until {@code screen} is in front. */
    public <T extends Activity> T follow(Class<T> screen) {
        waitUntil(() -> {
            // At most one started intent is opened per round, so a chain of activities opens one
            // by one in start order.
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
            }
            return screen.isInstance(current);
        });
        return screen.cast(current);
    }

    /** Opens the activity of an intent the app started. */
    public Activity open(Intent intent) {
        try {
            // An intent with no component makes getComponent() return null, and this throws
            // NullPointerException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return show(Robolectric.buildActivity(cls, intent).setup().get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity show(Activity activity) {
        // The screen being left is printed before switching, so the log shows each screen in its
        // final state.
        print();
        current = activity;
        opened.add(activity);
        return activity;
    }

    /** Prints the screen in front as it is when the driver leaves it. */
    private void print() {
        if (current != null) {
            System.out.println("[screen] " + current.getClass().getSimpleName() + " " + texts(current));
        }
    }

    /** Runs the main looper and background work until the condition holds (30 s at most: a loaded machine is slow). */
    public void waitUntil(BooleanSupplier condition) {
        // Each round idles the main looper and runs posted UI tasks, delayed ones included, so
        // timers fire at once. It then sleeps 20 ms to let background threads move.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The message lists the texts of the screen in front, to show where the run
                // stopped.
                throw new AssertionError("not reached; screen: " + (current == null ? null
                        : current.getClass().getSimpleName() + " " + texts(current)));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps the visible view of the current screen that shows {@code text}. */
    public void tap(String text) {
        // Matches the whole text on visible views only, and the first match in depth-first order
        // wins.
        View view = find(current.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + current.getClass().getSimpleName() + " " + texts(current));
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the Main screen's bottom tab titled {@code title} and taps it (the tab view holds the listener). */
    public void tapTab(String title) {
        View[] label = new View[1];
        // The tab view is the label's grandparent. The label only counts when that grandparent's
        // class is named TabView.
        waitUntil(() -> (label[0] = find(current.getWindow().getDecorView(), title)) != null
                && label[0].getParent().getParent().getClass().getSimpleName().equals("TabView"));
        ((View) label[0].getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The driver leaves the screen in front (it is finished unless it finished itself): the last opened screen not
     * finished comes back to the front as Android brings it back (pause, stop when it was covered; restart, start, resume).
     */
    public Activity back() {
        // A screen may already have finished itself after setResult, so finish() is not called
        // twice.
        if (!current.isFinishing()) {
            current.finish();
        }
        // Searches newest first, so the topmost screen that is not finished comes back.
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity under = opened.get(i);
            if (!under.isFinishing() && !under.isDestroyed()) {
                android.app.Instrumentation instr = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
                instr.callActivityOnPause(under);
                instr.callActivityOnStop(under);
                instr.callActivityOnRestart(under);
                instr.callActivityOnStart(under);
                instr.callActivityOnResume(under);
                ShadowLooper.idleMainLooper();
                return show(under);
            }
        }
        throw new AssertionError("no screen under " + current.getClass().getSimpleName());
    }

    /** Like back(), and the screen under gets the result of the one left (for screens started for a result). */
    public Activity backWithResult() {
        Activity done = current;
        Activity under = back();
        // done.getIntent() identifies the request the left screen was started for, and its result
        // code and intent are delivered to the screen underneath.
        Shadows.shadowOf(under).receiveResult(done.getIntent(), Shadows.shadowOf(done).getResultCode(),
                Shadows.shadowOf(done).getResultIntent());
        ShadowLooper.idleMainLooper();
        return under;
    }

    /** Waits for the view showing {@code text} in the dialog or the popup window shown last, and taps it. */
    public void tapPopup(String text) {
        View[] found = new View[1];
        waitUntil(() -> {
            // The dialog is searched first, and the popup only when the dialog has no match.
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                found[0] = find(dialog.getWindow().getDecorView(), text);
            }
            android.widget.PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
            if (found[0] == null && popup != null && popup.isShowing()) {
                found[0] = find(popup.getContentView(), text);
            }
            return found[0] != null;
        });
        found[0].performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Hands {@code text} to the scanner of the current screen as zxing's decoder thread does (decode succeeded). */
    public void scan(String text) {
        View view = current.getWindow().getDecorView();
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>(java.util.Collections.singleton(view));
        // Breadth-first search for the first BarcodeView. pop() throws NoSuchElementException when
        // the screen has none.
        while (!(view instanceof com.journeyapps.barcodescanner.BarcodeView)) {
            view = todo.pop();
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                todo.add(((ViewGroup) view).getChildAt(i));
            }
        }
        try {
            // no speaker here (and the JVM won't let Robolectric close the beep's asset): the scanner stays silent
            for (Class<?> c = current.getClass(); c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Field b : c.getDeclaredFields()) {
                    if (b.getType() == com.google.zxing.client.android.BeepManager.class) {
                        b.setAccessible(true);
                        ((com.google.zxing.client.android.BeepManager) b.get(current)).setBeepEnabled(false);
                    }
                }
            }
            // Calls the view's private result callback with a decode-succeeded message. The format
            // is always QR_CODE and the raw bytes are null.
            java.lang.reflect.Field f = com.journeyapps.barcodescanner.BarcodeView.class.getDeclaredField("resultCallback");
            f.setAccessible(true);
            com.google.zxing.Result result = new com.google.zxing.Result(text, null, null, com.google.zxing.BarcodeFormat.QR_CODE);
            ((android.os.Handler.Callback) f.get(view)).handleMessage(android.os.Message.obtain(null,
                    com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                    new com.journeyapps.barcodescanner.BarcodeResult(result, null)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view {@code id} of the current screen. */
    public void tap(int id) {
        current.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types into the text field {@code id} of the current screen. */
    public void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares against any CharSequence, so styled text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts of a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and a hidden view hides its whole subtree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    @Override
    public void close() throws Exception {
        print();
        server.stop();
        // the app's background work must not reach into the next test (its database, its server, its events):
        // a loader that ends after the test would deliver there (a tender list answered 421 logs the next app out)
        Schedulers.shutdown();
        // The private static loader pool is shut down and given up to 2 s to stop, then the field
        // is cleared.
        java.lang.reflect.Field loaders = com.galsatec.driver.loader.ResultLoader.class.getDeclaredField("sharedExecutor");
        loaders.setAccessible(true);
        java.util.concurrent.ExecutorService pool = (java.util.concurrent.ExecutorService) loaders.get(null);
        if (pool != null) {
            pool.shutdownNow();
            pool.awaitTermination(2, java.util.concurrent.TimeUnit.SECONDS);
            loaders.set(null, null);
        }
        Thread.sleep(300);
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default instance cleared, the next EventBus.getDefault() makes a new bus
        // without this app's subscribers.
        bus.set(null, null);
        // Starts the schedulers again after shutdown so the next run can use them.
        Schedulers.start();
    }
}
