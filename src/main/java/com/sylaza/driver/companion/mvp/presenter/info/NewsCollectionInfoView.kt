/*
 * Toggles a post's favorite state from its collect button. setData draws the button from
 * bean.favorite through the presenter. A click sends a COLLECT request that asks for the opposite
 * state and shows a loading dialog until the reply comes back. On success the button is redrawn
 * and bean.favorite is flipped; an error only shows its message.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import com.sylaza.base.CommonResp
import com.sylaza.driver.companion.base.TitleBaseActivity
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.driver.companion.net.RequestApiInfo
import com.sylaza.driver.companion.net.VolleyImpl
import com.sylaza.driver.companion.net.interfaces.IReqHandler
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.util.toast
import com.hedan.textdrawablelibrary.TextViewDrawable

class NewsCollectionInfoView(private val presenter:NewsInfoP, id: Int) : InfoBindView<TextViewDrawable, PostBean>(id) {

    override fun bindView() {
        super.bindView()
        view?.setOnClickListener { clickedView ->
            presenter.bean?.let {
                val params = HashMap<String,String>()
                params["type"] = "2"
                // request the opposite of the current favorite state
                if (it.favorite){
                    params["collect"] = "0"
                }else{
                    params["collect"] = "1"
                }
                // The id must be set. A null id throws here, before the dialog or the request
                // starts.
                params["id"] = it.id!!
                TitleBaseActivity.showLoadingDialog(clickedView.context)
                VolleyImpl.startVolley(RequestApiInfo.COLLECT,params,object :IReqHandler<CommonResp>{
                    override fun onRequestSuccess(result: CommonResp?) {
                        TitleBaseActivity.hideLoadingDialog(clickedView.context)
                        // Computed before the flip below. For example, with favorite=true the
                        // button is drawn as not collected, and then favorite becomes false.
                        val collected = !presenter.bean.favorite
                        presenter.setCollection(collected,view!!)
                        presenter.bean.favorite = !presenter.bean.favorite
                    }

                    override fun onRequestError(code: Int, message: String?) {
                        TitleBaseActivity.hideLoadingDialog(clickedView.context)
                        message?.let {
                            // The bean and the button stay unchanged on error, so the next click
                            // requests the same state again.
                            it.toast()
                        }
                    }
                })
            }
        }
    }

    override fun setData(view: TextViewDrawable?, bean: PostBean) {
        if (view == null) return
        presenter.setCollection(bean.favorite, view)
    }
}
