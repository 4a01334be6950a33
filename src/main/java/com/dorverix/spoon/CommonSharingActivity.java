/*
 * Shows a paged list of sharings in one of three modes, read once from the "mode" intent extra.
 * refresh sets the title and sends the request that fits the mode. All three requests use
 * buildParams paging and end in onSharingsLoaded or onLoadError. onSharingsLoaded changes the
 * shared sharings list, which the adapter displays, and turns load-more on or off. Pull-to-refresh
 * reloads from the start, and scrolling to the end appends the next page.
 */
package com.dorverix.spoon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;

import com.dorverix.spoon.adapter.FieldSharingAdapter;
import com.dorverix.spoon.model.ExploreFieldModel;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.SharingCache;
import com.dorverix.spoon.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommonSharingActivity extends BaseActivity {
    @Bind(R.id.recycler_view)
    UltimateRecyclerView ultimateRecyclerView;

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.request_loading)
    LinearLayout request_loading;

    @Bind(R.id.data_empty_tv)
    TextView data_empty_tv;

    /**
     * Built in initList; refresh and onSharingsLoaded dereference it, so initList must run first.
     */
    private FieldSharingAdapter adapter = null;
    private ScrollSmoothLineaerLayoutManager layoutManager;
    /**
     * Shared with the adapter, which draws straight from it; clearing or appending here changes
     * what is displayed.
     */
    private List<Sharing> sharings = new ArrayList<Sharing>();
    private SharingMode mode;
    /**
     * Set only in field mode, from the "field" extra; the other modes leave it null.
     */
    private ExploreFieldModel field;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_sharing);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.mipmap.user_list_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // If the extra is absent, mode is null, no branch in refresh matches, and no request is
        // sent.
        mode = (SharingMode) getIntent().getSerializableExtra("mode");
        initList();
        refresh(true);
    }

    /**
     * forceRefresh true asks for the first page and replaces the list; false asks for the page
     * after the items already held.
     */
    final void refresh(boolean forceRefresh) {
        if (mode == SharingMode.FIRLDS) {
            // The field is unwrapped again on every call, including each load-more, and then feeds
            // both the title and the request.
            field = Parcels.unwrap(getIntent().getParcelableExtra("field"));
            toolbar_title.setText(field.getName() + " · 领域");
            loadFieldSharings(forceRefresh);
            // Swiping is turned off for field and recent modes; trash mode leaves the adapter's
            // own setting.
            adapter.swipeEnabled = false;
        } else if (mode == SharingMode.RECENT) {
            toolbar_title.setText("浏览记录");
            loadRecentSharings(forceRefresh);
            adapter.swipeEnabled = false;
        } else if (mode == SharingMode.TRASH) {
            toolbar_title.setText("回收站");
            loadTrashSharings(forceRefresh);
        }
    }


    /**
     * The list starts invisible with load-more off and its progress hidden; onSharingsLoaded turns
     * these on once a response arrives.
     */
    private void initList() {
        adapter = new FieldSharingAdapter(sharings, mode, null, this);
        ultimateRecyclerView.setEmptyView(R.layout.empty_progressbar, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        ultimateRecyclerView.hideEmptyView();
        adapter.setCustomLoadMoreView(getLayoutInflater().inflate(R.layout.list_item_footerview, null));
        layoutManager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 300);
        ultimateRecyclerView.setLayoutManager(layoutManager);
        // A pull-to-refresh restarts from offset 0.
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });
        // The callback's counts are ignored; the next offset comes from the size of sharings.
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                refresh(false);
            }
        });
        ultimateRecyclerView.disableLoadmore();
        adapter.hideProgress();
        ultimateRecyclerView.setVisibility(View.INVISIBLE);
        ultimateRecyclerView.setAdapter(adapter);
    }

    /**
     * Builds the paging parameters as strings. Forced: start "0". Not forced with 24 items held:
     * start "24". limit is always "24".
     */
    protected HashMap<String, String> buildParams(boolean forceRefresh) {
        Integer start = forceRefresh ? 0 : sharings.size();
        Integer limit = 24;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("start", "" + start);
        params.put("limit", "" + limit);
        return params;
    }

    protected void loadFieldSharings(final boolean forceRefresh) {
        Map<String, String> params = buildParams(forceRefresh);
        // Field mode adds the field's id and a fixed field_mode to the shared paging parameters.
        params.put("field", "" + field.getId());
        params.put("field_mode", "platform");
        RestClient.getApiService().sharings(params, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                // onSharingsLoaded parses the body from response.
                onSharingsLoaded(response, forceRefresh);
            }

            @Override
            public void failure(RetrofitError error) {
                onLoadError(error);
            }
        });
    }

    private void loadRecentSharings(final boolean forceRefresh) {
        HashMap<String, String> params = buildParams(forceRefresh);
        RestClient.getApiService().recent(params, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                onSharingsLoaded(response, forceRefresh);
            }

            @Override
            public void failure(RetrofitError error) {
                onLoadError(error);
            }
        });
    }

    private void loadTrashSharings(final boolean forceRefresh) {
        HashMap<String, String> params = buildParams(forceRefresh);
        RestClient.getApiService().trash(params, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                onSharingsLoaded(response, forceRefresh);
            }

            @Override
            public void failure(RetrofitError error) {
                onLoadError(error);
            }
        });
    }

    /**
     * Run for all three modes. It reveals the list and re-enables load-more before parsing, so the
     * checks below can turn load-more off again for the same response. A server error or a missing
     * "sharings" key returns before the list is touched or the adapter is notified.
     */
    protected void onSharingsLoaded(Response response, final boolean clearData) {
        request_loading.setVisibility(View.GONE);
        ultimateRecyclerView.setVisibility(View.VISIBLE);
        ultimateRecyclerView.reenableLoadmore();
        adapter.enableLoadMore();
        adapter.showProgress();
        JSONObject jsonObject = RestClient.getJSONObject(response);
        if (RestClient.handleServerError(jsonObject, this)) {
            return;
        }
        if (jsonObject == null || !jsonObject.has("sharings")) {
            return;
        }
        // The old items are cleared only once a usable response has arrived, so a failed refresh
        // keeps showing them.
        if (clearData) {
            sharings.clear();
        }
        try {
            JSONArray sharingsJSONarray = jsonObject.getJSONArray("sharings");
            // Shown only when this page is empty and no earlier items are listed.
            if (sharingsJSONarray.length() == 0 && sharings.isEmpty()) {
                data_empty_tv.setVisibility(View.VISIBLE);
            } else {
                data_empty_tv.setVisibility(View.GONE);
            }
            for (int i = 0; i < sharingsJSONarray.length(); i++) {
                JSONObject sharingJson = sharingsJSONarray.optJSONObject(i);
                // Each item is parsed by SharingCache, which owns how a sharing is built from
                // JSON.
                Sharing sharing = SharingCache.getInstance().parseSharing(sharingJson);
                sharings.add(sharing);
            }
            // An empty page ends paging. For example, an empty load-more page with 30 items held
            // disables load-more and shows the no-more toast, and an empty first page shows no
            // toast.
            if (sharingsJSONarray.length() == 0) {
                ultimateRecyclerView.disableLoadmore();
                adapter.hideProgress();
                if (sharings.size() > 0) {
                    Util.displayToast(this, "没有更多收藏了~");
                }
            }
            // A first page shorter than the limit also ends paging: 10 items gives 10 < 24, so
            // load-more is turned off. The count is taken after appending.
            if (clearData && sharings.size() < 24) {
                adapter.hideProgress();
                ultimateRecyclerView.disableLoadmore();
            }
        } catch (JSONException e) {
            Util.displayToast(this, "数据解析失败！");
            e.printStackTrace();
        }
        // Also runs after a parse error, so any items appended before the exception are displayed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides only the loading view; the list's visibility and its load-more state stay as they
     * were.
     */
    protected void onLoadError(RetrofitError error) {
        request_loading.setVisibility(View.GONE);
        Util.displayToast(this, RestClient.getLocalizedRetrofitErrorMessage(error, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row from the shared list each time the activity resumes.
        adapter.notifyDataSetChanged();
    }

    /**
     * Does not check requestCode, so any RESULT_OK result carrying a "sharing" extra updates
     * SharingCache and redraws the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK) {
            Sharing sharing = Parcels.unwrap(data.getParcelableExtra("sharing"));

            if (sharing != null) {
                SharingCache.getInstance().update(sharing);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Chosen by the "mode" extra; refresh has one branch for each constant.
     */
    public enum SharingMode {
        FIRLDS, RECENT, TRASH;
    }
}
