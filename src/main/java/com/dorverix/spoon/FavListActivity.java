/*
 * Shows a user's favourites folders in a pull-to-refresh swipe list and, depending on the
 * launching intent's "mode" extra, hands a tapped folder back to the caller, moves a shared item
 * into it, or opens its details. requestData fills mData from the server, the ItemAdapter reads
 * mData by position, and the add, rename and delete callbacks change mData in place before calling
 * notifyDataSetChanged. isMyFavList, worked out in onCreate from the nickname extra and
 * Util.currentUser, decides whether the add button shows and whether rows can be swiped open to
 * edit and delete. ButterKnife.bind has to run after setContentView and before any bound view is
 * touched.
 */
package com.dorverix.spoon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorverix.spoon.model.Favourites;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.model.UserDefaults;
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

public class FavListActivity extends BaseActivity {
    /**
     * These fields are assigned directly by FavListActivity$$ViewBinder, so they must not be
     * private.
     */
    @Bind(R.id.list)
    PullToRefreshListView list;
    @Bind(R.id.add_favourites)
    ImageView addFavButton;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private ItemAdapter mAdapter;
    /**
     * Shared by the adapter, the click handler, the refresh callback and the add, rename and
     * delete callbacks; adapter positions index it directly.
     */
    private List<Favourites> mData = new ArrayList<Favourites>();

    private String nickname = ""; //为 nickname 的用户查看其收藏夹，如果为空，则显示自己的收藏夹
    /**
     * Set in onCreate just after requestData is issued, so it is in place before the asynchronous
     * response fills the rows that read it.
     */
    private boolean isMyFavList = false;
    //choose mode
    private boolean mChooseMode;
    /**
     * Fixed label this screen hands to BaseActivity.
     */
    @Override
    protected String activityName() {
        return "收藏夹列表";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fav_list);
        ButterKnife.bind(this);
        // Without the extra, nickname stays empty: requestData then sends no nickname parameter,
        // and the ownership check below treats the list as the current user's.
        if (getIntent().hasExtra("nickname")) {
            nickname = getIntent().getStringExtra("nickname");
        }

