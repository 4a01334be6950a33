/*
 * Full-screen image viewer: it shows one tutorial picture chosen by the "image" string extra of
 * the launching intent, and closes when the close button is tapped.
 */
package com.dorverix.spoon;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class ImageScrollActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_scroll);

        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImageView scrollImageView = (ImageView)findViewById(R.id.scroll_image);

        // The launching intent is expected to carry this extra, because equals is called on it
        // directly. The values "pc", "wechat" and "shaozi" each pick a picture; any other value
        // leaves the image view as the layout defines it.
        String imageName = getIntent().getStringExtra("image");
        if (imageName.equals("pc")) {
        	scrollImageView.setImageResource(R.mipmap.tutorial_pc);
        }
        else if (imageName.equals("wechat")) {
        	scrollImageView.setImageResource(R.mipmap.tutorial_wechat);
        }
        else if (imageName.equals("shaozi")) {
        	scrollImageView.setImageResource(R.mipmap.tutorial_shaozi);
        }
    }

    @Override
    protected String activityName() {
        // Returns an empty name to the base activity.
        return "";
    }
}
