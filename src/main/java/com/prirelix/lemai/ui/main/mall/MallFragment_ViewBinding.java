/*
 * Binds MallFragment's views from an inflated layout, wires their clicks, and later undoes both.
 * The constructor looks up each required view by id and assigns it to the fragment's field; a
 * missing view makes the lookup throw, with the description string naming the field. The search,
 * close, scan and category views each get a debouncing click listener that forwards to
 * onViewClicked. unbind may run only once: it clears the fragment's fields and detaches the four
 * listeners, and a second call throws IllegalStateException.
 */
package com.prirelix.lemai.ui.main.mall;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.tablayout.XTabLayout;

public class MallFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MallFragment target;
  /**
   * Each of these four views is held only so that unbind can remove its click listener.
   */
  private View scanView;
  private View closeView;
  private View searchView;
  private View categoryView;

  public MallFragment_ViewBinding(final MallFragment target, View source) {
    this.target = target;
    View view = butterknife.internal.Utils.findRequiredView(source, 2131297252, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = butterknife.internal.Utils.castView(view, 2131297252, "field 'mTvSearch'", TextView.class);
    this.searchView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mConstraintLayout = butterknife.internal.Utils.findRequiredViewAsType(source, 2131296358, "field 'mConstraintLayout'", RelativeLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, 2131296636, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = butterknife.internal.Utils.castView(view, 2131296636, "field 'mIvClose'", ImageView.class);
    this.closeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onViewClicked'");
    target.mIvScan = butterknife.internal.Utils.castView(view, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    this.scanView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecycleView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131296906, "field 'mRecycleView'", RecyclerView.class);
    target.mTabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297011, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297341, "field 'mViewPager'", ViewPager.class);
    target.cons_bg_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cons_bg_layout, "field 'cons_bg_layout'", ConstraintLayout.class);
    target.cons_top_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cons_top_layout, "field 'cons_top_layout'", ConstraintLayout.class);
    // Only a click handler is bound here; the fragment has no field for this view.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_category, "method 'onViewClicked'");
    this.categoryView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MallFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later call fails the check above.
    this.target = null;
    target.mTvSearch = null;
    target.mConstraintLayout = null;
    target.mIvClose = null;
    target.mIvScan = null;
    target.mRecycleView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.cons_bg_layout = null;
    target.cons_top_layout = null;
    // Detaching the listeners drops their references to the fragment held through target.
    this.searchView.setOnClickListener(null);
    this.searchView = null;
    this.closeView.setOnClickListener(null);
    this.closeView = null;
    this.scanView.setOnClickListener(null);
    this.scanView = null;
    this.categoryView.setOnClickListener(null);
    this.categoryView = null;
  }
}
