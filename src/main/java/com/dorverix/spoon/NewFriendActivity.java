package com.dorverix.spoon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dorverix.spoon.adapter.UserListAdapter;
import com.dorverix.spoon.model.Friend;
import com.dorverix.spoon.util.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Friend finder. It shows recommended users until a search is typed, then up to 50 matches for the
 * query.
 */
public class NewFriendActivity extends BaseActivity {
    /**
     * True while the search box is active. It is passed to the adapter with each data set and
     * decides what a pull-to-refresh reloads.
     */
    boolean searching = false;
    List<Map> searchResults = new ArrayList<>();
    ArrayList<Friend> users = new ArrayList<>();
    UserListAdapter adapter;
    /**
     * Last query that got a successful reply; a refresh repeats it.
     */
    String keyword = "";
    private LinearLayoutManager layoutManager;

    @Bind(R.id.toolbar)Toolbar toolbar;
    @Bind(R.id.ultimate_recycler_view) UltimateRecyclerView ultimateRecyclerView;
    @Bind(R.id.search_et)EditText search_et;
    @Bind(R.id.hinht_ll)LinearLayout hinht_ll;
    @Bind(R.id.cancel_search)ImageView cancel_search;
    @Bind(R.id.request_loading)LinearLayout request_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.mipmap.user_list_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new UserListAdapter(users, this);

        search_et.setSingleLine();
        // Tapping the box hides the hint and shows the clear button, and sets searching to true
        // before any text is typed.
        search_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hinht_ll.setVisibility(View.GONE);
                searching = true;
                cancel_search.setVisibility(View.VISIBLE);
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // An empty box loads recommendations and still runs a search for the empty string.
                // Both requests are in flight, and whichever reply arrives last fills the list.
                if(s.toString().equals("")){
                    searchResults.clear();
                    users.clear();
                    loadRecommendedUsers();
                }
                searchUsers(s.toString());
            }
        });

        ultimateRecyclerView.a(new UltimateRecyclerView.a() {
            @Override
            public void a(int numberOfItems, int maxLastVisiblePosition) {
            }
        });

        ultimateRecyclerView.setRecylerViewBackgroundColor(ContextCompat.getColor(this, R.color.main_background));
        ultimateRecyclerView.setHasFixedSize(false);
        //set custom view for empty
        ultimateRecyclerView.a(R.layout.empty_progressbar, 0);
        ultimateRecyclerView.c();
        layoutManager = new LinearLayoutManager(this);
        ultimateRecyclerView.setLayoutManager(layoutManager);
        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.setDefaultOnRefreshListener(new UltimateRecyclerView.b() {
            @Override
            public void onRefresh() {
                // A refresh while searching repeats the last successful query, not the box's
                // current text.
                if(searching) searchUsers(keyword);
                else{
                    searchResults.clear();
                    loadRecommendedUsers();
                }
            }
        });

        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.c() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
            }
        });

        ultimateRecyclerView.g();

        loadRecommendedUsers();
    }

    public void searchUsers(final String q){
        HashMap<String, String> request_data = new HashMap<>();

        // Always asks for the first page of at most 50 results. Values are strings because the
        // request map is String to String.
        request_data.put("start", 0 + "");
        request_data.put("limit", 50 + "");
        request_data.put("mode", "new");
        request_data.put("q", q);

        ApiClient.getInstance().searchUser(request_data, new APICallback(NewFriendActivity.this) {
            @Override
            protected void callback(ReceiveData receiveData) {
                if (receiveData.getStatus() == 0) {
                    // The keyword is kept only on status 0, so a failed query leaves refresh on
                    // the previous one.
                    keyword = q;
                    searchResults.clear();
                    searchResults.addAll((List<Map<String,Object>>)receiveData.getData());
                    adapter.setData(searchResults,searching);
                }
            }
        });
    }

    public void loadRecommendedUsers(){
        ApiClient.getInstance().recommendedUser(new APICallback(NewFriendActivity.this) {
            @Override
            protected void callback(ReceiveData receiveData) {
                if (receiveData.getStatus() == 0) {
                    // A successful recommendation reply ends search mode, even if the box was
                    // tapped in the meantime.
                    searching = false;
                    searchResults.clear();
                    searchResults.addAll((List<Map<String,Object>>)receiveData.getData());
                    adapter.setData(searchResults,searching);
                }
            }
        });
    }

    @OnClick(R.id.cancel_search) void cancelSearch(){
        // Clearing the text fires afterTextChanged with an empty string, which reloads
        // recommendations.
        search_et.setText(null);
        cancel_search.setVisibility(View.GONE);
        search_et.setFocusable(false);
        hinht_ll.setVisibility(View.VISIBLE);
        searching = false;
        // Redraws at once with the current results in non-search mode, before the recommendation
        // reply arrives.
        adapter.setData(searchResults,searching);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. The result must carry a "user" extra wrapped with
        // Parceler.
        if(resultCode == Activity.RESULT_OK && data != null){
            Friend user = Parcels.unwrap(data.getParcelableExtra("user"));
            // Every entry with the same user id is updated in place; no entry is added or removed.
            for (int i = 0;i<users.size();i++){
                if(user.getUserId().equals(users.get(i).getUserId()))
                    users.get(i).updateFrom(user);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
