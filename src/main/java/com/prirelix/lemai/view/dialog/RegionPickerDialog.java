/*
 * Three-wheel region picker: the province, city and district wheels are filled by
 * AddressDao.queryAreas, and each level is queried with the area id chosen one level up. The
 * shared parentCode carries that id through loadProvinces, loadCities and loadDistricts. Each step
 * sets it to its first row's id, or to empty when its level has nothing. Finishing a scroll on the
 * province or city wheel sets parentCode to the chosen row and reruns the chain from the level
 * below. Confirm copies the chosen names and codes into public fields for the caller.
 */
package com.prirelix.lemai.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prirelix.lemai.R;
import com.prirelix.lemai.citydb.AddressDao;
import com.prirelix.lemai.data.entry.AddressInfo;
import com.prirelix.lemai.utils.Logger;
import com.prirelix.lemai.view.address.ArrayWheelAdapter;
import com.prirelix.lemai.view.address.WheelChangedListener;
import com.prirelix.lemai.view.address.WheelScrollListener;
import com.prirelix.lemai.view.address.WheelView;

import java.util.ArrayList;

public class RegionPickerDialog extends Dialog implements View.OnClickListener, WheelChangedListener {
    private final Context context;
    private WheelView provinceWheel, cityWheel, districtWheel;
    private ArrayList<AddressInfo> provinces, cities, districts;
    /**
     * Area id whose children the next query loads; loadProvinces queries with it empty.
     */
    private String parentCode = "";
    /**
     * Set to true by confirm and false by cancel; a back press leaves it unchanged.
     */
    public boolean confirmed = false;
    /**
     * Each pair keeps its old value (initially empty) when its wheel's current row has no entry at
     * confirm time.
     */
    public String provinceName = "", provinceCode = "", cityName = "", cityCode = "", districtName = "", districtCode = "";

    public RegionPickerDialog(Context context) {
        super(context, R.style.BottomDialogTheme);
        this.context = context;
        setContentView(R.layout.dialog_region);
        initView();
        initWheel();
        initData();
        // loadProvinces must come after initWheel, because it fills the wheels that initWheel
        // looks up.
        loadProvinces();
    }

