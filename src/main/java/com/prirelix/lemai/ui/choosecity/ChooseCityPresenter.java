/*
 * Loads the city data for the picker and turns it into vlayout adapters. subscribe requests the
 * hot district list, and both success and failure end in handleCities. handleCities merges the hot
 * cities with the local city list from CityProvider into a grouped list with letter titles, then
 * hands the letters and the list to the view. search filters the same local list by name or pinyin
 * for the search box. The display and search lists are reused across calls and passed to the view
 * as the same instances.
 */
package com.prirelix.lemai.ui.choosecity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.prirelix.lemai.adapter.delegateadapter.choosecity.ChooseCityHotCityAdapter;
import com.prirelix.lemai.adapter.delegateadapter.choosecity.ChooseCityItemAdapter;
import com.prirelix.lemai.adapter.delegateadapter.choosecity.ChooseCityTitleAdapter;
import com.prirelix.lemai.citydb.CityProvider;
import com.prirelix.lemai.data.entry.CityEntry;
import com.prirelix.lemai.data.response.AreaListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.StoreApi;
import com.prirelix.lemai.utils.UiUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class ChooseCityPresenter implements ChooseCityContract.Presenter {

    private final ChooseCityContract.View mView;
    private final io.reactivex.disposables.CompositeDisposable mDisposables;
    private final StoreApi mApi;


    /**
     * Rebuilt in place by handleCities; getCityItems returns this same instance, so the view sees
     * later rebuilds.
     */
    private final List<DelegateAdapter.Adapter> mDisplayItems = new LinkedList<>();
    private final List<DelegateAdapter.Adapter> mSearchItems = new LinkedList<>();

    /**
     * Parallel lists: mLetterPositions.get(i) is the index in mDisplayItems of the title for
     * mLetters.get(i).
     */
    private final List<String> mLetters = new ArrayList<>();
    private final List<Integer> mLetterPositions = new ArrayList<>();
    private final List<CityEntry> mCityEntries = new ArrayList<>();
    /**
     * Set by handleCities on every load, or by search when a search runs before any load.
     */
    private List<CityEntry> mCityList;


    ChooseCityPresenter(ChooseCityContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mDisposables = new io.reactivex.disposables.CompositeDisposable();
        mApi = new StoreApi();
    }


    @Override
    public void subscribe() {
        addDisposable(mApi.getHotDistrictList().subscribeWith(new ApiSubscriber() {
            @Override
            public void onSuccess(Object o) {
                onResponse((AreaListResponse) o);
            }

            public void onResponse(AreaListResponse response) {
                // Both outcomes rebuild the list; a failed request only leaves out the hot-city
                // rows.
                mView.select(3);
                handleCities(response);
            }

            @Override
            protected boolean shouldToast(int status, String message) {
                mView.select(2);
                handleCities(null);
                return false;
            }
        }));
    }

    private void handleCities(AreaListResponse response) {
        mLetters.clear();
        mLetterPositions.clear();
        mCityEntries.clear();
        mDisplayItems.clear();
        // Pseudo-entry with pinyin "0", which getLetter maps to the 热门 group, so the hot section
        // always comes first.
        CityEntry hotCity = new CityEntry("热门", "0");
        mCityEntries.add(hotCity);

        SingleLayoutHelper titleHelper = new SingleLayoutHelper();
        mCityList = CityProvider.getInstance().loadCities();
        mCityEntries.addAll(mCityList);

        // A title is emitted whenever an entry's first letter differs from the previous entry's,
        // so groups stay contiguous only if loadCities returns cities ordered by pinyin; otherwise
        // a letter can get several titles and the side bar jumps to the first one.
        for (int position = 0; position < mCityEntries.size(); position++) {
            String currentLetter = getLetter(mCityEntries.get(position).getPinyin());
            String previousLetter = position - 1 >= 0 ? getLetter(mCityEntries.get(position - 1).getPinyin()) : " ";
            if (!previousLetter.equals(currentLetter)) {
                String mLetter = getLetter(mCityEntries.get(position).getPinyin());
                mLetters.add(mLetter);
                mLetterPositions.add(mDisplayItems.size());
                mDisplayItems.add(new ChooseCityTitleAdapter(titleHelper, mLetter));
            }
            // Position 0 is the hot pseudo-entry, whose title was just added because the previous
            // letter starts out as a space; with no areas, that title is taken back out.
            if (position == 0) {
                if (response == null || response.getAreas() == null || response.getAreas().size() == 0) {
                    // no hot cities: drop the title that was just added for them
                    mLetters.remove(mLetters.size() - 1);
                    mLetterPositions.remove(mLetterPositions.size() - 1);
                    mDisplayItems.remove(mDisplayItems.size() - 1);
                } else {
                    SingleLayoutHelper citySubHelper = new SingleLayoutHelper();
                    citySubHelper.setMarginLeft(UiUtils.dp2px(10));
                    citySubHelper.setMarginRight(UiUtils.dp2px(25));
                    List<AreaListResponse.Area> areas = response.getAreas();
                    // Splits the hot areas into rows of up to three. For example, with 7 areas:
                    // i=0 takes subList(0,3), i=3 takes subList(3,6), and i=6 meets i+2 >= 7 and
                    // takes subList(6,7).
                    for (int i = 0; i < areas.size(); i += 3) {
                        List<AreaListResponse.Area> hotCities = i + 2 >= areas.size() ? areas.subList(i, areas.size()) : areas.subList(i, i + 3);
                        mDisplayItems.add(new ChooseCityHotCityAdapter(mView.getHostActivity(), citySubHelper, hotCities));
                    }
                }

            } else {
                // Every real city becomes one row after its group title, sharing the title's
                // layout helper.
                mDisplayItems.add(new ChooseCityItemAdapter(mView.getHostActivity(), titleHelper, mCityEntries.get(position).getName()));
            }
        }

        String[] letters = mLetters.toArray(new String[mLetters.size()]);
        mView.showLetters(letters, mLetterPositions);
        mView.showCities(mDisplayItems);
    }


    /**
     * Returns the uppercase first letter of the trimmed pinyin, 热门 for the exact string "0", and
     * "#" for null, blank or any other first character; for example, beijing gives B and 123 gives
     * #.
     */
    private String getLetter(String pinyin) {
        if (pinyin == null) return "#";
        if (pinyin.trim().length() == 0) return "#";
        char c = pinyin.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if (pinyin.equals("0")) {
            return "热门";
        } else {
            return "#";
        }
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void unsubscribe() {
        // clear disposes pending requests but leaves the container usable, so a later subscribe
        // still works.
        mDisposables.clear();
    }

    @Override
    public List<DelegateAdapter.Adapter> getCityItems() {
        return mDisplayItems;
    }

    @Override
    public void search(String keyword) {
        mSearchItems.clear();
        String capitalLetter;
        try {
            // A city matches if the raw keyword appears in its name, or if the keyword's toneless
            // pinyin appears in the city's pinyin, with both uppercased. For 北京 the keyword
            // becomes BEIJING; if conversion throws, the uppercased keyword is used as it is.
            capitalLetter = PinyinHelper.convertToPinyinString(keyword, "", PinyinFormat.WITHOUT_TONE).toUpperCase();
        } catch (PinyinException e) {
            capitalLetter = keyword.toUpperCase();
        }
        SingleLayoutHelper searchHelper = new SingleLayoutHelper();
        if (mCityList == null) mCityList = CityProvider.getInstance().loadCities();
        for (int position = 0; position < mCityList.size(); position++) {
            String cityKey = mCityList.get(position).getName();
            String cityValue = mCityList.get(position).getPinyin();
            if (cityKey.contains(keyword) || cityValue.toUpperCase().contains(capitalLetter)) {
                mSearchItems.add(new ChooseCityItemAdapter(mView.getHostActivity(), searchHelper, cityKey));
            }
        }
        mView.showSearchResult(mSearchItems);
    }
}
