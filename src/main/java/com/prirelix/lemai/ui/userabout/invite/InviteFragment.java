/*
 * Shows four invite posters in a swipeable pager and shares the one in view. The presenter's
 * answer arrives in showInviteInfo, which builds one InvitePageFragment per poster on an io thread
 * and hands each to the adapter on the main thread. On completion it refreshes the pager and calls
 * select(3). A page listener keeps currentPosition in step with the pager, and prepareBitmaps
 * captures each page once into posterBitmaps, which both the share button and the poster dialog
 * read. ScaleTransformer shrinks and dims pages away from the centre.
 */
package com.prirelix.lemai.ui.userabout.invite;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.viewpageradapter.ViewpagerAdapter;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.entry.SharePosterEntry;
import com.prirelix.lemai.data.response.UserInfoResponse;
import com.prirelix.lemai.utils.BitmapSaver;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.view.ExpandCornerTextView;
import com.prirelix.lemai.view.dialog.ChoosePosterDialog;
import com.prirelix.lemai.view.dialog.ShareDialog;
import com.prirelix.lemai.view.viewpager.ClipViewPager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InviteFragment extends SuperBaseFragment<InviteContract.Presenter> implements InviteContract.View{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_pager)
    ClipViewPager mViewPager;
    @BindView(R.id.tv_share)
    ExpandCornerTextView mTvShare;

    /**
     * Set only by onPageSelected, so it stays 0 until the user changes page; it picks the bitmap
     * to share.
     */
    private int currentPosition;
    private ViewpagerAdapter adapter;
    /**
     * Only its length, four, is read: as the expected size of the bitmap cache and as the
     * offscreen page limit.
     */
    private int[] posterIcons = new int[]{
        R.mipmap.icon_poster_1,
        R.mipmap.icon_poster_2,
        R.mipmap.icon_poster_3,
        R.mipmap.icon_poster_4};

    /**
     * Capture cache filled by prepareBitmaps, with index i holding the image of pageFragments
     * entry i.
     */
    private List<Bitmap> posterBitmaps = new ArrayList<>();
    /**
     * Appended in emission order 0 to 3 inside showInviteInfo, matching the order pages reach the
     * adapter.
     */
    private List<InvitePageFragment> pageFragments = new ArrayList<>();
    @BindView(R.id.rl_info)
    RelativeLayout mRlInfo;

    public InviteFragment() {
    }

    public static InviteFragment refresh() {
        return new InviteFragment();
    }

    /* ****************************************生命周期函数****************************************/

    @Override
    protected void initView() {
        super.initView();

        setupViewPager();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListeners() {
        // Forwards touches on the info area to the pager so swipes there also turn pages; the
        // pager's answer decides whether the touch is consumed.
        mRlInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    /* ****************************************逻辑处理****************************************/

    private void setupViewPager() {
        // The new adapter starts empty, so earlier captures are dropped.
        posterBitmaps.clear();
        adapter = new ViewpagerAdapter(getChildFragmentManager());
        // false keeps the normal drawing order of pages while ScaleTransformer scales and fades
        // them.
        mViewPager.setPageTransformer(false,new ScaleTransformer());
        mViewPager.setPageMargin(0);
        mViewPager.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite;
    }

    @Override
    protected void loadData() {
        // The presenter is attached by InvitePresenter's constructor; until then no request is
        // made.
        if (presenter != null)
            presenter.initView();
    }

    @OnClick(R.id.tv_share)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // Relies on showInviteInfo having built the pages, since the capture list is
                // indexed by currentPosition.
                prepareBitmaps();
                File shareBitmap = BitmapSaver.saveBitmap(posterBitmaps.get(currentPosition),"Invite.jpg");
                ShareDialog dialog = new ShareDialog(activity);
                dialog.show();
                dialog.showWithText(shareBitmap.getAbsolutePath(),null);
                break;
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void showInviteInfo(UserInfoResponse response) {

        // Listeners are attached only once data arrives; a second call adds another page listener
        // and appends four more pages to pageFragments and the adapter.
        setListeners();

        final String qrUrl = response.getQrUrl();
        final String inviteCode = response.getInfo().getFavorKey();

        // Each of 0 to 3 becomes one page on an io thread; the value selects that poster's
        // background and code colours and is also stored as the entry's position.
        Flowable.just(0,1,2,3).map(new Function<Integer, InvitePageFragment>() {
            @Override
            public InvitePageFragment apply(Integer integer) {
                InvitePageFragment invitePageFragment = InvitePageFragment.Factory.newInstance();
                Bundle bundle = new Bundle();
                SharePosterEntry entry = new SharePosterEntry();

                entry.setAvatarUrl(PrefsUtils.getAvatar(activity));
                entry.setInviteCode(inviteCode);
                entry.setQrCodeUrl(qrUrl);
                entry.setPosition(integer);
                switch (integer) {
                    case 0:
                        entry.setCodeBgColor(R.color.bg_poster1);
                        entry.setBackgroundRes(R.mipmap.icon_poster_1);
                        entry.setCodeTextColor(R.color.text_poster1);
                        break;
                    case 1:
                        entry.setCodeBgColor(R.color.bg_poster2);
                        entry.setBackgroundRes(R.mipmap.icon_poster_2);
                        entry.setCodeTextColor(R.color.text_poster2);

                        break;
                    case 2:

                        entry.setCodeBgColor(R.color.bg_poster3);
                        entry.setBackgroundRes(R.mipmap.icon_poster_3);
                        entry.setCodeTextColor(R.color.text_poster3);

                        break;
                    case 3:

                        entry.setCodeBgColor(R.color.bg_poster4);
                        entry.setBackgroundRes(R.mipmap.icon_poster_4);
                        entry.setCodeTextColor(R.color.text_poster4);

                        break;
                }
                // The setup travels to the page as a parcelable argument under the key "entry".
                bundle.putParcelable("entry",entry);
                invitePageFragment.setArguments(bundle);
                pageFragments.add(invitePageFragment);

                // Tapping the page in view opens the dialog at that position; tapping another
                // opens it one earlier, clamped to 0. For example, tapping page 2 while page 1 is
                // shown gives 1, and tapping page 0 gives -1, then 0.
                invitePageFragment.setListener(new InvitePageFragment.Listener() {
                    @Override
                    public void onPosterClick(int position) {
                        prepareBitmaps();
                        if (mViewPager.getCurrentItem() == position){
                            showPosterDialog(position);
                        } else {
                            position -= 1;
                            showPosterDialog(position < 0 ? 0 : position);
                        }
                    }
                });

                return invitePageFragment;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<InvitePageFragment>() {
            @Override
            public void accept(InvitePageFragment invitePageFragment) {
                adapter.addFragment(invitePageFragment);
            }
        }, new Consumer<Throwable>() {
            // Errors are swallowed, and the completion action below then never runs.
            @Override
            public void accept(Throwable throwable) {
            }
        }, new Action() {
            @Override
            public void run() {
                // Runs once after all four pages were added; the offscreen limit of four keeps
                // every page alive so each can be captured later.
                adapter.notifyDataSetChanged();
                mViewPager.setOffscreenPageLimit(posterIcons.length);
                // Passes 3 to setLoadingState; the presenter passes 2 after a failed request.
                select(3);
            }
        });

    }

    @Override
    public void select(int position) {
        setLoadingState(position);
    }

    @Override
    public int indexOf(Object object) {
        // Delegates to getStateForData from the base class.
        return getStateForData(object);
    }

    private void prepareBitmaps() {
        // Captures only while the cache size differs from four; after one full pass of four pages,
        // later calls reuse the stored images.
        if (posterBitmaps.size() != posterIcons.length) {
            for (int i = 0; i < pageFragments.size();i++) {
                Bitmap captureBitmap = (pageFragments.get(i)).captureBitmap();
                posterBitmaps.add(i,captureBitmap);
            }
        }
    }

    private void showPosterDialog(int position){
        // The dialog receives the same list that prepareBitmaps fills, and goToPage runs only
        // after show.
        ChoosePosterDialog dialog = new ChoosePosterDialog(activity, posterBitmaps);
        dialog.show();
        dialog.goToPage(position);
    }

    public class ScaleTransformer implements ViewPager.PageTransformer{

        @Override
        public void transformPage(View page, float position) {

            // Pages more than one width away are held at 70% size and half opacity.
            if(position < -1 || position > 1){
                page.setAlpha(0.5f);
                page.setScaleX(0.7f);
                page.setScaleY(0.7f);
            }else if(position <= 1){
                float minScale = 0.7f;
                // scale falls from 1 to 0.7 as |position| reaches 0.3 and then stays at 0.7; it
                // drives only the alpha below.
                float scale = Math.max(minScale,1 - Math.abs(position));

                // Left pages get size 1 + 0.3p, so p = -0.5 gives 0.85; right pages get 0.7 +
                // 0.3(1 - p), so p = 0.5 gives 0.85 and p = 0 gives 1.
                if(position < 0){
                    float rate = position * 0.3f;
                    page.setScaleX(rate + 1);
                    page.setScaleY(rate + 1);
                }else {
                    float rate = (1- position)* 0.3f;
                    page.setScaleX(rate + 0.7f);
                    page.setScaleY(rate + 0.7f);
                }

                // Maps scale 0.7..1 to alpha 0.5..1; for example, p = 0.2 gives scale 0.8, rate
                // 1/3 and alpha about 0.67.
                float alphaRate = (scale - minScale) / (1 - minScale);
                page.setAlpha(0.5f + alphaRate * (1-0.5f));
            }
        }
    }

}
