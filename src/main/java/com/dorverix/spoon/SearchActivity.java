/*
 * Runs a keyword search screen. Every edit of the field, an IME done or go action, and an Enter
 * key-down all call requestData. requestData either empties the list locally or calls the search
 * endpoint and fills mData from the reply's sharings array. mData is the same list object the
 * SharingAdapter reads, so each change to it is followed by notifyDataSetChanged. A reply for a
 * keyword the field no longer holds is dropped, so only the latest typed text decides the rows
 * shown.
 */
package com.dorverix.spoon;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorverix.spoon.adapter.SharingAdapter;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Desc: 搜索 Activity
 */
public class SearchActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.search_edit_text)
    EditText searchEditText;
    @Bind(R.id.request_loading)
    ProgressBar progressBar;

    /**
     * The same list object is passed to the adapter in onCreate, so it is cleared and refilled in
     * place rather than replaced.
     */
    protected List<Sharing> mData = new ArrayList<>();
    protected SharingAdapter mAdapter;

    @Override
    protected String activityName() {
        return "搜索";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search);
        // Must run after setContentView and before the listeners below, which use the bound
        // fields.
        ButterKnife.bind(this);

        // Toolbar
        toolbar.setNavigationIcon(R.mipmap.toolbar_nav_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // search text
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the event. For key events only ACTION_DOWN matches, so
                // the key-up of the same Enter press does not start a second search.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    requestData(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every character change, so typing "abc" sends three requests. The
                // stale-keyword check in requestData keeps the "a" and "ab" replies from
                // overwriting the list.
                requestData(searchEditText.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // listView
        mAdapter = new SharingAdapter(this, mData);
        listView.setAdapter(mAdapter);

    }

    /**
     * An empty keyword resets the list locally. Any other keyword shows the progress bar and calls
     * the search endpoint; an answer for a keyword the field no longer holds is dropped.
     */
    protected void requestData(final String keyword) {
        if (keyword.length() == 0) {
            progressBar.setVisibility(View.GONE);
            mData.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            RestClient.getApiService().search(1, keyword, new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    // A stale reply returns before hiding the progress bar, which leaves the bar
                    // for the newer request to hide.
                    if (!keyword.equals(searchEditText.getText().toString())) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    JSONObject jsonObject = RestClient.getJSONObject(response);

                    // When handleServerError returns true the rows are left as they are. Otherwise
                    // a non-null object with a sharings key replaces them.
                    if (RestClient.handleServerError(jsonObject, SearchActivity.this)) {
                        // do nothing
                    } else if (jsonObject != null) {
                        // Without a sharings key nothing changes, including the current rows.
                        if (jsonObject.has("sharings")) {
                            mData.clear();
                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("sharings");
                                for (int i=0; i < jsonArray.length(); ++i) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    Sharing sharing = new Sharing(json);
                                    mData.add(sharing);
                                }
                                // Scrolls back to the top so the new results start at their first
                                // row.
                                listView.setSelection(0);
                            } catch (JSONException e) {
                                Util.displayToast(SearchActivity.this, "数据解析失败！");
                                e.printStackTrace();
                            }
                            // Also after a parse failure, so the list shows what mData now holds.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failures are not checked against the current keyword. A failure hides the
                    // bar and shows a toast, and the previous rows remain.
                    progressBar.setVisibility(View.GONE);
                    String errorMsg = RestClient.getLocalizedRetrofitErrorMessage(error, SearchActivity.this);
                    Util.displayToast(SearchActivity.this, errorMsg);
                }
            });
        }

    }

    @OnClick(R.id.edit_text_cancel_btn)
    void clearText() {
        // Setting empty text fires onTextChanged, which calls requestData with an empty keyword.
        // That clears the list and hides the progress bar.
        searchEditText.setText("");
    }

}
