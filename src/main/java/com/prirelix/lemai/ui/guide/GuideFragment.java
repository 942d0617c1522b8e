/*
 * Shows the guide as a swipeable pager: two stretched images, then an inflated last page with an
 * enter button. Tapping that button stores a preference flag marking the guide as seen, opens the
 * main activity and finishes the host, so back does not return to the guide.
 */
package com.prirelix.lemai.ui.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.viewpageradapter.GuideAdapter;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends BaseMvpFragment<GuideContract.Presenter>
		implements GuideContract.View {

	/**
	 * Images for the pages before the enter page, in swipe order.
	 */
	private final int[] imageIds = {R.mipmap.b1, R.mipmap.b2};
	private final List<View> pages = new ArrayList<>();
	@BindView(R.id.viewpager)
	ViewPager mViewPager;
	private ImageView enterView;
	
	public static GuideFragment newInstance() {
		return new GuideFragment();
	}
	@Override
	protected void initView() {
		// initPages must run first, because it assigns enterView, which initClickListener
		// dereferences.
		initPages();
		initClickListener();
	}

	private void initClickListener() {
		enterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 标识已经新手引导
				PrefsUtils.putBoolean(activity, "guide_is_show",true,true);
				MainActivity.start(activity);
				activity.finish();
			}
		});
	}

	private void initPages() {
		//引导界面
		for (int id : imageIds) {
			ImageView image = new ImageView(activity);
			image.setImageResource(id);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			pages.add(image);
		}
		//进入键布局
		View enterPage = View.inflate(UiUtils.getContext(), R.layout.page_guide_last, null);
		enterView = (ImageView) enterPage.findViewById(R.id.iv_enter);
		pages.add(enterPage);
		GuideAdapter adapter = new GuideAdapter(pages);
		mViewPager.setAdapter(adapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_guide;
	}

}
