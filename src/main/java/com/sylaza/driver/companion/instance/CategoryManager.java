/*
 * Each construction starts an asynchronous Volley request for the category list and splits the
 * reply by type into news (type 2) and QA (type 1) lists; other types are dropped. getInstance
 * builds a new manager whenever the shared one is missing or either list is still null. Every call
 * made before a successful reply therefore starts another request, and callers may see null lists
 * until that reply arrives.
 */
package com.sylaza.driver.companion.instance;

import android.util.Log;

import com.sylaza.driver.companion.bean.CategoryBean;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.VolleyImpl;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.net.resp.CategoriesResp;

import java.util.ArrayList;
import java.util.List;

public class CategoryManager {

    private static CategoryManager manager;
    public List<CategoryBean> newsCategoryList;
    public List<CategoryBean> qaCategoryList;

    public CategoryManager() {
        VolleyImpl.startVolley(RequestApiInfo.CATEGORY_LIST,null,new IReqHandler<CategoriesResp>() {

            @Override
            public void onRequestSuccess(CategoriesResp categoriesResp) {
                // If categories is null, both lists stay null, so the next getInstance call
                // retries.
                if(categoriesResp.categories!=null){
                    qaCategoryList = new ArrayList<>();
                    newsCategoryList = new ArrayList<>();
                    for(CategoryBean categoryBean:categoriesResp.categories){
                        // getType() can return null, so nulls are skipped before == unboxes it
                        // against the int codes.
                        if (categoryBean != null && categoryBean.getType() != null){
                            if(categoryBean.getType() == 2){//文章分类
                                newsCategoryList.add(categoryBean);
                            }else if (categoryBean.getType() == 1){//提问分类
                                qaCategoryList.add(categoryBean);
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                Log.d("",msg);
            }
        });
    }

    public static CategoryManager getInstance() {
        if(manager == null || manager.newsCategoryList == null || manager.qaCategoryList == null){
            manager = new CategoryManager();
        }
        return manager;
    }
}
