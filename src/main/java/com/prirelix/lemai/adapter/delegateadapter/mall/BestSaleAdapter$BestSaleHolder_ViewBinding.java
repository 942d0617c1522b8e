/*
 * Wires the six views of one best-sale row into its holder and clears them again. The constructor
 * looks each view up by id inside the inflated row and casts it to the field's type. unbind drops
 * the holder reference first and then nulls every field.
 */
package com.prirelix.lemai.adapter.delegateadapter.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class BestSaleAdapter$BestSaleHolder_ViewBinding implements Unbinder {
  private BestSaleAdapter.BestSaleHolder target;

  /**
   * Every lookup is required, so a row layout that lacks one of these ids fails here with an
   * exception naming the field.
   */
  public BestSaleAdapter$BestSaleHolder_ViewBinding(BestSaleAdapter.BestSaleHolder target,
      View source) {
    this.target = target;

    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.mIvPic, "field 'mIvPic'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.mTvProgress, "field 'mTvProgress'", TextView.class);
    target.mTvSales = Utils.findRequiredViewAsType(source, R.id.mTvSales, "field 'mTvSales'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BestSaleAdapter.BestSaleHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvProgress = null;
    target.mTvSales = null;
    target.progress = null;
  }
}
