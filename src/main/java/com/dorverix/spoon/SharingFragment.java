/*
 * Pages sharings into a pull-to-refresh list. Pulling down reloads from offset 0, and pulling up
 * appends the next page; both call requestData, whose body is empty here, so no request goes out
 * unless an override sends one. requestParams builds the start/limit map for a page.
 * successCallback parses a reply into mData, and failureCallback shows the error; both end the
 * pull indicator. mData is shared with SharingAdapter and refilled in place.
 */
package com.dorverix.spoon;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorverix.spoon.adapter.SharingAdapter;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SharingFragment extends Fragment {

    protected PullToRefreshListView list;

    protected List<Sharing> mData = new ArrayList<>();
    protected SharingAdapter mAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // list
        list = (PullToRefreshListView)getView().findViewById(R.id.list);
        Util.setupPullToRefreshView(list);

        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 更新数据
                requestData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 继续加载数据
                requestData(false);
            }
        });

        mAdapter = new SharingAdapter(getActivity(), mData);
        list.setAdapter(mAdapter);

        // The first load is treated as a refresh, so it starts at offset 0.
        requestData(true);
    }

    protected void requestData(final boolean isRefresh) {
    }

    protected HashMap<String, String> requestParams(boolean isForRefresh) {

        // A refresh starts at 0, and a load-more starts at the number of rows held. For example,
        // 48 rows give start=48 and limit=24, which asks for the third page.
        Integer start = 0;
        if (!isForRefresh) {
            start = mData.size();
        }
        Integer limit = 24;

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("start", ""+start);
        paramsMap.put("limit", ""+limit);
        return paramsMap;
    }

    protected void successCallback(Response result, boolean isForRefresh) {
        JSONObject jsonObject = RestClient.getJSONObject(result);
        if (RestClient.handleServerError(jsonObject, getActivity())){
            // do nothing
        } else if (jsonObject != null && jsonObject.has("sharings")) {

            // Only a refresh drops the old rows; a load-more appends the new page after them.
            if (isForRefresh) {
                mData.clear();
            }
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("sharings");
                for (int i=0; i < jsonArray.length(); ++i) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    Sharing sharing = new Sharing(json);
                    mData.add(sharing);
                }
            } catch (JSONException e) {
                Util.displayToast(getActivity(), "数据解析失败！");
                e.printStackTrace();
            }
            // Also after a parse failure, so the list shows what mData now holds.
            mAdapter.notifyDataSetChanged();
        }
        // Every branch above reaches this line, so the pull indicator stops after any reply,
        // usable or not.
        list.onRefreshComplete();
    }

    protected void failureCallback(RetrofitError error) {
        String errorMsg = RestClient.getLocalizedRetrofitErrorMessage(error, getActivity());
        Util.displayToast(getActivity(), errorMsg);
        list.onRefreshComplete();
    }

    /**
     * Empties the rows at once and shows the pull-to-refresh indicator from code.
     */
    public void setRefreshing() {
        mData.clear();
        mAdapter.notifyDataSetChanged();
        list.setRefreshing(true);
    }

}
