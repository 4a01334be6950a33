// Stand-in for zhy okhttputils' OkHttpUtils (not served by any registry); written from the app's calls
// only: OkHttpUtils.get().url(url).build().execute(fileCallBack) downloads a file.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

public class OkHttpUtils {

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
