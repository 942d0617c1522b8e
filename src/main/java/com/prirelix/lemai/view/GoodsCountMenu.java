/*
 * A quantity picker made of minus and plus buttons around a number field. It keeps the count
 * between 1 and a maximum and reports user changes to an OnGoodsCountChangeListener. setGoodsCount
 * is the single place that clamps the value, rewrites the field and enables or disables the
 * buttons; button clicks, setMaxGoodsCount and typed input all pass through it. In mode 0 the
 * field is editable, and typed numbers are read through a TextWatcher attached once the field
 * gains focus. In any other mode the field ignores key input.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirelix.lemai.R;
import com.prirelix.lemai.utils.Logger;
import com.prirelix.lemai.utils.UiUtils;

/**
 * 商品数量菜单
 */

public class GoodsCountMenu extends LinearLayout implements TextWatcher, View
        .OnClickListener, View.OnFocusChangeListener
{

    private final ImageView subtractButton;
    private final ImageView addButton;
    private final EditText countEditText;
    private int goodsCount = 1;//商品数量
    private int maxGoodsCount = Integer.MAX_VALUE;//商品最大可选数量
    private int minGoodsCount = 1;//商品最小可选数量
    private OnGoodsCountChangeListener countChangeListener;
    /**
     * This is the toast text shown when typed input exceeds the maximum; setDialogOverStockTip
     * replaces it.
     */
    private String overStockTip = UiUtils.getString(R.string.stock_insufficient);

    public GoodsCountMenu(Context context)
    {
        this(context, null);
    }

    public GoodsCountMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GoodsCountMenu);
        // Index 0 of the GoodsCountMenu styleable selects the mode, defaulting to 1, so the field
        // is read-only unless the XML asks for mode 0.
        menuMode = typedArray.getInt(0, 1);//默认模式1
        typedArray.recycle();

        View view = LayoutInflater.from(context).inflate(R.layout.goods_count_menu, this);
        subtractButton = (ImageView) view.findViewById(R.id.tv_subtract);
        countEditText = (EditText) view.findViewById(R.id.et_count);
        addButton = (ImageView) view.findViewById(R.id.tv_add);

        subtractButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        setMenuMode(menuMode);
        // Clamping the initial count of 1 disables the subtract button from the start.
        setGoodsCount(goodsCount);//初始化数量
    }

    private String getEditTextContent()
    {
        return countEditText.getText().toString().trim();
    }

    // 根据不同的模式控制countEditText的点击事件
    private int menuMode;

    private void setMenuMode(int mode)
    {
        menuMode = mode;
        if (mode != 0)
        {
            //设置不可用
            countEditText.setKeyListener(null);
        } else
        {
            countEditText.setOnFocusChangeListener(this);
        }
        // The cursor is visible only in the editable mode.
        countEditText.setCursorVisible(mode == 0);
    }

    //设置减
    public void setSubtractButtonEnable(boolean enable)
    {
        subtractButton.setEnabled(enable);
    }


    //设置加
    public void setAddButtonEnable(boolean enable)
    {
        addButton.setEnabled(enable);
    }


    public void setMaxGoodsCount(int maxGoodsCount)
    {
        Logger.logMessage(maxGoodsCount + "..............");
        // A negative limit becomes 0. Because setGoodsCount then raises the count to at least 1, a
        // limit of 0 still shows 1, with both buttons disabled.
        if (maxGoodsCount <= 0)
        {
            maxGoodsCount = 0;
        }
        this.maxGoodsCount = maxGoodsCount;
        // 如果商品数量超过maxGoodsCount会自己变小
        setGoodsCount(goodsCount);
    }

    //设置能买商品数量的最小值
    public void setMinGoodsCount(int minGoodsCount)
    {
        // This value is only stored and returned by getMinGoodsCount; setGoodsCount and
        // afterTextChanged use 1 as the floor regardless of it.
        if (minGoodsCount < 1)
        {
            minGoodsCount = 1;
        }
        this.minGoodsCount = minGoodsCount;
    }

    public int getGoodsCount()
    {
        return goodsCount;
    }

    public int getMinGoodsCount()
    {
        return minGoodsCount;
    }

    /**
     * Clamps in two steps: first down to maxGoodsCount, disabling add at or above it, then up to
     * 1, disabling subtract at or below it. For example, with a maximum of 5, passing 7 stores 5
     * with add disabled, and passing 0 stores 1 with subtract disabled.
     */
    public void setGoodsCount(int goodsCount)
    {
        if (goodsCount >= maxGoodsCount)
        {
            setAddButtonEnable(false);
            goodsCount = maxGoodsCount;
        } else
        {
            setAddButtonEnable(true);
        }

        if (goodsCount > 1)
        {
            setSubtractButtonEnable(true);
        } else
        {
            setSubtractButtonEnable(false);
            goodsCount = 1;
        }

        this.goodsCount = goodsCount;
        countEditText.setText(String.valueOf(this.goodsCount));
        // The caret is moved to the end of the rewritten number, so typing continues after it.
        countEditText.setSelection(getEditTextContent().length());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_subtract:
                // The field is changed first and setGoodsCount pulls it back into range. The
                // listener is notified on every click, even when clamping left the count
                // unchanged.
                goodsCount--;
                setGoodsCount(goodsCount);
                notifyCountChanged();
                break;
            case R.id.tv_add:
                goodsCount++;
                setGoodsCount(goodsCount);
                notifyCountChanged();
                break;
        }
    }

    public void setOnGoodsCountChangeListener(OnGoodsCountChangeListener listener)
    {
        this.countChangeListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }


    @Override
    public void afterTextChanged(Editable s)
    {
        // Only edits made while the field has focus count as user input, so text written by
        // setGoodsCount while unfocused is ignored here.
        if (!focused)
        {
            return;
        }
        String digitalContent = s.toString();
        if (TextUtils.isEmpty(digitalContent))//如果为空，则默认为1
        {
            // An empty field counts as 1, but the text stays empty and the buttons keep their
            // current state.
            goodsCount = 1;
        } else
        {
            // A nonzero number is taken as typed, without rewriting the field; a zero goes through
            // setGoodsCount(1). Because setGoodsCount rewrites the text while the field has focus,
            // this method then runs again on the new value.
            int digits = Integer.parseInt(digitalContent);
            if (digits != 0)
            {
                goodsCount = digits;
                setSubtractButtonEnable(goodsCount > 1);
            } else
            {
                setGoodsCount(1);
            }
        }
        // Above the maximum, for example typing 12 with a maximum of 5, the count and the text
        // become 5 and the stock tip toast is shown.
        if (goodsCount > maxGoodsCount)
        {
            setGoodsCount(maxGoodsCount);
            showOverStockTip();
        }
        notifyCountChanged();
    }

    private void showOverStockTip()
    {
        UiUtils.showToast(overStockTip);
    }

    private void notifyCountChanged()
    {
        if (countChangeListener != null)
        {
            countChangeListener.onGoodsCountChanged(getGoodsCount());
        }
    }

    private boolean focused;

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // The watcher is attached on focus gain, so in mode 0 typed input is tracked only after
        // the field has been focused at least once.
        focused = hasFocus;
        if (hasFocus)
        {
            countEditText.addTextChangedListener(this);
        }
    }

    public void setChangeGoodsDialogTitle(String changeGoodsDialogTitle)
    {
    }

    public void setNoMoreDataHintText(String noMoreDataHintText)
    {
    }

    public void setDialogOverStockTip(String dialogOverStockTip)
    {
        this.overStockTip = dialogOverStockTip;
    }

    public interface OnGoodsCountChangeListener
    {
        /**
         * Receives the count after clamping.
         */
        void onGoodsCountChanged(int count);
    }
}
