/*
 * Shows one TagData's name as centred text at a fixed size, with a background and color-state-list
 * text color chosen by setState for one of three states. The container sets selected and enabled
 * flags on it, which the state lists can show.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.TagData;
import com.prirelix.lemai.utils.UiUtils;

public class TagView extends AppCompatTextView {

    /**
     * Drawable and color resource ids set in initDefaults; states ONE and TWO use the same pair.
     */
    private int stateOneBackground, stateTwoBackground, offlineBackground;
    private int stateOneTextColor, stateTwoTextColor, offlineTextColor;
    private TagData tagData;
    private int state;

    // 标签的状态，标签状态会改变显示的样式
    public static final int TAG_STATE_ONE = 1; // 可以删除，可以增加
    public static final int TAG_STATE_TWO = 2;
    public static final int TAG_STATE_OFFLINE = 3; // 线下

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDefaults();
        applyLayout();
    }

    public void setState(int state) {
        this.state = state;
        // Any other value, including the default 0, leaves the styling unchanged.
        switch (this.state) {
            case TAG_STATE_ONE:
                setBackgroundResource(stateOneBackground);
                setTextColor(getResources().getColorStateList(stateOneTextColor));
                break;
            case TAG_STATE_TWO:
                // States TWO and OFFLINE also set a minimum width; switching to state ONE
                // afterwards leaves that minimum in place.
                setMinWidth((int) UiUtils.getDimension(R.dimen.dimen_70));
                setBackgroundResource(stateTwoBackground);
                setTextColor(getResources().getColorStateList(stateTwoTextColor));
                break;
            case TAG_STATE_OFFLINE:
                setMinWidth((int) UiUtils.getDimension(R.dimen.dimen_70));
                setBackgroundResource(offlineBackground);
                setTextColor(getResources().getColorStateList(offlineTextColor));
                break;
        }
    }

    public TagData getTagData() {
        return tagData;
    }

    public void setTagData(TagData tagData) {
        this.tagData = tagData;
        // tagData must be non-null, and getTagDataName and getTagId dereference it, so both need
        // setTagData first.
        setText(tagData.getName());
    }

    public String getTagDataName() {
        return tagData.getName();
    }

    public String getTagId() {
        return tagData.getId();
    }

    private void applyLayout() {
        // applyLayout runs from the constructor while state is still 0, so this padding is applied
        // there.
        if (state != TAG_STATE_OFFLINE) {
            setPadding((int) UiUtils.getDimension(R.dimen.dimen_5),
                    (int) UiUtils.getDimension(R.dimen.dimen_5),
                    (int) UiUtils.getDimension(R.dimen.dimen_5),
                    (int) UiUtils.getDimension(R.dimen.dimen_5));
        }
        // The dimension is truncated to whole pixels before use.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UiUtils.getDimension(R.dimen.dimen_13));
        setGravity(Gravity.CENTER);
    }

    private void initDefaults() {
        state = 0;
        stateOneBackground = R.drawable.sl_tag;
        stateOneTextColor = R.color.sl_tag;
        stateTwoBackground = R.drawable.sl_tag;
        stateTwoTextColor = R.color.sl_tag;
        offlineBackground = R.drawable.sl_tag_offline;
        offlineTextColor = R.color.sl_tag_offline;
    }
}
