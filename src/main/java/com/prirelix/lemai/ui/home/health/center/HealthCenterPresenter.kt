/*
 * Binds itself to the given view on construction. On initView it either shows the location or,
 * without a network, switches the view to state 2. createLocationOption builds a high-accuracy
 * location request that repeats every 1000 ms and also asks for address, description and POI data.
 * locate only sets view state 3 and passes on the refresh flag; neither method starts a location
 * client itself. Disposables that callers add are kept in one composite, which getLayoutId clears.
 */
package com.prirelix.lemai.ui.home.health.center

import com.baidu.location.LocationClientOption
import com.prirelix.lemai.utils.NetworkUtils
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class HealthCenterPresenter(mView: HealthCenterContract.View) :HealthCenterContract.Presenter{



    private val view: HealthCenterContract.View = mView

    private val disposables = CompositeDisposable()



    init {
        // Registering in init means the view holds its presenter as soon as the constructor
        // returns.
        view.setPresenter(this)
    }


    override fun initView() {
        if(NetworkUtils.isNetworkAvailable(UiUtils.getContext()))view.showLocation() else view.select(2)
    }


    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun getLayoutId() {
        disposables.clear()
    }

    override fun createLocationOption(): LocationClientOption {
        val option = LocationClientOption()
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)//可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll")//可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setScanSpan(1000)//可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true)//可选，设置是否需要地址信息
        option.setOpenGps(true)//可选，设置是否使用gps
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setLocationNotify(true)//可选，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true)//可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true)//可选，设置是否需要POI结果
        option.setIgnoreKillProcess(false)//可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false)//可选，设置是否收集Crash信息，默认收集，即参数为false
        option.setEnableSimulateGps(false)//可选，设置是否需要过滤gps仿真结果，默认需要，即参数为false
        option.setTimeOut(5000)
        return option
    }

    /**
     * Runs no location request; it only moves the view to state 3 and forwards the refreshing
     * flag.
     */
    override fun locate(refreshing: Boolean) {
        view.select(3)
        view.setRefreshing(refreshing)
    }

}
