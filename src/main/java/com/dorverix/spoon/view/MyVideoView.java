/*
 * Extends ScalableVideoView with a one-call play. The caller first sets a data source. play then
 * registers a completion listener on the underlying MediaPlayer and starts playback once
 * asynchronous preparation finishes.
 */
package com.dorverix.spoon.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.yqritc.scalablevideoview.ScalableVideoView;

public class MyVideoView extends ScalableVideoView {
    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        // Sets the listener straight on the inherited mMediaPlayer, so that player must exist
        // before this is called.
        mMediaPlayer.setOnCompletionListener(listener);
    }

    /**
     * Plays the data source set before, calling l when it ends.
     */
    public void play(MediaPlayer.OnCompletionListener l) {
        setOnCompletionListener(l);
        prepareAsync(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                start();
            }
        });
    }

}
