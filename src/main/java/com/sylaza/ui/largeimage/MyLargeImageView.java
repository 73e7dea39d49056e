/*
 * Adds no behaviour to LargeImageView; its constructors only pass through, and ProgressLargeImage
 * casts the view from its ViewStub to this type.
 */
package com.sylaza.ui.largeimage;

import android.content.Context;
import android.util.AttributeSet;

public class MyLargeImageView extends LargeImageView {
  
  
  public MyLargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
  
  public MyLargeImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public MyLargeImageView(Context context) {
    super(context);
  }
  
}
