/*
 * Gives each test a fresh ApiServer and resets the app's static state before it, and stops that
 * server after it. Subclasses reach the server through the shared field, poll for asynchronous
 * answers with waitFor or awaitPostedAnswer, and call signIn to have a signed-in user before
 * building a screen.
 */
package com.dorverix.spoon;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorverix.spoon.model.User;
import com.dorverix.spoon.server.ApiServer;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the server-backed tests: each test gets a fresh stand-in server (stubs/server) on a free
 * port, and RestClient points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 leaves the choice of a free port to the server; baseUrl then reports the address
        // actually used.
        server = new ApiServer(0).start();
        System.setProperty("spoon.api.url", server.baseUrl());
        // RestClient is built only after the property is set, so it is created for this test's
        // server.
        new RestClient();
        // Static fields outlive a test in the same JVM, so the signed-in user and the registration
        // flag are cleared here.
        Util.currentUser = null;
        RestClient.hasRegisteredJPush = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper (Retrofit delivers callbacks there) until cond holds; fails after 10 s. */
    protected void waitFor(Callable<Boolean> cond) throws Exception {
        // Each round idles first, then checks, then sleeps 20 ms, so a condition that holds after
        // one idle returns without sleeping; an exception from cond ends the wait.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) return;
        }
        fail("timed out waiting for the server's answer");
    }

    /** Waits until an answer is posted to the main looper, without running it; fails after 10 s. */
    protected static void awaitPostedAnswer() throws Exception {
        // Loops while the main looper has nothing queued; the first posted task ends the loop
        // without being run, leaving the caller to decide when it runs.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for the server's answer");
        }
    }

    /** Signs up nickname on the server and signs it in as the app does (currentUser, stored token); returns the token. */
    protected String signIn(String nickname) throws Exception {
        String token = server.signup(nickname, nickname + "@example.com", "secret");
        Util.currentUser = new User(server.call("GET", "/me", token).getJSONObject("user"));
        // commit writes synchronously, so a screen built right after can read the token.
        MyApplication.getInstance().getSharedPreferences().edit().putString("token", token).commit();
        return token;
    }
}
