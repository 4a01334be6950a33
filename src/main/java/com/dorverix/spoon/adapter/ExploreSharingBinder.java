/*
 * Turns Sharing records into swipeable list_item_sharing rows for an
 * UltimateDifferentViewTypeAdapter. newViewHolder inflates a row and binds its views;
 * bindViewHolder reads items at the given position and sets text, images, visibility, swipe width
 * and listeners; getItemCount reports the live list size. Every listener is a new object carrying
 * this binder, the row's Sharing, and sometimes its holder and position. The private helpers send
 * remove or change requests through ApiClient or open a note dialog, each with a callback built
 * the same way, and swipeEnabled and hideTimestamp take effect on the next bind.
 */
package com.dorverix.spoon.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.dorverix.spoon.R;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.util.ApiClient;
import com.dorverix.spoon.util.CircleTransform;
import com.dorverix.spoon.util.DensityUtil;
import com.dorverix.spoon.view.CollapsibleTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Binds Sharing items into list_item_sharing rows. It keeps the caller's list itself, not a copy,
 * so changes to that list show up in getItemCount() and in binding.
 */
public class ExploreSharingBinder extends DataBinder {

    /**
     * Positions passed to bindViewHolder index straight into this list.
     */
    List<Sharing> items;
    Activity activity;
    Fragment fragment;
    UltimateDifferentViewTypeAdapter adapterHost;
    /**
     * Only when this is true does a row whose Sharing has isMine() true get a 240 dp wide
     * bottom_wrapper.
     */
    public boolean swipeEnabled = true;
    public boolean hideTimestamp = false;

    /**
     * When fragment is given, the activity argument is ignored and fragment.getActivity() is
     * stored instead, which is null if the fragment is not attached at that moment. Glide,
     * DensityUtil and the note dialog all use the stored activity.
     */
    public ExploreSharingBinder(UltimateDifferentViewTypeAdapter adapter, List<Sharing> items, Fragment fragment, Activity activity) {
        super(adapter);
        this.items = items;
// if fragment is null, use activity as context
        if (fragment == null) {
            this.activity = activity;
        } else {
            this.activity = fragment.getActivity();
        }
        this.fragment = fragment;
        this.adapterHost = adapter;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    /**
     * The cast holds because every holder for this binder comes from newViewHolder.
     */
    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public ViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself. Parent is still
        // passed so the layout's root layout params are kept.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sharing, parent, false);
        return new ViewHolder(root, true);
    }

