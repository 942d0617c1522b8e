/*
 * Finds the Banner view of a mall-banner holder in the given root and clears it on unbind. Calling
 * unbind again throws IllegalStateException, because the target is already null.
 */
package com.prirelix.lemai.adapter.delegateadapter.mall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.youth.banner.Banner;

public class BannerAdapter$BannerHolder_ViewBinding
  implements Unbinder
{
  private BannerAdapter.BannerHolder target;

  public BannerAdapter$BannerHolder_ViewBinding(BannerAdapter.BannerHolder target, View source)
  {
    this.target = target;
    // Requires a Banner under this id, or holder creation fails.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", Banner.class);
  }

  @Override
  public void unbind()
  {
    BannerAdapter.BannerHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mBannerView = null;
  }
}
