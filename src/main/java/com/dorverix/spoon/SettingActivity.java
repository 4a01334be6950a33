package com.dorverix.spoon;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.dorverix.spoon.model.UserDefaults;
import com.dorverix.spoon.util.Util;
import com.dorverix.spoon.view.RightDetailCell;

import java.io.File;
import java.util.Arrays;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.clean_cell) RightDetailCell clean_cell;
    @Bind(R.id.receive_notification) ImageView receive_notification;
    @Bind(R.id.shortcut_collect) ImageView shortcut_collect;

    UserDefaults settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.mipmap.user_list_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        new CacheSizeTask(clean_cell).execute(new File(getCacheDir(), "image_manager_disk_cache"));

        if (JPushInterface.isPushStopped(this)) {
            receive_notification.setImageResource(R.mipmap.private_close);
        } else {
            receive_notification.setImageResource(R.mipmap.private_open);
        }

        settings = UserDefaults.getUserDefaults();
        if (settings.isShortcutEnabled()) {
            shortcut_collect.setImageResource(R.mipmap.private_open);
        } else {
            shortcut_collect.setImageResource(R.mipmap.private_close);
        }

    }

    @OnClick(R.id.clean_cell)
    void clean() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(SettingActivity.this).clearDiskCache();
            }
        }).start();
        Util.displayToast(this, "清理成功");
        clean_cell.setDetailText("0.00MB");
    }

    @OnClick(R.id.receive_notification)
    void setReceiveNotification() {
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
            receive_notification.setImageResource(R.mipmap.private_open);
        } else {
            JPushInterface.stopPush(this);
            receive_notification.setImageResource(R.mipmap.private_close);
        }
    }

    @OnClick(R.id.shortcut_collect)
    void setShortcut() {
        boolean shortcutEnabled = false;
        if (!settings.isShortcutEnabled()) {
            shortcutEnabled = true;
        }
        UserDefaults.saveShortcutEnabled(shortcutEnabled);
        settings.setShortcutEnabled(shortcutEnabled);
        if (shortcutEnabled) {
            shortcut_collect.setImageResource(R.mipmap.private_open);
        } else {
            shortcut_collect.setImageResource(R.mipmap.private_close);
        }
    }

    /**
     * Computes the total size of the given files in the background and shows it in the cell.
     */
    public class CacheSizeTask extends AsyncTask<File, Long, Long> {
        final RightDetailCell cellView;

        public CacheSizeTask(RightDetailCell cellView) {
            this.cellView = cellView;
        }

        @Override
        protected void onPreExecute() {

            cellView.setDetailText("");
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            updateProgress(values);
        }

        protected void updateProgress(Long... values) {
        }

        @Override
        protected Long doInBackground(File... targets) {
            return calculateSize(targets);
        }

        protected Long calculateSize(File... targets) {
            try {
                long result = 0;
                for (File target : targets) {
                    publishProgress(result);
                    result += getFileSize(target);
                }
                return result;
            } catch (RuntimeException e) {
                final String errorMessage =
                        String.format("Cannot get size of %s: %s", Arrays.toString(targets), e);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override public void run() {
                        Util.displayToast(cellView.getContext(), errorMessage);
                    }
                });
                return 0L;
            }
        }

        @Override
        protected void onPostExecute(Long size) {
            showSize(size);
        }

        protected void showSize(Long size) {
            String sizeStr = Formatter.formatFileSize(cellView.getContext(), size);
            cellView.setDetailText(sizeStr);
        }

        private long getFileSize(File file) {

            long result = 0;
            if (file != null) {
                if (!file.isDirectory()) {
                    result = file.length();
                } else {
                    final File[] children = file.listFiles();
                    if (children != null) {

                        for (File child : children) {
                            result += getFileSize(child);
                        }
                    }
                }
            }
            return result;
        }

    }
}
