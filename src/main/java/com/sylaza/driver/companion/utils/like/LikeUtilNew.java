/*
 * Applies a new like state to the matching row of a list adapter. It scans the adapter's data list
 * for the CommonBaseBean whose like id equals the state's id, copies the liked flag and count into
 * that row, and refreshes the adapter.
 */
package com.sylaza.driver.companion.utils.like;

import com.sylaza.adapter.BaseListAdapter;
import com.sylaza.driver.companion.bean.CommonBaseBean;
import com.sylaza.driver.companion.bean.LikeStateBean;

import java.util.List;

/**
 * 赞的工具类，更新列表中对应条目的点赞状态和点赞人数
 */

public class LikeUtilNew {
    public static void updateLike(LikeStateBean likeStateBean,BaseListAdapter adapter ){
        // A null state leaves the adapter and its data untouched.
        if (null==likeStateBean){
            return;
        }
        List<Object> list = adapter.getDataList();
        for(int i = 0 ; i < list.size(); i++){
            // Items of any other type are skipped, so mixed lists are fine.
            if(list.get(i) instanceof CommonBaseBean){
                CommonBaseBean commonBaseBean = (CommonBaseBean) list.get(i);
                if(likeStateBean.getId().equals(commonBaseBean.getCLikeId())) {
                    commonBaseBean.setCLiked(likeStateBean.getLiked());
                    commonBaseBean.setCLikedCount(likeStateBean.getLikeNum());
                    // Only the first matching row is updated and redrawn; the return stops the
                    // scan, so later rows with the same id keep their old values.
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }

    }

}
