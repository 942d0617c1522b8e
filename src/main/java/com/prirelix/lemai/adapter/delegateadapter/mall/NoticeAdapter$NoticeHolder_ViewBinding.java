/*
 * Binds the scrolling notice text, its container and the more icon of the notice row into its
 * holder. On unbind it drops the holder reference, then nulls the three fields; unbinding twice
 * throws.
 */
package com.prirelix.lemai.adapter.delegateadapter.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.MarqueeTextView;

public class NoticeAdapter$NoticeHolder_ViewBinding implements Unbinder {
  private NoticeAdapter.NoticeHolder target;

  public NoticeAdapter$NoticeHolder_ViewBinding(NoticeAdapter.NoticeHolder target, View source) {
    this.target = target;

    // The marquee must be the app's MarqueeTextView, and mTvMore is bound as an ImageView under
    // the id mTvMore; a view of another type fails the lookup.
    target.mTvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'mTvMarquee'", MarqueeTextView.class);
    target.mLlMarquee = Utils.findRequiredViewAsType(source, R.id.ll_marquee, "field 'mLlMarquee'", LinearLayout.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.mTvMore, "field 'mTvMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoticeAdapter.NoticeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMarquee = null;
    target.mLlMarquee = null;
    target.mTvMore = null;
  }
}
