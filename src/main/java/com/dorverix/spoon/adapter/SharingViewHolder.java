/*
 * Fills one sharing row from a shared list of Sharing items, which the adapter passes in with
 * itself when it creates the holder. setup takes the row's position, stores it, and draws the item
 * at that position. Every click handler later reads the item at the stored index from the same
 * list. setup also writes a colour index into each Sharing, derived from the item above, and the
 * next row's setup reads it. Edit actions call the REST service, and on a success reply they
 * change the list or the item and ask the adapter to redraw.
 */
package com.dorverix.spoon.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.dorverix.spoon.CollectActivity;
import com.dorverix.spoon.FavDetailActivity;
import com.dorverix.spoon.FavListActivity;
import com.dorverix.spoon.LoginActivity;
import com.dorverix.spoon.R;
import com.dorverix.spoon.UserDetailActivity;
import com.dorverix.spoon.WebViewActivity;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.util.CircleTransformation;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SharingViewHolder {
    @Bind(R.id.line)
    View line;
    @Bind(R.id.avatar_iv)
    ImageView avatarImageView;
    @Bind(R.id.nickname_tv)
    TextView nicknameTextView;
    @Bind(R.id.timestamp)
    RelativeTimeTextView timeTextView;
    @Bind(R.id.content_tv)
    TextView contentTextView;
    @Bind(R.id.resource_image_iv)
    ImageView resourceImageView;
    @Bind(R.id.resource_title_tv)
    TextView resourceTitleTextView;
    @Bind(R.id.has_thumbup_iv)
    ImageView hasThumbupImageView;
    @Bind(R.id.thumbup_count_tv)
    TextView thumbupCountTextView;
    @Bind(R.id.comment_count_tv)
    TextView commentCountTextView;
    @Bind(R.id.fav_name_tv)
    TextView favNameTextView;
    @Bind(R.id.avatar_circle)
    View avatarCircle;
    @Bind(R.id.more_button)
    ImageView moreButton;
    @Bind(R.id.privacy_icon)
    ImageView privacyIcon;

    /**
     * Hides the avatar, its circle and the nickname on every row. It is checked after the
     * same-author rule, so it wins over that rule.
     */
    public boolean alwaysHideAvatar;

    /**
     * Index into mData of the row last set up. The handlers read the item through this index, so
     * they act on whatever row the holder shows at the time of the click.
     */
    private int mPosition;

    private Context mContext;
    private List<Sharing> mData;
    private BaseAdapter mAdapter;


    /**
     * Binds the annotated fields first, so they are ready before any setup call. The list is kept
     * by reference, so removing an item in more() changes the list the caller passed in.
     */
    public SharingViewHolder(Context context, View view, List<Sharing> data, BaseAdapter adapter) {
        ButterKnife.bind(this, view);
        mData = data;
        mContext = context;
        mAdapter = adapter;
    }


    /**
     * Returns true when a user is logged in. Otherwise it starts LoginActivity and returns false,
     * so the caller skips its action.
     */
    protected boolean checkLogin() {
        boolean ret = true;
        if (Util.currentUser == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            ret = false;
        }

        return ret;
    }

    public void setup(int position) {
        mPosition = position;

        final Sharing sharing = mData.get(position);

        // Consecutive sharings with the same nickname form a run. They share one colour index, and
        // only the first row of the run shows the avatar. The first row of the list always starts
        // at index 0.
        boolean sameAsPrevious = false;
        if (position > 0) {
            Sharing previousSharing = mData.get(position - 1);
            if (previousSharing.getUser().getNickname().equals(sharing.getUser().getNickname())) {
                sameAsPrevious = true;
                sharing.setCellColorIndex(previousSharing.getCellColorIndex());
            } else {
                // A new author moves to the next colour and wraps after four: a previous index of
                // 3 gives (3 + 1) % 4 = 0. The previous index is whatever that Sharing holds,
                // which this method wrote when it set up that position.
                sharing.setCellColorIndex((previousSharing.getCellColorIndex() + 1) % 4);
            }
        } else {
            sharing.setCellColorIndex(0);
        }

        if (sharing.isMySharing()) {
            line.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            if (sharing.getCellColorIndex() == -1)
                sharing.setCellColorIndex(0);
            // The colour is found by the resource name "avatar_circle_" plus the index, so a
            // colour must exist for each value from 0 to 3. Own sharings use main_color instead.
            line.setBackgroundColor(mContext.getResources().getColor(mContext.getResources().getIdentifier("avatar_circle_" + sharing.getCellColorIndex(), "color", mContext.getPackageName())));
        }

        if (sameAsPrevious) {
            // INVISIBLE keeps the avatar's space, so the content of later rows in a run lines up
            // with the first row.
            avatarImageView.setVisibility(View.INVISIBLE);
            avatarCircle.setVisibility(View.INVISIBLE);
            nicknameTextView.setVisibility(View.INVISIBLE);
        } else {
            avatarImageView.setVisibility(View.VISIBLE);
            avatarCircle.setVisibility(View.VISIBLE);
            nicknameTextView.setVisibility(View.VISIBLE);
        }

        if (alwaysHideAvatar) {
            avatarImageView.setVisibility(View.INVISIBLE);
            avatarCircle.setVisibility(View.INVISIBLE);
            nicknameTextView.setVisibility(View.INVISIBLE);
        }

        // Picasso replaces any pending load aimed at the same view. A reused row therefore ends
        // with this author's avatar, or the placeholder until that image arrives.
        Picasso.with(mContext).load(sharing.getUser().getAvatar()).placeholder(R.mipmap.default_avatar_round).transform(new CircleTransformation()).into(avatarImageView);

        if (sharing.isPrivate()) {
            privacyIcon.setVisibility(View.VISIBLE);
        } else {
            privacyIcon.setVisibility(View.INVISIBLE);
        }

        nicknameTextView.setText(sharing.getUser().getNickname());
        timeTextView.setReferenceTime(sharing.getSendDate().getTime());
        String content = sharing.getContent();
        if (content.length() == 0) {
            // GONE collapses the empty text block, whereas INVISIBLE would leave a blank gap.
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(content);
        }

        Picasso.with(mContext).load(sharing.getResource().getIcon()).placeholder(R.mipmap.default_resource_icon).into(resourceImageView);
        resourceTitleTextView.setText(sharing.getResource().getTitle());
        favNameTextView.setText(sharing.getFavourites().getName());
        // The counts are joined to an empty string so they are shown as text. Passing an int to
        // setText would be read as a string resource id.
        commentCountTextView.setText("" + sharing.getCommentCount());
        thumbupCountTextView.setText("" + sharing.getThumbupCount());
        if (sharing.isHasThumbup()) {
            hasThumbupImageView.setImageResource(R.mipmap.sharing_thumbup_selected);
        } else {
            hasThumbupImageView.setImageResource(R.mipmap.sharing_thumbup);
        }

        // The more menu is offered only on the user's own sharings.
        if (sharing.isMySharing()) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.more_button)
    void more() {
        if (checkLogin()) {
            final Sharing sharing = mData.get(mPosition);

            String changePrivacyString = "设为私密";
            if(sharing.isPrivate()) {
                changePrivacyString = "设为公开";
            }

            // The menu has three items, and which is the tapped item's index. Item 0 moves the
            // sharing to another favourites list, item 1 toggles privacy with a label picked from
            // the current state, and item 2 deletes the sharing.
            new AlertDialog.Builder(mContext)
                    .setTitle("请选择一项")
                    .setItems(new String[]{"换收藏夹", changePrivacyString,  "删除"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0: {//换收藏夹
                                    Intent intent = new Intent(mContext, FavListActivity.class);
                                    intent.putExtra("mode", "change");
                                    intent.putExtra("sharing", Parcels.wrap(sharing));
                                    mContext.startActivity(intent);
                                }
                                break;

                                case 1: { //change privacy
                                    // Sends 1 when the sharing is currently public and 0 when it
                                    // is private. On success, setVisible stores the same value
                                    // before the redraw.
                                    final int privacy;
                                    if(!sharing.isPrivate()) {
                                        privacy = 1;
                                    } else {
                                        privacy = 0;
                                    }

                                    RestClient.getApiService().changePrivacy(sharing.getId(), privacy, new Callback<Response>() {
                                        @Override
                                        public void success(Response response, Response response2) {
                                            JSONObject result = RestClient.getJSONObject(response);
                                            // The body is checked only when handleServerError
                                            // returns false. Any reply with a status key counts as
                                            // applied, whatever its value.
                                            if(!RestClient.handleServerError(result, mContext)) {
                                                if (result != null) {
                                                    if (result.has("status")) {
                                                        sharing.setVisible(privacy);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            // A failed request only shows a localized toast, and
                                            // nothing local changes.
                                            Util.displayToast(mContext, RestClient.getLocalizedRetrofitErrorMessage(error, mContext));
                                        }
                                    });
                                }
                                break;

                                case 2: //删除
                                    RestClient.getApiService().removeSharing(sharing.getId(), new Callback<Response>() {
                                        @Override
                                        public void success(Response response, Response response2) {
                                            JSONObject result = RestClient.getJSONObject(response);
                                            if(!RestClient.handleServerError(result, mContext)) {
                                                if (result != null) {
                                                    if (result.has("status")) {
                                                        try {
                                                            // Deletion needs the status to equal "success".
                                                            // getString can throw JSONException, and the catch
                                                            // prints the exception instead of letting the
                                                            // callback throw.
                                                            if (result.getString("status").equals("success")) {
                                                                // Removes the deleted sharing from the shared list,
                                                                // wherever this holder is bound now, then redraws.
                                                                mData.remove(sharing);
                                                                mAdapter.notifyDataSetChanged();
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            Util.displayToast(mContext, RestClient.getLocalizedRetrofitErrorMessage(error, mContext));
                                        }
                                    });
                                    break;
                            }
                        }
                    }).show();
        }
    }


    /**
     * Opens the favourites list that holds the sharing, with no login check, unlike collect and
     * more.
     */
    @OnClick(R.id.fav)
    void goToFav() {
        Sharing sharing = mData.get(mPosition);
        Intent intent = new Intent(mContext, FavDetailActivity.class);
        intent.putExtra("fav", Parcels.wrap(sharing.getFavourites()));
        mContext.startActivity(intent);
    }

    /**
     * The resource URL and the origin tag "timeline" go to CollectActivity, and only after the
     * login check passes.
     */
    @OnClick(R.id.collect_button)
    void collect() {
        if (checkLogin()) {
            Sharing sharing = mData.get(mPosition);
            Intent intent = new Intent(mContext, CollectActivity.class);
            intent.putExtra("url", sharing.getResource().getUrl());
            intent.putExtra("from", "timeline");
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens the resource in WebViewActivity, passing both its URL and the whole sharing wrapped by
     * Parceler.
     */
    @OnClick(R.id.resource_card)
    void resourceClicked() {
        Sharing sharing = mData.get(mPosition);

        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", sharing.getResource().getUrl());
        intent.putExtra("sharing", Parcels.wrap(sharing));
        mContext.startActivity(intent);
    }

    /**
     * Opens the author's profile. Only a visible avatar can be tapped, because INVISIBLE views
     * receive no touches, so rows inside a run do not trigger this.
     */
    @OnClick(R.id.avatar_iv)
    void avatarClicked() {
        Sharing sharing = mData.get(mPosition);
        Intent intent = new Intent(mContext, UserDetailActivity.class);
        intent.putExtra("user", Parcels.wrap(sharing.getUser()));
        mContext.startActivity(intent);
    }

}
