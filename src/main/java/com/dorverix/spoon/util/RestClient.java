/*
 * Builds and holds the single Retrofit implementation of ApiService and offers static helpers
 * around it. getInstance creates the RestClient on first use; its constructor sets the endpoint
 * and attaches SessionRequestInterceptor. getApiService goes through getInstance, so every caller
 * shares one adapter. The helpers turn a raw Response into a JSONObject, derive a message for a
 * failed call, and register the push ID with the server once per process after a successful reply.
 */
package com.dorverix.spoon.util;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.dorverix.spoon.LoginActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RestClient {

    private static final String BASE_URL = "https://api.example/api/v2";

    private ApiService apiService;

    private static RestClient sInstance;

    public static ApiService getApiService() {
        return getInstance().apiService;
    }

    public static synchronized RestClient getInstance()
    {
        if(sInstance == null) {
            sInstance = new RestClient();
        }
        return sInstance;
    }

    public RestClient()
    {
        // Assigning the field here means a direct constructor call also replaces the shared
        // instance that getInstance returns.
        sInstance = this;

        // The spoon.api.url system property overrides the endpoint; otherwise BASE_URL is used.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("spoon.api.url", BASE_URL))
                .setRequestInterceptor(new SessionRequestInterceptor())
                .build();

        apiService = restAdapter.create(ApiService.class);
    }

    public static String getLocalizedRetrofitErrorMessage(RetrofitError retrofitError, Context context) {
        String displayMessage;
        // Network failures are checked first because they carry no response. A 401 then means
        // wrong credentials on the login screen and an expired session anywhere else, where
        // LoginActivity is started as a side effect before the message is returned.
        if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
            displayMessage = "请检查网络是否联通。";
        } else if (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 401) {
            if (context instanceof LoginActivity) {
                displayMessage = "用户名/密码 错误";
            } else {
                Intent intent = new Intent(context,LoginActivity.class);
                context.startActivity(intent);
                displayMessage = "授权凭证过期，请重新登录";
            }

        } else {
            displayMessage = retrofitError.getLocalizedMessage();
        }
        return displayMessage;
    }

    public static JSONObject getJSONObject(Response result) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();

        try {
            reader = new BufferedReader(new InputStreamReader(result.getBody().in()));

            String line;
            // Lines are joined without separators, which JSON parsing tolerates; after an
            // IOException, whatever was read so far is still parsed.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        String res = sb.toString();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(res);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null when the body is not a JSON object, so callers must check before use.
        return jsonObject;
    }

    public static boolean handleServerError(JSONObject data, Context context) {
        // Returns true only once the error text has been shown as a toast; without an error key
        // nothing is shown and the caller carries on.
        if (data.has("error")) {
            try {
                Util.displayToast(context, data.getString("error"));
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Stays false until the server accepts a registration, so a failed or skipped attempt is
     * retried on the next call.
     */
    public static boolean hasRegisteredJPush = false;

    public static void registerJPushID(Context context) {
        String registerID = JPushInterface.getRegistrationID(context);
        if (registerID.length() > 0) {
            if (Util.currentUser != null && !hasRegisteredJPush) {
                RestClient.getApiService().registerJPush(registerID, new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        RestClient.hasRegisteredJPush = true;
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });

            }
        }
    }
}
