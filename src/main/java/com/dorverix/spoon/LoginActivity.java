/*
 * Checks both fields, shows a progress dialog, then calls the signin endpoint; each Retrofit
 * callback closes the dialog before anything else, so it never outlives the request. Success
 * passes the reply through RestClient's error check before a User is built from its "user" object,
 * and failure becomes a toast with RestClient's message. The sign-up link and close button just
 * start SignupActivity or finish this screen.
 */
package com.dorverix.spoon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorverix.spoon.model.User;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Log-in screen. Like sign-up, a successful log-in keeps the user in memory, saves the token and
 * restarts into the tab bar.
 */
public class LoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        findViewById(R.id.signin_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signin();
            }
        });
        findViewById(R.id.signup_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
            }
        });
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected String activityName() {
        return "登录";
    }

    protected void signin() {
        // Both fields are trimmed, so input made only of spaces counts as empty and a password's
        // outer spaces are never sent.
        String username = ((EditText)findViewById(R.id.username_et)).getText().toString().trim();
        String password = ((EditText)findViewById(R.id.password_et)).getText().toString().trim();

        // The email is checked first, so with both fields empty only its prompt is shown.
        if (username.length() == 0)
            Util.displayToast(this, "请输入邮箱地址");
        else if (password.length() == 0)
            Util.displayToast(this, "请输入密码");
        else {
            // Shown before the call goes out; both callbacks below cancel it.
            mNetworkProgressDialog = Util.progressDialog(this, "登录中...");
            RestClient.getApiService().signin(username, password, new Callback<Response>() {
                @Override
                public void success(Response response, Response r) {
                    mNetworkProgressDialog.cancel();
                    JSONObject jsonObject = RestClient.getJSONObject(response);
                    // Work continues only when handleServerError returns false; a reply without a
                    // "user" object then does nothing beyond the closed dialog.
                    if (!RestClient.handleServerError(jsonObject, LoginActivity.this)) {
                        if (jsonObject != null && jsonObject.has("user")) {
                            try {
                                User user = new User(jsonObject.getJSONObject("user"));
                                Util.currentUser = user;

                                SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences().edit();
                                editor.putString("token", user.getToken());
                                // commit writes synchronously, so Util.hasLoggedIn already sees
                                // the token when TabbarActivity starts.
                                editor.commit();

                                Intent intent = new Intent(LoginActivity.this, TabbarActivity.class);
                                // CLEAR_TASK with NEW_TASK drops every screen below, this one
                                // included, so back from the tab bar cannot return to the log-in
                                // flow.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } catch (JSONException je) {
                                Util.displayToast(LoginActivity.this, "数据解析失败！");
                                je.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    mNetworkProgressDialog.cancel();
                    // A 401 here reads "用户名/密码 错误" (see RestClient).
                    Util.displayToast(LoginActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, LoginActivity.this));
                }
            });
        }
    }
}
