/*
 * Binds a model object to a set of InfoBindView widgets, one resolved per element of the authority
 * array. bindView resolves each element, keeps the non-null views in a list and binds them to a
 * parent View or an Activity; setData later pushes one bean to every kept view. An element can
 * supply its own view by implementing IInfoView; otherwise the subclass hook getInfoView decides,
 * and its default of null skips the element. bindView must run before setData for the data to
 * reach any view.
 */
package com.sylaza.driver.companion.mvp.presenter.info;

import android.app.Activity;
import android.view.View;

import com.sylaza.mvp.view.InfoBindView;
import com.sylaza.mvp.view.TextInfoBindView;

import java.util.ArrayList;
import java.util.List;

public abstract class InfoBindP<Auth, Bean> {
    private List<InfoBindView> infoBindViewList;
    private boolean bindViewed = false;
    private Auth[] authority;
    /**
     * Last non-null bean passed to setData; null until then.
     */
    Bean bean;

    public Bean getBean() {
        return bean;
    }

    public InfoBindP(Auth[] authority) {
        this.authority = authority;
    }

    public void destroy() {

    }

    protected InfoBindView getInfoView(Auth auth) {
        return null;
    }

    private InfoBindView getInfoBindView(Auth auth) {
        if (auth instanceof IInfoView) {
            IInfoView iInfoView = (IInfoView) auth;
            InfoBindView infoBindView = iInfoView.getInfoView();
            if (infoBindView != null) {
                // Gravity and tag text are copied only when both are set and the view is a
                // TextInfoBindView, then cleared on the element so a later bindView does not apply
                // them again.
                if (iInfoView.getGravity() != null && iInfoView.getTagText() != null && infoBindView instanceof TextInfoBindView) {
                    TextInfoBindView textInfoBindView = (TextInfoBindView) infoBindView;
                    textInfoBindView.setGravity(iInfoView.getGravity());
                    textInfoBindView.setTagText(iInfoView.getTagText());
                    iInfoView.setGravity(null);
                    iInfoView.setTagText(null);
                }
                return infoBindView;
            } else {
                return getInfoView(auth);
            }
        } else {
            return getInfoView(auth);
        }
    }

    public InfoBindP bindView(View parentView) {
        for (Auth auth : authority) {
            InfoBindView infoBindView = getInfoBindView(auth);
            if (infoBindView != null) {
                addInfoView(infoBindView);
                infoBindView.bindView(parentView);
            }
        }
        bindViewed = true;
        return this;
    }

    public InfoBindP bindView(Activity activity) {
        for (Auth auth : authority) {
            InfoBindView infoBindView = getInfoBindView(auth);
            if (infoBindView != null) {
                addInfoView(infoBindView);
                infoBindView.bindView(activity);
            }
        }
        bindViewed = true;
        return this;
    }

    private void addInfoView(InfoBindView infoView) {
        if (infoBindViewList == null) {
            infoBindViewList = new ArrayList<>();
        }
        infoBindViewList.add(infoView);
    }

    public void setData(Bean bean) {
        try {
            // Before bindView only a stack trace is printed and the method carries on; with no
            // list yet, no view receives the bean.
            if (!bindViewed) {
                throw new Exception("need bind view first");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null bean is ignored and the previous bean is kept.
        if (bean == null) return;

        this.bean = bean;
        if (infoBindViewList != null) {
            for (InfoBindView infoBindView : infoBindViewList) {
                infoBindView.setData(bean);
            }
        }
    }

}
