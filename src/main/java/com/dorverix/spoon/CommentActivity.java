/*
 * Posts a comment on the Sharing passed in the "sharing" extra, optionally prefilled from the
 * "prefix" extra. As on the collect screen, typing "@" opens the user picker, and onActivityResult
 * splices the chosen nickname in at editTextStart. submit rejects an empty trimmed note; otherwise
 * it calls RestClient's comment endpoint and finishes with RESULT_OK on success.
 */
package com.dorverix.spoon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.model.User;
import com.dorverix.spoon.util.Constants;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;

import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.content_et)
    EditText contentEditText;

    /**
     * Source of the id that the comment is posted to.
     */
    private Sharing sharing;
    /**
     * Index just after the "@" that opened the picker; the nickname is inserted there.
     */
    private int editTextStart = 0;

    @Override
    protected String activityName() {
        return "评论页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);

        sharing = Parcels.unwrap(getIntent().getParcelableExtra("sharing"));
        toolbar.setNavigationIcon(R.mipmap.toolbar_nav_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentActivity.this.finish();
            }
        });

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same trigger as the collect screen: a note ending in "@" opens the picker in
                // mention mode and remembers start + count as the insertion point.
                if (s.toString().endsWith("@")) {
                    editTextStart = start + count;
                    Intent intent = new Intent(CommentActivity.this, UserListActivity.class);
                    intent.putExtra("mode", UserListActivity.UserListMode.UserListModeMention);
                    startActivityForResult(intent, Constants.USER_LIST_ACTIVITY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The prefix is placed with the caret at its end. Because the watcher is already attached,
        // a prefix ending in "@" opens the picker at once.
        if (getIntent().hasExtra("prefix")) {
            String prefix = getIntent().getStringExtra("prefix");
            contentEditText.setText(prefix);
            contentEditText.setSelection(prefix.length());
        }

    }

    @OnClick(R.id.submit)
    void submit() {
        // Empty or whitespace-only notes are refused locally and no request is sent.
        final String content = contentEditText.getText().toString().trim();
        if (content.length() == 0) {
            Util.displayToast(this, "评论不能为空");
            return;
        }

        mNetworkProgressDialog = Util.progressDialog(this, "提交中...");
        RestClient.getApiService().comment(sharing.getId(), content, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // On success the dialog closes first. A reported server error or a null body
                // leaves the screen open; otherwise it shows a toast and finishes with RESULT_OK.
                mNetworkProgressDialog.cancel();
                JSONObject resp = RestClient.getJSONObject(response);
                if (RestClient.handleServerError(resp, CommentActivity.this)) {
                    return;
                }
                if (resp != null) {
                    Util.displayToast(CommentActivity.this, "评论成功！");
                    CommentActivity.this.setResult(RESULT_OK);
                    CommentActivity.this.finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the note stays in place so the user can retry.
                mNetworkProgressDialog.cancel();
                Util.displayToast(CommentActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, CommentActivity.this));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.USER_LIST_ACTIVITY) {
                // Same splice as the collect screen: text up to editTextStart, then the nickname
                // and a space, then the rest. For example, "nice @" with editTextStart 6 and
                // nickname Bob becomes "nice @Bob ".
                User user = Parcels.unwrap(data.getParcelableExtra("user"));

                String content = contentEditText.getText().toString();
                String part1 = content.substring(0, editTextStart);
                String part2 = "";
                if (editTextStart < content.length()) {
                    part2 = content.substring(editTextStart, content.length() - 1);
                }
                content = part1 + user.getNickname() + " " +  part2;
                contentEditText.setText(content);
            }
        }
    }

}
