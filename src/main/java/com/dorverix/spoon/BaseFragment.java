package com.dorverix.spoon;

import android.support.v4.app.Fragment;

/**
 * Base of the guide pages hosted by GuideActivity.
 */
public class BaseFragment extends Fragment {
}
