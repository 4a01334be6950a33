/*
 * Shows a paged list of messages addressed to the current user: mentions, comments or thumb-ups,
 * chosen by the public mode field. Pulling down reloads from offset 0 and pulling up appends the
 * next 24. Both call requestData, which picks the endpoint from mode and passes the reply to
 * successCallback or failureCallback; each path ends the pull animation. The inner MessageAdapter
 * reads mData, and its rows open a reply screen, the shared resource or the sender's profile. An
 * empty-state image appears when a parsed reply leaves no rows.
 */
package com.dorverix.spoon;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorverix.spoon.model.Message;
import com.dorverix.spoon.util.CircleTransformation;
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

public class SharingNotificationFragment extends Fragment {

    /**
     * Picks which endpoint requestData calls, and whether rows show the thumb-up label.
     */
    public enum MessageMode {
        MessageModeAt,
        MessageModeComment,
        MessageModeThumbup
    }

    /**
     * Bound in onCreateView, so they are set before onActivityCreated uses them.
     */
    @Bind(R.id.list)
    PullToRefreshListView list;
    @Bind(R.id.empty_indicator)
    ImageView emptyIndicator;

    /**
     * Read on every request and on every row setup, so it should be set before the first load in
     * onActivityCreated.
     */
    public MessageMode mode = MessageMode.MessageModeAt;
    protected List<Message> mData = new ArrayList<>();
    protected MessageAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_sharing_notification, container, false);
        // Binding here, before onActivityCreated, makes list and emptyIndicator ready when the
        // listeners are attached there.
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // list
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

        mAdapter = new MessageAdapter();
        list.setAdapter(mAdapter);

        // The first load is treated as a refresh from offset 0.
        requestData(true);
    }

    protected void requestData(final boolean isForRefresh) {

        // Without a logged-in user, no request is made and the list is left unchanged; a pull
        // still ends.
        if (Util.currentUser == null) {
            list.onRefreshComplete();
            return;
        }

        // A refresh starts at 0 and a load-more at the row count. With 24 rows held, the next
        // request asks for start=24 and limit=24.
        Integer start = 0;
        if (!isForRefresh) {
            start = mData.size();
        }
        Integer limit = 24;

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("start", ""+start);
        paramsMap.put("limit", ""+limit);

        // Each mode calls its own endpoint with the same page map. All three share the same
        // callbacks, because successCallback accepts any of the three array keys.
        if (mode == MessageMode.MessageModeAt) {
            RestClient.getApiService().atMe(paramsMap, new Callback<Response>() {
                @Override
                public void success(Response result, Response ignored) {
                    successCallback(result, isForRefresh);
                }

                @Override
                public void failure(RetrofitError error) {
                    failureCallback(error);
                }
            });

        } else if (mode == MessageMode.MessageModeComment) {
            RestClient.getApiService().commentMe(paramsMap, new Callback<Response>() {
                @Override
                public void success(Response result, Response ignored) {
                    successCallback(result, isForRefresh);
                }

                @Override
                public void failure(RetrofitError error) {
                    failureCallback(error);
                }
            });
        } else if (mode == MessageMode.MessageModeThumbup) {
            RestClient.getApiService().thumbupMe(paramsMap, new Callback<Response>() {
                @Override
                public void success(Response result, Response ignored) {
                    successCallback(result, isForRefresh);
                }

                @Override
                public void failure(RetrofitError error) {
                    failureCallback(error);
                }
            });
        }
    }

    protected void successCallback(Response result, boolean isForRefresh) {
        JSONObject jsonObject = RestClient.getJSONObject(result);
        // When handleServerError returns true the rows and empty indicator are kept, and the pull
        // still ends below.
        if (RestClient.handleServerError(jsonObject, getActivity())){
            // do nothing
        } else if (jsonObject != null) {

            // On a refresh the old rows are dropped before parsing. A parse failure partway
            // through therefore leaves only the rows parsed so far.
            if (isForRefresh) {
                mData.clear();
            }
            try {
                JSONArray jsonArray = null;
                // The first key present among mentions, comments and thumbups is used, whatever
                // the current mode. If none is present, jsonArray stays null and the indicator is
                // not touched.
                if (jsonObject.has("mentions")) {
                    jsonArray = jsonObject.getJSONArray("mentions");
                } else if (jsonObject.has("comments")) {
                    jsonArray = jsonObject.getJSONArray("comments");
                } else if (jsonObject.has("thumbups")) {
                    jsonArray = jsonObject.getJSONArray("thumbups");
                }
                if (jsonArray != null) {
                    for (int i=0; i < jsonArray.length(); ++i) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        Message message = new Message(json);
                        mData.add(message);
                    }
                    // Checked after appending. An empty load-more page keeps the indicator hidden
                    // while earlier rows exist, but an empty refresh shows it.
                    if (mData.size() == 0) {
                        emptyIndicator.setVisibility(View.VISIBLE);
                    } else {
                        emptyIndicator.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                Util.displayToast(getActivity(), "数据解析失败！");
                e.printStackTrace();
            }
            // Also without a known key or after a parse failure, so the list shows what mData holds.
            mAdapter.notifyDataSetChanged();
        }
        // Every branch reaches this line, so the pull animation stops after any reply.
        list.onRefreshComplete();
    }

    /**
     * Rows and the empty indicator are left unchanged; the user sees only the toast, and the pull
     * ends.
     */
    protected void failureCallback(RetrofitError error) {
        String errorMsg = RestClient.getLocalizedRetrofitErrorMessage(error, getActivity());
        Util.displayToast(getActivity(), errorMsg);
        list.onRefreshComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // COMMENT_ACTIVITY is the request code of reply(), so this toast only follows a reply sent
        // from this list.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == Constants.COMMENT_ACTIVITY) {
            Util.displayToast(getActivity(), "回复已发送");
        }
    }

    /**
     * Row count comes from mData. getItem and getItemId return null and 0, so rows are known only
     * by position; the ViewHolder reads mData itself.
     */
    class MessageAdapter extends BaseAdapter {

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
            // Rows are recycled. A new view gets a freshly bound holder stored as its tag, and a
            // reused view brings its holder back. setup then rewrites the row for the new
            // position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_sharing_notification, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.setup(position);

            return convertView;

        }

        /**
         * Holds one row's views and the position it shows. The click handlers use that position to
         * find their message in mData.
         */
        class ViewHolder {
            @Bind(R.id.avatar_iv)
            ImageView avatarImageView;
            @Bind(R.id.nickname_tv)
            TextView nicknameTextView;
            @Bind(R.id.timestamp)
            RelativeTimeTextView timeTextView;
            @Bind(R.id.content_tv)
            TextView contentTextView;
            @Bind(R.id.thumbup_tv)
            TextView thumbupTextView;
            @Bind(R.id.resource_image_iv)
            ImageView resourceImageView;
            @Bind(R.id.resource_title_tv)
            TextView resourceTitleTextView;
            @Bind(R.id.reply)
            ImageView replyButton;

            /**
             * Updated on each setup, so a click on a recycled row finds the message now shown
             * rather than the one shown earlier.
             */
            private int mPosition;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            /**
             * Fills every view of the row from the message at position. It must handle both a
             * present and an absent avatar and sharing, since recycled views keep the previous
             * row's state.
             */
            public void setup(int position) {

                mPosition = position;
                Message message = mData.get(position);
                // The avatar is loaded only when both the user and the avatar URL exist. Otherwise
                // the row shows the default avatar instead of a recycled one.
                if (message.getUser() != null && message.getUser().getAvatar() != null) {
                    Picasso.with(getActivity()).load(message.getUser().getAvatar()).placeholder(R.mipmap.default_avatar_round).transform(new CircleTransformation()).into(avatarImageView);
                } else {
                    Log.e("Spoon", "DKKDKD");
                    Picasso.with(getActivity()).load(R.mipmap.default_avatar_round).into(avatarImageView);
                }

                nicknameTextView.setText(message.getUser().getNickname());
                timeTextView.setReferenceTime(message.getSendDate().getTime());
                // The thumb-up label shows only in thumb-up mode, because those messages may carry
                // no text of their own.
                if (mode == MessageMode.MessageModeThumbup) {
                    thumbupTextView.setVisibility(View.VISIBLE);
                } else {
                    thumbupTextView.setVisibility(View.GONE);
                }
                String content = message.getContent();
                // Empty content hides the text view, so the row leaves no blank line.
                if (content.length() == 0) {
                    contentTextView.setVisibility(View.GONE);
                } else {
                    contentTextView.setVisibility(View.VISIBLE);
                    contentTextView.setText(content);
                }

                // A null sharing marks a deleted share. The row then shows a fixed title and the
                // default icon and hides reply with INVISIBLE, which keeps the button's layout
                // space.
                if (message.getSharing() == null) {
                    resourceTitleTextView.setText("此分享已被删除");
                    Picasso.with(getActivity()).load(R.mipmap.default_resource_icon).into(resourceImageView);
                    replyButton.setVisibility(View.INVISIBLE);
                } else {
                    Picasso.with(getActivity()).load(message.getSharing().getResource().getIcon()).placeholder(R.mipmap.default_resource_icon).into(resourceImageView);
                    resourceTitleTextView.setText(message.getSharing().getResource().getTitle());
                    replyButton.setVisibility(View.VISIBLE);
                }
            }

            @OnClick(R.id.reply)
            void reply() {
                // Does nothing for a deleted share, matching the hidden button. The prefix
                // prefills the reply with the sender's nickname.
                Message message = mData.get(mPosition);
                if (message.getSharing() != null) {
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    intent.putExtra("sharing", Parcels.wrap(message.getSharing()));
                    intent.putExtra("prefix", "回复@" + message.getUser().getNickname() + "：");
                    // Called on the fragment, so the result goes to this fragment's
                    // onActivityResult, which checks for COMMENT_ACTIVITY.
                    startActivityForResult(intent, Constants.COMMENT_ACTIVITY);
                }
            }

            @OnClick(R.id.resource_card)
            void resourceClicked() {
                Message message = mData.get(mPosition);
                // Does nothing for a deleted share. Otherwise it opens the resource URL in a web
                // view with the sharing attached.
                if (message.getSharing() != null) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", message.getSharing().getResource().getUrl());
                    intent.putExtra("sharing", Parcels.wrap(message.getSharing()));
                    getActivity().startActivity(intent);
                }
            }

            @OnClick(R.id.avatar_iv)
            void avatarClicked() {
                // Unlike the other two handlers, this one has no sharing check, so it also opens
                // the sender's profile on rows for deleted shares.
                Message message = mData.get(mPosition);
                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                intent.putExtra("user", Parcels.wrap(message.getUser()));
                getActivity().startActivity(intent);
            }

        }

    }

}