        toolbar.setNavigationIcon(R.mipmap.toolbar_nav_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pulling down re-runs requestData; both its success and failure paths call
        // onRefreshComplete to end the pull state.
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }
        });
        mAdapter = new ItemAdapter();
        list.setAdapter(mAdapter);

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header takes position 0
                final Favourites favourites = mData.get(position - 1);
                // The "mode" extra picks the action: "choose" returns the folder, Parceler-wrapped
                // under "fav", with RESULT_OK; "change" moves the "sharing" extra's item into it;
                // any other value or none opens FavDetailActivity.
                if (getIntent().getStringExtra("mode") != null && getIntent().getStringExtra("mode").equals("choose")) {
                    Intent intent = new Intent();
                    intent.putExtra("fav", Parcels.wrap(favourites));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (getIntent().getStringExtra("mode") != null && getIntent().getStringExtra("mode").equals("change")) {
                    // The progress dialog is cancelled on every answer.
                    mNetworkProgressDialog = Util.progressDialog(FavListActivity.this, "正在提交...");
                    // Change mode requires the caller to have put a Parceler-wrapped Sharing under
                    // "sharing".
                    Sharing sharing = Parcels.unwrap(getIntent().getParcelableExtra("sharing"));
                    // The target folder is sent by name, not by id.
                    RestClient.getApiService().changeFav(sharing.getId(), favourites.getName(), new Callback<Response>() {
                        @Override
                        public void success(Response response, Response response2) {
                            mNetworkProgressDialog.cancel();
                            JSONObject object = RestClient.getJSONObject(response);
                            // The screen toasts and closes only when handleServerError returns
                            // false and a body was parsed; in every other case it stays open with
                            // the progress dialog already cancelled.
                            if (!RestClient.handleServerError(object, FavListActivity.this)) {
                                if (object != null) {
                                    Util.displayToast(FavListActivity.this, "切换收藏夹成功！刷新查看");
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Util.displayToast(FavListActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, FavListActivity.this));
                            mNetworkProgressDialog.cancel();
                        }
                    });
                } else {
                    Intent intent = new Intent(FavListActivity.this, FavDetailActivity.class);
                    intent.putExtra("fav", Parcels.wrap(favourites));
                    startActivity(intent);
                }
            }
        });

        // The request is asynchronous, so the ownership check below runs before any folder
        // arrives.
        requestData();
        // The list counts as the user's own only when someone is logged in and the nickname is
        // empty or equals theirs; e.g. a logged-in user with no nickname extra gets the add button
        // and swipeable rows, while nobody logged in gets neither.
        if (Util.currentUser != null && (nickname.length() == 0 || nickname.equals(Util.currentUser.getNickname()))) {
            isMyFavList = true;
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            addFavButton.setVisibility(View.VISIBLE);
        } else {
            isMyFavList = false;
            addFavButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Fetches the folders for nickname, or for the signed-in caller when nickname is empty, and
     * replaces mData with the parsed list. mData is cleared only once a body with a "favourites"
     * key arrives, so a failed request or an error reply leaves the old rows on screen.
     */
    protected void requestData() {
        HashMap<String, String> params = new HashMap<>();
        if (nickname.length() > 0) {
            params.put("nickname", nickname);
        }
        RestClient.getApiService().favourites(params, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                JSONObject object = RestClient.getJSONObject(response);
                if (!RestClient.handleServerError(object, FavListActivity.this)) {
                    if (object != null && object.has("favourites")) {
                        mData.clear();
                        try {
                            JSONArray array = object.getJSONArray("favourites");
                            // A JSONException stops the loop part way, so mData keeps only the
                            // folders parsed before it; e.g. if the third of five entries fails,
                            // just the first two stay.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                Favourites favourites = new Favourites(jsonObject);
                                mData.add(favourites);
                            }
                        } catch (JSONException e) {
                            Util.displayToast(FavListActivity.this, "数据解析失败！");
                            e.printStackTrace();
                        }
                        // Also after a parse failure, so the list shows what mData now holds.
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Runs whether or not the body held folders, so any response ends the pull state.
                list.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                Util.displayToast(FavListActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, FavListActivity.this));
                list.onRefreshComplete();
            }
        });
    }

    /**
     * Asks for a folder name in a dialog, refuses a name that is empty after trimming, and creates
     * the folder on the server; nothing local changes until the server answers.
     */
    @OnClick(R.id.add_favourites)
    void addFav(){
        final EditText edittext = new EditText(FavListActivity.this);
        new AlertDialog.Builder(FavListActivity.this)
                .setTitle("请输入收藏夹名称")
                .setView(edittext)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String favName = edittext.getText().toString().trim();
                        if(favName.length() == 0){
                            Util.displayToast(FavListActivity.this, "收藏夹名字不能为空");
                        }else {
                            RestClient.getApiService().addFavourites(favName, new Callback<Response>() {
                                @Override
                                public void success(Response response, Response response2) {
                                    JSONObject object = RestClient.getJSONObject(response);
                                    if (!RestClient.handleServerError(object, FavListActivity.this)) {
                                        if (object != null) {
                                            // The whole reply object is parsed as the new folder,
                                            // so the server has to return the folder's fields at
                                            // top level.
                                            Favourites favourites = new Favourites(object);
                                            // Inserts at index 1, or 0 when the list is empty, so
                                            // the first folder stays on top; e.g. with 4 folders
                                            // the new one becomes row 1, with none it becomes row
                                            // 0.
                                            mData.add(Math.min(1, mData.size()), favourites);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Util.displayToast(FavListActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, FavListActivity.this));
                                }
                            });
                        }
                    }
                })
                .setNegativeButton("取消",null)
                .show();
    }

    /**
     * Adapter over mData. BaseSwipeAdapter calls generateView to inflate a row and fillValues to
     * bind it. getItem returns null, so the click handler and the holders read mData directly.
     */
    class ItemAdapter extends BaseSwipeAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they shift whenever a folder is inserted or removed.
            return position;
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Each row's SwipeLayout must carry R.id.swipe, the same id the ViewHolder binds.
            return R.id.swipe;
        }

        @Override
        public View generateView(int position, ViewGroup parent) {
            // Inflated with a null parent, so the layout parameters of list_item_fav's root are
            // not applied.
            return LayoutInflater.from(FavListActivity.this).inflate(R.layout.list_item_fav, null);
        }

        @Override
        public void fillValues(int position, View convertView) {
            // A fresh holder is bound on every fill, which re-attaches the edit and delete
            // listeners so they act on this position.
            final ViewHolder viewHolder = new ViewHolder(convertView);
            viewHolder.setup(position);
        }

        /**
         * Holds one row's views and its index into mData; edit and delete look the folder up
         * through mPosition, which setup sets.
         */
        class ViewHolder {
            @Bind(R.id.swipe)
            SwipeLayout swipeLayout;
            @Bind(R.id.name_tv)
            TextView nameTextView;
            @Bind(R.id.detail_tv)
            TextView detailTextView;
            private int mPosition;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            public void setup(int position) {
                mPosition = position;
                Favourites favourites = mData.get(mPosition);
                // Only a folder named exactly "未读列表" shows the detail line; GONE also removes it
                // from the layout.
                if (favourites.getName().equals("未读列表")) {
                    detailTextView.setVisibility(View.VISIBLE);
                } else {
                    detailTextView.setVisibility(View.GONE);
                }
                nameTextView.setText(favourites.getName());
                // Rows of another user's list can't be swiped, which keeps their edit and delete
                // buttons out of reach.
                swipeLayout.setSwipeEnabled(isMyFavList);
            }

            /**
             * Closes the swipe, asks for a new name and, on a "success" status, renames the folder
             * in place; if it was the saved default folder, the stored default name follows it.
             */
            @OnClick(R.id.fav_edit_button)
            void edit(){
                swipeLayout.close();
                // The folder is read at tap time by the bound position, so a list change while
                // the dialog is open can't redirect the rename.
                final Favourites favourites = mData.get(mPosition);
                final EditText edittext = new EditText(FavListActivity.this);
                new AlertDialog.Builder(FavListActivity.this)
                        .setTitle("请输入收藏夹名称")
                        .setView(edittext)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final String favName = edittext.getText().toString().trim();
                                if(favName.length() == 0){
                                    Util.displayToast(FavListActivity.this, "收藏夹名字不能为空");
                                }else {
                                    // The folder's old name is still in place for the
                                    // default-name check below.
                                    RestClient.getApiService().renameFavourites(favourites.getId(), favName, new Callback<Response>() {
                                        @Override
                                        public void success(Response response, Response response2) {
                                            JSONObject object = RestClient.getJSONObject(response);
                                            if (!RestClient.handleServerError(object, FavListActivity.this)) {
                                                if (object != null) {
                                                    // optString gives "" for a missing key, so a reply
                                                    // without "status" changes nothing.
                                                    if (object.optString("status").equals("success")) {
                                                        UserDefaults userDefaults = UserDefaults.getUserDefaults();
                                                        String defaultFavName = userDefaults.getDefault_favourites_name();
                                                        // E.g. if the saved default is "Reading" and that
                                                        // folder is renamed "Later", "Later" becomes the
                                                        // default; renaming any other folder leaves the
                                                        // default alone.
                                                        if(defaultFavName != null && defaultFavName.equals(favourites.getName())){
                                                            UserDefaults.saveDefaultFavName(favName);
                                                        }
                                                        favourites.setName(favName);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            Util.displayToast(FavListActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, FavListActivity.this));
                                        }
                                    });
                                }
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();


            }

            /**
             * Closes the swipe and asks the server to delete the folder by id; the row stays until
             * the reply's status is "success".
             */
            @OnClick(R.id.fav_delete_button)
            void delete(){
                swipeLayout.close();
                // Only the id is sent. The folder itself is removed locally after a "success"
                // status, wherever the list has moved it meanwhile.
                final Favourites favourites = mData.get(mPosition);
                RestClient.getApiService().deleteFavourites(favourites.getId(), new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        JSONObject object = RestClient.getJSONObject(response);
                        if (!RestClient.handleServerError(object, FavListActivity.this)) {
                            if (object != null) {
                                if (object.optString("status").equals("success")) {
                                    mData.remove(favourites);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Util.displayToast(FavListActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, FavListActivity.this));
                    }
                });
            }
        }
    }

}
