/*
 * Opens the home tutorial screen and taps each of its three cells. For each, it checks that the
 * ImageScrollActivity built from the started intent shows the matching picture and finishes on
 * close. It then closes the tutorial itself and checks that recreation keeps a single fragment.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 21: the home tutorial screen and its three picture tutorials. */
public class TutorialTest extends ScreenTestCase {

    @Test
    public void tutorialsOpenTheirPicturesAndClose() {
        HomeTutorialActivity tutorial = Robolectric.buildActivity(HomeTutorialActivity.class).setup().get();
        // cells and pictures are paired by index, so the two arrays must stay in the same order.
        int[] cells = {R.id.help_pc, R.id.help_shaozi, R.id.help_wechat};
        int[] pictures = {R.mipmap.tutorial_pc, R.mipmap.tutorial_shaozi, R.mipmap.tutorial_wechat};
        for (int i = 0; i < 3; i++) {
            click(tutorial.findViewById(cells[i]));
            Intent intent = shadowOf(tutorial).getNextStartedActivity();
            ImageScrollActivity image = Robolectric.buildActivity(ImageScrollActivity.class, intent).setup().get();
            assertEquals(pictures[i], shadowOf(((ImageView) image.findViewById(R.id.scroll_image)).getDrawable()).getCreatedFromResId());
            click(image.findViewById(R.id.close_button));
            assertTrue(image.isFinishing());
        }
        click(tutorial.findViewById(R.id.close_button));
        assertTrue(tutorial.isFinishing());

        HomeTutorialActivity recreated = Robolectric.buildActivity(HomeTutorialActivity.class).setup().recreate().get();
        // One fragment after recreation means restoring the activity must not add a second copy.
        assertEquals(1, recreated.getFragmentManager().getFragments().size());
    }
}
