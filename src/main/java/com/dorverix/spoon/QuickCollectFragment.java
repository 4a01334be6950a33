/*
 * Shows a URL and a collect button. The host supplies the URL through setUrl and a listener
 * through setOnCollectListener, and tapping collect calls that listener. The text is written when
 * the activity is created and again on each resume, so a setUrl made while the fragment is paused
 * appears when it resumes.
 */
package com.dorverix.spoon;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class QuickCollectFragment extends Fragment {
    /**
     * Empty until setUrl is called, so the text view shows nothing by default.
     */
    private String urlString = "";

    @Bind(R.id.url_tv)
    TextView urlTextView;

    private OnCollectListener onCollectListener;

    interface OnCollectListener {
        public void onCollect();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_collect, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void setUrl(String urlString) {
        this.urlString = urlString;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        urlTextView.setText(urlString);
    }

    @Override
    public void onResume() {
        super.onResume();
        urlTextView.setText(urlString);
    }

    @OnClick(R.id.collect)
    void collect() {
        // With no listener set, the tap does nothing.
        if (onCollectListener != null) {
            onCollectListener.onCollect();
        }
    }

    public void setOnCollectListener(OnCollectListener onCollectListener) {
        this.onCollectListener = onCollectListener;
    }
}
