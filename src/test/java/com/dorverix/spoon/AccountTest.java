/*
 * Drives the sign-up and log-in screens under Robolectric against the base class's test server.
 * Each test types into the fields and clicks the button. It then checks which activity was
 * started, the token kept in shared preferences, and what the server reports for that token. The
 * screens answer asynchronously, so every step after a click waits, either for Util.currentUser to
 * be set or for the expected toast, before it asserts anything.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorverix.spoon.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 4: sign-up and log-in, each ending in the tab bar with the token saved. */
public class AccountTest extends ScreenTestCase {

    /**
     * Replaces the field's whole text, so each loop pass leaves nothing of the previous case's
     * input.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the stored token with "" as the default, so the failing-input test can compare against
     * "" whether or not a token key was ever written.
     */
    private String savedToken() {
        return MyApplication.getInstance().getSharedPreferences().getString("token", "");
    }

    /**
     * Polls until the latest toast equals text. An identical toast already showing would satisfy
     * it at once, so consecutive cases need distinct messages, as the five below have.
     */
    private void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signupSavesTokenAndOpensTabbar() throws Exception {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(signup, R.id.nickname_et, "alice");
        type(signup, R.id.username_et, "alice@example.com");
        type(signup, R.id.password_et, "secret");
        click(signup.findViewById(R.id.signup_button));
        // The sign-up answers after the click returns, so the test waits for the current user
        // before reading the started activity.
        waitFor(() -> Util.currentUser != null);
        Intent next = shadowOf(signup).getNextStartedActivity();
        assertEquals(TabbarActivity.class.getName(), next.getComponent().getClassName());
        // Calling /me with the saved token returns the nickname typed above, which proves the
        // stored token is the one the server issued.
        assertEquals("alice", server.call("GET", "/me", savedToken()).getJSONObject("user").getString("nickname"));
    }

    @Test
    public void signupInputChecksAndTakenNickname() throws Exception {
        // Registers alice on the server first, so the last case meets a taken nickname instead of
        // an input check.
        server.signup("alice", "alice@example.com", "secret");
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // Each row holds a nickname, an email, a password and the expected toast. The first four
        // rows each break one input: a blank nickname, an empty email, a blank password and an
        // email without @. The last row reuses alice's nickname.
        String[][] cases = {
                {" ", "bob@example.com", "pw", "请输入昵称"},
                {"bob", "", "pw", "请输入邮箱地址"},
                {"bob", "bob@example.com", " ", "请输入密码"},
                {"bob", "bob-at-example", "pw", "请输入正确的邮箱地址"},
                {"alice", "other@example.com", "pw", "该昵称已被使用"}};
        // One activity serves every case, and the loop moves on only after that row's toast
        // appears.
        for (String[] c : cases) {
            type(signup, R.id.nickname_et, c[0]);
            type(signup, R.id.username_et, c[1]);
            type(signup, R.id.password_et, c[2]);
            click(signup.findViewById(R.id.signup_button));
            waitForToast(c[3]);
        }
        // No case may have opened another screen or stored a token.
        assertNull(shadowOf(signup).getNextStartedActivity());
        assertEquals("", savedToken());
    }

    @Test
    public void loginWrongPasswordThenSuccess() throws Exception {
        // Keeps alice's server token so it can be compared with the one saved after the successful
        // sign-in.
        String token = server.signup("alice", "alice@example.com", "secret");
        // A token that went stale is still saved, and still sent with the sign-in.
        MyApplication.getInstance().getSharedPreferences().edit().putString("token", "stale").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username_et, "alice@example.com");
        type(login, R.id.password_et, "wrong");
        click(login.findViewById(R.id.signin_btn));
        waitForToast("用户名/密码 错误");
        assertNull(shadowOf(login).getNextStartedActivity());

        // The same activity is reused with only the password changed, and success replaces the
        // stale token with alice's.
        type(login, R.id.password_et, "secret");
        click(login.findViewById(R.id.signin_btn));
        waitFor(() -> Util.currentUser != null);
        assertEquals(TabbarActivity.class.getName(), started(login));
        assertEquals(token, savedToken());
        assertEquals("alice", Util.currentUser.getNickname());
    }
}
