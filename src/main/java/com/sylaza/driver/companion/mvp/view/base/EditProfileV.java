/*
 * Ties one TextView to an optional value of type T. setText only changes what is shown, while
 * getValue reports the stored value: a String as is, an ITextToShow as its upload id, or, with no
 * value set, the text on screen. setT must be called before getValue can report an object's id.
 */
package com.sylaza.driver.companion.mvp.view.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sylaza.driver.companion.instance.ITextToShow;

public class EditProfileV<T> {

    private TextView textView;
    private int textViewId;
    private T t;

    public int getTextViewId() {
        return textViewId;
    }

    public void setTextViewId(int textViewId) {
        this.textViewId = textViewId;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setT(T t) {
        this.t = t;
    }

    public EditProfileV(Activity activity, int textViewId){
        this.textViewId=textViewId;
        this.textView=activity.findViewById(textViewId);
    }
    public void setOnClickListener(View.OnClickListener l){
        textView.setOnClickListener(l);
    }

    /**
     * For example, with no value set and the view showing "abc", this returns "abc". A value that
     * is neither a String nor an ITextToShow yields null, through getId.
     */
    public String getValue(){
        if (t instanceof String){
            return (String)t;
        }else
        if (t==null){
            if (textView!=null){
                return textView.getText().toString();
            }
        }else {
            return getId(t);
        }
        return null;
    }

    protected String getId(T t){
        if (t instanceof ITextToShow){
            return ((ITextToShow) t).getUploadId();
        }
        return null;
    }
    /**
     * Values of any other type leave the displayed text unchanged.
     */
    public void setText(T t){
        if (t instanceof String){
            textView.setText((String)t);
        }else if (t instanceof ITextToShow){
            textView.setText(((ITextToShow) t).getTextToShow());
        }
    }


}
