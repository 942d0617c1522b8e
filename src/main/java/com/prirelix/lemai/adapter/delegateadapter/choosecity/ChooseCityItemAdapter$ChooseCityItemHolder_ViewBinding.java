/*
 * Binds the single city text view of a city-name holder from the given root view and clears it on
 * unbind. A second unbind throws IllegalStateException, because the target was already set to
 * null.
 */
package com.prirelix.lemai.adapter.delegateadapter.choosecity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class ChooseCityItemAdapter$ChooseCityItemHolder_ViewBinding
  implements Unbinder
{
  private ChooseCityItemAdapter.ChooseCityItemHolder target;

  public ChooseCityItemAdapter$ChooseCityItemHolder_ViewBinding(ChooseCityItemAdapter.ChooseCityItemHolder target, View source)
  {
    this.target = target;
    // Fails at holder creation if the layout has no TextView with this id.
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
  }

  @Override
  public void unbind()
  {
    ChooseCityItemAdapter.ChooseCityItemHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTvCity = null;
  }
}
