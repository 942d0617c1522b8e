/*
 * Wraps one content view and shows at most one of four panels at a time: loading, empty, error or
 * the content itself. When inflation finishes it checks that there is one child, takes it as the
 * content view, adds the three status panels from layout resources and wires their buttons.
 * startLoading stores the listener, switches to loading and asks the listener to load. The caller
 * then reports the outcome through showStatus, and the reload button repeats the loading step with
 * the stored listener. status holds 0 loading, 1 empty, 2 error or 3 content.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.userabout.invite.InviteActivity;
import com.prirelix.lemai.utils.PhoneUtils;
import com.prirelix.lemai.utils.UiUtils;

/**
 * 一个特殊的FrameLayout，用于显示真正的数据加载过程中的各个状态
 * <p>
 * 开始加载后显示加载中的view，并加载数据
 * 结束后根据结果状态展示加载成功的view，加载数据为空的view以及加载失败的view
 * <p>
 * 状态：0 加载中，1 为空，2 错误，3 成功
 */

public class SuperLoadingLayout extends FrameLayout {

    /**
     * 4 matches no panel, so until startLoading or showStatus is called all four, including the
     * content, are hidden.
     */
    private int status = 4;  //加载项目的加载状态，初始时不显示任何状态View
    private View loadingView;       //加载中界面
    private View emptyView;      //加载为空界面
    private View errorView;     //加载错误界面
    private View successView;       //成功界面，就是真正的内容界面
    private int loadingLayoutId;
    private int emptyLayoutId;
    private int errorLayoutId;
    private OnStartLoadDataListener loadListener;       //加载监听 以触发加载数据动作，这里点击重试要用

    public SuperLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperLoadingLayout);

        try {

            // Styleable values are read by index; a missing attribute falls back to the default
            // panel layout given here.
            loadingLayoutId = typedArray.getResourceId(2,R.layout.pager_loading);
            emptyLayoutId = typedArray.getResourceId(0,R.layout.pager_empty);
            errorLayoutId = typedArray.getResourceId(1,R.layout.pager_error);
        } finally {
            typedArray.recycle();
        }
    }

    public SuperLoadingLayout(Context context) {
        this(context, null);
    }

    /**
     * 在XML布局完全转换为view后调用
     * 这里校验在xml中设置状态布局是否合法
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //防止在Android Studio布局预览时报错
        if (isInEditMode()) return;

        // setId replaces any id given in XML.
        setId(R.id.loading_pager);
        //SuperLoadingLayout不能没有子view，需要把这个作为大布局包住真正的内容布局
        if (getChildCount() == 0) {
            throw new IllegalArgumentException("SuperLoadingLayout need a successView to show");
        }
        //SuperLoadingLayout只能包含一个子view，就是包住的真正的内容布局
        if (getChildCount() > 1) {
            throw new IllegalStateException("SuperLoadingLayout can host only one direct child");
        }

        //获取真正的内容布局View，并初始化各个状态View
        successView = getChildAt(0);

        // The panels are added after the content, so in this FrameLayout they draw over it.
        initStatusViews();

    }

    /**
     * 初始化各个状态View
     */
    private void initStatusViews() {
        ViewGroup parent = this;

        //加载中
       loadingView = View.inflate(UiUtils.getContext(),loadingLayoutId,null);
       parent.addView(loadingView );

        //内容为空
        emptyView = View.inflate(UiUtils.getContext(),emptyLayoutId,null);
        parent.addView(emptyView );

        //加载错误
        errorView = View.inflate(UiUtils.getContext(),errorLayoutId,null);
        parent.addView(errorView );

        try{
            // findViewById searches the content and all panels; if no invite image exists, the
            // resulting NullPointerException is caught and printed.
            ImageView iv_invite = (ImageView) findViewById(R.id.iv_invite);
            iv_invite.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    InviteActivity.start(UiUtils.getContext());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        //加载错误提示
        TextView tv_error = (TextView) findViewById(R.id.tv_error);
        // The error text and reload image must exist in the inflated views; if either is missing
        // the lookup returns null and onFinishInflate throws.
        tv_error.setText(Html.fromHtml(UiUtils.getString(R.string.error_tip)));

        tv_error.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.callService();
            }
        });

        //点击重试
        ImageView  iv_reload = (ImageView) findViewById(R.id.iv_reload);
        iv_reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does nothing until startLoading has stored a listener; then it shows the
                // loading panel and calls onStartLoad again.
                if(loadListener!=null){
                    showStatus(0);
                    loadListener.onStartLoad();
                }
            }
        });

        // Runs with the initial status, hiding every panel and the content.
        updateStatusViews();
    }

    /**
     * 开始加载数据
     * 开始加载时一定要调用该函数，这时可以显示加载中
     * 并且也会触发数据加载
     * 之后通过showStatus来进行显示成功、空、错误
     */
    public void startLoading(OnStartLoadDataListener onStartLoadListener) {
        // A null listener throws NullPointerException, since both loading and retry call it.
        if (onStartLoadListener == null) {
            throw new NullPointerException("OnStartLoadDataListener can not be null,you must trigger the callback");
        }
        this.loadListener = onStartLoadListener;

        //切换为加载中状态
        if (status != 0) {
            status = 0;
        }
        updateStatusViews();
        // The callback runs after the loading panel is made visible, so a listener that calls
        // showStatus straight away still ends on its own result.
        loadListener.onStartLoad();
    }

    /**
     * 加载成功、空、失败，回调函数
     * 调用该函数时，一般代表加载结束
     * 通过判断结果状态显示出相应的View
     */
    public void showStatus(int status) {
        // No range check: values outside 0 to 3 hide every panel. Calling this before inflation
        // finishes fails because the panels do not yet exist.
        this.status = status;
        updateStatusViews();
    }

    private void updateStatusViews() {
        //根据当前状态来显示相应的View
        loadingView.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        successView.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        errorView.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
    }

    //触发加载数据的回调
    public interface OnStartLoadDataListener {
        void onStartLoad();
    }
}
