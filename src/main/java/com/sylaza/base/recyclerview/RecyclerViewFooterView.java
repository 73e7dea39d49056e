/*
 * Manages three optional footers on a TRecyclerView: an inflated empty-state view, a plain text
 * end label and a tappable retry view. Each add method first checks isFooterViewExist or a null
 * field, so repeated calls do not stack duplicate footers. The empty view must be inflated with
 * initEmptyFooterView before adding or removing it has any effect.
 */
package com.sylaza.base.recyclerview;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.uikit.feature.view.TRecyclerView;

public class RecyclerViewFooterView {

    private TRecyclerView recyclerView;
    private View emptyFooterView;
    private TextView bottomFooterView;

    public RecyclerViewFooterView(TRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void initEmptyFooterView(int layoutId) {
        // A zero id leaves any earlier empty view in place.
        if(layoutId!=0){
            emptyFooterView = LayoutInflater.from(recyclerView.getContext()).inflate(layoutId,null);
        }
    }

    public void removeEmptyFooterView(){
        if(emptyFooterView!=null&&recyclerView!=null&&recyclerView.isFooterViewExist(emptyFooterView)){
            recyclerView.removeFooterView(emptyFooterView);
        }
    }

    public void addEmptyFooterView(){
        if(emptyFooterView!=null&&recyclerView!=null&&!recyclerView.isFooterViewExist(emptyFooterView)){
            recyclerView.addFooterView(emptyFooterView);
            emptyFooterView.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyFooterViewOnClickListener(View.OnClickListener onClickListener){
        if(emptyFooterView!=null){
            emptyFooterView.setOnClickListener(onClickListener);
        }
    }

    public void addBottomFooterView(String label){
        // The label is only used when the footer is first created; while one exists, later calls
        // change nothing.
        if(bottomFooterView == null){
            bottomFooterView = new TextView(recyclerView.getContext());
            bottomFooterView.setText(label);
            bottomFooterView.setGravity(Gravity.CENTER);
            bottomFooterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.addFooterView(bottomFooterView);
        }
    }

    public void removeBottomFooterView(){
        if(bottomFooterView != null&&recyclerView.isFooterViewExist(bottomFooterView)){
            recyclerView.removeFooterView(bottomFooterView);
            // Cleared so that the next addBottomFooterView builds a fresh view with its new label.
            bottomFooterView = null;
        }
    }

    private View errorView;

    public void addErrorLayout(int layoutResID, final View.OnClickListener onClickListener) {
        // Ids of zero or below are ignored.
        if (layoutResID > 0) {
            // The retry view is inflated once, so repeated failures show one retry footer.
            if (errorView == null) {
                errorView = LayoutInflater.from(recyclerView.getContext()).inflate(layoutResID, null);
            }
            View retry = errorView;
            // The click listener is replaced on every call, so a tap runs only the latest callback
            // and then takes the retry footer off the list.
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                    if (recyclerView.isFooterViewExist(view)) {
                        recyclerView.removeFooterView(view);
                    }
                }
            });
            if (!recyclerView.isFooterViewExist(retry)) {
                recyclerView.addFooterView(retry);
            }
        }
    }


}
