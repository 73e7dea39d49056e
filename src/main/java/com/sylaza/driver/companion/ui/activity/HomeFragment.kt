/*
 * Builds the home screen, which has a banner carousel, a card that shows either the default car or
 * a prompt to add one, and shortcut buttons that switch panels. Once the view exists, it wires the
 * click handlers, binds carInfoP, requests the home data and registers on the event bus. A
 * successful reply is copied into the DefaultCar instance and then drives the car card and the
 * banners. A failed request sets needRefresh, and the next onResume or onFragmentResume repeats
 * the request.
 */
package com.sylaza.driver.companion.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.Action
import com.sylaza.driver.companion.bean.BannerData
import com.sylaza.driver.companion.bean.IHostFragmentResume
import com.sylaza.driver.companion.common.panel.PanelInfo
import com.sylaza.driver.companion.common.panel.PanelManager
import com.sylaza.driver.companion.event.car.DefaultCarChangeEvent
import com.sylaza.driver.companion.event.ui.LoginStateEvent
import com.sylaza.driver.companion.field.RequestCodeNew
import com.sylaza.driver.companion.mvp.presenter.info.CarAuth
import com.sylaza.driver.companion.mvp.presenter.info.CarInfoP
import com.sylaza.driver.companion.net.CommonRequest
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.resp.BannerResp
import com.sylaza.driver.companion.utils.BannerImageLoader
import com.sylaza.driver.companion.utils.DefaultCar
import com.sylaza.driver.companion.webview.WebJSHandler
import com.sylaza.ui.view.RatioLayout
import com.sylaza.util.BusProvider
import com.sylaza.util.ScreenUtil
import com.sylaza.util.gone
import com.sylaza.util.visible
import com.squareup.otto.Subscribe
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

