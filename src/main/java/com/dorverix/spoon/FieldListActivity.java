/*
 * Shows a grid of fields passed in the "fields" extra. FieldAdapter builds one cell per field with
 * a rounded image, its name and a height sized to the screen. A tap opens CommonSharingActivity in
 * field mode for that entry.
 */
package com.dorverix.spoon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorverix.spoon.model.ExploreFieldModel;
import com.dorverix.spoon.util.Util;
import com.dorverix.spoon.util.RoundedCornerTransform;

import java.util.ArrayList;

import org.parceler.Parcels;

public class FieldListActivity extends BaseActivity {


    @Bind(R.id.fields_gv)
    GridView fields_gv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Unwrapped once in onCreate; the adapter reads it directly for its count and for each cell.
     */
    ArrayList<ExploreFieldModel> fields;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_list);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.user_list_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fields = Parcels.unwrap(getIntent().getParcelableExtra("fields"));
        fields_gv.setAdapter( new FieldAdapter() );
    }

    /**
     * Inner class so it can read fields and use the activity as its Context.
     */
    public class FieldAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return fields.size();
        }

        @Override
        public Object getItem(int position) {
            return fields.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewgroup) {
            // A new cell is inflated on every call, and convertView is never reused.
            View vi = LayoutInflater.from(FieldListActivity.this).inflate(R.layout.grid_item_field_layout, null);
            ImageView field_iv = (ImageView) vi.findViewById(R.id.field_iv);
            String imagePath = fields.get(position).getImageUrl();

            // Inserts "_no_title" before the last dot, so "a/b.png" becomes "a/b_no_title.png". A
            // path with no dot gives -1, and substring then throws.
            int dotIndex = imagePath.lastIndexOf(".");
            String noTitleImagePath = imagePath.substring(0, dotIndex) +
                    "_no_title" + imagePath.substring(dotIndex, imagePath.length());
            Glide.with(FieldListActivity.this).load(noTitleImagePath).
                    transform(new RoundedCornerTransform(FieldListActivity.this, 12)).
                    placeholder(R.mipmap.field_placeholder).into(field_iv);
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) field_iv.getLayoutParams();
            // Height is screen width minus Util.dip2px of 90, divided by four with integer
            // division; a width of 1080 and 270 from dip2px give 810 / 4 = 202.
            layoutParams.height = (Util.getDisplayMetrics(FieldListActivity.this).widthPixels -
                    Util.dip2px(FieldListActivity.this, 90.0f)) / 4;
            field_iv.setLayoutParams(layoutParams);
            ((TextView)vi.findViewById(R.id.field_name)).setText(
                    fields.get(position).getName());
            // position is final so each click listener opens the field that belongs to its cell.
            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FieldListActivity.this, CommonSharingActivity.class);
                    intent.putExtra("mode", CommonSharingActivity.SharingMode.FIRLDS);
                    intent.putExtra("field", Parcels.wrap(fields.get(position)));
                    startActivity(intent);
                }
            });
            return vi;
        }

    }

}
