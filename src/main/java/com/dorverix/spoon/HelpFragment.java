/*
 * Inflates the help layout and wires three views through one helper, so the entries differ only in
 * their view id and the key they send.
 */
package com.dorverix.spoon;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The three home tutorials (pc, shaozi, wechat); each opens ImageScrollActivity, as the home
 * help panel does.
 */
public class HelpFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        bindTutorial(view, R.id.help_pc, "pc");
        bindTutorial(view, R.id.help_shaozi, "shaozi");
        bindTutorial(view, R.id.help_wechat, "wechat");
        return view;
    }

    /**
     * The key must be final so the anonymous listener can capture it; each click builds a fresh
     * intent carrying it under "image".
     */
    private void bindTutorial(View view, int id, final String image) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ImageScrollActivity.class);
                intent.putExtra("image", image);
                startActivity(intent);
            }
        });
    }
}