class HomeFragment : Fragment() , IHostFragmentResume {
    /**
     * Keeps the inflated layout for the fragment's lifetime, so a later onCreateView returns the
     * same view tree instead of inflating a new one.
     */
    internal var view: View? = null
    /**
     * Set only when a request fails and cleared on any success, including a null reply. The two
     * resume hooks read it to decide whether to retry.
     */
    var needRefresh = false
    var myCarView: View? = null
    var noCarView: View? = null
    /**
     * Holds the list last handed to the Banner view. Click positions are looked up in it.
     */
    var banners: ArrayList<BannerData>? = null
    var bannerResp: BannerResp? = null
    /**
     * Shows the default car in the card. It must be bound to the view before setData passes it a
     * car.
     */
    val carInfoP: CarInfoP = CarInfoP(CarAuth.ICON, CarAuth.NAME_LONG, CarAuth.SELL_NAME)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (view == null) {
            // The layout is inflated without a parent. The cached field is only filled the first
            // time.
            view = inflater.inflate(R.layout.fragment_home, null)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        noCarView = getView()!!.findViewById<LinearLayout>(R.id.none_car_layout)
        myCarView = getView()!!.findViewById<LinearLayout>(R.id.my_car_layout)
        getView()!!.findViewById<LinearLayout>(R.id.search_layout).setOnClickListener {
            PanelManager.switchPage(PanelInfo.ID_SEARCH_STORE)
        }
        getView()!!.findViewById<RatioLayout>(R.id.big_btn_3).setOnClickListener { PanelManager.instance.switchPanel(PanelInfo.ID_Consultation) }
        getView()!!.findViewById<Banner>(R.id.banner).setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                if (banners != null) {
                    // The position is used as an index into banners as last set by setBanner, so
                    // it must match the list handed to the Banner view. A banner without an
                    // action opens nothing.
                    val action: Action ?= banners!![position].action
                    action?.let { WebJSHandler.openVC(null, it) }
                }
            }
        })
        getView()!!.findViewById<LinearLayout>(R.id.none_car_layout).setOnClickListener { PanelManager.instance.switchPanel(PanelInfo.ID_BRAND_LIST) }
        getView()!!.findViewById<LinearLayout>(R.id.my_car_layout).setOnClickListener { PanelManager.instance.switchPanelForResult(PanelInfo.ID_MY_CAR, RequestCodeNew.EDIT_MY_CAR.code) }
        // The plan panel opens only when the DefaultCar instance has both a car and upkeep
        // contents. Both are packed into a new BannerResp under the "bean" key. Otherwise the user
        // goes to the brand list to add a car.
        getView()!!.findViewById<RatioLayout>(R.id.big_btn_1).setOnClickListener {
            if (DefaultCar().instance.upkeepContents != null && DefaultCar().instance.carBean != null){
                val bundle = Bundle()
                var resp = BannerResp()
                resp.upkeepContents = DefaultCar().instance.upkeepContents
                resp.car = DefaultCar().instance.carBean
                bundle.putSerializable("bean", resp)
                PanelManager.instance.switchPanel(PanelInfo.ID_PLAN, bundle)
            }else {//跳转到我的车创建页面
                PanelManager.instance.switchPanel(PanelInfo.ID_BRAND_LIST)
            }
        }
        // The tap does nothing while DefaultCar reports isGotoAddCar.
        getView()!!.findViewById<RatioLayout>(R.id.big_btn_2).setOnClickListener { if (!DefaultCar().instance.isGotoAddCar) PanelManager.switchPage(PanelInfo.ID_ORDER_SERVICES) }
        getView()!!.findViewById<RatioLayout>(R.id.big_btn_4).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("BOOLEAN", false)
            PanelManager.instance.switchPanel(PanelInfo.ID_QA_NEWS_TAB, bundle) }

        carInfoP.bindView(view)

        requestData()
        // Registration happens after the first request starts, so login and car-change events are
        // only received once the view is set up; onDestroyView releases it.
        BusProvider.register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BusProvider.unregister(this)
    }

    /**
     * With onlyMyCar set, a success updates only the car card and leaves the banners and title
     * alone. showLoading is passed through to CommonRequest. The login event turns it off for a
     * background reload.
     */
    private fun requestData(onlyMyCar: Boolean = false, showLoading: Boolean = true) {
        activity?.let {
            object : CommonRequest<BannerResp>(it, RequestApiInfo.HOME, showLoading = showLoading) {
                override fun onSuccess(result: BannerResp?) {
                    // needRefresh is cleared before the null check, so an empty reply does not
                    // trigger a retry on resume.
                    bannerResp = result
                    needRefresh = false
                    if (result == null) {
                        return
                    }
                    // The shared DefaultCar instance is overwritten before setData runs, because
                    // setData reads the car from there and not from result.
                    DefaultCar().instance.carBean = result.car
                    DefaultCar().instance.upkeepContents  = result.upkeepContents
                    setData()

                    if (!onlyMyCar) {
                        setBanner(result)
                        setTitle(result)
                    }
                }

                override fun onFail() {
                    super.onFail()
                    needRefresh = true
                }
            }
        }
    }

    private fun setBanner(result: BannerResp) {
        // setDelayTime returns the Banner itself, so the chained calls that follow configure the
        // same view. A reply that arrives after the view is gone shows nothing; a new view asks again.
        val banner = (getView() ?: return).findViewById<Banner>(R.id.banner).setDelayTime(5000)
        banner.setImageLoader(BannerImageLoader())
        banners = result.banners
        banner.setImages(result.banners)
        banner.start()

        // Only the first banner's imageInfo sets the carousel's size, and only when both its width
        // and height are present. The new height is the image height divided by its width,
        // multiplied by the screen width.
        if (result.banners != null && result.banners!!.size > 0) {
            var imageInfo = result.banners!![0].imageInfo
            imageInfo?.apply {
                if (width != null && height != null) {
                    val layoutParam = getView()!!.findViewById<Banner>(R.id.banner).layoutParams
                    //修改layoutParam
                    layoutParam.height = (height!! / width!! * ScreenUtil.getScreenWidth()).toInt()
                    getView()!!.findViewById<Banner>(R.id.banner).layoutParams = layoutParam
                }
            }

        }
    }

    /**
     * Shows the car card and hides the add-car prompt when DefaultCar holds a car, and does the
     * opposite when it does not. A view that has not been looked up yet is skipped.
     */
    private fun setData(){
        if (DefaultCar().instance.carBean != null) {
            noCarView?.apply {
                gone(noCarView!!)
            }
            myCarView?.apply {
                visible(myCarView!!)
            }
            carInfoP.setData(DefaultCar().instance.carBean)

        } else {
            noCarView?.apply {
                visible(noCarView!!)
            }
            myCarView?.apply {
                gone(myCarView!!)
            }
        }
    }

    private fun setTitle(result: BannerResp) {
    }

    /**
     * After a login change, all home data is fetched again without a loading indicator, banners
     * included.
     */
    @Subscribe
    fun onEvent(event: LoginStateEvent) {
        requestData(showLoading = false)
    }

    /**
     * The car card is redrawn from the current DefaultCar instance without a network request.
     */
    @Subscribe
    fun onCarEvent(event: DefaultCarChangeEvent) {
        setData()
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            requestData()
        }
    }
    /**
     * This is called by the host instead of the framework. It repeats the retry check from
     * onResume and calls the base Fragment.onResume, not this class's onResume.
     */
    public override fun onFragmentResume() {
        super.onResume()
        if (needRefresh) {
            requestData()
        }
    }
}
