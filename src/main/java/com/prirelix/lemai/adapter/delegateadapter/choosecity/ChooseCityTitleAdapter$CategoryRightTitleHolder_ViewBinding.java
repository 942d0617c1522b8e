package com.prirelix.lemai.adapter.delegateadapter.choosecity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Finds the title text view of a title holder by a numeric view id and clears it on unbind.
 * Unbinding twice throws IllegalStateException, since the target is nulled the first time.
 */
public class ChooseCityTitleAdapter$CategoryRightTitleHolder_ViewBinding implements Unbinder
{
  private ChooseCityTitleAdapter.CategoryRightTitleHolder target;

  public ChooseCityTitleAdapter$CategoryRightTitleHolder_ViewBinding(ChooseCityTitleAdapter.CategoryRightTitleHolder target, View source)
  {
    this.target = target;
    // Fails when the holder is built if the inflated view has no TextView under that id.
    target.mTvName = Utils.findRequiredViewAsType(source, 2131297165, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind()
  {
    ChooseCityTitleAdapter.CategoryRightTitleHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTvName = null;
  }
}
