/*
 * Post list response for topics, questions, articles, answers or favourites, where getList picks
 * one of them for list consumers.
 */
package com.sylaza.driver.companion.net.resp

import com.sylaza.base.CommonRequestResult
import com.sylaza.driver.companion.bean.CollectionBean
import com.sylaza.driver.companion.bean.CommentBean
import com.sylaza.driver.companion.bean.PostBean
import com.sylaza.driver.companion.interfaces.IRespList

/**
 * 话题列表
 * {topics: 话题
 * collections: 收藏
 * qas: 问答}
 */
class PostsResp : CommonRequestResult(), IRespList {
    var topics: List<PostBean>? = null
    var qas: List<PostBean>? = null
    var articles: List<PostBean>? = null
    /** More answers of a question (QADetailActivity's load-more) */
    var ans: List<CommentBean>? = null

    /**
     * The index is ignored, and the first non-null of qas, topics and ans wins, so articles is
     * never returned.
     */
    override fun getList(index: Int): List<Any>? {
        return qas ?: topics ?: ans ?: collectionsPosts
    }

    /**
     * 收藏
     */
    var collections: List<CollectionBean>? = null

    /**
     * Rebuilt on each read, skipping favourites that have no topic. Null collections give an empty
     * list, so getList never returns null.
     */
    val collectionsPosts: List<Any>?
        get() {
            val list: MutableList<Any> = ArrayList()
            if (collections != null) {
                for (collection in collections!!) {
                    if (collection.topic != null) {
                        list.add(collection.topic!!)
                    }
                }
            }
            return list
        }
}
