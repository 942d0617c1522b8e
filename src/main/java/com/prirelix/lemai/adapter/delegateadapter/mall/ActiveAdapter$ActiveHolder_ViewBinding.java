/*
 * Finds the Banner view of an activity-banner holder in the given root and clears it on unbind. A
 * second unbind throws IllegalStateException, because the target is nulled the first time.
 */
package com.prirelix.lemai.adapter.delegateadapter.mall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.youth.banner.Banner;

public class ActiveAdapter$ActiveHolder_ViewBinding
  implements Unbinder
{
  private ActiveAdapter.ActiveHolder target;

  public ActiveAdapter$ActiveHolder_ViewBinding(ActiveAdapter.ActiveHolder target, View source)
  {
    this.target = target;
    // Requires a Banner under this id, or building the holder fails.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", Banner.class);
  }

  @Override
  public void unbind()
  {
    ActiveAdapter.ActiveHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mBannerView = null;
  }
}
