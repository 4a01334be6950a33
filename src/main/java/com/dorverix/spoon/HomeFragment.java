/*
 * Home timeline screen built on SharingFragment. requestData loads the timeline with the
 * parameters from requestParams, hands the reply to the shared successCallback or failureCallback,
 * and shows the help layout only when mData ends up empty. The toolbar title is reset from
 * Util.currentUser on each resume. The collect button reads the clipboard and opens CollectDialog,
 * whose scan or confirm choice starts the barcode scanner or CollectActivity; a RESULT_OK return
 * from CollectActivity sets the list refreshing. The other buttons open the friend finder or one
 * of three tutorial image pages.
 */
package com.dorverix.spoon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorverix.spoon.util.MyClipboardManager;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;
import com.dorverix.spoon.view.CollectDialog;
import com.dorverix.spoon.view.CollectDialogListener;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeFragment extends SharingFragment {
    @Bind(R.id.help_layout)
    LinearLayout helpLayout;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitleTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding here, before the view is returned, gives onResume and the request callback their
        // views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the logged-in user's nickname, or the fixed title when nobody is logged in;
        // running on every resume lets a login change made elsewhere show on return.
        if (Util.currentUser != null) {
            toolbarTitleTextView.setText(Util.currentUser.getNickname());
        } else {
            toolbarTitleTextView.setText("首页");
        }
    }

    @Override
    protected void requestData(final boolean isRefresh) {
        HashMap<String, String> params = requestParams(isRefresh);
        RestClient.getApiService().timeline(params, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                // successCallback runs first, so the empty check sees mData after this reply is
                // applied; e.g. a refresh that returns no items shows the help layout.
                successCallback(result, isRefresh);
                if(mData.size() == 0){
                    helpLayout.setVisibility(View.VISIBLE);
                }else {
                    helpLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                failureCallback(error);
            }
        });
    }


    @OnClick(R.id.collect_button)
    void collect() {
        final String url = MyClipboardManager.readFromClipboard(getActivity());
        // The clipboard text is the dialog's starting URL; the url handed to the listener is the
        // one passed on to CollectActivity.
        CollectDialog dialog = new CollectDialog(getActivity(), R.style.collect_dialog_style, url, new CollectDialogListener() {
            @Override
            public void OnClick(View view, String url) {
                switch (view.getId()) {
                    case R.id.dialog_btn_scan:
                        Intent scanIntent = new Intent(getActivity(), BarcodeScannerActivity.class);
                        startActivity(scanIntent);
                        break;
                    case R.id.dialog_btn_confirm:
                        Intent intent = new Intent(getActivity(), CollectActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("from", "add");
                        // Started for a result with COLLECT_ACTIVITY so onActivityResult can
                        // recognise this return.
                        startActivityForResult(intent, COLLECT_ACTIVITY);
                        break;
                }
            }
        });
        dialog.show();
    }

    @OnClick(R.id.add_friends_button)
    void addFriends() {
        Intent intent = new Intent(getActivity(), UserListActivity.class);
        // The mode is an enum constant, so it travels as a Serializable extra.
        intent.putExtra("mode", UserListActivity.UserListMode.UserListModeNewFriends);
        startActivity(intent);
    }

    @OnClick(R.id.home_tutorial_pc)
    void pc() {
        // The three tutorial buttons open the same ImageScrollActivity and differ only in the
        // "image" extra: "pc", "shaozi" or "wechat".
        Intent intent = new Intent(getActivity(), ImageScrollActivity.class);
        intent.putExtra("image", "pc");
        startActivity(intent);
    }

    @OnClick(R.id.home_tutorial_shaozi)
    void shaozi() {
        Intent intent = new Intent(getActivity(), ImageScrollActivity.class);
        intent.putExtra("image", "shaozi");
        startActivity(intent);
    }

    @OnClick(R.id.home_tutorial_wechat)
    void wechat() {
        Intent intent = new Intent(getActivity(), ImageScrollActivity.class);
        intent.putExtra("image", "wechat");
        startActivity(intent);
    }

    //COLLECT ACTIVITY
    private static final int COLLECT_ACTIVITY = 0;

    /**
     * Only a RESULT_OK return for COLLECT_ACTIVITY (0) sets the list refreshing; the scanner is
     * started without a result, so it never reports back here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == COLLECT_ACTIVITY) {
                list.setRefreshing();
            }
        }
    }
}
