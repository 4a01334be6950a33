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

import com.a.a.g_2;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.b.b_2;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.marshalchen.ultimaterecyclerview.a.a_2;
import com.marshalchen.ultimaterecyclerview.d_2;
import com.marshalchen.ultimaterecyclerview.j;
import com.dorverix.spoon.R;
import com.dorverix.spoon.model.ExploreFieldModel;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.util.CircleTransform;
import com.dorverix.spoon.util.DensityUtil;
import com.dorverix.spoon.util.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.List;

public class ExploreBannerBinder extends a_2<ExploreBannerBinder.ViewHolder> {

    List<Sharing> bannerItems;
    List<ExploreFieldModel> fieldItems = new ArrayList<>();
    public Activity activity;
    boolean bannerInitialized = false;
    int bannerPosition = 0;

    public ExploreBannerBinder(d_2 adapter, List<Sharing> bannerItems, Activity activity) {
        super(adapter);
        this.bannerItems = bannerItems;
        this.activity = activity;
    }

    public void setFieldItems(List<ExploreFieldModel> fieldItems) {
        this.fieldItems = fieldItems;
    }

    @Override
    public ViewHolder a(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_head_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void a(ViewHolder view, int firstItemPosition) {

        if (bannerItems.size() > 0) {
            view.convenientBanner.setcurrentitem(bannerPosition);
            view.convenientBanner.a();
        }

        if (!bannerInitialized) {
            bannerInitialized = true;

            view.convenientBanner.a(new CBViewHolderCreator() {
                        @Override
                        public b_2 createHolder() {
                            return new LocalImageHolderView();
                        }
                    },
                    bannerItems)
                    .a(new int[]{R.drawable.circle_indicator_n, R.drawable.circle_indicator_h})
                            //设置指示器位置（左、中、右）
                    .a(ConvenientBanner.a_2.CENTER_HORIZONTAL);

            view.convenientBanner.a(3000L);

            view.convenientBanner.a(new ViewPager.OnPageChangeListener() {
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

            view.convenientBanner.a(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });

        }

        view.field_tab.removeAllViews();

        for (int i = 0; i < fieldItems.size() + 1; i++) {

            View fieldView = LayoutInflater.from(activity).inflate(R.layout.explore_field_item, null);
            ImageView imgView = (ImageView) fieldView.findViewById(R.id.tmp_field);

            if (i < fieldItems.size()) {

                g_2.a(activity).a(fieldItems.get(i).getImageUrl()).a(new RoundedCornerTransform(activity, 6)).a(R.drawable.field_item_bg).a(imgView);
                bindFieldClick(imgView, fieldItems.get(i));
            } else {
    			/*
    			 * "更多"按钮
    			 */
                imgView.setImageResource(R.mipmap.field_more_btn);
                imgView.setOnClickListener(moreClickListener);
            }
            view.field_tab.addView(fieldView, i, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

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
        view.a.findViewById(R.id.all_field_btn).setOnClickListener(moreClickListener);
    }

    @Override
    public int a() {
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

    static class ViewHolder extends j {

        @Bind(R.id.field_tab) LinearLayout field_tab;
        @Bind(R.id.convenientBanner) ConvenientBanner convenientBanner;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class LocalImageHolderView implements b_2<Sharing> {

        @Bind(R.id.resource_iv) ImageView resource_iv;
        @Bind(R.id.resource_title_tv) TextView resource_title;
        @Bind(R.id.resource_description) TextView resource_description;
        @Bind(R.id.user_head) ImageView user_head;
        @Bind(R.id.user_nickname) TextView user_nickname;
        @Bind(R.id.user_cell) LinearLayout user_cell;

        @Override
        public View a(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.explore_banner_item, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void a(Context context, int position, Sharing item) {

            g_2.b(context).a(item.getResource().getImageUrl())
                    .a(R.drawable.banner_loding_bg)
                    .a(resource_iv);
            resource_title.setText(item.getResource().getTitle());
            resource_description.setText(item.getResource().getDescription());

            g_2.b(context).a(item.getUser().getAvatar()).a(new CircleTransform(context)).a(R.mipmap.default_avatar_round).a(user_head);
            user_nickname.setText(item.getUser().getNickname());
            user_cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
