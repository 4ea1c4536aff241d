package com.norrator.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norrator.teacher.activity.LoginActivity;
import com.norrator.teacher.ebabyteacher.R;

import org.robolectric.Robolectric;

import com.norrator.stubserver.StubServer;

/** Waits for replies of the replacement server, which arrive on the main looper. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds or 10 s pass. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** The next screen that the given activity starts (permission requests passed over), waiting for replies. */
    public static Intent nextStarted(Activity activity) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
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

    /** Logs in through LoginActivity's own fields and button; returns the intent it starts MainActivity with. */
    public static Intent login(String phone, String password) {
        startServer();
        settleEarlierRequests();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone_nunber)).setText(phone);
        ((EditText) login.findViewById(R.id.tv_user_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return nextStarted(login);
    }

    /**
     * Lets the replies to requests an earlier test left running land first. They reach that test's
     * abandoned screens, which may throw now that no one is logged in; that is not this test's doing.
     */
    public static void settleEarlierRequests() {
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        for (int i = 0; i < 10; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return;
            } catch (RuntimeException leftOver) {
                // thrown on an earlier test's screen
            }
        }
    }

    /** Runs the MyIntentService actions started so far (the host runs no services by itself); returns their actions. */
    public static java.util.List<String> runStartedServices() {
        java.util.List<String> actions = new java.util.ArrayList<>();
        Intent started;
        while ((started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            actions.add(started.getAction());
            Robolectric.buildIntentService(com.norrator.teacher.service.MyIntentService.class, started).create().handleIntent();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return actions;
    }

    /** The screen's class and the texts it shows, for a reader of the test output. */
    public static String describe(Activity activity) {
        StringBuilder texts = new StringBuilder(activity.getClass().getSimpleName()).append(":");
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
