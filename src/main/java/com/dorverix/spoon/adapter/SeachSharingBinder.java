/*
 * Shows a search over sharings as one list, with the user's own results first and everyone else's
 * after them in a single range of positions. bindViewHolder maps each position to mineSharings or
 * othersSharings, fills the row and wires its clicks. Those clicks either open another activity or
 * call the API to change privacy, add a note or delete. Paging is per section: the last row of a
 * section shows a more button while that section may hold more, and loadSharings fetches 24
 * results starting at the list's current size, appends them and recomputes that section's flag.
 * Both lists are held by reference, and every change is followed by recycler.notifyDataSetChanged
 * so the rows are rebound.
 */
package com.dorverix.spoon.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.dorverix.spoon.CollectActivity;
import com.dorverix.spoon.Constant_CMD_ID;
import com.dorverix.spoon.LoginActivity;
import com.dorverix.spoon.ProfileActivity;
import com.dorverix.spoon.R;
import com.dorverix.spoon.SharingActivity;
import com.dorverix.spoon.UserPageActivity;
import com.dorverix.spoon.UserProfileActivity;
import com.dorverix.spoon.model.ResponseMessage;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.util.ApiClient;
import com.dorverix.spoon.util.CircleTransform;
import com.dorverix.spoon.util.DensityUtil;
import com.dorverix.spoon.view.CollapsibleTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SeachSharingBinder extends DataBinder<SeachSharingBinder.ViewHolder> {
    /**
     * Rows 0 to mineSharings.size() - 1 come from this list, and the caller's list object is
     * modified in place.
     */
    List<Sharing> mineSharings;
    /**
     * Holds the rows after the mine section: row mineSharings.size() + i shows element i.
     */
    List<Sharing> othersSharings;
    Activity activity;
    /**
     * Decides whether the last row of each section offers a more button. Both flags start true and
     * are reset after each page from the number of results returned.
     */
    boolean hasMoreMine = true;
    boolean hasMoreOthers = true;
    /**
     * One flag serves both sections, so while any page is loading, both section footers show the
     * loading view.
     */
    boolean isLoading = false;
    UltimateDifferentViewTypeAdapter recycler;
    /**
     * These values are sent as the my parameter of the search, and they also select which list a
     * load fills or clears.
     */
    final int typeMine = 1;
    final int typeOthers = 0;
    /**
     * Holds the query that the more buttons pass to loadSharings. It starts empty and changes only
     * through setKeyword.
     */
    String keyword = "";

    /**
     * Stores the lists without copying them, so adds and removes done here are seen by the caller,
     * and the caller's changes are seen here.
     */
    public SeachSharingBinder(UltimateDifferentViewTypeAdapter recycler, List<Sharing> mineSharings, List<Sharing> othersSharings, Activity activity) {
        super(recycler);
        this.mineSharings = mineSharings;
        this.othersSharings = othersSharings;
        this.activity = activity;
        this.recycler = recycler;
    }

    public void setHasMore(boolean hasMoreMine, boolean hasMoreOthers) {
        this.hasMoreMine = hasMoreMine;
        this.hasMoreOthers = hasMoreOthers;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot false takes layout params from the parent but leaves
        // attaching the view to the recycler.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sharing, parent, false);
        // Passing true makes ButterKnife fill every field, which bindViewHolder relies on.
        return new ViewHolder(view, true);
    }

    @Override
    public void bindViewHolder(SeachSharingBinder.ViewHolder holder, final int position) {

        Sharing currentSharing = null;

        recycler.generateHeaderId(position);

        // Example: with 3 own and 5 other sharings, position 2 is mineSharings.get(2) and position
        // 4 is othersSharings.get(1). getItemCount returns 8, so the index never passes the end of
        // either list.
        if (position < mineSharings.size()) {
            currentSharing = mineSharings.get(position);
        } else {
            currentSharing = othersSharings.get(position - mineSharings.size());
        }

        // The sharing is copied to a final local so the click listeners below can capture it. Each
        // listener acts on the sharing that was bound at this time.
        final Sharing sharing = currentSharing;

        holder.user_name.setText(sharing.getUser().getNickname());

        // An empty title hides the title view instead of leaving an empty gap.
        if (sharing.getTitle().length() > 0) {
            holder.resource_title.setVisibility(View.VISIBLE);
            holder.resource_title.setCollapsibleText(sharing.getTitle(), TextView.BufferType.NORMAL);
        } else {
            holder.resource_title.setVisibility(View.GONE);
        }
        holder.resource_title.invalidateLayout();

        holder.resource_description.setText(sharing.getResource().getDescription());
        // The counts are prefixed with fixed Chinese labels for reads, comments and thumbs-up.
        holder.read_count.setText("阅读 " + sharing.getReadCount());
        holder.comment_count.setText("评论 " + sharing.getCommentCount());
        holder.thumup_count.setText("点赞 " + sharing.getThumbupCount());

        // Glide shows the default icon while the image loads and the fallback icon if it fails,
        // and it crops the image to fill the view.
        Glide.with(activity)
                .load(sharing.getResource().getImage())
                .error(R.mipmap.fallback_resource_icon)
                .centerCrop()
                .placeholder(R.mipmap.default_resource_icon)
                .into(holder.resource_image);
        // The timestamp view is given epoch milliseconds and shows the time relative to now.
        holder.timestamp.setReferenceTime(sharing.getCreatedAt().getTime());
        holder.fav_name.setText(sharing.getCollection().getName() + " >");

        // Own public sharings show the public icon and own private ones the private icon. Other
        // users' sharings hide the icon and show right_view instead. Each branch sets both views
        // because rows are recycled.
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

        holder.collect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Collecting needs a logged-in user. Without one, the tap opens LoginActivity and
                // the sharing id is not passed on.
                if (DensityUtil.currentUser != null) {
                    intent = new Intent(activity, CollectActivity.class);
                    intent.putExtra("sharing_id", sharing.getId());
                    activity.startActivity(intent);
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            }
        });

        holder.resource_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SharingActivity.class);
                intent.putExtra("sharing_id", sharing.getId());
                activity.startActivity(intent);
            }
        });

        holder.user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the name on one's own sharing opens the own profile. Otherwise, when
                // SharingActivity.cmd_id is 6 or 3, UserPageActivity opens for that user id; in
                // any other case SharingActivity opens in user-profile mode for this sharing.
                if (DensityUtil.currentUser != null
                        && sharing.getUser().getId().intValue() == DensityUtil.currentUser.getId()) {
                    Intent intent = new Intent(activity, UserProfileActivity.class);
                    activity.startActivity(intent);
                } else if (SharingActivity.cmd_id == 6 || SharingActivity.cmd_id == 3) {
                    Intent intent = new Intent(activity, UserPageActivity.class);
                    intent.putExtra("userId", sharing.getUser().getId());
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SharingActivity.class);
                    intent.putExtra("sharing_id", sharing.getId());
                    intent.putExtra("cmd_id", Constant_CMD_ID.CMD_USER_PROFILE);
                    activity.startActivity(intent);
                }
            }
        });

        holder.fav_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one row adds return_top: the last own sharing if there are any, or else the
                // last other sharing. Example: with 3 own sharings only position 2 qualifies; with
                // none and 4 others, only position 3 does. Both branches open ProfileActivity with
                // cmd_id 1 and the sharing's collection id.
                if ((mineSharings.size() > 0 && position < mineSharings.size() && position == mineSharings.size() - 1) || (mineSharings.size() == 0 && position == othersSharings.size() - 1)) {
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("return_top", true);
                    intent.putExtra("cmd_id", 1);
                    intent.putExtra("collection_id", sharing.getCollection().getId());
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("cmd_id", 1);
                    intent.putExtra("collection_id", sharing.getCollection().getId());
                    activity.startActivity(intent);
                }
            }
        });

        // The privacy icon is visible only on own sharings, so only those rows can toggle privacy.
        holder.sharing_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSharingPrivacy(sharing);
            }
        });

        Glide.with(activity)
                .load(sharing.getUser().getAvatar())
                .placeholder(R.mipmap.default_avatar_round)
                .transform(new CircleTransform(activity))
                .into(holder.user_head);

        holder.user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the name tap, except that UserPageActivity opens only when
                // SharingActivity.cmd_id is 6.
                if (DensityUtil.currentUser != null
                        && sharing.getUser().getId().intValue() == DensityUtil.currentUser.getId()) {
                    Intent intent = new Intent(activity, UserProfileActivity.class);
                    activity.startActivity(intent);
                } else if (SharingActivity.cmd_id == 6) {
                    Intent intent = new Intent(activity, UserPageActivity.class);
                    intent.putExtra("userId", sharing.getUser().getId());
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SharingActivity.class);
                    intent.putExtra("sharing_id", sharing.getId());
                    intent.putExtra("cmd_id", Constant_CMD_ID.CMD_USER_PROFILE);
                    activity.startActivity(intent);
                }
            }
        });

        // The archive action opens a dialog that sends a note for this sharing.
        holder.archive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoteDialog(sharing);
            }
        });

        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSharing(sharing, position);
            }
        });

        if (sharing.isMine()) {
            ViewGroup.LayoutParams params = holder.bottom_wrapper.getLayoutParams();
            // Own sharings get half the screen width for the swipe area behind the row.
            params.width = DensityUtil.getDisplayMetrics(activity).widthPixels / 2;
            holder.bottom_wrapper.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = holder.bottom_wrapper.getLayoutParams();
            params.width = 0;
            holder.bottom_wrapper.setLayoutParams(params);
        }

        // The footer sits on the last row of a section. Example: with 3 own and 5 other sharings,
        // the own footer is at position 2 and the other footer at position 7. With no own
        // sharings, mineSharings.size() - 1 is -1, so only the other footer can appear.
        if (position == mineSharings.size() - 1 && hasMoreMine) {
            if (isLoading) {
                holder.more_loading_view.setVisibility(View.VISIBLE);
                holder.more_btn.setVisibility(View.GONE);
            } else {
                holder.more_loading_view.setVisibility(View.GONE);
                holder.more_btn.setVisibility(View.VISIBLE);

                // A listener is set only in this branch. While loading, the button is hidden, so
                // any older listener left on it cannot be tapped.
                holder.more_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clear is false, so the next page starts at the current size of the own
                        // list.
                        loadSharings(keyword, typeMine, false);
                    }
                });
            }
        } else if (position == mineSharings.size() + othersSharings.size() - 1 && hasMoreOthers) {
            if (isLoading) {
                holder.more_loading_view.setVisibility(View.VISIBLE);
                holder.more_btn.setVisibility(View.GONE);
            } else {
                holder.more_loading_view.setVisibility(View.GONE);
                holder.more_btn.setVisibility(View.VISIBLE);

                holder.more_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadSharings(keyword, typeOthers, false);
                    }
                });
            }
        } else {
            // Rows away from a footer hide both views, since a recycled row may have shown one
            // before.
            holder.more_btn.setVisibility(View.GONE);
            holder.more_loading_view.setVisibility(View.GONE);
        }

        // The swipe actions are only shown on the logged-in user's own sharings
        if (DensityUtil.currentUser == null || (DensityUtil.currentUser != null && sharing.getUser().getUsername().equals(DensityUtil.currentUser.getUsername()) == false)) {
            // Ownership here is decided by comparing usernames with the logged-in user, not by
            // isMine. Because this block runs after the one above, its width is the one the row
            // keeps: 0 hides the swipe actions and 240 dp shows them.
            ViewGroup.LayoutParams params = holder.bottom_wrapper.getLayoutParams();
            params.width = 0;
            holder.bottom_wrapper.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = holder.bottom_wrapper.getLayoutParams();
            params.width = DensityUtil.dp2px(activity, 240);
            holder.bottom_wrapper.setLayoutParams(params);
        }

        holder.change_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change button opens the same SharingActivity view as tapping the card.
                Intent intent = new Intent(activity, SharingActivity.class);
                intent.putExtra("sharing_id", sharing.getId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // This count must stay equal to the sum of the two list sizes, since bindViewHolder splits
        // positions at mineSharings.size().
        return mineSharings.size() + othersSharings.size();
    }

    // type 1 searches the user's own sharings, type 0 everyone else's
    final void loadSharings(String query, final int type, boolean clear) {
        // Example: with 24 own sharings loaded, paging own results sends start 24 and limit 24,
        // while a cleared load sends start 0.
        Integer start = 0;
        final Integer limit = 24;

        Map<String, String> options = new HashMap<>();

        // A cleared load does not set isLoading, so no loading footer appears for a fresh search;
        // paging does set it.
        isLoading = !clear;

        // Types other than 1 and 0 leave start at 0 and touch neither list.
        if (!clear) {
            if (type == typeMine) {
                start = mineSharings.size();
            } else if (type == typeOthers) {
                start = othersSharings.size();
            }
        } else {
            // The list is emptied before the request.
            if (type == typeMine) {
                mineSharings.clear();
            } else if (type == typeOthers) {
                othersSharings.clear();
            }
        }
        // Redraws at once: an emptied list, or the loading footer in place of the more button.
        recycler.notifyDataSetChanged();

        // All options are sent as strings, and q carries the query argument, not the keyword
        // field.
        options.put("start", start + "");
        options.put("limit", limit + "");
        options.put("q", query);
        options.put("my", type + "");
        ApiClient.getApi().search(options, new Callback<List<Sharing>>() {
            @Override
            public void success(List<Sharing> sharings, Response response) {
                // The result goes to the list named by type, and a short page ends paging for that
                // section. Example: 30 matches arrive as pages of 24 and 6, so hasMore stays true
                // after the first page and turns false after the second.
                if (type == typeOthers) {
                    othersSharings.addAll(sharings);

                    if (sharings.size() < limit) {
                        hasMoreOthers = false;
                    } else {
                        hasMoreOthers = true;
                    }

                    isLoading = false;
                    recycler.notifyDataSetChanged();
                } else if (type == typeMine) {
                    mineSharings.addAll(sharings);

                    if (sharings.size() < limit) {
                        hasMoreMine = false;
                    } else {
                        hasMoreMine = true;
                    }

                    isLoading = false;
                    recycler.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only isLoading is reset, so the more button returns for a retry while
                // the lists and flags stay unchanged.
                isLoading = false;
                recycler.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fields are bound from list_item_sharing only when bindViews is true; otherwise they stay null.
     */
    static class ViewHolder extends UltimateRecyclerviewViewHolder {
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
        @Bind(R.id.more_button)
        LinearLayout more_btn;
        @Bind(R.id.more_loading)
        LinearLayout more_loading_view;
        @Bind(R.id.change_btn)
        TextView change_btn;
        @Bind(R.id.right_view)
        View right_view;

        /**
         * newViewHolder passes true, so holders made by this binder always have their fields set.
         */
        public ViewHolder(View v, boolean bindViews) {
            super(v);
            if (bindViews)
                ButterKnife.bind(this, v);
        }
    }

    private void showNoteDialog(final Sharing sharing) {
        // A new EditText is made for each dialog to serve as its input, and it is read when the
        // positive button is tapped.
        final EditText editText = new EditText(activity);

        AlertDialog.Builder inputDialog = new AlertDialog.Builder(activity);

        inputDialog.setTitle("请输入备注").setView(editText);

        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input sends nothing, and the dialog closes either way.
                        if (editText.getText().toString().length() > 0) {
                            Map<String, String> options = new HashMap<>();

                            options.put("note", editText.getText().toString());

                            // Success and failure both only clear the field: nothing is shown to
                            // the user and the row is not redrawn.
                            ApiClient.getApi().addNoteToSharing(sharing.getId(), options, new Callback<ResponseMessage>() {
                                @Override
                                public void success(ResponseMessage responseMessage, Response response) {
                                    editText.setText("");
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    editText.setText("");
                                }
                            });
                        }
                    }
                });

        inputDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editText.setText("");
                    }
                }).show();

        // Delayed 100 ms so it runs after show() above. java.util.Timer runs the task on its own
        // background thread, not on the UI thread, and that thread ends after it.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state, so it shows the keyboard
                // only when none is visible at that moment.
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                timer.cancel();
            }
        }, 100);
    }

    /**
     * The row is removed only after the server confirms; on failure the lists stay as they are.
     * The sharing itself is removed from whichever list holds it, so later changes to the lists
     * can't redirect the removal.
     */
    private void removeSharing(final Sharing sharing, final int position) {
        ApiClient.getApi().removeSharing(sharing.getId(), new Callback<ResponseMessage>() {
            @Override
            public void success(ResponseMessage responseMessage, Response response) {
                if (mineSharings.contains(sharing)) {
                    mineSharings.remove(sharing);
                } else {
                    othersSharings.remove(sharing);
                }
                recycler.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void toggleSharingPrivacy(final Sharing sharing) {
        final Map<String, Object> options = new HashMap<>();

        // A flag of 1 means private, so the request asks for public; any other value asks for
        // private.
        if (sharing.getPrivateFlag().intValue() == 1) {
            options.put("private", false);
        } else {
            options.put("private", true);
        }

        ApiClient.getApi().changeSharing(sharing.getId(), options, new Callback<Sharing>() {
            @Override
            public void success(Sharing updated, Response response) {
                // The local sharing takes the flag the server returns, not the one requested, and
                // the icon changes only after a successful reply. On failure both stay as they
                // were.
                sharing.setPrivateFlag(updated.getPrivateFlag());
                recycler.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
