package com.dorverix.spoon.view;

import android.view.View;

/**
 * 收藏弹窗的事件监听
 */
public interface CollectDialogListener {
    /**
     * v is the confirm or scan button; url may be empty for scan.
     */
    public void OnClick(View v, String url);
}
