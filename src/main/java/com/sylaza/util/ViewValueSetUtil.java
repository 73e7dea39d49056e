/*
 * Sets TextView text, writing an empty string when the value is null or empty.
 */
package com.sylaza.util;

import android.text.TextUtils;
import android.widget.TextView;

public class ViewValueSetUtil {
    public static void setText(TextView tv,String value){
        if (TextUtils.isEmpty(value)){
            tv.setText("");
        }else {
            tv.setText(value);
        }
    }
}
