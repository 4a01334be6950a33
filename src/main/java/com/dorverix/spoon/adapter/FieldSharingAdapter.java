/*
 * Binds a list of Sharing items into swipeable card rows, and turns taps on them into screen
 * launches or server calls. The list given to the constructor is the one rows read and the one
 * deleteSharing removes from, so the caller and the adapter share it. Only holders from
 * createSharingViewHolder have their views bound; header and footer holders wrap the bare view,
 * and bindViewHolder skips their positions. Each bind resets the recycled views and attaches
 * listeners that capture that row's Sharing. The delete and privacy calls refresh the whole list
 * with notifyDataSetChanged once the server's reply passes their checks.
 */
package com.dorverix.spoon.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.dorverix.spoon.CollectActivity;
import com.dorverix.spoon.CommonSharingActivity;
import com.dorverix.spoon.FavDetailActivity;
import com.dorverix.spoon.LoginActivity;
import com.dorverix.spoon.R;
import com.dorverix.spoon.UserDetailActivity;
import com.dorverix.spoon.WebViewActivity;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.CircleTransform;
import com.dorverix.spoon.util.Util;
import com.dorverix.spoon.view.CollapsibleTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Adapter over a list of sharings for the shared-items screen.
 */
public class FieldSharingAdapter extends UltimateViewAdapter {
    /**
     * Held by reference, not copied, so removals made by deleteSharing show up in the caller's
     * list too.
     */
    List<Sharing> sharings;
    /**
     * Every Intent, Glide request and dialog in this adapter uses this activity, so it must be
     * non-null before any row binds.
     */
    Activity activity;
    /**
     * Set to false by CommonSharingActivity for the modes whose rows must not swipe open.
     */
    public boolean swipeEnabled = true;

    public FieldSharingAdapter(List<Sharing> sharings, CommonSharingActivity.SharingMode mode, Fragment fragment, Activity activity) {
        this.sharings = sharings;
        // A given fragment wins over the activity argument. Its activity is read only once, here,
        // so the fragment must already be attached when the adapter is built.
        this.activity = fragment != null ? fragment.getActivity() : activity;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View itemView) {
        // Delegates to createFooterViewHolder, so the footer holder's fields stay null.
        return createFooterViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View itemView) {
        // Delegates to createHeaderViewHolder, so the header holder's fields stay null.
        return createHeaderViewHolder(itemView);
    }

    /**
     * This path inflates the tab layout with an unbound holder. Ordinary rows use
     * list_item_sharing through createSharingViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_mysharing_tab,viewGroup,false);
        return new SimpleAdapterViewHolder(v,false);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder uHolder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder uHolder, int position) {
        // The cast holds for holders from this adapter's factories, since each of them returns
        // SimpleAdapterViewHolder.
        bindViewHolder((SimpleAdapterViewHolder) uHolder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Row holders are the only ones built with bindViews true, so only they have usable
        // fields.
        return createSharingViewHolder(parent);

    }

    /**
     * Wraps the given view in an unbound holder; the bind step skips its position.
     */
    public SimpleAdapterViewHolder createHeaderViewHolder(View v){
        return new SimpleAdapterViewHolder(v,false);
    }

    /**
     * Wraps the given view in an unbound holder; the bind step skips its position.
     */
    public SimpleAdapterViewHolder createFooterViewHolder(View v){
        return new SimpleAdapterViewHolder(v,false);
    }

