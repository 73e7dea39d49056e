/*
 * Shows banner items with Glide for the banner library's image loader. Each item may be a
 * BannerData, read through its image info, or a bare ImageInfoBean. The full image URL is used
 * first, and the small image URL is used when the full one is empty. Items of any other type leave
 * the ImageView untouched.
 */
package com.sylaza.driver.companion.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sylaza.bean.ImageInfoBean;
import com.sylaza.driver.companion.bean.BannerData;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof BannerData) {
            BannerData data = (BannerData) path;
            String imgUrl = data.getImageInfo().getImageUrl();
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = data.getImageInfo().getSmallImageurl();
            }
            Glide.with(context).load(imgUrl).into(imageView);
        }else if(path instanceof ImageInfoBean){
            ImageInfoBean data = (ImageInfoBean) path;
            String imgUrl = data.getImageUrl();
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = data.getSmallImageurl();
            }
            Glide.with(context).load(imgUrl).into(imageView);
        }


    }

}
