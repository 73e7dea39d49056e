/*
 * Models a feed post whose numeric type chooses the list view holder, and exposes its id and date
 * through the getCId and getCDate overrides of CommonBaseBean.
 */
package com.sylaza.driver.companion.bean

import com.sylaza.base.recyclerview.IViewHolderType
import com.sylaza.bean.IVHTypeBean
import com.sylaza.driver.companion.ui.viewholder.VHType

import java.io.Serializable

class PostBean : CommonBaseBean(), IViewHolderType, Serializable {

    var id: String? = null
    var type: Int = 0
    override fun getViewHolderType(): IVHTypeBean {
        // Only types 1, 3 and 4 have their own layouts, so any other value, including the default
        // 0, falls back to VH_DEFAULT.
        return when (type) {
            1 -> VHType.VH_QA_LIST
            3 -> VHType.VH_NEWS_RECOMMEND
            4 -> VHType.VH_STORE_COMMENT
            else -> VHType.VH_DEFAULT
        }
    }


    var date: Long = 0
    var user: User? = null
    var article: NewsBean? = null
    var readNum: Int = 0
    var commentNum: Int = 0
    var qu: QuestionBean? = null
    var an: AnswerBean? = null
    var comment: CommentBean? = null
    var favorite: Boolean = false
    var ans: List<CommentBean>? = null

    override fun getCId(): String? {
        return id
    }

    /**
     * Renders the Long timestamp as text, so an unset date yields the string "0".
     */
    override fun getCDate(): String {
        return date.toString()
    }
}
