package com.dorverix.spoon.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.dorverix.spoon.R;
import com.dorverix.spoon.model.ExploreFieldModel;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.util.CircleTransform;
import com.dorverix.spoon.util.DensityUtil;
import com.dorverix.spoon.util.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.List;

public class ExploreBannerBinder extends DataBinder<ExploreBannerBinder.ViewHolder> {

    List<Sharing> bannerItems;
    List<ExploreFieldModel> fieldItems = new ArrayList<>();
    public Activity activity;
    boolean bannerInitialized = false;
    int bannerPosition = 0;

    public ExploreBannerBinder(UltimateDifferentViewTypeAdapter adapter, List<Sharing> bannerItems, Activity activity) {
        super(adapter);
        this.bannerItems = bannerItems;
        this.activity = activity;
    }

    public void setFieldItems(List<ExploreFieldModel> fieldItems) {
        this.fieldItems = fieldItems;
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_head_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {

        if (bannerItems.size() > 0) {
            holder.convenientBanner.setcurrentitem(bannerPosition);
            holder.convenientBanner.notifyDataSetChanged();
        }

        if (!bannerInitialized) {
            bannerInitialized = true;

            holder.convenientBanner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder() {
                            return new LocalImageHolderView();
                        }
                    },
                    bannerItems)
                    .setPageIndicator(new int[]{R.drawable.circle_indicator_n, R.drawable.circle_indicator_h})
                            //设置指示器位置（左、中、右）
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

            holder.convenientBanner.startTurning(3000L);

            holder.convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            holder.convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });

        }

        holder.field_tab.removeAllViews();

        for (int i = 0; i < fieldItems.size() + 1; i++) {

            View fieldView = LayoutInflater.from(activity).inflate(R.layout.explore_field_item, null);
            ImageView imgView = (ImageView) fieldView.findViewById(R.id.tmp_field);

            if (i < fieldItems.size()) {

                Glide.with(activity).load(fieldItems.get(i).getImageUrl()).transform(new RoundedCornerTransform(activity, 6)).placeholder(R.drawable.field_item_bg).into(imgView);
                bindFieldClick(imgView, fieldItems.get(i));
            } else {
    			/*
    			 * "更多"按钮
    			 */
                imgView.setImageResource(R.mipmap.field_more_btn);
                imgView.setOnClickListener(moreClickListener);
            }
            holder.field_tab.addView(fieldView, i, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

            FrameLayout fl = (FrameLayout) fieldView.findViewById(R.id.tab_left);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fl.getLayoutParams();

            int width = DensityUtil.dip2px(activity, 110.0F);
            int height = DensityUtil.dip2px(activity, 110.0F);
            params.width = width;
            params.height = height;

            if (i != fieldItems.size()) {
                params.rightMargin = DensityUtil.dip2px(activity, 15.0F);
            }
            fl.setLayoutParams(params);

        }
        holder.itemView.findViewById(R.id.all_field_btn).setOnClickListener(moreClickListener);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    private View.OnClickListener moreClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    private void bindFieldClick(View v, ExploreFieldModel item) {
        v.setOnClickListener(new View.OnClickListener() {

                                 @Override
                                 public void onClick(View v) {
                                 }
                             }

        );
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {

        @Bind(R.id.field_tab) LinearLayout field_tab;
        @Bind(R.id.convenientBanner) ConvenientBanner convenientBanner;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class LocalImageHolderView implements Holder<Sharing> {

        @Bind(R.id.resource_iv) ImageView resource_iv;
        @Bind(R.id.resource_title_tv) TextView resource_title;
        @Bind(R.id.resource_description) TextView resource_description;
        @Bind(R.id.user_head) ImageView user_head;
        @Bind(R.id.user_nickname) TextView user_nickname;
        @Bind(R.id.user_cell) LinearLayout user_cell;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.explore_banner_item, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, Sharing item) {

            Glide.with(context).load(item.getResource().getImageUrl())
                    .placeholder(R.drawable.banner_loding_bg)
                    .into(resource_iv);
            resource_title.setText(item.getResource().getTitle());
            resource_description.setText(item.getResource().getDescription());

            Glide.with(context).load(item.getUser().getAvatar()).transform(new CircleTransform(context)).placeholder(R.mipmap.default_avatar_round).into(user_head);
            user_nickname.setText(item.getUser().getNickname());
            user_cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
