/*
 * Gives every Robolectric test a running API server and a fresh logged-in user. startServer runs
 * before each test: it starts the server once, keeps it in a static field for the rest of the JVM,
 * and sets app. login and the start-waiting helpers read app, so they only work after startServer
 * has run. call, login and the server all use port 8765. The wait helpers poll by idling the main
 * looper between short real sleeps. behindErrorPage swaps the JVM-wide proxy selector for the
 * length of its body and always restores it.
 */
package com.hl.stb;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.hl.stb.Bean.UserBean;
import com.hl.stb.Util.ComUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stbserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the tests: the stand-in API server on API_HOST's port (one per test JVM), a new
 * user logged in through the server, and waiting for network replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so the one server outlives each test and is shared by every test class in the same
     * JVM.
     */
    protected static ApiServer server;
    private static final AtomicInteger PHONES = new AtomicInteger();
    protected Application app;

    @Before
    public void startServer() {
        // Started only on the first test. Later tests reuse it, so their users must differ (see
        // newPhone).
        if (server == null)
            server = ApiServer.start(8765);
        app = RuntimeEnvironment.getApplication();
    }

    /** A new phone number for each call, so every test has its own user on the server. */
    protected static String newPhone() {
        // The counter starts at 0, so the first call gives 13700000001 and the next 13700000002.
        // %08d zero-pads the count to eight digits.
        return String.format("137%08d", PHONES.incrementAndGet());
    }

    /** Logs a new user in on the server and stores the login as LoginActivity does. */
    protected String login() throws Exception {
        String phone = newPhone();
        // The code is requested first. The login then reads the code for this phone straight from
        // the server object.
        call("user/sendVerCode", "phoneNo", phone);
        String json = call("user/login", "phoneNo", phone, "verifyCode", server.codeFor(phone));
        // Only the data object of the answer is turned back into text and mapped by Gson onto
        // UserBean. A missing data key throws JSONException.
        UserBean bean = new com.google.gson.Gson().fromJson(
                new org.json.JSONObject(json).getJSONObject("data").toString(), UserBean.class);
        ComUtil.login(app, bean);
        return phone;
    }

    /** A plain form POST to the server (for set-up and for reading its state back). */
    protected static String call(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // params are read as name/value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < params.length; i += 2)
            form.add(params[i], params[i + 1]);
        Request request = new Request.Builder().url("http://127.0.0.1:8765/" + path).post(form.build()).build();
        // Synchronous: it blocks the calling thread until the server answers, and returns the body
        // whatever the HTTP status.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives the condition eight seconds of wall-clock time.
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            // Runs every task already queued on the main looper before each check, so work handed
            // to it from other threads gets to run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            // Fails the test once the deadline has passed and the condition is still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // A short real sleep lets the network threads make progress between polls.
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected Intent waitForStart() throws Exception {
        final Intent[] next = new Intent[1];
        // A one-element array carries the result out of the lambda. getNextStartedActivity removes
        // the intent it returns, so it must be kept here rather than read again.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void waitForToast(String text) throws Exception {
        // Matches the latest toast only; an earlier toast with the same text does not count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void idleFor(long millis) {
        // Advances the main looper's clock by millis and runs the tasks that fall due, with no
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** A real pull-down gesture on a refresh layout. */
    protected static void pullDown(View refresh) {
        // Each pair is an action and a y position: down at 10, move to 200, up at 400, all at x
        // 100 and time 0. That makes a 390-pixel drag downward.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 400}})
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
    }

    /** Runs body with every HTTP call answered by a gateway's HTML error page instead of the JSON answer. */
    protected static void behindErrorPage(Callable<?> body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress below.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", ex -> {
            // A length of 0 in sendResponseHeaders sends the body chunked, ending at close.
            ex.sendResponseHeaders(502, 0);
            ex.getResponseBody().write("<html><h1>502 Bad Gateway</h1></html>".getBytes());
            ex.close();
        });
        page.start();
        ProxySelector direct = ProxySelector.getDefault();
        // Replaces the JVM-wide default. Every client that asks the default selector, such as an
        // OkHttpClient built without its own, then sends each request to the page server as an
        // HTTP proxy.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, page.getAddress()));
            }

            // Failures are ignored; there is no other route to fall back to.
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            body.call();
        } finally {
            // Restored in finally, so an exception from body cannot leave later tests routed to a
            // stopped page server.
            ProxySelector.setDefault(direct);
            page.stop(0);
        }
    }

    protected static String className(Intent intent) {
        // Only for explicit intents: one without a component throws NullPointerException.
        return intent.getComponent().getClassName();
    }
}
