/*
 * Comment record extending MessageBaseBean. It holds the author, an answer, images, a score, a
 * store and text content, and it is always shown as a QA comment row.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.bean.ImageInfoBean
import com.sylaza.driver.companion.ui.viewholder.VHType

class CommentBean  : MessageBaseBean(),IViewHolderType {
    var user: User?=null
    var an:AnswerBean?=null
    var imgs:ArrayList<ImageInfoBean>?=null
    var score:Int = 0
    var store:String?=null
    var content:String?=null
    /**
     * The return type is narrowed to non-null.
     */
    override fun getViewHolderType(): IVHTypeBean {
        return VHType.VH_QA_COMMENT
    }

}
