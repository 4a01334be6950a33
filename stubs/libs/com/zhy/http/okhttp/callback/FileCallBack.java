// Stand-in for zhy okhttputils' FileCallBack (not served by any registry); written from the app's calls
// only: writes the downloaded body to destFileDir/destFileName, reporting progress (0..1) and the file.
package com.zhy.http.okhttp.callback;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class FileCallBack {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void inProgress(float progress) {
    }

    public abstract void onResponse(File response);

    public abstract void onError(Exception e);

    /** Runs on the download thread; the callbacks go through main. */
    public void download(String url, Handler main) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() / 100 != 2) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        final long total = connection.getContentLength();
        final File file = new File(destFileDir, destFileName);
        file.getParentFile().mkdirs();
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // Progress is posted only when the whole percent changes, and stays at 0 when the
                // length is unknown; okhttputils instead posts inProgress after every buffer read.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(percent / 100f);
                        }
                    });
                }
            }
        } finally {
            connection.disconnect();
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                onResponse(file);
            }
        });
    }
}
