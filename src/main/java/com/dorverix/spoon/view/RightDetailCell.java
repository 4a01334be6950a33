/*
 * Inflates a row into this FrameLayout with a title, and on the right either detail text or an
 * icon, plus an indicator image. All settings come from the RightDetailCell XML attributes, which
 * are read once in the constructor. After that, only the title and detail text can change through
 * setters, and getRightImageView exposes the icon view.
 */
package com.dorverix.spoon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorverix.spoon.R;

/**
 * 显示右侧标题的Cell
 */
public class RightDetailCell extends FrameLayout {
    private TextView titleTextView;
    private TextView detailTextView;
    private ImageView rightImageView;
    private ImageView detailIndicator;

    public RightDetailCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.custom_right_detail_cell, this);

        titleTextView = (TextView) findViewById(R.id.title_tv);
        detailTextView = (TextView) findViewById(R.id.detail_tv);
        rightImageView = (ImageView) findViewById(R.id.right_image);
        detailIndicator = (ImageView) findViewById(R.id.detail_indicator);

        TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.RightDetailCell, 0, 0);
        // A missing caption or detail attribute gives null, which setText shows as empty text; a
        // missing icon leaves the image empty.
        String title = typedArray.getString(R.styleable.RightDetailCell_rdcCaption);
        String detail = typedArray.getString(R.styleable.RightDetailCell_rdcDetail);
        boolean isDefaultArrow = typedArray.getBoolean(R.styleable.RightDetailCell_rdcIsDefaultArrow, false);
        Drawable drawable = typedArray.getDrawable(R.styleable.RightDetailCell_rdcIcon);

        titleTextView.setText(title);
        detailTextView.setText(detail);
        rightImageView.setImageDrawable(drawable);

        // An rdcIcon drawable replaces the detail text. INVISIBLE keeps the text's space in the
        // layout.
        if (typedArray.hasValue(R.styleable.RightDetailCell_rdcIcon)) {
            detailTextView.setVisibility(INVISIBLE);
            rightImageView.setVisibility(VISIBLE);
        } else {
            detailTextView.setVisibility(VISIBLE);
            rightImageView.setVisibility(INVISIBLE);
        }

        // The flag defaults to false, so the indicator shows unless rdcIsDefaultArrow is set to true.
        if (isDefaultArrow) {
            // GONE drops the indicator from the layout, unlike the INVISIBLE used for the text and
            // icon.
            detailIndicator.setVisibility(GONE);
        } else {
            detailIndicator.setVisibility(VISIBLE);
        }

        // The TypedArray must not be read after recycle, so every attribute is read before this
        // line.
        typedArray.recycle();
    }

    /**
     * 设定右侧文字部分
     *
     * @param detailText 传入的文字
     */
    public void setDetailText(String detailText) {
        // If rdcIcon was set, the detail view stays INVISIBLE, so the new text is not seen.
        detailTextView.setText(detailText);
    }

    /**
     * 设定标题文字
     *
     * @param titleText 传入的文字
     */
    public void setTitleText(String titleText) {
        titleTextView.setText(titleText);
    }

    /**
     * Visibility was fixed in the constructor, so an icon set here stays hidden when the cell has
     * no rdcIcon.
     */
    public ImageView getRightImageView() {
        return rightImageView;
    }
}
