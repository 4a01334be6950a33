/*
 * Drives the profile editor through its dialogs and its picture flow. Nickname and password
 * changes go through AlertDialogs filled by the helpers below. The nickname is checked with the
 * old token, and a successful password change then stores a different token, which later server
 * checks use. The avatar is set through a chain of results: the chooser item starts the gallery or
 * the camera, that result starts a crop, and a crop result carrying a bitmap in data uploads an
 * avatar.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.dorverix.spoon.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 19: editing the nickname, the password and the avatar. */
public class EditProfileActivityTest extends ScreenTestCase {

    /**
     * Reads the stored token, which changes after a successful password change.
     */
    private static String token() {
        return MyApplication.getInstance().getSharedPreferences().getString("token", "");
    }

    /**
     * Fills the old and new password fields inside the dialog's custom layout and confirms; it
     * does not wait for any answer.
     */
    private static void changePassword(EditProfileActivity activity, String oldPassword, String newPassword) {
        click(activity.findViewById(R.id.password_cell));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View layout = shadowOf(dialog).getView();
        ((EditText) layout.findViewById(R.id.old_password_et)).setText(oldPassword);
        ((EditText) layout.findViewById(R.id.new_password_et)).setText(newPassword);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Unlike the password dialog, the nickname dialog's view is the EditText itself.
     */
    private static void changeNickname(EditProfileActivity activity, String nickname) {
        click(activity.findViewById(R.id.nickname_cell));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(nickname);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void nicknamePasswordAndAvatar() throws Exception {
        final String oldToken = signIn("alice");
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();

        changeNickname(activity, "艾丽丝");
        // The current user's nickname updating is the sign that the server accepted it.
        waitFor(() -> Util.currentUser.getNickname().equals("艾丽丝"));
        assertEquals("艾丽丝", server.call("GET", "/me", oldToken).getJSONObject("user").getString("nickname"));

        changePassword(activity, "secret", "newsecret");
        // The saved token changing marks the password change done, and the next lookup uses the
        // new token.
        waitFor(() -> !token().equals(oldToken));
        assertEquals("艾丽丝", server.call("GET", "/me", token()).getJSONObject("user").getString("nickname"));

        // Avatar: pick from the gallery, crop the picked picture, upload the cropped bitmap.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is mounted first, and chooser item 0 starts the gallery pick.
        click(activity.findViewById(R.id.avatar_cell));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The picked URI is passed straight into the crop request.
        assertEquals(picked, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        // The crop result carries a 256×256 ARGB_8888 bitmap under data, which is what gets
        // uploaded.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> Util.currentUser.getAvatar() != null);
        // The avatar held on the current user equals the one the server now reports.
        assertEquals(Util.currentUser.getAvatar(), server.call("GET", "/me", token()).getJSONObject("user").getString("avatar"));
    }

    @Test
    public void cameraWithoutStorageAndCropWithoutBitmapUploadNothing() throws Exception {
        signIn("alice");
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // With storage unmounted, chooser item 1 starts the camera without an EXTRA_OUTPUT uri.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        click(activity.findViewById(R.id.avatar_cell));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // An empty camera result still leads to a crop request. The empty crop result then has no
        // bitmap, which gives the crop-failed toast and no avatar.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals("图片裁剪失败", ShadowToast.getTextOfLatestToast());
        assertNull(Util.currentUser.getAvatar());
    }

    @Test
    public void emptyNicknameAndWrongPasswordAreRejected() throws Exception {
        String token = signIn("alice");
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // A blank nickname and an empty old password are refused locally, so their toasts are read
        // without waiting. The wrong old password needs the server's answer, hence the waitFor.
        changeNickname(activity, " ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        changePassword(activity, "", "x");
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        changePassword(activity, "wrong", "x");
        waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // None of the three refusals changed the token or the nickname.
        assertEquals(token, token());
        assertEquals("alice", Util.currentUser.getNickname());
    }
}
