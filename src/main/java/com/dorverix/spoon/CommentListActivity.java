/*
 * Shows the comments on one sharing in a pull-to-refresh list and opens the comment screen, either
 * plain or as a reply to a tapped comment. The sharing arrives as a Parceler-wrapped intent extra.
 * requestData pages comments from the API into mData: pulling down reloads from the start and
 * pulling up appends the next page. ItemAdapter and its ViewHolder draw mData row by row. When the
 * comment screen returns RESULT_OK, the list is put back into its refreshing state.
 */
package com.dorverix.spoon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.model.SharingComment;
import com.dorverix.spoon.util.Constants;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;
import com.squareup.picasso.Picasso;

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

public class CommentListActivity extends BaseActivity{

    @Override
    protected String activityName() {
        return "评论列表";
    }

    @Bind(R.id.list) PullToRefreshListView list;
    @Bind(R.id.toolbar) Toolbar toolbar;

    private ItemAdapter mAdapter;
    private Sharing sharing;

    /**
     * mData backs the adapter count, each row's content, the item-click lookup and the offset for
     * the next page.
     */
    private List<SharingComment> mData = new ArrayList<SharingComment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        // The navigation icon closes this screen with finish().
        toolbar.setNavigationIcon(R.mipmap.toolbar_nav_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // setup list view
        Util.setupPullToRefreshView(list);
        mAdapter = new ItemAdapter();
        list.setAdapter(mAdapter);
        // Pull-down passes true, so requestData starts at offset 0 and replaces mData. Pull-up
        // passes false, so it continues from mData.size() and appends.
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
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions delivered here are one above the index into mData, so tapping the
                // first comment gives position 1 and reads mData.get(0).
                SharingComment sharingComment = mData.get(position - 1);
                Intent intent = new Intent(CommentListActivity.this, CommentActivity.class);
                intent.putExtra("sharing", Parcels.wrap(sharing));
                // Unlike comment(), this path adds a "prefix" extra built from the tapped comment
                // author's nickname. The sharing extra is the same on both paths.
                intent.putExtra("prefix", "回复@" + sharingComment.getUser().getNickname() + "：");
                // Request code COMMENT_ACTIVITY is shared with comment(), so either path triggers the
                // same refresh in onActivityResult.
                startActivityForResult(intent, Constants.COMMENT_ACTIVITY);
            }
        });

        // retrieve data
        sharing = Parcels.unwrap(getIntent().getParcelableExtra("sharing"));
        // sharing is assigned just before this call because requestData reads sharing.getId(). The
        // first load is a full refresh from offset 0.
        requestData(true);
    }

    /**
     * Builds start/limit paging parameters and fetches one page of comments for the current
     * sharing. Example: with 50 comments loaded, a pull-up sends start=50 and limit=50; a
     * pull-down sends start=0 and later replaces mData instead of appending.
     */
    protected void requestData(final boolean isRefresh) {
        Integer start = 0;
        if(!isRefresh){
            start = mData.size();
        }
        Integer limit = 50;

        HashMap<String, String> params = new HashMap<>();
        params.put("start", "" + start);
        params.put("limit", "" + limit);

        RestClient.getApiService().comments(sharing.getId(), params, new Callback<retrofit.client.Response>() {
            @Override
            public void success(retrofit.client.Response jsonResponse, final retrofit.client.Response httpResponse) {
                org.json.JSONObject response = RestClient.getJSONObject(jsonResponse);
                // When handleServerError returns true, the response is not parsed and mData is
                // left as it was. Only the refresh indicator is reset below.
                if (RestClient.handleServerError(response, CommentListActivity.this)) {
                } else {
                    // A null response, or one without a comments key, also leaves mData and the
                    // list unchanged.
                    if (response != null && response.has("comments")) {
                        // Clearing happens only after a usable response arrives, so a failed
                        // pull-down keeps the old comments on screen.
                        if (isRefresh) {
                            mData.clear();
                        }
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = response.getJSONArray("comments");
                            // Comments are appended in server order. If one element fails to
                            // parse, the ones before it stay in mData and the rest are dropped.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                SharingComment sharingComment = new SharingComment(jsonObject);
                                mData.add(sharingComment);
                            }
                        } catch (JSONException e) {
                            Util.displayToast(CommentListActivity.this, "数据解析失败！");
                            e.printStackTrace();
                        }
                        // Also after a parse failure, so the list shows what mData now holds.
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Reached on every success path, so the pull indicator stops whether or not data
                // was applied.
                list.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                Util.displayToast(CommentListActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, CommentListActivity.this));
                // The failure path also stops the indicator. mData is not touched, so the comments
                // already shown stay visible.
                list.onRefreshComplete();
            }
        });
    }

    /**
     * Bound to the comment button by the view binder. Opens the comment screen with the sharing
     * and no reply prefix.
     */
    @OnClick(R.id.comment) void comment() {
        Intent intent = new Intent(CommentListActivity.this, CommentActivity.class);
        intent.putExtra("sharing", Parcels.wrap(sharing));
        startActivityForResult(intent, Constants.COMMENT_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for COMMENT_ACTIVITY sets the list refreshing. Cancelled results and
        // other request codes are ignored.
        if(resultCode == RESULT_OK) {
            if(requestCode == Constants.COMMENT_ACTIVITY) {
                list.setRefreshing();
            }
        }
    }

    /**
     * Adapter over mData. getCount follows mData.size(), while getItem and getItemId return fixed
     * values, so code that needs a comment reads mData directly, as the click handler does.
     */
    class ItemAdapter extends BaseAdapter {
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A row is inflated only when the list offers no recycled view. The ViewHolder is
            // stored as the view's tag, so a recycled row reuses its already bound views.
            if (convertView == null) {
                // Passing parent with attachToRoot false lets the row take layout params from the
                // list without being added to it here.
                convertView = LayoutInflater.from(CommentListActivity.this).inflate(R.layout.list_item_sharing_comment, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // setup runs for both new and recycled rows and overwrites every field each time, so
            // no old content survives in a reused row.
            holder.setup(position);
            return convertView;
        }

        /**
         * Holds the four views of one row, bound once in the constructor through the ViewHolder
         * view binder.
         */
        class ViewHolder {
            @Bind(R.id.avatar_iv) ImageView avatarImageView;
            @Bind(R.id.nickname_tv) TextView nicknameTextView;
            @Bind(R.id.content_tv) TextView contentTextView;
            @Bind(R.id.timestamp) RelativeTimeTextView timeTextView;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            public void setup(int position) {
                SharingComment sharingComment = mData.get(position);
                nicknameTextView.setText(sharingComment.getUser().getNickname());
                // Picasso shows the default avatar until the image loads. Loading into a reused
                // ImageView replaces any request still pending for that view.
                Picasso.with(CommentListActivity.this).load(sharingComment.getUser().getAvatar()).placeholder(R.mipmap.default_avatar).into(avatarImageView);
                contentTextView.setText(sharingComment.getContent());
                // The reference time is getSendDate() in milliseconds, so the view shows the
                // comment's age relative to now.
                timeTextView.setReferenceTime(sharingComment.getSendDate().getTime());
            }
        }
    }
}
