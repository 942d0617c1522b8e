/*
 * Lays three tags into a width that holds two tags and half of a third. It then checks that the
 * second tag sits to the right of the first after one gap. The third must wrap to a new row under
 * the first, again after one gap. The layout's measured height must end at the third tag's bottom.
 */
package com.prirelix.lemai.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.prirelix.lemai.data.entry.Tag;
import com.prirelix.lemai.utils.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tags run left to right and the one that no longer fits starts a new row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagFlowLayoutTest {

    @Test
    public void tagThatDoesNotFitWrapsToTheNextRow() {
        UiUtils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagFlowLayout layout = new TagFlowLayout(activity);
        layout.setTagState(TagView.TAG_STATE_OFFLINE);
        layout.addTag(new Tag("S"), false);
        layout.addTag(new Tag("M"), false);
        layout.addTag(new Tag("L"), false);
        // The check assumes each tag is dimen_70 wide and that 10dp separates both columns and
        // rows.
        int tagWidth = (int) UiUtils.getDimension(com.prirelix.lemai.R.dimen.dimen_70);
        int spacing = UiUtils.dp2px(10);

        // Example: with 70-pixel tags and a 10-pixel gap the width is 185. Two tags and a gap take
        // 150 and a third would need 230, so the third wraps.
        int width = 2 * tagWidth + spacing + tagWidth / 2;
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The layout uses the measured height, so the last check compares the third tag's bottom
        // against it.
        layout.layout(0, 0, width, layout.getMeasuredHeight());

        View first = layout.getChildAt(0), second = layout.getChildAt(1), third = layout.getChildAt(2);
        assertEquals(0, second.getTop());
        assertEquals(tagWidth + spacing, second.getLeft());
        assertEquals(0, third.getLeft());
        assertEquals(first.getBottom() + spacing, third.getTop());
        assertEquals(third.getBottom(), layout.getMeasuredHeight());
    }
}
