/*
 * Lists the current user's own sharings using SharingFragment's paging. requestData adds the user
 * ID to the base request parameters, calls the sharings API, and passes the result to
 * successCallback or failureCallback. After each successful response, the empty indicator is shown
 * if the loaded list is empty and hidden otherwise. Two buttons open FavListActivity and
 * SearchActivity.
 */
package com.dorverix.spoon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MySharingsFragment extends SharingFragment {
    @Bind(R.id.empty_indicator)
    ImageView emptyIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_sharings, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void requestData(final boolean isRefresh) {
        // When Util.currentUser is null, no request is made and the list stays as it is.
        if (Util.currentUser != null) {
            HashMap<String, String> params = requestParams(isRefresh);
            params.put("user", Util.currentUser.getId());
            RestClient.getApiService().sharings(params, new Callback<Response>() {
                @Override
                public void success(Response result, Response response) {
                    // Runs before the size check, so mData is read only after the base class has
                    // handled this response.
                    successCallback(result, isRefresh);

                    if (mData.size() == 0) {
                        emptyIndicator.setVisibility(View.VISIBLE);
                    }
                    else {
                        emptyIndicator.setVisibility(View.GONE);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    failureCallback(error);
                }
            });
        }
    }

    @OnClick(R.id.fav_button)
    void fav() {
        Intent intent = new Intent(getActivity(), FavListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.search_button)
    void search() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
    }
}
