/*
 * Callback for when the group at a given position is expanded.
 */
package com.sylaza.adapter;

public interface  OnGroupExpandedListener {
    void onGroupExpanded(int groupPosition);
}
