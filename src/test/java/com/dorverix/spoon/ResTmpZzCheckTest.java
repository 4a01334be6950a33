package com.dorverix.spoon;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class ResTmpZzCheckTest {
    @Test public void inflateAll() throws Exception {
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        StringBuilder fails = new StringBuilder();
        for (java.lang.reflect.Field f : R.layout.class.getFields()) {
            String n = f.getName();
            if (n.startsWith("abc_") || n.startsWith("notification_") || n.startsWith("design_") || n.startsWith("support_") || n.startsWith("select_dialog") || n.startsWith("cube_") || n.endsWith("recycler_view_layout") || n.startsWith("merge_") || n.startsWith("slm_") || n.equals("bottom_progressbar") || n.equals("empty_progressbar") || n.equals("activity_explore")) continue;
            try {
                View v = LayoutInflater.from(ctx).inflate(f.getInt(null), new FrameLayout(ctx), false);
                v.measure(0, 0);
            } catch (Throwable t) { Throwable c = t; while (c.getCause() != null) c = c.getCause(); fails.append(n).append(": ").append(c).append('\n'); }
        }
        System.out.println("FAILS:\n" + fails);
        View d = LayoutInflater.from(ctx).inflate(R.layout.fragment_dashboard, null);
        com.dorverix.spoon.view.RightDetailCell c = (com.dorverix.spoon.view.RightDetailCell) d.findViewById(R.id.version_cell);
        System.out.println("TITLE " + ((android.widget.TextView) c.findViewById(R.id.title_tv)).getText() + " ind=" + c.findViewById(R.id.detail_indicator).getVisibility()
            + " nick right=" + ((com.dorverix.spoon.view.RightDetailCell) d.findViewById(R.id.nickname_cell)).getRightImageView().getVisibility());
        View t = LayoutInflater.from(ctx).inflate(R.layout.activity_tabbar, null);
        System.out.println("LP " + t.findViewById(R.id.tabitem3).getLayoutParams().width + " " + t.findViewById(R.id.tabitem_image1).getLayoutParams().height);
        assertNotNull(BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.icon));
        assertNotNull(BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ticker_icon));
        assertNotNull(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.logo_copy));
        System.out.println("PX " + Integer.toHexString(BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.tabbar_item_selected_0).getPixel(12, 12)));
        assertNotNull(AnimatorInflater.loadAnimator(ctx, R.anim.enter_from_bottom));
        assertEquals(0x7f040042, R.layout.merge_camera_preview_view_finder);
    }
}
