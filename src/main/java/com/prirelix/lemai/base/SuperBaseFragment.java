package com.prirelix.lemai.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.SuperLoadingLayout;

import java.util.Collection;

/**
 * Base fragment of a screen that loads data: its layout (contentView) sits inside a
 * SuperLoadingLayout (mRootView), which shows loading, empty, error or the content
 * (setLoadingState: 0 loading, 1 empty, 2 error, 3 content). Once the views exist it shows loading
 * and calls loadData(); a lazy fragment (isLazyLoad()) waits until it is visible, then calls
 * lazyLoad() once. The views are kept when the fragment is detached; when they come back, loadData()
 * runs again.
 */
public abstract class SuperBaseFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    protected View contentView;
    private SuperLoadingLayout loadingLayout;
    private boolean prepared;
    private boolean lazyLoaded;

    @Override
    View createRootView(LayoutInflater inflater, ViewGroup container) {
        loadingLayout = (SuperLoadingLayout) inflater.inflate(R.layout.layout_superbase, container, false);
        ViewGroup holder = (ViewGroup) loadingLayout.getChildAt(0);
        contentView = inflater.inflate(getLayoutId(), holder, false);
        holder.addView(contentView);
        return loadingLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (prepared) {
            // The kept view came back (a tab shown again): it loads its data again, as a new view
            // did, and shows what it showed until the answer comes.
            if (!isLazyLoad() || lazyLoaded) {
                loadData();
            }
            return;
        }
        prepared = true;
        if (isLazyLoad()) {
            tryLazyLoad();
        } else {
            loadingLayout.startLoading(this::loadData);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        if (prepared && isLazyLoad() && !lazyLoaded && getUserVisibleHint()) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    protected boolean isLazyLoad() {
        return false;
    }

    protected void lazyLoad() {
        loadingLayout.startLoading(this::loadData);
    }

    protected void loadData() {
    }

    protected void setLoadingState(int state) {
        loadingLayout.showStatus(state);
    }

    /**
     * The state the loaded data calls for: 1 (empty) for null or an empty collection, else 3.
     */
    protected int getStateForData(Object data) {
        if (data == null || (data instanceof Collection && ((Collection<?>) data).isEmpty())) {
            return 1;
        }
        return 3;
    }
}
