// Stand-in for zhy okhttputils' RequestCall (not served by any registry); written from the app's calls
// only: a GET through HttpURLConnection on a background thread, the callback run on the main looper.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

public class RequestCall {

    private final String url;

    public RequestCall(String url) {
        this.url = url;
    }

    public void execute(final FileCallBack callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call runs on its own new thread, whereas okhttputils enqueues the request on the
        // OkHttp client's dispatcher.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.download(url, main);
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }
}
