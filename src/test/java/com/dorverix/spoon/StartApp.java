/*
 * Runs the app's launcher activity against a fresh ApiServer and prints the server's URL and the
 * class of the first activity that SplashActivity starts.
 */
package com.dorverix.spoon;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not a test: surefire's default patterns skip this name). Starts the
 * stand-in server, points RestClient at it, runs the launcher SplashActivity under Robolectric and
 * prints the screen it reaches.
 */
public class StartApp extends ServerTestCase {

    @Test
    public void start() {
        System.out.println("API stand-in at " + server.baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper's tasks due within two seconds of looper time, so a delayed post by
        // the splash can start its next screen; if none did, "nothing" is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashActivity reached: " + (next == null ? "nothing" : next.getComponent().getClassName()));
    }
}
