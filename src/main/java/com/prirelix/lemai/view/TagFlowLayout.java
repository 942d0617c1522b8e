/*
 * Lays out child views left to right, starting a new row when the next child would cross the right
 * padding, and manages a set of tag chips built from TagData. Tags come in through addTag,
 * directly or via setTagsData, which records each one in an insertion-ordered map and adds a
 * TagView. In TAG_STATE_ONE an EditText is kept as the last child, and Enter, commas or Backspace
 * typed into it add or remove tags. In other states a click makes the tag the single selected one,
 * subject to an optional interceptor, and reports the click to the listener. Each TagView takes
 * the layout's state when it is created, so later setTagState calls do not restyle existing tags.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.Tag;
import com.prirelix.lemai.data.entry.TagData;
import com.prirelix.lemai.utils.UiUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TagFlowLayout extends ViewGroup {

    /**
     * Pixel gaps between rows and between neighbours in a row, read from attributes with 10dp
     * defaults.
     */
    private int verticalSpacing, horizontalSpacing;
    /**
     * Insertion-ordered, so getTags lists keys in the order tags were added; addTag stores entries
     * under the tag id, and its size is what the count limit is checked against.
     */
    private LinkedHashMap<String, TagData> tagMap;

    private TagListener listener;
    /**
     * Holds one of the TagView state constants; the default 0 matches none of them, so no input
     * field is created.
     */
    private int state;
    private TagData selectedTag;
    private TagClickInterceptor clickInterceptor;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        initFields();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // resolveSize with a desired size of 0 returns the offered size for EXACTLY and AT_MOST
        // specs and 0 for UNSPECIFIED, so the layout fills the width it is given and wraps within
        // it.
        int measuredWidth = resolveSize(0, widthMeasureSpec);

        int parentWidth = measuredWidth;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        // widthForMeasure is the x where the next child would start and heightForMeasure is the
        // top of the current row.
        int widthForMeasure = paddingLeft;
        int heightForMeasure = paddingTop;
        int lineMaxHeight = 0;

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {

            View childAt = getChildAt(i);  //把对应位置的视图给取出来

            // View的WIdthSpec和heightSpec封装了上一级的约束和View对自己的约束，调用measureChild方法的重要就是要让当前的View来根据父布局的约束和自己的LayoutParams来计算自己的宽高
            // 这样具体的View可以只根据调用该行代码就可以让当前View来计算其自己的宽高，并且在内部把其赋值给它自己
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);

            int childWidth = childAt.getMeasuredWidth();
            int childHeight = childAt.getMeasuredHeight();
            lineMaxHeight = Math.max(childHeight, lineMaxHeight);
            //换行
            if (widthForMeasure + childWidth + paddingRight > parentWidth) {
                widthForMeasure = paddingLeft;
                heightForMeasure += lineMaxHeight + verticalSpacing;
                lineMaxHeight = childHeight;
                widthForMeasure += childWidth + horizontalSpacing;
            } else {
                widthForMeasure += childWidth + horizontalSpacing;
            }
        }

        // The last row is never closed inside the loop, so its height and the bottom padding are
        // added here; with no children only the two paddings remain.
        heightForMeasure += lineMaxHeight;
        heightForMeasure += paddingBottom;

        // Uses the computed height unless the spec is EXACTLY, or AT_MOST with a smaller limit.
        int measuredHeight = resolveSize(heightForMeasure, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight); // 最后再调用setMeasuredDimension把自己的宽和高告诉给系统
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Uses the same wrap rule as onMeasure so the rows placed here match the measured height.
        int width = r - l;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();

        int currWidth = paddingLeft;
        int currHeight = paddingTop;
        int lineMaxHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() == GONE) {
                continue;
            }

            int childWidth = childAt.getMeasuredWidth();
            int childHeight = childAt.getMeasuredHeight();
            lineMaxHeight = Math.max(childHeight, lineMaxHeight);

            // At the end of a line, go to the next row
            if (currWidth + childWidth + paddingRight > width) {
                currWidth = paddingLeft;
                currHeight += lineMaxHeight + verticalSpacing;
                lineMaxHeight = childHeight;
            }

            // Each child is placed at its measured size from the top of its row, so shorter
            // children are top-aligned.
            childAt.layout(currWidth, currHeight, currWidth + childWidth, currHeight + childHeight);

            currWidth += childWidth + horizontalSpacing;
        }
    }

    public void setTagListener(TagListener listener) {
        this.listener = listener;
    }

    /**
     * In TAG_STATE_ONE each call appends a new input field as the last child.
     */
    public void setTagState(int state) {
        this.state = state;
        if (this.state == TagView.TAG_STATE_ONE) {
            EditText inputField = createInputField(); // 先加输入框
            addView(inputField);
        }
    }

    /**
     * The count limit applies only while limitTagCount is true; initFields sets false and
     * Integer.MAX_VALUE.
     */
    private boolean limitTagCount;
    private int maxTagCount;

    /**
     * 把TagView加载到viewGroup上
     *
     * @param view 要加载的TagView
     */
    private void addTagView(final TagView view) {
        view.setState(state);

        // Removes the last child, which in this state is the input field, appends the tag, then
        // appends a new focused field, so the field stays last where Backspace handling and
        // getTags look for it.
        if (state == TagView.TAG_STATE_ONE) {
            // 状态1，则 tagView + EditText
            int childCount = getChildCount();
            if (childCount > 0) {
                removeViewAt(childCount - 1);
            }
            addView(view);

            //加完后，把编辑框加上，而且获取焦点
            EditText inputField = createInputField();
            inputField.requestFocus();
            addView(inputField);
        } else {
            addView(view);
        }
    }

    public void addTag(final TagData tagData, boolean isFromInputField) {
        // The limit is checked against the map size before any duplicate check, and a rejected tag
        // only produces a toast showing the maximum.
        int tagCount = tagMap.size();
        if (limitTagCount) {
            // 限制了标签数量
            if (tagCount >= maxTagCount) {
                // 限制了标签个数，并且超过最大限制，则提示超出数量
                UiUtils.showToast(UiUtils.getFormattedString(R.string.search_max_tag_limit, maxTagCount));
                return;
            }
        }

        // Only tags typed into the field are checked for duplicates, by id; setTagsData removes
        // duplicate names itself before calling here.
        if (isFromInputField) {
            // 来自输入框的内容
            if (tagMap.containsKey(tagData.getId())) {
                // 重复了，就不再添加了
                return;
            }
        }

        final TagView tagView = new TagView(getContext());
        tagView.setState(state);
        tagView.setTagData(tagData);
        tagView.setSelected(tagData.isSelected());  // 设置是否选中
        tagView.setEnabled(tagData.isEnabled());  // 设置是否可用
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In TAG_STATE_ONE a click deletes the tag; in other states it may select it.
                if (state == TagView.TAG_STATE_ONE) {
                    removeTagView(tagView);
                } else {
                    // 是否允许点击
                    if (clickInterceptor == null) {
                        // 如果外界未设置点击事件拦截，默认为可以点击
                        selectTag(tagData, tagView);
                    } else {
                        // 外界设置了点击拦截的回调，根据回调返回值决定
                        if (clickInterceptor.allowClick(tagView)) {
                            selectTag(tagData, tagView);
                        }
                    }
                    // 不管拦截与不拦截，点击后的回调都是必须的
                    if (listener != null) {
                        // Runs whether or not the interceptor allowed the selection.
                        listener.onTagClick(tagView);
                    }
                }
            }
        });

        // The map entry is written before the view is added.
        tagMap.put(tagData.getId(), tagData);
        addTagView(tagView);
    }

    /**
     * Keeps a single selection: every TagView child is cleared first, then this view and its data
     * are marked, and the data is remembered for getSelectedTag.
     */
    private void selectTag(TagData tagData, TagView tagView) {
        // 先把原先已经选中的TagView清除掉
        // 1.清除UI界面的TagView的选中状态
        // 2.清除被选中TagView的TagData的选中状态
        clearSelection();
        // 把当前选中的TagView和TagData设置为已选中
        tagView.setSelected(true);
        tagData.setSelected(true);
        selectedTag = tagData;
    }

    public TagData getSelectedTag() {
        return selectedTag;
    }

    /**
     * 清除TagView和TagData的已选中状态
     */
    public void clearSelection() {
        // The instanceof check skips the input field; clearing each TagData as well keeps the
        // data's selected flag in step with the view.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TagView) {
                TagView tagView = (TagView) getChildAt(i);
                tagView.setSelected(false);
                tagView.getTagData().setSelected(false);
            }
        }
    }

    /**
     * 设置一批标签数据
     *
     * @param tags 一批标签数据
     */
    public void setTagsData(List<? extends TagData> tags) {
        // 先清除所有的Tag
        tagMap.clear();
        // This also removes the input field, which is why it is added back below.
        removeAllViews();
        // 如果要求状态一样的，需要加回这个输入框而不能清除
        if (state == TagView.TAG_STATE_ONE) {
            EditText inputField = createInputField(); // 先加输入框
            addView(inputField);
        }

        int toLoadCount;
        if (limitTagCount) {
            // The list is cut to maxTagCount before duplicates are removed, so with 5 tags, a
            // maximum of 3 and two of the first three sharing a name, only 2 tags are loaded.
            toLoadCount = Math.min(tags.size(), maxTagCount);
        } else {
            toLoadCount = tags.size();
        }

        // 添加所有的Tag，首先去除重复的
        Map<String, TagData> distinctMap = new LinkedHashMap<>();
        for (int i = 0; i < toLoadCount; i++) {
            TagData tagData = tags.get(i);
            // Keyed by name; a later tag with the same name replaces the value but keeps the key's
            // first position in the LinkedHashMap.
            distinctMap.put(tagData.getName(), tagData);
        }
        // 遍历添加TagData，一个个地添加并验证
        for (String key : distinctMap.keySet()) {
            // Passes false so addTag skips its id duplicate check; the count limit still applies.
            addTag(distinctMap.get(key), false);
        }
    }

    /**
     * 设置最大标签数量
     */
    public void setMaxTagNum(int maxTagCount) {
        this.maxTagCount = maxTagCount;
    }

    /**
     * 设置是否要限制最大标签数
     */
    public void setIsLimitTagNum(boolean limitTagCount) {
        this.limitTagCount = limitTagCount;
    }

    /**
     * In TAG_STATE_ONE, any text still pending in the input field becomes a tag with a timestamp
     * id, then all map keys are joined with commas; other states return an empty string.
     */
    public String getTags() {
        if (state == TagView.TAG_STATE_ONE) {
            // 把输入框的内容添加进去
            EditText inputView = (EditText) getChildAt(getChildCount() - 1);
            String input = inputView.getText().toString().trim();
            if (!TextUtils.isEmpty(input)) {
                Tag tag = new Tag(input);
                tag.setId(String.valueOf(System.currentTimeMillis()));
                addTag(tag, true);
                // Also stores the tag under its text as key, in addition to whatever addTag
                // stored.
                tagMap.put(input, tag);
            }

            StringBuilder builder = new StringBuilder();
            Set<String> tagDataIds = tagMap.keySet();
            for (String id : tagDataIds) {
                builder.append(id).append(',');
            }
            String tags = builder.toString();
            // Drops the trailing comma, so keys a and b give "a,b"; an empty map gives "".
            if (tags.length() > 0 && tags.lastIndexOf(',') == tags.length() - 1) {
                tags = tags.substring(0, tags.length() - 1);
            }
            return tags;
        }

        return "";
    }

    private EditText createInputField() {
        final EditText editText = new EditText(getContext());
        editText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        editText.setMinWidth(50);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_13));
        editText.setTextColor(getResources().getColor(R.color.text_color2));
        editText.setCursorVisible(true);
        editText.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dimen_5), 0, getResources().getDimensionPixelOffset(R.dimen.dimen_5));
        editText.setHint(R.string.input_tag_hint);

        // 限制长度
        InputFilter lengthfilter = new InputFilter.LengthFilter(11);
        editText.setFilters(new InputFilter[]{lengthfilter});
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled so each key press acts once.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // 触发输入完毕（键盘上的确认）－＞添加Tag
                        String input = editText.getText().toString().trim();
                        if (!TextUtils.isEmpty(input)) {
                            Tag tag = new Tag(input);
                            addTag(tag, true);
                            editText.setText("");
                        } else {
                            // Text made only of whitespace is cleared instead of becoming a tag.
                            if (editText.getText().length() > 0) {
                                editText.setText("");
                            }
                        }
                        // Returning true consumes Enter so the field does not handle it as well.
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // Backspace字符到最前，删除上一个标签
                        String input = editText.getText().toString();
                        // The child count includes the input field, so index count-2 is the tag
                        // just before it and a count above 1 means such a tag exists; the cast
                        // expects that child to be a TagView.
                        int tagLocationIndex = getChildCount();
                        if (input.length() == 0 && tagLocationIndex > 1) { // 有第一个TagView，才有回退键删除
                            TagView deletedView = (TagView) getChildAt(tagLocationIndex - 2);

                            // 移除View和HashMap
                            removeView(deletedView);
                            tagMap.remove(deletedView.getTagDataName());
                            // Returns true only when a tag was removed; otherwise Backspace falls
                            // through to normal text deletion.
                            return true;
                        }
                    }
                }

                return false;
            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textlength = s.length();
                // Past 10 characters the text is cut to 10 and the cursor moved to the end; if the
                // 10th character is an ASCII or full-width comma the text becomes a tag and the
                // field is cleared.
                if (textlength > 10) {
                    editText.setText(s.subSequence(0, 10));
                    editText.setSelection(editText.getText().length());

                    char input = s.toString().charAt(editText.getText().length() - 1);
                    if ('，' == input || ',' == input) {
                        // 触发输入完毕（逗号）－＞添加标签
                        String inputTag = editText.getText().toString().trim();
                        Tag tag = new Tag(inputTag);
                        addTag(tag, true);
                        editText.setText("");
                    }
                } else {

                    String input = s.toString().trim();
                    // Either comma style splits the text and each piece becomes a tag, so "a,b，c"
                    // adds a, b and c; clearing the field runs this watcher again on empty text,
                    // which adds nothing.
                    if ((input.indexOf('，') != -1) || (input.indexOf(',') != -1)) {
                        String[] tags = input.split("[，,]");
                        for (String str : tags) {
                            Tag tag = new Tag(str.trim());
                            addTag(tag, true);
                        }
                        editText.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reports the trimmed text after every change, including the clears made above.
                if (listener != null) {
                    listener.onInputChanged(editable.toString().trim());
                }
            }
        });

        return editText;
    }

    private void removeTagView(TagView view) {
        removeView(view);
        // Removes the map entry by the tag's name.
        tagMap.remove(view.getTagDataName());
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);

        try {
            // Indexes 1 and 4 into the TagFlowLayout styleable array, each falling back to 10dp.
            horizontalSpacing = typedArray.getDimensionPixelOffset(1,
                    UiUtils.dp2px(10));
            verticalSpacing = typedArray.getDimensionPixelOffset(4,
                    UiUtils.dp2px(10));

        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            typedArray.recycle();
        }
    }

    private void initFields() {
        state = 0; // 默认状态为0
        tagMap = new LinkedHashMap<>();
        maxTagCount = Integer.MAX_VALUE;
        limitTagCount = false;
    }

    /**
     * Consulted only for clicks outside TAG_STATE_ONE; returning false blocks selection but not
     * the listener call.
     */
    interface TagClickInterceptor {
        /**
         * 标签点击事件拦截的回调，在回调方法中判断是否进行下一步的操作
         *
         * @param view 被点击的标签
         * @return true -> 执行点击事件; false -> 不执行
         */
        boolean allowClick(TagView view);
    }

    public interface TagListener {
        void onTagClick(TagView tagView);

        void onInputChanged(String content);
    }

    public void setTagClickHelperListener(TagClickInterceptor listener) {
        this.clickInterceptor = listener;
    }

}
