package com.sylaza.adapter;

import android.support.annotation.IntRange;

/**
 * 拉动标题滚动的adapter
 */

public interface SectionScrollAdapter {
    /**
     * 获取标题个数
     */
    int getSectionCount();

    /**
     * 获取标题的权重
     */
    @IntRange(from = 1)
    int getSectionWeight(int sectionIndex);

    /**
     * 获取标题内容
     */
    String getSectionTitle(int sectionIndex);
}
