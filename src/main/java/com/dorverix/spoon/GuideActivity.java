/*
 * Sets the guide layout and gives its pager an adapter that creates each page's fragment on demand
 * from the position alone.
 */
package com.dorverix.spoon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * First-run guide: three tutorial pages, the favourites page (3), the PC page (4) and the landing
 * page with log-in, sign-up and continue (5). The back buttons of pages 3 and 4 move this pager.
 */
public class GuideActivity extends BaseActivity {
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 2 share one tutorial fragment type, told apart by the index
                // passed to create.
                if (position < 3) return TutorialFragment.create(position);
                if (position == 3) return new GuideFavFragment();
                if (position == 4) return new GuidePcFragment();
                return new GuideLandFragment();
            }

            @Override
            public int getCount() {
                // Must match the pages mapped in getItem; any position from 5 up falls through to
                // the landing page, so a larger count would repeat it.
                return 6;
            }
        });
    }
}
