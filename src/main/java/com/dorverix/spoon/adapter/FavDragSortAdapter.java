/*
 * Shows Fav entries as rows that the user can reorder by dragging, or swipe open to reach edit and
 * delete buttons. The adapter keeps three views of the data: items in display order, itemIds with
 * each Fav's hashCode in the same order, and itemsById mapping that hash back to its Fav.
 * rebuildIndex must run whenever items is replaced, so all three agree. A long press either starts
 * a drag or opens the swipe row; move reorders items and itemIds together during the drag, and
 * onDrop ends it, redraws, and tells the DataListener.
 */
package com.dorverix.spoon.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.NoForegroundShadowBuilder;
import com.dorverix.spoon.R;
import com.dorverix.spoon.listener.DataListener;
import com.dorverix.spoon.model.Fav;
import com.dorverix.spoon.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavDragSortAdapter extends DragSortAdapter {
    private Context context;
    /**
     * The caller's list is stored as is, so move reorders that same list.
     */
    private List<Fav> items = new ArrayList<Fav>();
    /**
     * Holds each Fav's hashCode in display order and serves as the item id.
     */
    private List<Integer> itemIds = new ArrayList<Integer>();
    /**
     * If two Favs share a hashCode, the later one wins here, and both positions show it.
     */
    private HashMap itemsById = new HashMap();
    FrameLayout container;
    DataListener dataListener;
    /**
     * Set by a long press that starts a drag, and cleared in onDrop.
     */
    public boolean dragging = false;
    public boolean editable = false;

    /**
     * Also given to every holder as allowDrag, so it gates dragging as well as swiping.
     */
    boolean swipeEnabled;

    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    /**
     * setDataListener must be called before the first drop, since onDrop calls dataListener
     * without a null check.
     */
    public FavDragSortAdapter(RecyclerView recyclerView, List<Fav> items, Context context, boolean swipeEnabled, FrameLayout container) {
        super(recyclerView);
        this.items = items;
        rebuildIndex();
        this.swipeEnabled = swipeEnabled;
        this.context = context;
        this.container = container;
    }

    /**
     * The index is rebuilt before notifying, so bindHolder never pairs old ids with the new list.
     */
    public void updateItems(List<Fav> items) {
        this.items = items;
        rebuildIndex();
        notifyDataSetChanged();
    }

    public void rebuildIndex() {
        itemIds.clear();
        itemsById.clear();
        for (int i = 0; i < items.size(); i++) {
            itemIds.add(items.get(i).hashCode());
            itemsById.put(items.get(i).hashCode(), items.get(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MainViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_fav, parent, false);

        MainViewHolder holder = new MainViewHolder(this, itemView, swipeEnabled);
        // bindHolder later replaces this click listener with a FavItemClickListener; the
        // long-click listener stays.
        itemView.setOnClickListener(holder);
        itemView.setOnLongClickListener(holder);
        return holder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MainViewHolder) holder, position);
    }

    public void bindHolder(MainViewHolder mainHolder, int position) {
        Fav item = (Fav) itemsById.get(itemIds.get(position));
        if (item != null) {
            mainHolder.nameTextView.setText(item.getName());
            mainHolder.swipeLayout.setSwipeEnabled(swipeEnabled);
            mainHolder.sharing_count.setText("" + item.getSharingCount());

            ViewGroup.LayoutParams params = mainHolder.bottom_wrapper.getLayoutParams();
            params.width = DensityUtil.dpToPx(context, 120.0F);
            mainHolder.bottom_wrapper.setLayoutParams(params);

            System.out.println(getDraggingId());
            // While a drag runs, the row whose Fav hashCode, widened to long, equals
            // getDraggingId() is hidden. Once dragging is false, the next line shows every row
            // again.
            mainHolder.swipeLayout.setVisibility(getDraggingId()==item.hashCode()? View.INVISIBLE : View.VISIBLE );
            mainHolder.swipeLayout.postInvalidate();
            if(!dragging){ //如果没有在拖动了，才能显示
                mainHolder.swipeLayout.setVisibility(View.VISIBLE);
            }
        }

        mainHolder.edit_btn.setOnClickListener(new FavEditClickListener(this, item, mainHolder));

        mainHolder.delete_btn.setOnClickListener(new FavDeleteClickListener(this, item, mainHolder));

        mainHolder.itemView.setOnClickListener(new FavItemClickListener(this, item));

    }

    /**
     * Returns the Fav's hashCode, widened to long. getPositionForId(long) narrows it back, so no
     * bits are lost.
     */
    @Override
    public long getItemId(int position) {
        return itemIds.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getPositionForId(long id) {
        // indexOf returns -1 when the id is not in the list.
        return itemIds.indexOf((int) id);
    }

    @Override
    public boolean move(int fromPosition, int toPosition) {
        // Both lists move the same way, so ids stay aligned with items. For [A,B,C] moving 0 to 2,
        // removing A gives [B,C], and inserting at 2 gives [B,C,A].
        itemIds.add(toPosition, itemIds.remove(fromPosition));
        items.add(toPosition, items.remove(fromPosition));
        return true;
    }

    @Override
    public void onDrop() {
        dragging = false;
        notifyDataSetChanged();
        dataListener.onDataChanged();
    }

    //ViewHolder的内部类
    public class MainViewHolder extends DragSortAdapter.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        boolean allowDrag = false;

        @Bind(R.id.name_tv)
        TextView nameTextView;

        @Bind(R.id.swipe)
        SwipeLayout swipeLayout;

        @Bind(R.id.sharing_count_tv)
        TextView sharing_count;

        @Bind(R.id.bottom_wrapper)
        LinearLayout bottom_wrapper;

        @Bind(R.id.fav_edit_button)
        TextView edit_btn;

        @Bind(R.id.fav_delete_button)
        TextView delete_btn;


        public MainViewHolder(DragSortAdapter<?> adapter, View itemView, boolean allowDrag) {
            super(adapter, itemView);
            this.allowDrag = allowDrag;
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onLongClick(View v) {
            // Dragging needs both allowDrag and editable; otherwise the long press opens the swipe
            // row. Returning true consumes the event in both cases.
            if (allowDrag && editable){
                startDrag();
                swipeLayout.close();
                dragging = true;
            }
            else
                swipeLayout.open();
            return true;
        }

        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }
}
