// Stand-in for handmark Android-PullToRefresh's PullToRefreshBase (not served by any registry);
// written from the app's calls only: a container whose refresh is started by a pull gesture or setRefreshing().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private float downY;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    /** True when the content shows its first row, so a downward pull starts a refresh. */
    protected abstract boolean isReadyForPullStart();

    /** True when the content shows its last row, so an upward pull starts loading more. */
    protected abstract boolean isReadyForPullEnd();

    /** Shows or hides the refreshing indicator. */
    protected abstract void showRefreshing(boolean show);

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    public void setRefreshing() {
        setRefreshing(true);
    }

    /** Starts a refresh as a pull from the start would (from the end when the mode allows only that). */
    public void setRefreshing(boolean doScroll) {
        // The doScroll argument is ignored in this stub.
        startRefresh(mode != Mode.PULL_FROM_END);
    }

    public void onRefreshComplete() {
        refreshing = false;
        showRefreshing(false);
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        showRefreshing(true);
        // If both listener kinds are set, the single-callback one wins here; in the library,
        // setting either one clears the other.
        if (listener != null) {
            listener.onRefresh(this);
        } else if (listener2 != null) {
            if (fromStart) listener2.onPullDownToRefresh(this);
            else listener2.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing) {
            // A pull is judged only on release, by a travel of a fifth of the height; the library
            // drags a header along with the finger.
            float dy = ev.getY() - downY, min = getHeight() / 5f;
            if (dy > min && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && isReadyForPullStart()) {
                startRefresh(true);
            } else if (-dy > min && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && isReadyForPullEnd()) {
                startRefresh(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
