/*
 * Shows one store comment: the author's icon, the masked account, the comment text, the date and
 * an image grid. A QACommentInfoP presenter is bound to the row once and gets the comment on every
 * bind. A NineHelper fills the grid with small images, and a tap on an image opens the big-image
 * view at the tapped picture.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.view.View
import android.widget.ImageView
import com.sylaza.bean.ImageInfoBean
import com.sylaza.bean.ImageListBean
import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.adapter.BaseViewHolder
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.driver.companion.mvp.presenter.info.QACommentAuth
import com.sylaza.driver.companion.mvp.presenter.info.QACommentInfoP
import com.sylaza.driver.companion.utils.gotoBigImage
import com.sylaza.interfaces.BaseViewHolderWrapper
import com.sylaza.ui.view.NineGridImageLayout
import com.sylaza.ui.view.NineHelper
import com.sylaza.util.loadIcon
import com.sylaza.util.loadImage
import com.sylaza.util.subPhone
import com.sylaza.util.toDataString
import kotlinx.android.synthetic.main.vh_store_comment.view.*

class StoreCommentVH: BaseViewHolderWrapper() {

    override fun getViewHolder(): BaseViewHolder<*> {
        return object : BaseViewHolder<PostBean>(R.layout.vh_store_comment,inflater,parent,activity){

            /**
             * The presenter is built with every QACommentAuth value.
             */
            var infoP: QACommentInfoP
                    = QACommentInfoP(QACommentAuth.values())

            var nintHelper: NineHelper<ImageInfoBean>
                    = object : NineHelper<ImageInfoBean>(itemView.findViewById<NineGridImageLayout>(R.id.nine_grid_image_layout)){
                override fun loadImage(data: ImageInfoBean, imageView: ImageView) {
                    imageView.loadImage(data.smallImageurl)
                }

                // The whole list and the tapped index are passed on, so the big-image view starts
                // at the picture that was tapped.
                override fun onClick(datas: ArrayList<ImageInfoBean>, index: Int) {
                    super.onClick(datas, index)
                    gotoBigImage(ImageListBean(datas,index))
                }
            }

            /**
             * Property initializers run in declaration order before this block, so infoP already
             * exists when it is bound to itemView.
             */
            init {
                infoP.bindView(itemView)
            }

            override fun setData(data: PostBean) {
                super.setData(data)
                infoP.setData(data.comment)
                itemView.qa_comment_icon.loadIcon(data.user?.icon)
                // If there is no user or no account, the text becomes null. Otherwise the account
                // is passed through subPhone before it is shown.
                itemView.qa_comment_account.text = data.user?.account?.run { subPhone(this) }
                itemView.qa_comment_content.text = data.comment?.content
                itemView.qa_comment_date.text = data.date.toDataString()
                // A missing comment, a null image list and an empty list all reduce to null. For
                // example, a comment with 0 images hides the grid the same way a comment with no
                // list does.
                val imgs = if(data.comment!=null && data.comment?.imgs!=null && data.comment!!.imgs!!.size > 0) data.comment!!.imgs else null
                if(imgs == null){
                    nintHelper.nineLayout.visibility = View.GONE
                }else{
                    nintHelper.nineLayout.visibility = View.VISIBLE
                }
                // The helper is given the images, or null when the grid is hidden.
                nintHelper.setData(imgs)
            }
        }
    }
}
