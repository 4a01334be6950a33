/*
 * Checks that readFromClipboard returns the first URL in the clipboard text, or an empty string
 * when the clipboard is empty or holds no URL.
 */
package com.dorverix.spoon.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyClipboardManagerTest {
    @Test
    public void readPicksTheFirstUrlOrNothing() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", MyClipboardManager.readFromClipboard(context));

        // The text holds two links, and only the first is expected back, query string included;
        // copyToClipboard reports success with true.
        assertTrue(MyClipboardManager.copyToClipboard(context, "看看 http://a.example/x?id=1 和 https://b.example/y"));
        assertEquals("http://a.example/x?id=1", MyClipboardManager.readFromClipboard(context));

        MyClipboardManager.copyToClipboard(context, "没有链接");
        assertEquals("", MyClipboardManager.readFromClipboard(context));
    }
}
