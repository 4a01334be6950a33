/*
 * Shows the explore feed. It inflates fragment_explore, binds its toolbar, and adds a back button
 * when asked to. Its own request logic is requestData: parameters come from the inherited
 * requestParams, go to the explore API, and the reply is handed to the inherited successCallback
 * or failureCallback.
 */
package com.dorverix.spoon;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorverix.spoon.util.RestClient;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExploreFragment extends SharingFragment {
    /**
     * Read only in onActivityCreated, so setting it after that point does not change the toolbar.
     * ExploreActivity sets it to true.
     */
    public boolean hasBackButton;

    @Bind(R.id.toolbar) Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_explore, container, false);
        // Binds against mainView, because the fragment's own view is not available until
        // onCreateView returns.
        ButterKnife.bind(this, mainView);

        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (hasBackButton) {
            toolbar.setNavigationIcon(R.mipmap.toolbar_nav_btn);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    protected void requestData(final boolean isRefresh) {
        HashMap<String, String> params = requestParams(isRefresh);

        RestClient.getApiService().explore(params, new Callback<Response>() {
            @Override
            public void success(Response result, Response response2) {
                // Passes on the same isRefresh that was given to requestParams, so building the
                // request and handling its reply agree on refresh versus load more.
                successCallback(result, isRefresh);
            }

            @Override
            public void failure(RetrofitError error) {
                failureCallback(error);
            }
        });
    }
 }
