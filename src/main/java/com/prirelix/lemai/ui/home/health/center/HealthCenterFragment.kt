/*
 * Shows a health-center screen with a Baidu map and a swipeable gallery, finds the user's position
 * and labels it on the map. A position first comes from the Baidu LocationClient that showLocation
 * starts. Its listener stores the coordinates and a trimmed place description; from the third
 * failed callback on, it falls back to Android's last known GPS or network fix. Dragging the map
 * moves a centre pin, and when the drag ends the new centre is reverse-geocoded and the label
 * switches to that text. Each success calls presenter.locate(true), and setRefreshing then
 * recentres the map and draws the label and pin markers.
 */
package com.prirelix.lemai.ui.home.health.center

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.LocationManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.entry.NearbyShopEntry
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.viewpager.GalleryViewPager
import com.prirelix.lemai.view.viewpager.MyPagerAdapter

/**
 * The View side of HealthCenterContract; the presenter drives it through loadData, showLocation,
 * setRefreshing and select.
 */
class HealthCenterFragment : SuperBaseFragment<HealthCenterContract.Presenter>(), HealthCenterContract.View {



    private var mBaiduMap: BaiduMap? = null
    private var mPoiSearch: PoiSearch? = null
    private var mGeoCoder: GeoCoder? = null
    private var mLocClient: LocationClient? = null
    /**
     * Point the markers are drawn at; rewritten by a drag start, a Baidu fix, the fallback fix and
     * showCurrentLocationMarker.
     */
    private var currentLatLng: LatLng? = null
    /**
     * Trimmed Baidu place description, used as the label while useNearbyAddress is true.
     */
    private var address: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_healthcenter
    }

    /**
     * Registered in setupMap and unregistered after the first usable fix or in onDestroyView.
     */
    private val mLocationListener = LocationReceiver()

    /**
     * Both start at 0.0, so a redraw before any fix centres the map at latitude 0, longitude 0.
     */
    private var latitude = 0.toDouble()
    private var longitude = 0.toDouble()
    private var mCurrentMarker: Marker? = null

    override fun initView() {
        super.initView()
        setupViews()
        setupListeners()

    }

    /**
     * Starts true and is set false when a drag finishes; nothing here sets it back, so after any
     * drag the label shows geocodedAddress.
     */
    private var useNearbyAddress = true

    /**
     * Counts failed Baidu callbacks and is never reset, so once it reaches 3 every later failure
     * uses the fallback.
     */
    private var retryCount = 0

    private fun setupListeners() {

        mGeoCoder?.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult) {

            }

            // Keeps the text before the first "-", then before the first ",", then drops a final
            // "内". For example "Mall内-Gate 2" becomes "Mall内" and then "Mall". The last step only
            // applies when the first "内" is the final character. Empty or null text is stored
            // unchanged.
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult) {
                var resultAddress = result.sematicDescription
                if (!TextUtils.isEmpty(resultAddress)) {
                    if (resultAddress.contains("-")) {
                        resultAddress = resultAddress.split("-".toRegex()).dropLastWhile({ it.isEmpty() })
                                .toTypedArray()[0]
                    }
                    if (resultAddress.contains(",")) {
                        resultAddress = resultAddress.split(",".toRegex()).dropLastWhile({ it.isEmpty() })
                                .toTypedArray()[0]
                    }
                    if (!resultAddress.isEmpty() && resultAddress.indexOf("内") == resultAddress.length - 1) {
                        resultAddress = resultAddress.substring(0, resultAddress.length - 1)
                    }
                }
                geocodedAddress = resultAddress
                presenter.locate(true)
            }

        })

        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mActivity.finish()
        }

        mBaiduMap?.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(mapStatus: MapStatus, reason: Int) {

            }

            // A drag start clears every overlay, label included, and adds a fresh centre pin. It
            // is kept in mCurrentMarker so onMapStatusChange can move it with the map.
            override fun onMapStatusChangeStart(mapStatus: MapStatus) {
                Logger.logMessage("onstart")
                mBaiduMap?.clear()
                currentLatLng = LatLng(mapStatus.target.latitude, mapStatus.target.longitude)
                val markerOptions = MarkerOptions()
                        .position(currentLatLng)//定位图标的中心点就是我们显示的经纬度
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_nearby_location))
                        .zIndex(9)
                        .draggable(true)
                mCurrentMarker = mBaiduMap?.addOverlay(markerOptions) as Marker
                mCurrentMarker?.setAnchor(0.5f,0.5f)
            }

            override fun onMapStatusChange(mapStatus: MapStatus) {
                if (mCurrentMarker != null){
                    mCurrentMarker?.setPosition(mapStatus.target)
                    mCurrentMarker?.setAnchor(0.5f,0.5f)
                }
            }

            // useNearbyAddress and the coordinates are updated before the geocode request, so the
            // redraw after its callback uses the dragged position and geocodedAddress.
            override fun onMapStatusChangeFinish(mapStatus: MapStatus) {
                useNearbyAddress = false
                latitude = mapStatus.target.latitude
                longitude = mapStatus.target.longitude
                mGeoCoder?.reverseGeoCode(ReverseGeoCodeOption().location(mapStatus.target))
            }

        })
    }

    private val colors = ArrayList<Int>()
    private fun setupViews() {
        setupMap()
        setupPager()
    }

    private fun setupPager() {
        // Adds 100 entries (0..99 inclusive); only the list's size is read, as the page count.
        for (i in 0..(99)) {
            colors.add(R.color.colorAccent)
        }
        mRootView.findViewById<GalleryViewPager>(R.id.gallery_view_pager).adapter = HealthCenterPagerAdapter()
        mRootView.findViewById<GalleryViewPager>(R.id.gallery_view_pager).setPageMargin(UiUtils.dp2px(10))
        mRootView.findViewById<GalleryViewPager>(R.id.gallery_view_pager).setOffscreenPageLimit(3)


    }

    private var geocodedAddress: String? = null
    private inner class HealthCenterPagerAdapter : MyPagerAdapter() {
        override fun getCount(): Int {
            return colors.size
        }


        @SuppressLint("ViewHolder")
        override fun getView(position: Int, convertView: View?, container: ViewGroup): View {
            // Inflates a new page on every call and ignores convertView; the tag records the
            // page's position.
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_health_center, container, false)
            view.tag = position
            return view
        }


    }

    private fun setupMap() {
        val mapView = mRootView.findViewById<TextureMapView>(R.id.map_location)
        mBaiduMap = mapView.map
        mPoiSearch = PoiSearch.newInstance()
        mGeoCoder = GeoCoder.newInstance()
        // The location option comes from the presenter, so the presenter must already be attached
        // when initView runs.
        val mOption = presenter.createLocationOption()
        mLocClient = LocationClient(UiUtils.getContext())
        mLocClient?.registerLocationListener(mLocationListener)
        mLocClient?.setLocOption(mOption)
        mBaiduMap?.setMyLocationEnabled(false)
        // Zoom gestures are off, so the map stays at the zoom of 18 set on each redraw, while
        // panning still triggers the drag flow.
        mBaiduMap?.uiSettings?.setZoomGesturesEnabled(false)
    }

    inner class LocationReceiver : BDLocationListener {
        override fun onReceiveLocation(location: BDLocation?) {
            // Every callback stops the client; showLocation starts it again only when it is not
            // running.
            mLocClient?.stop()
            // A fix counts as a success only if it has a non-empty description; coordinates
            // without one take the failure path.
            if (location != null && !TextUtils.isEmpty(location.locationDescribe)) {
                // After the first success this listener is detached, so later starts of the client
                // no longer reach it.
                mLocClient?.unRegisterLocationListener(mLocationListener)
                PrefsUtils.setLongitude(mActivity,location.longitude.toString())
                PrefsUtils.setLatitude(mActivity,location.latitude.toString())
                PrefsUtils.setCity(mActivity,location.city)
                latitude = location.latitude
                longitude = location.longitude

                address = location.locationDescribe?:""
                // 去掉“在…附近”的前后缀
                if (address!!.startsWith("在") && address!!.endsWith("附近")) {
                    address = address!!.substring(1, address!!.length - 2)
                }
                currentLatLng = LatLng(location.latitude,location.longitude)
                presenter.locate(true)
            } else {
                // Failures one and two show a "location failed, please retry" toast and call
                // select(2). The third and every later failure read the system's last known
                // location instead.
                retryCount++
                if (retryCount< 3){
                    select(2)
                    UiUtils.showToast("定位失败，请重试！")
                }
                else{
                    loadLastKnownLocation()
                }
            }
        }
    }

    private fun loadLastKnownLocation() {
        val locationManager = mActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val list = locationManager.getProviders(true)
        var provider: String? = null
        // GPS is preferred over network among enabled providers; with neither enabled, provider
        // stays null and the lookup yields null.
        if (list.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER
        } else if (list.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER
        }
        // Without fine or coarse permission the method returns with no toast and no state change.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission
                        .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val location = if (provider != null) locationManager.getLastKnownLocation(provider) else null
        // The fallback leaves address unchanged, so the label uses whatever the last Baidu success
        // stored. If that is nothing, the text check skips the label marker.
        if (location != null) {
            currentLatLng = LatLng(location.latitude,location.longitude)
            PrefsUtils.setLongitude(mActivity,location.longitude.toString())
            PrefsUtils.setLatitude(mActivity,location.latitude.toString())
            latitude = location.latitude
            longitude = location.longitude
            presenter.locate(true)
        }else{
            UiUtils.showToast("定位失败，请重试！")
            select(2)
        }
    }

    override fun showLocation() {
        // A null client counts as not started, and the safe call then does nothing.
        if (!(mLocClient?.isStarted?:false)) {
            mLocClient?.start()
        }

    }

    /**
     * The refresh flag is ignored; every call redraws the markers.
     */
    override fun setRefreshing(refresh: Boolean) {
        showCurrentLocationMarker()
    }

    /**
     * Recentres the map at zoom 18 on the stored coordinates. It adds a text label when there is
     * non-blank text and always adds the centre pin. Earlier overlays are not cleared here; only a
     * drag start clears them.
     */
    private fun showCurrentLocationMarker() {
        currentLatLng = LatLng(getLatitude(), getLongitude())
        val update: MapStatusUpdate
        val builder = MapStatus.Builder()
        builder.target(currentLatLng).zoom(18f)
        update = MapStatusUpdateFactory.newMapStatus(builder.build())
        mBaiduMap?.setMapStatus(update)
        val markerView = View.inflate(mActivity, R.layout.marker, null)
        val tv = markerView.findViewById(R.id.tv_location) as TextView
        if (useNearbyAddress){
            tv.text = address
        }else{
            tv.text = geocodedAddress
        }
        // The trim drops spaces and control characters, so whitespace-only text draws no label.
        if (tv.text.toString().trim { it <= ' ' }.isNotEmpty()){
            val latin: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(viewToBitmap(markerView))
            val markerOptions = MarkerOptions()
                    .position(currentLatLng)
                    .icon(latin)
                    .zIndex(9)
                    .draggable(false)

            val marker = (mBaiduMap?.addOverlay(markerOptions)) as Marker
            val info = NearbyShopEntry.ProductsListBean()
            // The label marker carries a ProductsListBean flagged isChangeLocation under the key
            // "info" in its extra bundle.
            info.isChangeLocation = true
            val bundle = Bundle()
            bundle.putParcelable("info", info)
            marker.extraInfo = bundle
            // Anchor (0, 0.5) puts the label's left-middle edge on the point, so the text sits to
            // the right of the centred pin.
            marker.setAnchor(0f,0.5f)
        }
            val markerOptions = MarkerOptions()
                    .position(currentLatLng)//定位图标的中心点就是我们显示的经纬度
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_nearby_location))
                    .zIndex(9)
                    .draggable(true)
            var marker = (mBaiduMap?.addOverlay(markerOptions)) as Marker
        marker.setAnchor(0.5f,0.5f)
    }


    /**
     * Destroys any old cache, measures with UNSPECIFIED so the view takes its natural size, and
     * lays it out at the origin. It then returns the freshly built drawing cache as the bitmap.
     */
    private fun viewToBitmap(view: View): Bitmap {
        view.destroyDrawingCache()
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.isDrawingCacheEnabled = true
        return view.drawingCache
    }

    fun getLatitude(): Double {
        return latitude
    }

    fun getLongitude(): Double {
        return longitude
    }

    /**
     * Delegates to the base class's getStateForData.
     */
    override fun indexOf(item: Any): Int {
        return super.getStateForData(item)
    }

    companion object Factory {
        fun create(): HealthCenterFragment {
            val fragment = HealthCenterFragment()
            return fragment
        }
    }

    /**
     * Loading starts by handing control to the presenter's initView.
     */
    override fun loadData() {
        presenter.initView()
    }

    /**
     * Passes the position straight to the base class's setLoadingState.
     */
    override fun select(position: Int) {
        setLoadingState(position)
    }

    private lateinit var viewCache:HashMap<Any,Any>
    fun clearViewCache(){
        // The isInitialized check keeps a never-assigned lateinit from throwing
        // UninitializedPropertyAccessException.
        if (this::viewCache.isInitialized){
            viewCache.clear()
        }
    }

    /**
     * Detaches and stops the location client first so no callback arrives after teardown. It then
     * frees the geocoder, the POI search and the map view before the base teardown.
     */
    override fun onDestroyView() {
        mLocClient?.unRegisterLocationListener(mLocationListener)
        mLocClient?.stop()
        mGeoCoder?.destroy()
        mPoiSearch?.destroy()
        mRootView.findViewById<TextureMapView>(R.id.map_location)?.onDestroy()
        super.onDestroyView()
        clearViewCache()
    }
}
