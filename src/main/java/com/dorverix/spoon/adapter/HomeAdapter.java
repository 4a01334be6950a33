/*
 * Drives a swipeable feed of Sharing rows on top of UltimateViewAdapter. The adapter keeps the
 * list reference it is given, from the constructor or from setItems, and never copies it.
 * bindSharingItem fills each row from that list and wires listeners that open the resource, user
 * and favorite screens, show dialogs, and call ApiClient to change privacy or delete a sharing. A
 * delete removes the row locally first and puts it back only if the request fails and the user
 * closes the error dialog. Rows from createSharingViewHolder have their views bound; the header
 * and footer holders do not.
 */
package com.dorverix.spoon.adapter;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.dorverix.spoon.FavoriteActivity;
import com.dorverix.spoon.R;
import com.dorverix.spoon.SimpleWebViewActivity;
import com.dorverix.spoon.UserDetailActivity;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.util.ApiClient;
import com.dorverix.spoon.util.CircleTransform;
import com.dorverix.spoon.util.DensityUtil;
import com.dorverix.spoon.util.Utils;
import com.dorverix.spoon.view.CollapsibleTextView;
import com.dorverix.spoon.view.CoolDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Adapter for the home feed of sharings. Adapter positions are offset by one from `items`
 * wherever `customHeaderView` is set, so every list access below uses the row's index:
 * position - 1 then, else position.
 */
public class HomeAdapter extends UltimateViewAdapter {
    /**
     * Only the value 1 is checked: it hides the user name and avatar in each bound row. No other
     * value changes anything.
     */
    public int viewMode = 0;

    /**
     * Set to the fragment's activity in the constructor. Glide loads, intents and dialogs all use
     * it, and it stays null after the no-argument constructor.
     */
    Context context;
    /**
     * Read by getAdapterItemCount and every row binding, and edited in place by the delete,
     * restore and privacy actions.
     */
    List<Sharing> items;


    Fragment fragment;

    /**
     * getActivity() is read once here, so the fragment must already be attached; otherwise context
     * stays null for the adapter's whole life.
     */
    public HomeAdapter(List<Sharing> sharingList, Fragment fragment) {
        this.items = sharingList;
        this.fragment = fragment;
        this.context=fragment.getActivity();
    }

    /**
     * Leaves items, fragment and context null. setItems must run before the adapter is counted,
     * since getAdapterItemCount calls items.size().
     */
    public HomeAdapter() {
    }

    /**
     * Every position gets the same header id 0, so all rows fall under one header group.
     */
    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createSharingViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * The cast is unchecked. Header and footer holders are SimpleAdapterViewHolder too, and the
     * position checks in bindSharingItem keep their positions from reaching the list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSharingItem((SimpleAdapterViewHolder) holder, position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Counts sharings only. The getItemCount used in bindSharingItem's range check comes from
     * UltimateViewAdapter.
     */
    @Override
    public int getAdapterItemCount() {
        return items.size();
    }


    /**
     * Footer and header holders are built with bindViews false, so none of their row fields are
     * looked up.
     */
    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return wrapViewHolder(view);
    }


