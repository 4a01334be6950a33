package com.dorverix.spoon.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Clipboard helpers that cover both the old text-only clipboard and the ClipData clipboard added
 * in Honeycomb (API 11).
 */
public class MyClipboardManager {
    /**
     * The lint check is suppressed because the newer API is only reached behind the SDK_INT check.
     */
    @SuppressLint("NewApi")
    public static boolean copyToClipboard(Context context, String text) {
        // Any failure, from the service lookup or the write, is reported as false instead of being
        // thrown.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
                return true;
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("message", text);
                clipboard.setPrimaryClip(clip);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint("NewApi")
    public static String readFromClipboard(Context context) {
        // Returns only the first URL found in the clipboard text. Returns "" when the clipboard is
        // empty or holds no URL, never null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence clipText = clipboard.getText();
            if (clipText == null) {
                return "";
            }
            String content = clipText.toString();
            List<String> urls = Util.extractUrls(content);
            if (urls.size() > 0) {
                return urls.get(0);
            }
            return "";
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();

            if (clip != null) {
                // Only the first item of a multi-item clip is looked at.
                ClipData.Item item = clip.getItemAt(0);
                // This may read a content URI, which is blocking I/O on the calling thread.
                CharSequence text = coerceToText(context, item);
                if (text != null) {
                    List<String> urls = Util.extractUrls(text.toString());
                    if (urls.size() > 0) {
                        return urls.get(0);
                    }
                }
            }

            return "";
        }
    }

    @SuppressLint("NewApi")
    public static CharSequence coerceToText(Context context, ClipData.Item item) {
        // If this Item has an explicit textual value, simply return that.
        CharSequence text = item.getText();
        if (text != null) {
            return text;
        }

        // If this Item has a URI value, try using that.
        Uri uri = item.getUri();
        if (uri != null) {
            FileInputStream stream = null;
            try {
                // If the provider cannot supply text, FileNotFoundException is thrown. Execution
                // then falls through to returning the URI string.
                AssetFileDescriptor descr  =
                        context.getContentResolver().openTypedAssetFileDescriptor(uri,
                                "text/*", null);
                stream = descr.createInputStream();
                // Decoded as UTF-8 whatever charset the provider used.
                InputStreamReader reader = new InputStreamReader(stream, "UTF-8");

                // Got it...  copy the stream into a local string and return it.
                StringBuilder builder = new StringBuilder(128);
                char[] buffer = new char[8192];
                int len;
                while ((len=reader.read(buffer)) > 0) {
                    builder.append(buffer, 0, len);
                }
                return builder.toString();

            } catch (FileNotFoundException e) {
                // Unable to open content URI as text...  not really an
                // error, just something to ignore.

            } catch (IOException e) {
                // Something bad has happened.
                Log.w("ClippedData", "Failure loading text", e);
                // On a read error the exception text itself becomes the clip text. The stream is
                // still closed in finally.
                return e.toString();

            } finally {
                // Close errors are ignored so they cannot replace the value already being
                // returned.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }

            // If we couldn't open the URI as a stream, then the URI itself
            // probably serves fairly well as a textual representation.
            return uri.toString();
        }

        // Finally, if all we have is an Intent, then we can just turn that
        // into text.  Not the most user-friendly thing, but it's something.
        Intent intent = item.getIntent();
        if (intent != null) {
            return intent.toUri(Intent.URI_INTENT_SCHEME);
        }

        // Shouldn't get here, but just in case...
        return "";
    }
}
