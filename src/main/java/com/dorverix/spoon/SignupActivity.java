/*
 * Collects a nickname, email and password, checks them locally, and sends them to the signup
 * endpoint of the REST service. The signup button runs signup(), which stops at the first failed
 * check with a toast; otherwise it shows a progress dialog and makes an asynchronous call. On
 * success the returned user becomes the shared current user, its token goes into the application
 * preferences, and the tab screen replaces the whole task. On failure the dialog is closed and a
 * localized error toast is shown.
 */
package com.dorverix.spoon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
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

public class SignupActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        findViewById(R.id.signup_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signup();
            }
        });
        findViewById(R.id.close_page_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected String activityName() {
        return "注册";
    }

    /**
     * Values are trimmed first, so whitespace-only input counts as empty. Checks run in a fixed
     * order and only the first problem is reported: empty nickname, empty email, empty password,
     * then email format. For example, a blank nickname together with a malformed email reports
     * only the nickname.
     */
    protected void signup() {
        String nickname = ((EditText)findViewById(R.id.nickname_et)).getText().toString().trim();
        String email = ((EditText)findViewById(R.id.username_et)).getText().toString().trim();
        String password = ((EditText)findViewById(R.id.password_et)).getText().toString().trim();

        if (nickname.length() == 0)
            Util.displayToast(this, "请输入昵称");
        else if (email.length() == 0)
            Util.displayToast(this, "请输入邮箱地址");
        else if (password.length() == 0)
            Util.displayToast(this, "请输入密码");
        else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
            Util.displayToast(this, "请输入正确的邮箱地址");
        else {
            // The dialog is kept in the inherited field so both callbacks can reach it, and each
            // callback cancels it before doing anything else.
            mNetworkProgressDialog = Util.progressDialog(this, "注册中...");
            RestClient.getApiService().signup(nickname, email, password, new Callback<Response>() {
                @Override
                public void success(Response response, Response r) {
                    mNetworkProgressDialog.cancel();
                    JSONObject jsonObject = RestClient.getJSONObject(response);
                    // The body is read for a user only when handleServerError returns false; a
                    // body without a "user" key leaves the screen as it is.
                    if (!RestClient.handleServerError(jsonObject, SignupActivity.this)) {
                        if (jsonObject != null && jsonObject.has("user")) {
                            try {
                                User user = new User(jsonObject.getJSONObject("user"));
                                Util.currentUser = user;

                                // 保存到本地
                                SharedPreferences sp = MyApplication.getInstance().getSharedPreferences();
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("token", user.getToken());
                                // commit() writes synchronously, so the token is on disk before
                                // the next screen starts.
                                editor.commit();

                                Intent intent = new Intent(SignupActivity.this, TabbarActivity.class);
                                // NEW_TASK together with CLEAR_TASK empties the existing task, so
                                // the tab screen becomes its root and Back cannot return to signup
                                // or to earlier screens.
                                int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                                intent.addFlags(flags);
                                startActivity(intent);
                            } catch (JSONException je) {
                                // Only reading or building the user can throw here, and that
                                // happens before any assignment, so neither currentUser nor the
                                // stored token changes.
                                Util.displayToast(SignupActivity.this, "数据解析失败！");
                                je.printStackTrace();
                            }

                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    mNetworkProgressDialog.cancel();
                    Util.displayToast(SignupActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, SignupActivity.this));
                }
            });
        }
    }
}
