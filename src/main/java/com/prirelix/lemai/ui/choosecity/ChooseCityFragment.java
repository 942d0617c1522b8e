/*
 * Drives the city-picker screen. On init it starts a location request whose result fills the city
 * label, sets up two vlayout RecyclerViews (the grouped list and the search results), and wires
 * the search box, back button, side letter bar and label. loadData asks the presenter to load, and
 * the presenter answers with showLetters and showCities. Each keystroke then either restores the
 * presenter's grouped list or runs a search that ends in showSearchResult. Choosing the located
 * city saves it to preferences, posts an EmptyRecord event and closes the activity.
 */
package com.prirelix.lemai.ui.choosecity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.baidu.location.BDLocation;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.event.EmptyRecord;
import com.prirelix.lemai.utils.LocationHelper;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.SideLetterBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseCityFragment extends SuperBaseFragment<ChooseCityContract.Presenter> implements TextWatcher, ChooseCityContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_letter_overlay)
    TextView mTvLetterOverlay;
    @BindView(R.id.slb_bar)
    SideLetterBar mSlbBar;
    @BindView(R.id.recycle_view_search)
    RecyclerView mRecycleViewSearch;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    private String mCity;    //当前位置城市
    private LocationHelper mLocationHelper;    // 定位sdk管理者
    /**
     * Set by the location callback: true when the last result was null or had no location
     * description, so tapping the city label retries location instead of choosing a city.
     */
    private boolean mLocationError;
    /**
     * Filled by showLetters: mLetters[i] is a side-bar letter and mLetterPositions.get(i) is the
     * adapter position of that letter's title in the grouped list.
     */
    private String[] mLetters;
    private List<Integer> mLetterPositions;
    private DelegateAdapter mAdapter;
    private DelegateAdapter mSearchAdapter;

    public static ChooseCityFragment newInstance() {
        return new ChooseCityFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        startLocation();
        initRecyclers();
        bindListeners();
    }

    private void startLocation() {
        // The helper is created once and reused when a failed lookup is retried; each call resets
        // the label to the in-progress text and installs a fresh callback.
        if (mLocationHelper == null) {
            mLocationHelper = new LocationHelper(UiUtils.getContext());
        }
        mTvCity.setText(R.string.get_location);
        mLocationHelper.start(false);
        mLocationHelper.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation bdLocation) {
                // A result counts as failed when its location description is empty, even if a city
                // name is present.
                if (bdLocation == null || TextUtils.isEmpty(bdLocation.getLocationDescribe())) {
                    mLocationError = true;
                    mTvCity.setText(R.string.get_location_error);
                    return;
                }
                mLocationError = false;
                mCity = bdLocation.getCity();
                mTvCity.setText(mCity);
            }
        });
    }

    private void bindListeners() {
        mEtSearch.addTextChangedListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mSlbBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Scrolls the grouped list so the letter's title sits at the top; the cast works
                // because initRecyclers installs a VirtualLayoutManager, which is a
                // LinearLayoutManager subclass.
                int position = getLetterPosition(letter);
                ((LinearLayoutManager) mRecycleView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });
        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first fix arrives, mLocationError is false and mCity is null, so a
                // tap does nothing; after a failure, the tap restarts location.
                if (!mLocationError) {
                    if (TextUtils.isEmpty(mCity)) {
                        return;
                    }
                    PrefsUtils.setCity(activity, mCity);
                    EventBus.getDefault().post(new EmptyRecord());
                    activity.finish();
                } else {
                    startLocation();
                }
            }
        });
    }

    private String getKeyword() {
        return mEtSearch.getText().toString().trim();
    }

    /**
     * Scans linearly for the first matching letter; unknown letters and negative positions both
     * give 0, the top of the list. For example, letters {热门, A, B} with positions {0, 4, 9} map B
     * to 9.
     */
    private int getLetterPosition(String letter) {
        for (int i = 0; i < mLetters.length; i++) {
            if (mLetters[i].equals(letter)) {
                int position = mLetterPositions.get(i);
                return position < 0 ? 0 : position;
            }
        }
        return 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit with the trimmed text: blank text shows the presenter's stored
        // grouped list again, and anything else is searched.
        if (TextUtils.isEmpty(getKeyword())) {
            showCities(presenter.getCityItems());
        } else {
            presenter.search(getKeyword());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void initRecyclers() {
        VirtualLayoutManager manager = new VirtualLayoutManager(activity);
        mRecycleView.setLayoutManager(manager);
        mAdapter = new DelegateAdapter(manager);
        mRecycleView.setAdapter(mAdapter);

        VirtualLayoutManager searchManager = new VirtualLayoutManager(activity);
        mRecycleViewSearch.setLayoutManager(searchManager);
        mSearchAdapter = new DelegateAdapter(searchManager);
        mRecycleViewSearch.setAdapter(mSearchAdapter);

        mSlbBar.setOverlay(mTvLetterOverlay);
    }

    @Override
    public void showCities(List<DelegateAdapter.Adapter> items) {
        mRecycleView.setVisibility(View.VISIBLE);
        mRecycleViewSearch.setVisibility(View.GONE);
        mAdapter.setAdapters(items);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void showSearchResult(List<DelegateAdapter.Adapter> items) {
        // An empty result hides both lists, so neither the grouped list nor any search rows stay
        // visible.
        mRecycleView.setVisibility(View.GONE);
        mRecycleViewSearch.setVisibility(View.VISIBLE);
        if (items.size() == 0) {
            mRecycleViewSearch.setVisibility(View.GONE);
        }
        mSearchAdapter.setAdapters(items);
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLetters(String[] letters, List<Integer> letterPositions) {
        this.mLetters = letters;
        this.mLetterPositions = letterPositions;
        mSlbBar.setLetters(letters);
    }


    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * select and indexOf pass the Selectable calls straight to the base fragment's loading-state
     * handling; the presenter calls select with 3 after a successful load and with 2 after a
     * failure.
     */
    @Override
    public void select(int state) {
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object data) {
        return getStateForData(data);
    }


    @Override
    protected void loadData() {
        // Starts the presenter's hot-city request, which in turn fills the lists and the side
        // letters.
        presenter.subscribe();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choosecity;
    }
}