    public SimpleAdapterViewHolder newViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }


    /**
     * Both progress methods need customLoadMoreView to be set and to contain an R.id.progressbar
     * view. Otherwise findViewById or setVisibility is called on null.
     */
    public void hideProgress() {
        customLoadMoreView.findViewById(R.id.progressbar).setVisibility(View.GONE);
    }

    public void showProgress() {
        customLoadMoreView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
    }

    public SimpleAdapterViewHolder wrapViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }


    /**
     * Only the reference is swapped. Nothing is notified here, so the caller must refresh the
     * view.
     */
    public void setItems(List<Sharing> items) {
        this.items = items;
    }

    /**
     * Inflates with the parent for layout params but does not attach, since RecyclerView adds the
     * view itself. true makes the holder bind all its row fields.
     */
    public SimpleAdapterViewHolder createSharingViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sharing, parent, false);
        return new SimpleAdapterViewHolder(v, true);
    }


    /**
     * Fills one feed row and wires its click, long-click and swipe actions. Every listener
     * captures `sharing` at bind time. Several also re-read items.get(index) when clicked,
     * so they see the list as it is at that moment.
     */
    public void bindSharingItem(final SimpleAdapterViewHolder holder, final int position) {
        // With `customHeaderView` set, valid positions run 1..items.size(). For 3 sharings,
        // position 3 reads items.get(2) and position 0 is skipped. Positions at or past
        // getItemCount() are ignored.
        if (position < getItemCount() &&
                (customHeaderView != null ? position <= items.size() : position < items.size()))
            if (customHeaderView == null || position > 0) {
                // Holders are recycled, so a row left swiped open is closed first. Without this,
                // the new sharing would appear with its action buttons already showing.
                holder.swipe_layout.close();
                // the first adapter position belongs to the header view, when there is one
                final int index = customHeaderView != null ? position - 1 : position;
                // Listeners below that use sharing keep this bind-time object. Those that call
                // items.get(index) read whatever sits at that index when they fire.
                final Sharing sharing = items.get(index);
                holder.user_name.setText(sharing.getUser().getName());
                // An empty title hides the title view, and any other title shows it. A null title
                // would throw here.
                if (sharing.getTitle().length() > 0) {
                    holder.resource_title.setVisibility(View.VISIBLE);
                    holder.resource_title.setCollapsibleText(sharing.getTitle(), TextView.BufferType.NORMAL);

                } else {
                    holder.resource_title.setVisibility(View.GONE);
                }
                holder.resource_title.invalidateLayout();
                holder.resource_description.setText(sharing.getResource().getDescription());
                // Each count gets a fixed label prefix. For example, a read count of 12 shows as
                // "阅读 12".
                holder.read_count.setText("阅读 " + sharing.getReadCount());
                holder.comment_count.setText("评论 " + sharing.getCommentCount());
                holder.thumup_count.setText("点赞 " + sharing.getThumbUpCount());

                // Shows the default icon while loading and the fallback icon if the load fails;
                // the image is center-cropped to fill the view.
                Glide.with(context).load(sharing.getResource().getImage()).error(R.mipmap.fallback_resource_icon).centerCrop().placeholder(R.mipmap.default_resource_icon).into(holder.resource_image);

                // RelativeTimeTextView takes epoch milliseconds and shows the time relative to
                // now.
                holder.timestamp.setReferenceTime(items.get(index).getCreatedAt().getTime());
                // The favorite name is shown with " >" appended; the click listener below uses
                // this view to open the favorite.
                holder.fav_name.setText(sharing.getFavorite().getName() + " >");
                if (viewMode == 1) {
                    holder.user_name.setVisibility(View.GONE);
                    holder.user_head.setVisibility(View.GONE);
                }
                // Own and public shows the public icon; own and private shows the private icon.
                // Both hide right_view. For a sharing that is not mine, the icon is hidden and
                // right_view is shown, whatever its privacy.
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
                // The collect button opens the comment dialog for this row's sharing.
                holder.collect_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCommentDialog(sharing);
                    }
                });
                // Tapping the card opens SimpleWebViewActivity, passing only the resource id under
                // "resourceId".
                holder.resource_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, SimpleWebViewActivity.class);
                        intent.putExtra("resourceId", sharing.getResource().getId());
                        context.startActivity(intent);
                    }
                });
                holder.user_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, UserDetailActivity.class);
                        intent.putExtra("userId", sharing.getUser().getId());
                        context.startActivity(intent);
                    }
                });
                // Passes two extras: the Favorite object from the captured sharing, and the
                // favorite id read from the list at click time.
                holder.fav_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, FavoriteActivity.class);
                        intent.putExtra("selectedFavorite", sharing.getFavorite());
                        intent.putExtra("favoriteId", items.get(index).getFavorite().getId());
                        context.startActivity(intent);
                    }
                });
                // Tapping the privacy icon shows a message dialog whose only button is the cancel
                // button. That button's handler marks the sharing at index as public and mine,
                // sends togglePrivacy for it, and redraws the list.
                holder.sharing_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CoolDialog dialog = new CoolDialog(context).
                                setBgColor(ContextCompat.getColor(context, R.color.nd_white)).
                                setTopColor(ContextCompat.getColor(context, R.color.light_blue)).
                                setCornerRadius(10).
                                setDurationIn(500).
                                setDurationOut(400).
                                setWidth(0.80f).
                                setHeight(0.30f)
                                .setMessage("只有你自己能看到分享哟")
                                .setMessageColor(ContextCompat.getColor(context, R.color.light_grey))
                                .setMessageSize(24)
                                .setCancelColor(ContextCompat.getColor(context, R.color.nd_white))
                                .setCancelTextColor(ContextCompat.getColor(context, R.color.light_blue))
                                .setCancelText("取消")
                                .show();
                        dialog.setCancelListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                items.get(index).setPrivate(false);
                                items.get(index).setMine(true);
                                togglePrivacy(items.get(index));
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                    }
                });
                // The avatar is center-cropped and then cut to a circle by CircleTransform; the
                // round default avatar shows while it loads.
                Glide.with(context).load(sharing.getUser().getAvatar()).centerCrop().placeholder(R.mipmap.default_avatar_round).transform(new CircleTransform(context)).into(holder.user_head);
                holder.user_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, UserDetailActivity.class);
                        intent.putExtra("userId", sharing.getUser().getId());
                        context.startActivity(intent);
                    }
                });
                // Archive flips the captured sharing's mine flag and sends togglePrivacy for it.
                // notifyDataSetChanged then rebinds, so the icon rules and the bottom_wrapper
                // width are applied again from the new flags.
                holder.archive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.swipe_layout.close();
                        sharing.setMine(!sharing.isMine());
                        togglePrivacy(sharing);
                        notifyDataSetChanged();
                    }
                });
                // Delete first closes the swipe, then asks for confirmation; nothing is removed
                // unless the OK button is pressed.
                holder.delete_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.swipe_layout.close();
                        final CoolDialog dialog = new CoolDialog(context).
                                setBgColor(ContextCompat.getColor(context, R.color.nd_white)).
                                setTopColor(ContextCompat.getColor(context, R.color.light_blue)).
                                setCornerRadius(10).
                                setDurationIn(500).
                                setDurationOut(400).
                                setWidth(0.80f).
                                setHeight(0.30f)
                                .setMessage("分享删除后不可恢复")
                                .setMessageColor(ContextCompat.getColor(context, R.color.light_grey))
                                .setMessageSize(24)
                                .setCancelColor(ContextCompat.getColor(context, R.color.nd_white))
                                .setCancelTextColor(ContextCompat.getColor(context, R.color.light_blue))
                                .setCancelText("取消")
                            .setOkText("确定")
                            .setOkColor(ContextCompat.getColor(context, R.color.light_green))
                            .setOkTextColor(ContextCompat.getColor(context, R.color.nd_white))
                                .show();
                        dialog.setCancelListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOkListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row leaves the list and the screen before the request is
                                // sent. deleteSharing gets the index so a failure can restore the
                                // same slot: deleting index 2 of 5 leaves 4 rows, and a failure
                                // puts the sharing back at index 2.
                                items.remove(index);
                                notifyDataSetChanged();
                                deleteSharing(sharing, index);
                                dialog.dismiss();
                            }
                        });
                    }
                });
                holder.change_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole Sharing goes in the "newData" extra, so Sharing must be
                        // Serializable or Parcelable for this putExtra to resolve.
                        Intent intent  = new Intent(context,FavoriteActivity.class);

                        intent.putExtra("newData",sharing);

                        context.startActivity(intent);

                    }
                });
                // For my own sharings, bottom_wrapper is set to 240 dp converted to pixels for the
                // screen density. For others its width is set to 0, which leaves no room for its
                // buttons.
                if (sharing.isMine()) {
                    ViewGroup.LayoutParams params = holder.bottom_wrapper.getLayoutParams();
                    params.width = DensityUtil.dpToPx(context, 240);
                    holder.bottom_wrapper.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = holder.bottom_wrapper.getLayoutParams();
                    params.width = 0;
                    holder.bottom_wrapper.setLayoutParams(params);
                }
                holder.swipe_layout.setClickToClose(true);
                //即点即关闭
                View.OnLongClickListener longListener = new View.OnLongClickListener() {
                    // This String array shadows the adapter's items list. Inside this listener,
                    // items means the two menu labels, not the sharings.
                    String items[] = {"复制分享链接百度到的","复制自定义封面链接"};
                    @Override
                    public boolean onLongClick(View v) {

                        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

                        builder.setTitle("中文标题")
                                .setItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Entry 0 copies the share URL. Any other entry, which can
                                        // only be entry 1, copies the resource image URL. Each
                                        // copy comes with its own confirmation text.
                                        if(which == 0){
                                            Utils.copyTextToClipboard(context, sharing.getShareUrl(),"已复制分享链接到剪贴板");
                                        }else{
                                            Utils.copyTextToClipboard(context, sharing.getResource().getImage(),"已复制自定义封面链接到剪贴板");
                                        }

                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();



                        // Returning true consumes the long press, so it does not also count as a
                        // click on the view.
                        return true;
                    }
                };

                // One listener object serves every view listed here, so a long press on any of
                // them opens the same menu for this row.
                holder.itemView.setOnLongClickListener(longListener);
                holder.archive.setOnLongClickListener(longListener);
                holder.resource_card.setOnLongClickListener(longListener);
                holder.fav_name.setOnLongClickListener(longListener);
                holder.collect_btn.setOnLongClickListener(longListener);
                holder.collect_btn.setOnLongClickListener(longListener);
                holder.user_name.setOnLongClickListener(longListener);


            }

    }

    /**
     * Builds a dialog holding a fresh EditText; both of its buttons have empty handlers. The
     * keyboard is then requested for that EditText after a short delay.
     */
    private void showCommentDialog(final Sharing sharing) {
        final EditText et = new EditText(context);
        new android.app.AlertDialog.Builder(context)
                .setTitle("请输入备注")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加"Yes"按钮
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
        // give the dialog time to appear before showing the keyboard
        final Timer timer = new Timer();
        // The task runs once, 100 ms later, on the Timer's own thread. It cancels the timer after
        // running so that thread does not stay alive.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
                timer.cancel();
            }
        }, 100);
    }

    /**
     * Sends the delete request for a sharing that has already been removed from the list.
     * `position` is the row's index in the list.
     */
    private void deleteSharing(final Sharing sharing, final int position) {
        // The request carries only the sharing's id. Success shows a green confirmation dialog,
        // and failure shows a red retry message whose close button restores the row.
        ApiClient.getService().removeSharing(sharing.getId(),new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                Log.d("sharingClick", "success");
                final CoolDialog dialog = new CoolDialog(context).
                        setBgColor(ContextCompat.getColor(context, R.color.nd_white)).
                        setTopColor(ContextCompat.getColor(context, R.color.light_green)).
                        setCornerRadius(10).
                        setDurationIn(500).
                        setDurationOut(400).
                        setWidth(0.80f).
                        setHeight(0.25f)
                        .setMessage("分享已成功删除")
                        .setMessageColor(ContextCompat.getColor(context, R.color.light_grey))
                        .setMessageSize(24)
                        .setCancelColor(ContextCompat.getColor(context, R.color.nd_white))
                        .setCancelTextColor(ContextCompat.getColor(context, R.color.light_green))
                        .setCancelText("确定")
                        .show();
                dialog.setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("sharingClick", "failure");
                final CoolDialog dialog = new CoolDialog(context).
                        setBgColor(ContextCompat.getColor(context, R.color.nd_white)).
                        setTopColor(ContextCompat.getColor(context, R.color.light_red)).
                        setCornerRadius(10).
                        setDurationIn(500).
                        setDurationOut(400).
                        setWidth(0.80f).
                        setHeight(0.25f)
                        .setMessage("网络不给力，稍后再试")
                        .setMessageColor(ContextCompat.getColor(context, R.color.light_grey))
                        .setMessageSize(24)
                        .setCancelColor(ContextCompat.getColor(context, R.color.nd_white))
                        .setCancelTextColor(ContextCompat.getColor(context, R.color.light_red))
                        .setCancelText("确定")
                        .show();
                dialog.setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The sharing is reinserted only when the user dismisses the error dialog,
                        // at index position. This assumes the list has not shrunk below that
                        // index in the meantime.
                        items.add(position, sharing);
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
            }
        });


    }


    /**
     * Sends the opposite of the current privacy: if getPrivacy() is 1, the request body is
     * {"private": false}; any other value sends {"private": true}.
     */
    private void togglePrivacy(final Sharing sharing) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (sharing.getPrivacy() == 1) {
            params.put("private", false);
        } else {
            params.put("private", true);
        }
        ApiClient.getService().changeSharing(sharing.getId(), params, new Callback<Sharing>() {
            @Override
            public void success(Sharing sharing, Response response) {
                if (sharing.isPrivate()) {
                    final CoolDialog dialog = new CoolDialog(context).
                            setBgColor(ContextCompat.getColor(context, R.color.nd_white)).
                            setTopColor(ContextCompat.getColor(context, R.color.light_blue)).
                            setCornerRadius(10).
                            setDurationIn(500).
                            setDurationOut(400).
                            setWidth(0.80f).
                            setHeight(0.30f)
                            .setMessage("已转为我自己收藏夹的分享")
                            .setMessageColor(ContextCompat.getColor(context, R.color.light_grey))
                            .setMessageSize(24)
                            .setCancelColor(ContextCompat.getColor(context, R.color.nd_white))
                            .setCancelTextColor(ContextCompat.getColor(context, R.color.light_blue))
                            .setCancelText("确定")
                            .show();
                    dialog.setCancelListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    final CoolDialog dialog = new CoolDialog(context).
                            setBgColor(ContextCompat.getColor(context, R.color.nd_white)).
                            setTopColor(ContextCompat.getColor(context, R.color.light_blue)).
                            setCornerRadius(10).
                            setDurationIn(500).
                            setDurationOut(400).
                            setWidth(0.80f).
                            setHeight(0.30f)
                            .setMessage("已去除分享的私密状态")
                            .setMessageColor(ContextCompat.getColor(context, R.color.light_grey))
                            .setMessageSize(24)
                            .setCancelColor(ContextCompat.getColor(context, R.color.nd_white))
                            .setCancelTextColor(ContextCompat.getColor(context, R.color.light_blue))
                            .setCancelText("确定")
                            .show();
                    dialog.setCancelListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }


    /**
     * The fields are package-private so the binder class in this package can assign and clear them
     * directly.
     */
    public class SimpleAdapterViewHolder extends UltimateRecyclerviewViewHolder {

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

        public SimpleAdapterViewHolder(View view, boolean bindViews) {
            super(view);
            // With bindViews false every @Bind field stays null.
            if (bindViews) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
