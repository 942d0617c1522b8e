/*
 * Two-tab title that switches between TICKETS (the tv_offline text) and GOODS (the tv_online
 * text). The selected tab gets 20dp text in colorAccent and the other 16dp in text_color9. A tab
 * click restyles both tabs through updateSelection and then reports the new type to the
 * TypeChangeListener. setSelect applies the same styling from a TYPE without notifying anyone, and
 * setType changes only the stored type.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.utils.UiUtils;

public class PersonalShopGoodsTypeTitleView extends LinearLayout {

    public static enum TYPE {TICKETS, GOODS}    // 票券, 商品

    private TextView offlineView, onlineView;

    private TypeChangeListener listener;

    /**
     * Starts as TICKETS, matching initViews, which styles the offline tab as selected.
     */
    private TYPE type = TYPE.TICKETS;


    public PersonalShopGoodsTypeTitleView(Context context) {
        this(context, null);
    }

    public PersonalShopGoodsTypeTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalShopGoodsTypeTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
        // bindListeners must run after initViews, because it sets click handlers on the
        // offlineView and onlineView fields that initViews assigns.
        bindListeners();
    }


    private void initViews(Context context) {
        // Inflated without a parent, so the root's layout_ attributes are dropped and addView
        // gives it LinearLayout's default wrap_content params.
        View view = View.inflate(context, R.layout.view_personal_shop_type_title, null);
        offlineView = view.findViewById(R.id.tv_offline);
        onlineView = view.findViewById(R.id.tv_online);

        addView(view);

        updateSelection(offlineView, TYPE.TICKETS);
    }


    private void bindListeners() {

        offlineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected returns early, so the listener fires
                // only when the type actually changes.
                if (type == TYPE.TICKETS) {
                    return;
                }

                updateSelection(v, TYPE.TICKETS);

                if (listener != null)
                    listener.onTypeSelected(type);
            }
        });


        onlineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == TYPE.GOODS) {
                    return;
                }

                updateSelection(v, TYPE.GOODS);

                if (listener != null)
                    listener.onTypeSelected(type);
            }
        });
    }


    /**
     * Styling is chosen by the id of the passed view, not by newType, so callers must pair
     * offlineView with TICKETS and onlineView with GOODS, as the click handlers and initViews do.
     */
    private void updateSelection(View view, TYPE newType) {
        type = newType;

        offlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, view.getId() == R.id.tv_offline ? 20 : 16);
        onlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, view.getId() == R.id.tv_online ? 20 : 16);

        offlineView.setTextColor((view.getId() == R.id.tv_offline) ? UiUtils.getColor(R.color.colorAccent) : UiUtils.getColor(R.color.text_color9));
        onlineView.setTextColor((view.getId() == R.id.tv_online) ? UiUtils.getColor(R.color.colorAccent) : UiUtils.getColor(R.color.text_color9));

    }

    /**
     * Styles the tabs from the type itself and calls no listener, so selecting a tab from code
     * does not report back as a user change.
     */
    public void setSelect(TYPE newType) {
        type = newType;

        offlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, type == TYPE.TICKETS ? 20 : 16);
        onlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, type == TYPE.GOODS ? 20 : 16);

        offlineView.setTextColor(type == TYPE.TICKETS ? UiUtils.getColor(R.color.colorAccent) : UiUtils.getColor(R.color.text_color9));
        onlineView.setTextColor(type == TYPE.GOODS ? UiUtils.getColor(R.color.colorAccent) : UiUtils.getColor(R.color.text_color9));

    }

    /**
     * Overloads View.setOnClickListener with a TypeChangeListener parameter: it only stores the
     * one listener that tab clicks report to, replacing any earlier one, and null stops the
     * notifications.
     */
    public void setOnClickListener(TypeChangeListener listener) {
        this.listener = listener;
    }


    /**
     * Changes only the stored type and leaves the tab styling as it is; the click handlers compare
     * against this value, so after setType(GOODS) a click on the online tab returns early even if
     * that tab still looks unselected.
     */
    public void setType(TYPE type) {
        this.type = type;
    }


    /**
     * Receives the newly selected type after a tab click has restyled the tabs.
     */
    public interface TypeChangeListener {

        void onTypeSelected(TYPE newType);

    }

}
