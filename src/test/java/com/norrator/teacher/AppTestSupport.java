/*
 * Helpers that let the Robolectric tests drive the app's real screens against StubServer, whose
 * replies arrive on the main looper. waitFor is the core loop: it idles the main looper and polls
 * a condition until it holds or 30 s pass. The login helpers build on each other: loginScreen
 * types and taps, login waits for the started intent, and home opens MainActivity with it. The
 * rule from eachTestOnItsOwn stops the server and clears FileProvider's cache before a test, and
 * drains the shared OkHttp client afterwards, so tests share no requests or cached folders.
 */
package com.norrator.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norrator.teacher.activity.LoginActivity;
import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.view.PullToRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.norrator.stubserver.StubServer;

/** Waits for replies of the replacement server, which arrive on the main looper. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds or 30 s pass. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) {
        // The deadline is fixed once, 30000 ms from now. Each pass idles first so the condition
        // sees whatever replies were already posted, then sleeps 20 ms so OkHttp's threads can
        // post more.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it; the loop keeps polling
                // until the deadline either way.
                Thread.currentThread().interrupt();
            }
        }
        // Timing out returns false rather than throwing, so callers decide through assertTrue what
        // a timeout means.
        return false;
    }

    public static boolean requestsOnTheirWay() {
        // Counts calls still in the dispatcher of OkHttpUtils' shared client, running or waiting;
        // zero means this client has no request in flight.
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() > 0;
    }

    /** Waits, without running the main looper, until the replies to this test's requests wait on it (up to 30 s). */
    public static void repliesQueued() throws InterruptedException {
        // The looper is deliberately not idled, so finished replies stay queued on it for the test
        // to run later; gives up after 30 s even if calls remain.
        for (long end = System.currentTimeMillis() + 30000; requestsOnTheirWay() && System.currentTimeMillis() < end; ) Thread.sleep(20);
    }

    /** The next screen that the given activity starts (permission requests passed over), waiting for replies. */
    public static Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda hand its result out, since locals it captures must
        // be effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Drains every started intent on each poll and drops those without a component, such
            // as implicit permission requests; if none with a component appears within 30 s, null
            // is returned.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Types the phone and password into LoginActivity's own fields and taps its button; returns that screen. */
    public static LoginActivity loginScreen(String phone, String password) {
        startServer();
        // setup() runs the create, start and resume steps, so the fields exist before typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_phone_nunber, phone);
        type(login, R.id.tv_user_pwd, password);
        // The click only sends the login request; callers such as login wait for its reply.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in through LoginActivity's own fields and button; returns the intent it starts MainActivity with. */
    public static Intent login(String phone, String password) {
        // Null when LoginActivity starts no screen within 30 s, for example after a refused
        // password.
        return nextStarted(loginScreen(phone, password));
    }

    /** Logs in with the seed password and opens the main screen that login starts. */
    public static ActivityController<MainActivity> home(String phone) {
        // "123456" is the password the other tests also log in with for seeded phones.
        return Robolectric.buildActivity(MainActivity.class, login(phone, "123456")).setup();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out with the row in view and returns the row's own view. */
    public static View row(RecyclerView list, int position) {
        // Two passes are needed because scrollToPosition only takes effect at the next layout: the
        // first pass creates the list's rows, the second lays out with the requested row in view.
        // Width is exactly 1080 and height at most 1920.
        for (int i = 0; i < 2; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            list.scrollToPosition(position);
        }
        // findViewHolderForAdapterPosition returns null when the row is still not laid out, which
        // surfaces here as a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** Pulls the screen's refresh layout down (dy > 0, refresh) or up (dy < 0, load more) by hand, once the last pull settled. */
    public static void pull(Activity activity, float dy) {
        // Running 2 s of delayed main-looper work first lets a previous pull's delayed steps
        // finish before the new gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        PullToRefreshLayout layout = activity.findViewById(R.id.refresh_view);
        // A down at y 1000, a move to 1000 + dy, then an up at the same point; with dy = 300 the
        // finger ends at 1300, a downward pull.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1000 + dy, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000 + dy, 0));
    }

    /** The picker's answer: freshly written images. */
    public static Intent picked(int count) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files are named pick0.png, pick1.png and so on in the cache directory, so a later
            // call overwrites earlier ones.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A blank 40 by 40 bitmap encoded as PNG gives a file that decodes as a real
                // image.
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        // The paths go under "select_result", the extra the screens read from their picker's
        // result.
        return new Intent().putStringArrayListExtra("select_result", paths);
    }

    /**
     * Around each test: it starts with the replacement server fresh from its seed and a FileProvider
     * that forgets earlier tests' storage folders (each test has its own); it ends once the replies
     * to its requests have landed, so none reaches the next test's start.
     */
    public static org.junit.rules.TestRule eachTestOnItsOwn() {
        return new org.junit.rules.ExternalResource() {
            @Override
            protected void before() throws Exception {
                // Stopped here; the next startServer call, made by loginScreen, brings the server
                // up again.
                StubServer.stop();
                // FileProvider's static sCache map is private, so it is reached by reflection;
                // clearing it makes the next lookup rebuild its roots from the current test's
                // folders.
                java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
                roots.setAccessible(true);
                ((java.util.Map<?, ?>) roots.get(null)).clear();
            }

            @Override
            protected void after() {
                // Runs after every test, passed or failed.
                settleRequests();
            }
        };
    }

    /**
     * Runs the main looper until no request of this test's client runs (each wait up to 30 s). Replies may
     * reach screens the test left, which may throw once the test logged out; that is not a result.
     */
    private static void settleRequests() {
        // At most 100 attempts of up to 30 s each. A RuntimeException from a reply landing on a
        // left screen ends one attempt, and the loop starts another; after 100 it gives up
        // silently.
        for (int tries = 0; tries < 100; tries++) {
            try {
                // Both checks are needed: the dispatcher can be empty while its replies still wait
                // on the looper.
                waitFor(() -> !requestsOnTheirWay() && shadowOf(Looper.getMainLooper()).isIdle());
                return;
            } catch (RuntimeException leftOver) {
                // thrown on a screen the test left
            }
        }
    }

    /** Runs the MyIntentService actions started so far (the host runs no services by itself); returns their actions. */
    public static java.util.List<String> runStartedServices() {
        // Actions are collected in the order the services were started.
        java.util.List<String> actions = new java.util.ArrayList<>();
        Intent started;
        // The shadow application only records started services; each one is built here and
        // handleIntent runs on the test thread, synchronously.
        while ((started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            actions.add(started.getAction());
            Robolectric.buildIntentService(com.norrator.teacher.service.MyIntentService.class, started).create().handleIntent();
        }
        // One idle afterwards runs what the services posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return actions;
    }

    /** The screen's class and the texts it shows, for a reader of the test output. */
    public static String describe(Activity activity) {
        // The result reads like "LoginActivity: [text] [text]", one bracket per non-empty text in
        // view order.
        StringBuilder texts = new StringBuilder(activity.getClass().getSimpleName()).append(":");
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are kept; EditText and Button extend TextView, so typed text and
        // button labels appear too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append("]");
        }
        // Depth-first, in child order, so texts appear roughly as laid out in the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