    public void bindViewHolder(ViewHolder holder, final int position) {
        final Sharing sharing = items.get(position);

        // getUser, getTitle, getResource, getFav, and getCreatedAt (unless hideTimestamp is set)
        // must all return non-null here, or binding throws.
        holder.user_name.setText(sharing.getUser().getName());

        // An empty title hides the view instead of leaving a blank line. Both branches set
        // visibility because a recycled row keeps the previous row's state.
        if(sharing.getTitle().length()>0){
            holder.resource_title.setVisibility(View.VISIBLE);
            holder.resource_title.setCollapsibleText(sharing.getTitle(), TextView.BufferType.NORMAL);
        }else{
            holder.resource_title.setVisibility(View.GONE);
        }
        holder.resource_title.invalidateLayout();

        holder.resource_description.setText(sharing.getResource().getDescription());

        // Each count follows a fixed label, so a read count of 12 shows as "阅读 12".
        holder.read_count.setText("阅读 " + sharing.getReadCount());
        holder.comment_count.setText("评论 " + sharing.getCommentCount());
        holder.thumup_count.setText("感谢 " + sharing.getThanksCount());

        // The default icon shows while loading and the fallback icon if loading fails; centerCrop
        // fills the ImageView.
        Glide.with(activity).load(sharing.getResource().getImageUrl()).error(R.mipmap.fallback_resource_icon).centerCrop().placeholder(R.mipmap.default_resource_icon).into(holder.resource_image);

        if (hideTimestamp) {
            holder.timestamp.setVisibility(View.GONE);
        } else {
            // getTime() gives epoch milliseconds, which the view uses as the reference point for
            // its relative text.
            holder.timestamp.setReferenceTime(sharing.getCreatedAt().getTime());
            holder.timestamp.setVisibility(View.VISIBLE);
        }

        // A Fav named "Books" shows as "Books >".
        holder.fav_name.setText(sharing.getFav().getName() + " >");
        // display sharing status
        if (!sharing.isPrivate() && sharing.isMine()) {
            holder.sharing_type.setVisibility(View.VISIBLE);
            holder.sharing_type.setImageResource(R.mipmap.cell_public_button);
            holder.right_view.setVisibility(View.GONE);
        } else if (sharing.isPrivate() && sharing.isMine()) {
            holder.sharing_type.setVisibility(View.VISIBLE);
            holder.sharing_type.setImageResource(R.mipmap.cell_private_button);
            holder.right_view.setVisibility(View.GONE);
        } else {
            holder.sharing_type.setVisibility(View.GONE);
            holder.right_view.setVisibility(View.VISIBLE);
        }
        // Listeners are created anew on each bind; otherwise a recycled holder would act on the
        // Sharing it showed before.
        holder.collect_btn.setOnClickListener(new CollectClickListener(this, sharing));

        holder.resource_card.setOnClickListener(new ResourceCardClickListener(this, sharing));

        holder.user_name.setOnClickListener(new UserNameClickListener(this, sharing));

        holder.fav_name.setOnClickListener(new FavNameClickListener(this, sharing, position));

        holder.sharing_type.setOnClickListener(new SharingTypeClickListener(this, sharing));

        Glide.with(activity).load(sharing.getUser().getAvatar()).placeholder(R.mipmap.default_avatar_round).transform(new CircleTransform(activity)).into(holder.user_head);

        holder.user_head.setOnClickListener(new UserHeadClickListener(this, sharing));

        holder.sharing_type.setOnClickListener(new SharingTypeActionListener(this, sharing));

        // Both branches set the width because holders are reused. For the user's own sharing with
        // swipe on, the width is 240 dp converted to pixels; otherwise it is 0, so bottom_wrapper
        // takes no width.
        if (sharing.isMine() && swipeEnabled==true) {
            ViewGroup.LayoutParams params = holder.bottom_wrapper.getLayoutParams();
            params.width = DensityUtil.dpToPx(activity, 240.0F);
            holder.bottom_wrapper.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = holder.bottom_wrapper.getLayoutParams();
            params.width = 0;
            holder.bottom_wrapper.setLayoutParams(params);
        }

        // One listener instance serves long presses on the row itself and on several of its child
        // views.
        SharingLongClickListener clicker = new SharingLongClickListener(this, sharing, holder);

        holder.itemView.setOnLongClickListener(clicker);
        holder.archive.setOnLongClickListener(clicker);
        holder.resource_card.setOnLongClickListener(clicker);
        holder.fav_name.setOnLongClickListener(clicker);
        holder.collect_btn.setOnLongClickListener(clicker);
        holder.collect_btn.setOnLongClickListener(clicker);
        holder.user_name.setOnLongClickListener(clicker);

        // These listeners also receive this bind's holder, and archive and delete also receive the
        // position.
        holder.archive.setOnClickListener(new ArchiveClickListener(this, holder, sharing, position));

        holder.delete_btn.setOnClickListener(new DeleteClickListener(this, holder, sharing, position));

        holder.change_btn.setOnClickListener(new ChangeClickListener(this, holder, sharing));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The request is asynchronous. The callback receives the Sharing and the position as passed in
     * here.
     */
    private void deleteSharing(Sharing sharing, final int position) {
        ApiClient.getService().removeSharing(sharing.getId(), new RemoveSharingCallback(this, sharing, position));
    }

    private void togglePrivacy(Sharing sharing) {
        final Map<String, Object> params = new HashMap<String, Object>();

        // A flag of 1 sends {"private": false}, and any other value, such as 0, sends {"private":
        // true}, so the request asks for the opposite of the current state.
        if (sharing.getPrivateFlag() == 1) {
            params.put("private", false);
        } else {
            params.put("private", true);
        }

        ApiClient.getService().changeSharing(sharing.getId(), params, new ChangeSharingCallback(this, sharing));

    }

    private void showNoteDialog(Sharing sharing) {
        // noteInput is created per call and shared by the dialog and both button listeners. The
        // Timer task scheduled after the dialog runs on java.util.Timer's own background thread,
        // not on the UI thread.
        EditText noteInput = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("请输入备注").setView(noteInput)
                .setPositiveButton("确定", new NoteConfirmListener(this, noteInput, sharing))
                .setNegativeButton("取消", new NoteCancelListener(this, noteInput)).show();
        // runs once, 100 ms after the dialog is shown
        new Timer().schedule(new NoteInputTimerTask(this, noteInput), 100L);
    }

    // 嵌套类看成外部类的属性
    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        /**
         * ButterKnife.bind fills these fields by resource id, which is why they are not private:
         * the binder assigns them directly.
         */
        @Bind(R.id.user_name)
        TextView user_name;

        @Bind(R.id.resource_title)
        CollapsibleTextView resource_title;

        @Bind(R.id.resource_description)
        TextView resource_description;

        @Bind(R.id.read_count_tv)
        TextView read_count;

        @Bind(R.id.comment_count_tv)
        TextView comment_count;

        @Bind(R.id.thumbup_count_tv)
        TextView thumup_count;

        @Bind(R.id.resource_image_iv)
        ImageView resource_image;

        @Bind(R.id.timestamp)
        RelativeTimeTextView timestamp;

        @Bind(R.id.fav_name_tv)
        TextView fav_name;

        @Bind(R.id.collect_button)
        ImageView collect_btn;

        @Bind(R.id.resource_card)
        LinearLayout resource_card;

        @Bind(R.id.sharing_type)
        ImageView sharing_type;

        @Bind(R.id.user_head)
        ImageView user_head;

        @Bind(R.id.archive)
        TextView archive;

        @Bind(R.id.delete_btn)
        TextView delete_btn;

        @Bind(R.id.bottom_wrapper)
        LinearLayout bottom_wrapper;

        @Bind(R.id.change_btn)
        TextView change_btn;

        @Bind(R.id.right_view)
        View right_view;

        @Bind(R.id.swipe_layout)
        SwipeLayout swipe_layout;

        /**
         * Fields are bound only when bindViews is true, and createViewHolder always passes
         * true. With false, every view field stays null.
         */
        public ViewHolder(View itemView, boolean bindViews) {
            super(itemView);
            if (bindViews) ButterKnife.bind(this, itemView);
        }
    }

}
