/*
 * Lets the user find friends. On start it loads a recommended group from the server, and text
 * typed into the search box is sent as a search. Both requests refill searchResults and pass it to
 * the adapter together with the searching flag. Recommendations arrive as one map holding a title
 * and a user list, while a search gives plain User objects. Pull-to-refresh repeats whichever mode
 * is active, and the clear button returns the screen to its hint state.
 */
package com.dorverix.spoon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.dorverix.spoon.model.User;
import com.dorverix.spoon.util.RestClient;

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

public class NewFriendActivity extends BaseActivity {
    /**
     * Set by tapping the box and cleared by cancelSearch or by a successful recommendation load.
     * Refresh reads it to choose between repeating the search and reloading recommendations.
     */
    boolean searching = false;
    /**
     * A raw List because it holds either one group Map or User objects, depending on which request
     * filled it last.
     */
    List searchResults = new ArrayList<>();
    /**
     * Given to the adapter's constructor and searched by onActivityResult; it is cleared when the
     * box is emptied.
     */
    ArrayList<User> users = new ArrayList<>();
    UserListAdapter adapter;
    /**
     * The last query the server answered with status 0; refresh sends it again.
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
        // before any text is typed. It also makes the box focusable again after cancelSearch.
        search_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_et.setFocusableInTouchMode(true);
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
                // An empty box loads recommendations; any other text is searched.
                if(s.toString().equals("")){
                    searchResults.clear();
                    users.clear();
                    // Emptying the box asks for recommendations, which also sets searching back to
                    // false on success.
                    loadRecommendedUsers();
                }
                else searchUsers(s.toString());
            }
        });

        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int numberOfItems, int maxLastVisiblePosition) {
            }
        });

        ultimateRecyclerView.setRecylerViewBackgroundColor(ContextCompat.getColor(this, R.color.main_background));
        ultimateRecyclerView.setHasFixedSize(false);
        //set custom view for empty
        ultimateRecyclerView.setEmptyView(R.layout.empty_progressbar, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        // The empty view is registered and then hidden at once, so an empty list starts blank
        // instead of showing the progress bar.
        ultimateRecyclerView.hideEmptyView();
        layoutManager = new LinearLayoutManager(this);
        ultimateRecyclerView.setLayoutManager(layoutManager);
        ultimateRecyclerView.setAdapter(adapter);
        // While searching, refresh sends keyword, the last successful query, rather than the text
        // now in the box; otherwise it reloads recommendations.
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(searching) searchUsers(keyword);
                else{
                    searchResults.clear();
                    loadRecommendedUsers();
                }
            }
        });

        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
            }
        });

        // Load-more is disabled, so the list changes only through the full reloads below.
        ultimateRecyclerView.disableLoadmore();

        loadRecommendedUsers();
    }

    /**
     * Each call fetches at most 50 matches from offset 0 in "new" mode. The query is copied to
     * keyword only once the server reports status 0.
     */
    public void searchUsers(final String q){
        HashMap<String, String> request_data = new HashMap<>();

        request_data.put("start", 0 + "");
        request_data.put("limit", 50 + "");
        request_data.put("mode", "new");
        request_data.put("q", q);

        RestClient.getApiService().searchUser(request_data, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                JSONObject o = RestClient.getJSONObject(response);
                if (o != null && o.optInt("status", -1) == 0) {
                    keyword = q;
                    // A successful search replaces the whole list with the parsed User objects,
                    // then hands it to the adapter with the current searching flag.
                    searchResults.clear();
                    searchResults.addAll(parseUsers(o));
                    adapter.setData(searchResults,searching);
                }
            }

            // A failed search leaves the previous list and keyword as they were.
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Sends an empty parameter map. On status 0 it leaves search mode and rebuilds searchResults
     * as a single group map, with the parsed users under "data".
     */
    public void loadRecommendedUsers(){
        RestClient.getApiService().newFriends(new HashMap<String, String>(), new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                JSONObject o = RestClient.getJSONObject(response);
                if (o != null && o.optInt("status", -1) == 0) {
                    searching = false;
                    searchResults.clear();
                    Map<String, Object> group = new HashMap<>();
                    group.put("title", "推荐好友");
                    // parseUsers returns an empty list when "users" is missing, so such a reply
                    // still yields one empty group.
                    group.put("data", parseUsers(o));
                    searchResults.add(group);
                    adapter.setData(searchResults,searching);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * The "users" array of a reply as User objects.
     */
    ArrayList<User> parseUsers(JSONObject o) {
        // The exception stops the loop, but the list built so far is returned. For example, if
        // element 2 of 5 is not an object, the list holds elements 0 and 1.
        ArrayList<User> list = new ArrayList<>();
        try {
            JSONArray array = o.getJSONArray("users");
            for (int i = 0; i < array.length(); i++) {
                list.add(new User(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Resets the screen to idle: it empties the box, hides the clear button, makes the box
     * unfocusable until it is tapped again, and shows the hint. Setting the text fires the watcher
     * with an empty box, which starts a recommendations load.
     */
    @OnClick(R.id.cancel_search) void cancelSearch(){
        search_et.setText(null);
        cancel_search.setVisibility(View.GONE);
        search_et.setFocusable(false);
        hinht_ll.setVisibility(View.VISIBLE);
        searching = false;
        adapter.setData(searchResults,searching);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data is applied. The returned User replaces each entry in
        // users with the same id, and the adapter redraws.
        if(resultCode == Activity.RESULT_OK && data != null){
            User user = Parcels.unwrap(data.getParcelableExtra("user"));
            for (int i = 0;i<users.size();i++){
                if(user.getId().equals(users.get(i).getId()))
                    users.set(i, user);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
