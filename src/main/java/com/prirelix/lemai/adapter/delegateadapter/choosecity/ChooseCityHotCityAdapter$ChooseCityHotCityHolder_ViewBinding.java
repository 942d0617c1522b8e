/*
 * Binds the three city text views of a hot-city row holder by finding each one in the given root
 * view, and sets them back to null on unbind. A binding can be cleared only once: the stored
 * target is nulled on the first unbind, so a second call throws IllegalStateException.
 */
package com.prirelix.lemai.adapter.delegateadapter.choosecity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class ChooseCityHotCityAdapter$ChooseCityHotCityHolder_ViewBinding
  implements Unbinder
{
  private ChooseCityHotCityAdapter.ChooseCityHotCityHolder target;

  /**
   * Each lookup fails if the id is missing or the view is not a TextView, so a layout without all
   * three views fails when the holder is built.
   */
  public ChooseCityHotCityAdapter$ChooseCityHotCityHolder_ViewBinding(ChooseCityHotCityAdapter.ChooseCityHotCityHolder target, View source)
  {
    this.target = target;
    target.mTvCity1 = Utils.findRequiredViewAsType(source, R.id.tv_city1, "field 'mTvCity1'", TextView.class);
    target.mTvCity2 = Utils.findRequiredViewAsType(source, R.id.tv_city2, "field 'mTvCity2'", TextView.class);
    target.mTvCity3 = Utils.findRequiredViewAsType(source, R.id.tv_city3, "field 'mTvCity3'", TextView.class);
  }

  @Override
  public void unbind()
  {
    ChooseCityHotCityAdapter.ChooseCityHotCityHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTvCity1 = null;
    target.mTvCity2 = null;
    target.mTvCity3 = null;
  }
}