    public SimpleAdapterViewHolder createSharingViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sharing, parent, false);
        return new SimpleAdapterViewHolder(v,true);
    }

    public void hideProgress() {
        // customLoadMoreView comes from the base adapter. It must be set and contain
        // R.id.progressbar, or findViewById returns null and this call fails.
        customLoadMoreView.findViewById(R.id.progressbar).setVisibility(View.GONE);
    }

    public void showProgress() {
        // Same precondition as hideProgress: the load-more view must be set and hold the progress
        // bar.
        customLoadMoreView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts only the sharings; header and footer positions are not part of this number.
        return sharings.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Returns 0 for every position, so all rows report one and the same header id.
        return 0;
    }

    /**
     * Its fields are package-private, so the binder in the same package can assign and clear them
     * directly.
     */
    public class SimpleAdapterViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.user_name) TextView user_name;
        @Bind(R.id.resource_title) CollapsibleTextView resource_title;
        @Bind(R.id.resource_description) TextView resource_description;
        @Bind(R.id.read_count_tv) TextView read_count;
        @Bind(R.id.comment_count_tv) TextView comment_count;
        @Bind(R.id.thumbup_count_tv) TextView thumup_count;
        @Bind(R.id.resource_image_iv) ImageView resource_image;
        @Bind(R.id.timestamp) RelativeTimeTextView timestamp;
        @Bind(R.id.fav_name_tv) TextView fav_name;
        @Bind(R.id.collect_button) ImageView collect_btn;
        @Bind(R.id.resource_card) LinearLayout resource_card;
        @Bind(R.id.sharing_type) ImageView sharing_type;
        @Bind(R.id.user_head) ImageView user_head;
        @Bind(R.id.archive) TextView archive;
        @Bind(R.id.delete_btn) TextView delete_btn;
        @Bind(R.id.bottom_wrapper) LinearLayout bottom_wrapper;
        @Bind(R.id.change_btn) TextView change_btn;
        @Bind(R.id.right_view) View right_view;
        @Bind(R.id.swipe_layout) SwipeLayout swipe_layout;

        /**
         * With bindViews false, all nineteen fields stay null, and bindViewHolder must never touch
         * such a holder.
         */
        public SimpleAdapterViewHolder(View itemView, boolean bindViews) {
            super(itemView);
            if (bindViews) {
                ButterKnife.bind(this,itemView);
            }
        }
    }

    public void bindViewHolder(final SimpleAdapterViewHolder holder, final int position) {
        // Guards out positions that have no bound row. Position 0 is skipped whenever a custom
        // header view is set, and positions at or past the list size are skipped when there is
        // none. For example, with no header and five sharings, positions 0 to 4 bind and position
        // 5 is left alone.
        if (position < getItemCount() && (customHeaderView != null ? position <= sharings.size() : position < sharings.size())
                && (customHeaderView == null || position > 0)) {
            // Holders are recycled, so a row left swiped open by an earlier item would otherwise
            // appear open for this one.
            holder.swipe_layout.close();
            // Reapplied on every bind, so changing swipeEnabled takes effect as rows bind again.
            holder.swipe_layout.setSwipeEnabled(swipeEnabled);

            final Sharing sharing = sharings.get(position);
            holder.user_name.setText(sharing.getUser().getNickname());
            // getResource().getTitle() must be non-null. An empty title hides the collapsible view
            // instead of showing a blank line.
            if (sharing.getResource().getTitle().length()>0) {
                holder.resource_title.setVisibility(View.VISIBLE);
                holder.resource_title.setCollapsibleText(sharing.getResource().getTitle(), TextView.BufferType.NORMAL);
            } else {
                holder.resource_title.setVisibility(View.GONE);
            }
            holder.resource_title.invalidateLayout();
            holder.resource_description.setText(sharing.getResource().getDescription());
            // The three counters are shown as a fixed Chinese label followed by the number taken
            // from the Sharing.
            holder.read_count.setText("阅读 " + sharing.getReadCount());
            holder.comment_count.setText("评论 " + sharing.getCommentCount());
            holder.thumup_count.setText("点赞 " + sharing.getThumbupCount());
            // The placeholder shows while the icon loads, and fallback_resource_icon replaces it
            // if loading fails. Glide.with(activity) ties the request to the activity's lifecycle.
            Glide.with(activity).load(sharing.getResource().getIcon())
                    .error(R.mipmap.fallback_resource_icon)
                    .centerCrop().placeholder(R.mipmap.default_resource_icon)
                    .into(holder.resource_image);

            // getSendDate() must be non-null; the relative time is computed from its
            // milliseconds.
            holder.timestamp.setReferenceTime(sharing.getSendDate().getTime());
            // getFavourites() must be non-null; its name is shown with a trailing " >".
            holder.fav_name.setText(sharing.getFavourites().getName()+" >");

            // Own sharings show their public/private toggle instead of the right-hand view
            if (sharing.isPrivate() == false && sharing.isMySharing()){
                // Both visibilities are set in every branch, because a recycled holder may carry
                // the opposite state from its previous item.
                holder.sharing_type.setVisibility(View.VISIBLE);
                holder.sharing_type.setImageResource(R.mipmap.cell_public_button);
                holder.right_view.setVisibility(View.GONE);
            } else if (sharing.isPrivate() == true && sharing.isMySharing()){
                holder.sharing_type.setVisibility(View.VISIBLE);
                holder.sharing_type.setImageResource(R.mipmap.cell_private_button);
                holder.right_view.setVisibility(View.GONE);
            } else {
                holder.sharing_type.setVisibility(View.GONE);
                holder.right_view.setVisibility(View.VISIBLE);
            }

            // Each listener is replaced on every bind and captures this position's Sharing, so a
            // tap always acts on the item bound most recently to the holder.
            holder.collect_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no logged-in user, the tap opens the login screen, and the return keeps
                    // CollectActivity from starting.
                    if (Util.currentUser == null) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        return;
                    }
                    Intent intent = new Intent(activity, CollectActivity.class);
                    intent.putExtra("url", sharing.getResource().getUrl());
                    intent.putExtra("from", "timeline");
                    activity.startActivity(intent);
                }
            });

            holder.resource_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web screen receives both the resource URL and the whole Sharing, wrapped
                    // by Parceler so it can travel in the Intent.
                    Intent intent=new Intent(activity.getApplicationContext(),WebViewActivity.class);
                    intent.putExtra("url",sharing.getResource().getUrl());
                    intent.putExtra("sharing",Parcels.wrap(sharing));
                    activity.startActivity(intent);
                }
            });

            holder.user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name and the avatar open the same user screen with the same "user"
                    // extra.
                    Intent intent=new Intent(activity.getApplicationContext(), UserDetailActivity.class);
                    intent.putExtra("user",Parcels.wrap(sharing.getUser()));
                    activity.startActivity(intent);
                }
            });

            holder.fav_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(activity.getApplicationContext(),FavDetailActivity.class);
                    intent.putExtra("fav",Parcels.wrap(sharing.getFavourites()));
                    activity.startActivity(intent);
                }
            });

            holder.sharing_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon is only visible for the user's own sharings, so in practice only
                    // those reach the privacy call.
                    toggleSharingPrivacy(sharing);
                }
            });

            // The avatar shows a round placeholder while loading and is cropped to a circle by
            // CircleTransform.
            Glide.with(activity)
                    .load(sharing.getUser().getAvatar())
                    .placeholder(R.mipmap.default_avatar_round)
                    .transform(new CircleTransform(activity))
                    .into(holder.user_head);

            holder.user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(activity.getApplicationContext(),UserDetailActivity.class);
                    intent.putExtra("user",Parcels.wrap(sharing.getUser()));
                    activity.startActivity(intent);
                }
            });

            holder.archive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Archive only closes the swipe panel; no request is made.
                    holder.swipe_layout.close();
                }
            });
            
            holder.delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteSharing(sharing);
                }
            });

            // Only own sharings can be swiped open to reveal the action buttons
            if (sharing.isMySharing()){
                ViewGroup.LayoutParams params = holder.bottom_wrapper.getLayoutParams();
                // Own sharings get a 240 dp action panel, converted to pixels for the activity.
                params.width = Util.dip2px(activity, 240.0F);
                holder.bottom_wrapper.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = holder.bottom_wrapper.getLayoutParams();
                // Width is reset to 0 explicitly, because a recycled holder may still hold the 240
                // dp width from an earlier own sharing.
                params.width = 0;
                holder.bottom_wrapper.setLayoutParams(params);
            }
            
            holder.change_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNoteDialog(sharing);
                    // The dialog is shown first, and the row is then closed behind it.
                    holder.swipe_layout.close();
                }
            });
        }
    }

    private void showNoteDialog(final Sharing sharing) {
        // The same EditText is read by the confirm button and focused by the keyboard timer below.
        final EditText editText = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("请输入备注")
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty note sends no request, and the dialog simply closes.
                        if (editText.getText().toString().length() > 0) {
                            Map<String, String> options = new HashMap<>();
                            options.put("note", editText.getText().toString());
                            // The field is cleared on both success and failure, and the reply body
                            // is not inspected.
                            RestClient.getApiService().addNoteToSharing(sharing.getId(), options, new Callback<Response>() {
                                @Override
                                public void success(Response r, Response response) {
                                    editText.setText("");
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    editText.setText("");
                                }
                            });
                        }
                    }
                })
                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
        // Open the soft keyboard once the dialog is showing; the timer's thread ends after it
        final Timer timer = new Timer();
        // The 100 ms delay lets the dialog's window come up before the keyboard is requested;
        // cancel inside run stops the timer after one firing.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 100L);
    }

    private void deleteSharing(final Sharing sharing) {
        RestClient.getApiService().removeSharing(sharing.getId(), new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // Removal needs three things: handleServerError returns false, the parsed result
                // is non-null, and its "status" is "success". Any other reply leaves the list
                // unchanged without a toast.
                JSONObject result = RestClient.getJSONObject(response);
                if (!RestClient.handleServerError(result, activity) && result != null
                        && result.optString("status").equals("success")) {
                    // Removes by equality from the shared list, then rebinds every row, which also
                    // moves later items up one position.
                    sharings.remove(sharing);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network or transport failures show a localized toast and leave the list as it
                // is.
                Util.displayToast(activity, RestClient.getLocalizedRetrofitErrorMessage(error, activity));
            }
        });
    }

    private void toggleSharingPrivacy(final Sharing sharing){
        final int privacy;
        // The flag sent is the inverse of the current state: a private sharing sends 0 and a
        // public one sends 1.
        if (sharing.isPrivate()) {
            privacy = 0;
        } else {
            privacy = 1;
        }
        RestClient.getApiService().changePrivacy(sharing.getId(), privacy, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // The local flag is updated only when the server reports no error.
                JSONObject result = RestClient.getJSONObject(response);
                if (!RestClient.handleServerError(result, activity) && result != null) {
                    // The captured privacy value is written back through setVisible. A rebind then
                    // makes the icon branch in bindViewHolder choose the other image.
                    sharing.setVisible(privacy);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure, the local flag and icon stay as they were, and only a toast is
                // shown.
                Util.displayToast(activity, RestClient.getLocalizedRetrofitErrorMessage(error, activity));
            }
        });
    }
}
