/*
 * Robolectric tests fix how StringResponseCallback routes replies, what NetworkRequest does with
 * no network, and where ApiRequests takes its token. A shared listener records each callback it
 * gets in the heard list, so every test compares that list with the expected events in order. The
 * reply test also checks the callback's side effects on the toast, the login flag, the open screen
 * and the loading dialog. The token test swaps the stored login between calls to show that
 * requests read the latest stored one.
 */
package com.norrator.teacher.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.norrator.teacher.AppTestSupport;
import com.norrator.teacher.activity.AboutUsActivity;
import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.callback.StringResponseCallback;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Request;

/** How replies reach the screens, the offline branch, and the token the requests carry. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    @Rule
    public final TestRule onItsOwn = AppTestSupport.eachTestOnItsOwn();

    /**
     * Ordered log of listener calls: the raw text for onSuccess, "error" for onError and "hide"
     * for hideLoading, so a test can assert both which callbacks ran and in what order.
     */
    private final List<String> heard = new ArrayList<>();
    private final ResponseListener listener = new ResponseListener() {
        public void onError(Call call, Exception e, int id) {
            heard.add("error");
        }
        public void onSuccess(String response) {
            heard.add(response);
        }
        public void hideLoading() {
            heard.add("hide");
        }
    };

    @Test
    public void replyBranches() {
        StringResponseCallback quiet = new StringResponseCallback(listener);
        // Built without a screen, so no loading dialog is involved. A reply with code 100001,
        // which isResponseOk reads as failure, still reaches onSuccess unchanged. An empty reply
        // reaches no callback at all.
        String refused = "{\"code\":\"100001\"}";
        quiet.handleResponse(refused, 0);
        quiet.handleResponse("", 0);
        assertEquals(List.of(refused), heard);

        // A reply with code 100002 is handled inside the callback: no listener method runs, the
        // re-login toast shows, the logged-in flag is cleared and the open screen finishes. That
        // is why the flag is set and an activity is opened first.
        AppPrefs.getInstance().setLoggedIn(true);
        AboutUsActivity open = Robolectric.setupActivity(AboutUsActivity.class);
        quiet.handleResponse("{\"code\":\"100002\",\"msg\":\"token 已过期\"}", 0);
        assertEquals(1, heard.size());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.getInstance().isLoggedIn());
        assertTrue(open.isFinishing());

        // Passing a screen makes the callback show a loading dialog at once; onError then reports
        // to the listener and dismisses that dialog.
        StringResponseCallback shown = new StringResponseCallback(Robolectric.setupActivity(Activity.class), listener);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The call is only built and never executed, so no connection is made; onError just needs
        // a Call to pass on.
        shown.onError(OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url("https://127.0.0.1/").build()),
                new IOException("refused"), 0);
        assertEquals("error", heard.get(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineRequestsOnlyHideLoading() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // Clearing the active network makes both request helpers take their offline branch.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With a screen, the offline branch shows the network toast. With a null context, as in
        // the next call, it still runs. Either way it only calls hideLoading.
        NetworkRequest.postJsonWithToast("user/login", "{}", screen, listener);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        NetworkRequest.getWithToast("user/info", new HashMap<>(), null, listener);
        // An empty OkHttp dispatcher shows that the offline branch never sends a request.
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        assertEquals(0, calls.runningCallsCount() + calls.queuedCallsCount());
        assertEquals(List.of("hide", "hide"), heard);
    }

    @Test
    public void requestsCarryTheLatestStoredLogin() throws Exception {
        AppPrefs prefs = AppPrefs.getInstance();
        // The stored login is the serialized form of lenient JSON with unquoted keys and values,
        // and the token sits at data.token.
        prefs.setLoginInfo(CommonUtils.serialize("{data:{token:T1}}"));
        assertTrue(ApiRequests.getInstance().buildTokenRequest().contains("\"token\":\"T1\""));
        // Changing the stored login changes the token in later requests from the same ApiRequests
        // instance, so the token is read per call rather than fixed when the singleton was made.
        // The static comment-list builder picks it up too.
        prefs.setLoginInfo(CommonUtils.serialize("{data:{token:T2}}"));
        assertEquals("T2", ApiRequests.getInstance().tokenParams().get("token"));
        assertTrue(ApiRequests.buildCommentListRequest("9").contains("\"token\":\"T2\""));
        // The verify-code body carries the phone number exactly as given.
        assertTrue(ApiRequests.getInstance().getVerifyCodeEntity("13800000002").contains("\"phone\":\"13800000002\""));
        // an unreadable or missing stored login reads as none, and the last token stays
        prefs.setLoginInfo("not-serialized");
        assertNull(prefs.getLoginResponse());
        assertEquals("T2", ApiRequests.getInstance().tokenParams().get("token"));
    }
}