    private void initView() {
        Window window = this.getWindow();
        assert window != null;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private void initData() {
    }

    private void initWheel() {
        provinceWheel = findViewById(R.id.id_province);
        provinceWheel.setCyclic(false);
        provinceWheel.setVisibleItems(5);
        provinceWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Ignores a scroll end whose current row has no province, such as a negative or
                // out-of-range index or an unloaded list.
                if (wheel.getCurrentItem() < 0 || provinces == null || (!(provinces.size() > wheel.getCurrentItem())))
                    return;
                // parentCode must be set before loadCities, which queries with it and then reloads
                // the districts.
                RegionPickerDialog.this.parentCode = provinces.get(wheel.getCurrentItem()).areaId;
                RegionPickerDialog.this.loadCities();
            }
        });
        cityWheel = findViewById(R.id.id_city);
        cityWheel.setCyclic(false);
        cityWheel.setVisibleItems(5);
        cityWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (wheel.getCurrentItem() < 0 || cities == null || (!(cities.size() > wheel.getCurrentItem())))
                    return;
                // Only the districts are reloaded here; the province and city wheels keep their
                // lists.
                RegionPickerDialog.this.parentCode = cities.get(wheel.getCurrentItem()).areaId;
                RegionPickerDialog.this.loadDistricts();
            }
        });
        districtWheel = findViewById(R.id.id_district);
        districtWheel.setCyclic(false);
        districtWheel.setVisibleItems(5);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each level is copied only when its wheel's row indexes its list; e.g. with two
                // cities and current item 2, the city fields keep their old values.
                int i = provinceWheel.getCurrentItem();
                if (provinces != null && provinces.size() > i && i >= 0) {
                    provinceCode = provinces.get(i).areaId;
                    provinceName = provinces.get(i).areaName;
                }
                i = cityWheel.getCurrentItem();
                if (cities != null && cities.size() > i && i >= 0) {
                    cityCode = cities.get(i).areaId;
                    cityName = cities.get(i).areaName;
                }
                i = districtWheel.getCurrentItem();
                if (districts != null && districts.size() > i && i >= 0) {
                    districtCode = districts.get(i).areaId;
                    districtName = districts.get(i).areaName;
                }
                confirmed = true;
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = false;
                dismiss();
            }
        });
    }

    private void loadProvinces() {
        try {
            // The top level is queried with an empty parent code.
            parentCode = "";
            if (provinces == null)
                provinces = new ArrayList<>();
            else
                provinces.clear();
            // The query result replaces the list that was just cleared, so the clear matters only
            // if the query throws.
            provinces = AddressDao.queryAreas(context, parentCode);
            Logger.logMessage(provinces.size()+"");
            if (provinces != null && provinces.size() > 0) {
                String[] pro = new String[provinces.size()];
                for (int i = 0; i < provinces.size(); i++) {
                    if (i == 0) {
                        // The first province's id seeds the city query, matching the province
                        // wheel's first row.
                        parentCode = provinces.get(i).areaId;
                    }
                    pro[i] = provinces.get(i).areaName;
                }
                provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, pro));
            } else {
                parentCode = "";
                // With no provinces the wheel gets an adapter over a one-element array whose only
                // entry is null, rather than no adapter.
                String[] str = new String[1];
                provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, str));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // finally makes the city and district wheels reload even when the province query
            // throws.
            loadCities();
        }
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    private void loadCities() {
        try {
            if (cities == null) cities = new ArrayList<>();
            else
                cities.clear();
            cities = AddressDao.queryAreas(context, parentCode);
            Logger.logMessage(cities.size() + "...city");
            // Cities are shown only when parentCode parses as a positive integer; an empty code
            // makes parseInt throw NumberFormatException, the catch takes it, and loadDistricts
            // still runs from finally.
            if (cities != null && cities.size() > 0 && Integer.parseInt(parentCode) > 0) {
                String[] city = new String[cities.size()];
                for (int i = 0; i < cities.size(); i++) {
                    if (i == 0) {
                        // The first city's id seeds the district query that runs from finally.
                        parentCode = cities.get(i).areaId;
                    }
                    city[i] = cities.get(i).areaName;
                }
                cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, city));
            } else {
                // With an empty code, loadDistricts skips its query and the city wheel gets an
                // adapter over one empty string.
                parentCode = "";
                String[] str = {""};
                cityWheel.setViewAdapter(new ArrayWheelAdapter<>(context, str));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            loadDistricts();
        }
    }

    private void loadDistricts() {
        try {
            if (districts == null) districts = new ArrayList<>();
            else
                districts.clear();
            // An empty code (a province with no cities) would query the provinces.
            districts = TextUtils.isEmpty(parentCode) ? districts : AddressDao.queryAreas(context, parentCode);
            Logger.logMessage(districts.size() + "...mdis");
            // Districts follow the same positive-integer rule as cities; they are the last level,
            // so nothing is loaded after them.
            if (districts != null && districts.size() > 0 && Integer.parseInt(parentCode) > 0) {
                String[] dis = new String[districts.size()];
                for (int i = 0; i < districts.size(); i++) {
                    if (i == 0) {
                        parentCode = districts.get(i).areaId;
                    }
                    dis[i] = districts.get(i).areaName;
                }
                districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, dis));
            } else {
                parentCode = "";
                String[] str = {""};
                districtWheel.setViewAdapter(new ArrayWheelAdapter<>(context, str));
            }
        } catch (Throwable e) {
            // Failures are printed, and the district wheel keeps any adapter it already had unless
            // the failure came after the new one was set.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }
}
