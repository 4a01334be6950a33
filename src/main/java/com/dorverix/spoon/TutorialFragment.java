/*
 * Shows one guide page as a full image chosen by page number. create() stores the number in the
 * fragment's arguments, onCreate reads it back, and onCreateView picks the drawable for it.
 */
package com.dorverix.spoon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class TutorialFragment extends Fragment {
    public static final String ARG_PAGE = "page_num";
    private int currentPagerIndex;

    /**
     * Storing the page in arguments lets it survive when the system recreates the fragment.
     * Instances must come from create(), since onCreate reads the page from the arguments it sets.
     */
    public static TutorialFragment create(int pagerIndex) {
        TutorialFragment tutorialFragment = new TutorialFragment();

        Bundle arg = new Bundle();
        arg.putInt(ARG_PAGE, pagerIndex);
        tutorialFragment.setArguments(arg);

        return tutorialFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentPagerIndex = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("FRAGMENT", "DESTOROY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View guideView = inflater.inflate(R.layout.fragment_tutorial, container, false);
        ImageView imageView = (ImageView) guideView.findViewById(R.id.tutorial_cover);

        // Indices 0 to 3 set an image; any other index keeps whatever the layout defines for
        // tutorial_cover.
        switch (currentPagerIndex) {
            case 0:
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.guide01_xiaomi));
                break;
            case 1:
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.guide02));
                break;
            case 2:
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.guide03));
                break;
            case 3:
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.guide02));
                break;
        }
        return guideView;
    }
}
