package com.prirelix.lemai.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.utils.UiUtils;

/**
 * Vertical layout holding a TextView with expandable_text, a unit label and an expand_collapse
 * button. When collapsed it shows maxLines lines, and it animates its own height between the
 * collapsed and full heights.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener
{
    private static final String TAG = "ExpandableTextView";
    /* The number of lines to show in the collapsed state */
    private int maxLines;
    /* The height of the text view with all lines shown */
    private int fullTextHeight;

    private boolean collapsed = true;
    /* The drawable to show in the button for expand */
    private Drawable expandIcon;
    /* The drawable to show in the button for collapse */
    private Drawable collapseIcon;
    private int animationDuration;
    private float textAlpha;
    /* Original text view we are keeping up to date */
    private TextView contentView;
    /* Descriptive text for unit */
    private TextView unitView;
    /* The image button to use for expanding/collapsing */
    private ImageButton expandButton;
    /* Whether the text changed and the view has to be measured again */
    private boolean needsRemeasure;
    /* The height of this layout in the collapsed state */
    private int expandedHeight;
    /* The height of this layout not taken by the TextView */
    private int extraHeight;
    /* Whether we're in the process of an animation */
    private boolean animating;

    private SparseBooleanArray expandStates;
    private int position;

    private OnExpandStateChangeListener expandListener;

    interface OnExpandStateChangeListener
    {
        /**
         * Called when the expand state changes.
         *
         * @param textView   Text view for which the expand state has changed
         * @param isExpanded The new expand state
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public ExpandableTextView(Context context)
    {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(attrs);
    }

    @TargetApi(11)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    @Override
    public void setOrientation(int orientation)
    {
        // Called from initAttributes with VERTICAL. Any later HORIZONTAL request throws.
        if (LinearLayout.HORIZONTAL == orientation)
        {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation" +
                    ".");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(View view)
    {
        // The button is hidden when the text fits, so clicks do nothing then.
        if (expandButton.getVisibility() != View.VISIBLE)
        {
            return;
        }

        // The state flips before animating, and the listener receives the new state only when the
        // animation ends.
        collapsed = !collapsed;
        expandButton.setImageDrawable(collapsed ? expandIcon : collapseIcon);

        if (expandStates != null)
        {
            expandStates.put(position, collapsed);
        }

        animating = true;

        Animation animation;
        if (collapsed)
        {
            animation = new ExpandAnimation(this, getHeight(), expandedHeight);
        } else
        {
            // The target is the full text height plus the space this layout uses outside the
            // TextView. For example, layout 200, text view 150 and full text 400 give 450.
            animation = new ExpandAnimation(this, getHeight(), fullTextHeight + (getHeight() -
                    contentView
                    .getHeight
                            ()));
        }
        // The height stays after the end because applyTransformation writes it into the layout
        // params.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {
                clearAnimation();
                animating = false;
                if (expandListener != null)
                {
                    expandListener.onExpandStateChanged(contentView, !collapsed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationStart(Animation animation)
            {
                // Text starts at textAlpha and fades towards 1 during the animation.
                setViewAlpha(contentView, textAlpha);
            }
        });

        // Stops any running animation first, so the next one starts from the current getHeight().
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        /* return true when animating to consume any touch events */
        return animating;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
            /* If no change, measure and return */
        if (!needsRemeasure || getVisibility() == View.GONE)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        needsRemeasure = false;

            /* Setup with optimistic case
             * i.e. Everything visible */
        expandButton.setVisibility(View.GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);

        // Measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // When all lines fit, the button stays GONE whatever setText chose for it.
        if (contentView.getLineCount() <= maxLines)
        {
            return;
        }

        // Taken while max lines is unlimited, so this is the height of every line plus vertical
        // padding.
        fullTextHeight = measureCollapsedHeight(contentView);
        if (collapsed)
        {
            // Actually measure for collapse
            contentView.setMaxLines(maxLines);
        }
        expandButton.setVisibility(View.VISIBLE);

        // Re-measure with new setup
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (collapsed)
        {
            // Gets the margin between the TextView's bottom and the ViewGroup's bottom
            contentView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    extraHeight = getHeight() - contentView.getHeight();
                }
            });
            // Saves the collapsed height of this ViewGroup
            expandedHeight = getMeasuredHeight();
        }
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener)
    {
        this.expandListener = listener;
    }

    /**
     * Sets the text to show and invalidates the view
     *
     * @param text The String to show
     */
    public void setText(CharSequence text, int combo)
    {
        needsRemeasure = true;
        contentView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        expandButton.setVisibility(combo != 1 ? VISIBLE : GONE);
        unitView.setText(UiUtils.getFormattedString(R.string.offline_combo_unit1, combo));
    }

    /**
     * Sets the text while keeping the expand state
     *
     * @param text        The String to show
     * @param expandState The SparseBooleanArray to keep the expand state of the text
     * @param position    The position to keeping track of the expand state
     */
    public void setText(CharSequence text, int combo, SparseBooleanArray
            expandState, int position)
    {
        this.expandStates = expandState;
        this.position = position;

            /* If no expand state is saved, it will be collapsed */
        boolean state = expandState.get(position, true);
        this.clearAnimation();

        collapsed = state;
        expandButton.setImageDrawable(collapsed ? expandIcon : collapseIcon);

        setText(text, combo);
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * Returns the text of the ExpandableTextView
     *
     * @return The text of the ExpandableTextView
     */
    public CharSequence getText()
    {
        if (contentView == null)
        {
            return "";
        }
        return contentView.getText();
    }

    /**
     * The attribute indices must follow the styleable's order. Defaults are 8 lines, 300 ms and
     * alpha 1. The view starts GONE until setText receives non-empty text.
     */
    private void initAttributes(AttributeSet attrs)
    {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable
                .ExpandableTextView);
        maxLines = typedArray.getInt(4, 8);
        animationDuration = typedArray.getInt(1, 300);
        textAlpha = typedArray.getFloat(0, 1f);
        expandIcon = typedArray.getDrawable(3);
        collapseIcon = typedArray.getDrawable(2);
        typedArray.recycle();

        // enforce vertical
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(GONE);
    }

    /**
     * Initializes all subviews for this composite View.
     */
    private void initViews()
    {
        contentView = (TextView) findViewById(R.id.expandable_text);
        unitView = (TextView) findViewById(R.id.expand_unit);
        expandButton = (ImageButton) findViewById(R.id.expand_collapse);

        expandButton.setImageDrawable(collapsed ? expandIcon : collapseIcon);
        expandButton.setOnClickListener(this);
    }

    /**
     * supportsViewAlpha always returns true, so setAlpha is always used and the zero-length
     * AlphaAnimation branch never runs.
     */
    @TargetApi(11)
    private static void setViewAlpha(View view, float alpha)
    {
        if (supportsViewAlpha())
        {
            view.setAlpha(alpha);
        } else
        {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    /**
     * Needs the TextView's Layout, which exists here because it is called right after a measure
     * pass.
     */
    private static int measureCollapsedHeight(TextView textView)
    {
        Layout lLayout = textView.getLayout();
        return lLayout.getLineTop(textView.getLineCount()) + (textView
                .getCompoundPaddingTop() + textView.getCompoundPaddingBottom());
    }

    private static boolean supportsViewAlpha()
    {
        return true;
    }

    /**
     * Interpolates this layout's height and limits the text to that height minus extraHeight. For
     * example, start 200, end 450 at time 0.4 gives 300, and with extraHeight 50 the text max
     * height is 250.
     */
    class ExpandAnimation extends Animation
    {
        private final int startHeight;
        private final int endHeight;
        private final View target;

        ExpandAnimation(View target, int startHeight, int endHeight)
        {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight)
        {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds()
        {
            return true;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            contentView.setMaxHeight(newHeight - extraHeight);
            // Alpha grows from textAlpha to 1. For example, 0.5 at time 0.5 gives 0.75.
            if (Float.compare(textAlpha, 1.0f) != 0)
            {
                setViewAlpha(contentView, textAlpha + interpolatedTime * (1.0f - textAlpha));
            }
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }
    }
}
