/*
 * Lets the signed-in user change their nickname, their password, and an avatar picked from the
 * gallery or camera, cropped, then uploaded. Each submit shows mNetworkProgressDialog and calls a
 * RestClient API method. Each reply first cancels that dialog and lets
 * RestClient.handleServerError deal with error payloads, then updates Util.currentUser or the
 * stored token on success. The avatar flow runs through onActivityResult in order: a
 * PICK_FROM_FILE or PICK_FROM_CAMERA result starts a crop under PIC_CROP, and the cropped bitmap
 * goes to uploadAvatar. The picker, camera and crop share the temp file from getTempFile.
 */
package com.dorverix.spoon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class EditProfileActivity extends BaseActivity {
    /**
     * The camera writes here, and so does a gallery picker that honours the output extra; the crop
     * step reads from here unless the gallery returns the picked picture's URI.
     */
    private static final String TEMP_PHOTO_FILE = "temporary_avatar.jpg";

    /**
     * Request codes that onActivityResult compares against to tell the gallery, camera and crop
     * results apart, so the three values must stay distinct.
     */
    private final int PICK_FROM_CAMERA = 0;
    private final int PICK_FROM_FILE = 1;
    private final int PIC_CROP = 2; // Crop


    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Override
    protected String activityName() {
        return "编辑资料";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_edit_profile);
        // Must follow setContentView so the toolbar and the three cells exist when the binder
        // looks them up; the toolbar calls below depend on this binding.
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.mipmap.toolbar_nav_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Null when there is no temp file, that is when external storage is not mounted.
     */
    private Uri getTempUri() {
        File file = getTempFile();
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Builds the same path under Util.basePath() on each call, so the camera, the picker and the
     * crop all see one file. A failing createNewFile is ignored and the File is returned anyway. A
     * file left from an earlier pick is kept as is, because createNewFile does not overwrite an
     * existing file.
     */
    private File getTempFile() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Util.basePath(), TEMP_PHOTO_FILE);
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
            return file;
        } else {
            return null;
        }
    }


    @OnClick(R.id.nickname_cell)
    void changeNickname() {
        // Created here and captured by the OK listener, which reads its text only when the button
        // is tapped.
        final EditText edittext = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle("请输入新昵称")
                .setView(edittext)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so input made only of spaces counts as empty and is refused
                        // before any request is sent.
                        final String nickname = edittext.getText().toString().trim();
                        if (nickname.length() == 0) {
                            Util.displayToast(EditProfileActivity.this, "昵称不能为空");
                            return;
                        }

                        // Both callbacks below cancel this dialog before doing anything else, on
                        // success as well as on failure.
                        mNetworkProgressDialog = Util.progressDialog(EditProfileActivity.this, "正在提交...");
                        RestClient.getApiService().changeNickname(nickname, new Callback<Response>() {
                            @Override
                            public void success(Response response, Response response2) {
                                mNetworkProgressDialog.cancel();
                                JSONObject data = RestClient.getJSONObject(response);
                                // Runs before the null check, so handleServerError may receive
                                // null; a true return means it has already handled the reply and
                                // nothing else happens here.
                                if (RestClient.handleServerError(data, EditProfileActivity.this)) {
                                    return;
                                }

                                if (data == null) {
                                    return;
                                }

                                // optString gives an empty string when status is missing, so only
                                // an explicit success updates the local user. Any other reply ends
                                // with no message.
                                if (data.optString("status").equals("success")) {
                                    Util.currentUser.setNickname(nickname);
                                    Util.displayToast(EditProfileActivity.this, "修改成功！");
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mNetworkProgressDialog.cancel();
                                // Network and HTTP errors arrive here, and RestClient turns them
                                // into the toast text.
                                Util.displayToast(EditProfileActivity.this,
                                        RestClient.getLocalizedRetrofitErrorMessage(error,
                                                                                    EditProfileActivity.this));
                            }
                        });

                    }
                }).setNegativeButton("取消", null).show();
    }

    @OnClick(R.id.avatar_cell)
    void changeAvatar() {
        new AlertDialog.Builder(this)
                .setTitle("请选择一项")
                .setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                // gallery
                                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                // Important! Tell the Intent where we want to store the retrieved photo so that we can make a crop from it
                                i.setType("image/*");
                                // getTempUri returns null when external storage is not mounted,
                                // and the extra is then null.
                                i.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
                                // These extras ask the picker for a 256 by 256 JPEG. Whether they
                                // are honoured depends on the picker, and the crop step asks for
                                // the same size again.
                                i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                                i.putExtra("aspectX", 256);
                                i.putExtra("aspectY", 256);
                                i.putExtra("outputX", 256);
                                i.putExtra("outputY", 256);
                                i.putExtra("scale", true);
                                // The result returns to onActivityResult under PICK_FROM_FILE.
                                startActivityForResult(i, PICK_FROM_FILE);
                            }
                            break;

                            case 1: {
                                // camera
                                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera is told to write its photo to the temp file.
                                // onActivityResult reads it back from that file and does not use
                                // the capture result's data.
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
                                startActivityForResult(cameraIntent, PICK_FROM_CAMERA);
                            }
                        }
                    }
                }).show();
    }

    @OnClick(R.id.password_cell)
    void changePassword() {
        LayoutInflater inflater = getLayoutInflater();
        // Kept in a final local so the OK listener can read both password fields from this
        // inflated layout.
        final View layout = inflater.inflate(R.layout.dialog_change_password, (ViewGroup)findViewById(R.id.dialog));

        new AlertDialog.Builder(this)
                .setTitle("修改密码")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText oldEditText = (EditText)layout.findViewById(R.id.old_password_et);
                        EditText newEditText = (EditText)layout.findViewById(R.id.new_password_et);
                        // Unlike the nickname, neither password is trimmed, so spaces count as
                        // characters. Only a fully empty field is refused, and the old password is
                        // checked before the new one.
                        String oldPassword = oldEditText.getText().toString();
                        String newPassword = newEditText.getText().toString();
                        if (oldPassword.length() == 0) {
                            Util.displayToast(EditProfileActivity.this, "请输入旧密码");
                            return;
                        } else if (newPassword.length() == 0) {
                            Util.displayToast(EditProfileActivity.this, "请输入新密码");
                            return;
                        }

                        mNetworkProgressDialog = Util.progressDialog(EditProfileActivity.this, "正在提交...");
                        RestClient.getApiService().changePassword(oldPassword,
                                                                  newPassword,
                                                                  new Callback<Response>() {
                            @Override
                            public void success(Response response, Response response2) {
                                mNetworkProgressDialog.cancel();
                                JSONObject data = RestClient.getJSONObject(response);
                                if (RestClient.handleServerError(data, EditProfileActivity.this)) {
                                    return;
                                }

                                if (data == null) {
                                    return;
                                }

                                // The success reply carries a new token that replaces the stored
                                // one. If token is absent, getString throws, the old token stays,
                                // and the success toast still shows.
                                if (data.optString("status").equals("success")) {
                                    // 更新token
                                    try {
                                        SharedPreferences settings =
                                                MyApplication.getInstance().getSharedPreferences();
                                        SharedPreferences.Editor edit = settings.edit();
                                        edit.putString("token", data.getString("token"));
                                        // commit writes synchronously, so the new token is saved
                                        // before the toast appears.
                                        edit.commit();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    Util.displayToast(EditProfileActivity.this, "修改成功！");
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mNetworkProgressDialog.cancel();
                                Util.displayToast(EditProfileActivity.this,
                                        RestClient.getLocalizedRetrofitErrorMessage(error,
                                                                                    EditProfileActivity.this));
                            }
                        });
                    }
                }).setNegativeButton("取消", null).show();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK are ignored at every step, so backing out of the picker,
        // camera or crop ends the flow with no message.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_FROM_FILE) {
                // The result of the gallery makes a crop from the picked picture
                Intent i = new Intent("com.android.camera.action.CROP");
                // The crop reads the picked picture's URI. Only a picker that returns none is
                // taken to have written to the EXTRA_OUTPUT set in changeAvatar.
                i.setDataAndType(data != null && data.getData() != null ? data.getData() : getTempUri(), "image/*");
                i.putExtra("crop", "true");

                // indicate aspect of desired crop
                i.putExtra("aspectX", 256);
                i.putExtra("aspectY", 256);

                // indicate output X and Y
                i.putExtra("outputX", 256);
                i.putExtra("outputY", 256);
                i.putExtra("scale", true);

                // retrieve data on return
                i.putExtra("return-data", true);

                // start the activity - we handle returning in onActivityResult
                startActivityForResult(i, PIC_CROP);
            } else if (requestCode == PICK_FROM_CAMERA) {
                // The result of the camera makes a crop from the picked picture
                Intent i = new Intent("com.android.camera.action.CROP");
                // Always reads from the temp file the camera was told to write to. The URI is null
                // if storage was unmounted.
                i.setDataAndType(getTempUri(), "image/*");
                i.putExtra("crop", "true");

                // indicate aspect of desired crop
                i.putExtra("aspectX", 256);
                i.putExtra("aspectY", 256);

                // indicate output X and Y
                i.putExtra("outputX", 256);
                i.putExtra("outputY", 256);
                i.putExtra("scale", true);

                // retrieve data on return
                i.putExtra("return-data", true);

                // start the activity - we handle returning in onActivityResult
                startActivityForResult(i, PIC_CROP);
            } else if (requestCode == PIC_CROP && data != null) {
                // get the returned data
                Bundle extras = data.getExtras();
                // get the cropped bitmap; a crop app may return none
                Bitmap thePic = extras == null ? null : (Bitmap) extras.getParcelable("data");
                // Example: a crop app that returns an intent without a data extra lands here,
                // shows the toast, and nothing is uploaded.
                if (thePic == null) {
                    Util.displayToast(this, "图片裁剪失败");
                    return;
                }
                // This is the only caller of uploadAvatar shown. A crop result with a null intent
                // skips this branch entirely, with no toast.
                uploadAvatar(thePic);
            }
        }
    }

    /**
     * Writes the cropped bitmap as a quality-100 JPEG to cropped_avatar.jpg, kept apart from the
     * temp file, then uploads it as image/jpeg. Nothing is uploaded when the file can't be written.
     */
    protected void uploadAvatar(Bitmap pic) {
        File imageFileName = new File(Util.basePath(), "cropped_avatar.jpg");
        FileOutputStream out = null;
        try {
            // Opening the stream truncates any cropped_avatar.jpg left from an earlier upload.
            out = new FileOutputStream(imageFileName);
            pic.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            Log.e("Spoon", "Failed to convert image to JPEG", e);
            Util.displayToast(this, "图片保存失败");
            return;
        } finally {
            // out stays null when the constructor threw, so close is only tried on an opened
            // stream. A close failure is logged and the upload still goes ahead.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e("Spoon", "Failed to close output stream", e);
                }
            }
        }

        // The saved file, not the bitmap, is what gets sent, typed as image/jpeg.
        TypedFile image = new TypedFile("image/jpeg", imageFileName);
        mNetworkProgressDialog = Util.progressDialog(this, "上传图片...");
        RestClient.getApiService().changeAvatar(image, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                mNetworkProgressDialog.cancel();
                JSONObject data = RestClient.getJSONObject(response);
                if (RestClient.handleServerError(data, EditProfileActivity.this)) {
                    return;
                }

                if (data == null) {
                    return;
                }

                // Unlike the other two replies, this one is judged by a success key whose value is
                // the new avatar path stored on Util.currentUser. A JSONException skips both the
                // update and the toast.
                if (data.has("success")) {
                    try {
                        String imagePath = data.getString("success");
                        Util.currentUser.setAvatar(imagePath);
                        Util.displayToast(EditProfileActivity.this, "修改成功！");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mNetworkProgressDialog.cancel();
                Util.displayToast(EditProfileActivity.this,
                                  RestClient.getLocalizedRetrofitErrorMessage(error,
                                                                              EditProfileActivity.this));
            }
        });
    }
}
