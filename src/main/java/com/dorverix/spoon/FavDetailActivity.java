/*
 * Shows the sharings in one favourites folder, which arrives as a Parcels-wrapped Favourites in
 * the fav extra. onCreate binds the views, titles the toolbar with the folder's name, sets up the
 * pull-to-refresh list over mData, and loads the first page. Pulling down reloads from start 0,
 * and pulling up asks for the next 24 starting at mData's current size. Each usable reply is
 * parsed into Sharing objects that are appended to mData, after which the adapter is notified.
 */
package com.dorverix.spoon;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorverix.spoon.adapter.SharingAdapter;
import com.dorverix.spoon.model.Favourites;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FavDetailActivity extends BaseActivity {
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.toolbar_title) TextView toolbarTitleTextView;
    @Bind(R.id.list) PullToRefreshListView list;

    protected SharingAdapter mAdapter;
    /**
     * Handed to mAdapter once and afterwards only changed in place, never replaced. Its size is
     * the offset of the next page.
     */
    protected List<Sharing> mData = new ArrayList<>();
    protected Favourites mFavourites;

    @Override
    protected String activityName() {
        return "收藏夹页";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_detail);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.mipmap.toolbar_nav_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The folder is needed before the first request, because its id restricts which sharings
        // are fetched.
        mFavourites = Parcels.unwrap(getIntent().getParcelableExtra("fav"));
        toolbarTitleTextView.setText(mFavourites.getName());

        Util.setupPullToRefreshView(list);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData(false);
            }
        });

        mAdapter = new SharingAdapter(this, mData);
        list.setAdapter(mAdapter);

        requestData(true);
    }

    protected void requestData(final boolean isRefresh) {
        Integer start;
        if (isRefresh) {
            start = 0;
        } else {
            // Example: with 48 items loaded, a pull up asks for start 48 and limit 24.
            start = mData.size();
        }
        Integer limit = 24;

        HashMap<String, String> params = new HashMap<>();
        params.put("start", "" + start);
        params.put("limit", "" + limit);
        // Restricts the sharings request to this folder.
        params.put("favourites", mFavourites.getId());

        // do request
        RestClient.getApiService().sharings(params, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                JSONObject data = RestClient.getJSONObject(response);
                if (!RestClient.handleServerError(data, FavDetailActivity.this) && data != null
                        && data.has("sharings")) {
                    // Cleared only once a usable reply has arrived, so a failed refresh leaves the
                    // old items on screen.
                    if (isRefresh) {
                        mData.clear();
                    }

                    try {
                        JSONArray jsonArray = data.getJSONArray("sharings");
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Sharing sharing = new Sharing(jsonObject);
                            mData.add(sharing);
                        }
                    } catch (JSONException e) {
                        // Items parsed before the failing entry stay in mData.
                        Util.displayToast(FavDetailActivity.this, "数据解析失败！");
                        e.printStackTrace();
                    }
                    // Also after a parse failure, so the list shows what mData now holds.
                    mAdapter.notifyDataSetChanged();
                }

                // Reached on every success path, and failure calls it too, so the pull indicator
                // always stops.
                list.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                Util.displayToast(FavDetailActivity.this,
                                  RestClient.getLocalizedRetrofitErrorMessage(error,
                                                                              FavDetailActivity.this));
                list.onRefreshComplete();
            }
        });


    }
}
