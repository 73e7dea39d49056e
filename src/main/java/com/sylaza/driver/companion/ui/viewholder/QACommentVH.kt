/*
 * Renders one comment row in a question thread. A presenter fills the comment's fields, and a
 * nine-grid shows the images attached to the comment's answer. The init block builds the grid
 * helper and the presenter once per holder. setData then runs on every bind and refreshes the
 * presenter first, then the grid.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.view.View
import android.widget.ImageView
import com.sylaza.bean.ImageInfoBean
import com.sylaza.bean.ImageListBean
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.CommentBean
import com.sylaza.driver.companion.mvp.presenter.info.QACommentAuth
import com.sylaza.driver.companion.mvp.presenter.info.QACommentInfoP
import com.sylaza.driver.companion.utils.gotoBigImage
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.ui.view.NineGridImageLayout
import com.sylaza.ui.view.NineHelper
import com.sylaza.util.loadImage

class QACommentVH : BaseViewHolderWrapper() {
    override fun getViewHolder(): BaseViewHolder<*> {
        return object : BaseViewHolder<CommentBean>(
            R.layout.vh_qa_comment, inflater, parent, activity
        ) {
            var nintHelper: NineHelper<ImageInfoBean>
            var infoP: QACommentInfoP

            init {
                val nineGroup = itemView.findViewById<NineGridImageLayout>(R.id.nine_grid_image_layout)

                // Each cell loads the small image URL. A tap passes the whole list and the tapped
                // index to the big-image screen, so it opens on that image and can page through
                // the rest.
                nintHelper = object : NineHelper<ImageInfoBean>(nineGroup) {
                    override fun loadImage(data: ImageInfoBean, imageView: ImageView) {
                        imageView.loadImage(data.smallImageurl)
                    }

                    override fun onClick(datas: ArrayList<ImageInfoBean>, index: Int) {
                        super.onClick(datas, index)
                        gotoBigImage(ImageListBean(datas, index))
                    }
                }

                // Passing every QACommentAuth value asks the presenter to bind all of the comment
                // fields it supports.
                infoP = QACommentInfoP(QACommentAuth.values())
                infoP.bindView(itemView)
            }

            override fun setData(data: CommentBean) {
                super.setData(data)
                infoP.setData(data)
                // Images are shown only when the answer carries at least one
                val images = if (data.an != null && data.an!!.imgs != null && data.an!!.imgs!!.size > 0) data.an!!.imgs!! else null
                // Visibility is set both ways on each bind, so a reused holder that showed images
                // hides the grid for a comment without them.
                nintHelper.nineLayout.visibility = if (null == images) View.GONE else View.VISIBLE
                nintHelper.setData(images)
            }
        }
    }
}
