// Stand-in for Umeng's UmengUpdateAgent (an update service not rebuilt here); written from the app's
// calls only: no newer version is ever found. The automatic check stays silent; the check the user asks
// for says so in a toast.
package com.umeng.update;

import android.content.Context;
import android.widget.Toast;

public class UmengUpdateAgent {

    /**
     * Empty here; Umeng's update() checks its server for a new version.
     */
    public static void update(Context context) {
    }

    public static void forceUpdate(Context context) {
        Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
