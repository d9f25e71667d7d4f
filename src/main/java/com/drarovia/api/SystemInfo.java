/*
 * Keeps the logged-in user and the unit table in static fields shared by the whole process. Both
 * stay null until their setters run. Permission checks match a URL against the user's URL list,
 * and unit lookups find a unit by its id.
 */
package com.drarovia.api;

import android.text.TextUtils;

import com.drarovia.api.bean.UnitBean;
import com.drarovia.api.bean.UnitsBean;
import com.drarovia.api.system.out.UserLogging;

import java.util.List;

public final class SystemInfo {
    private SystemInfo() {
    }

    private static UserLogging mLoginBean;
    public static UnitBean mUnitBean;

    public static UserLogging getLoginBean() {
        return mLoginBean;
    }

    public static void setLoginBean(UserLogging loginBean) {
        mLoginBean = loginBean;
    }

    /**
     * 判断是否有权限访问此链接
     *
     * @param url 链接
     * @return 是否有权限
     */
    public static boolean isAuthorization(String url) {
        boolean state = false;
        // Returns false when there is no login, no URL list, or no exact match. Empty entries are
        // skipped, and a null url never matches.
        if (mLoginBean != null) {
            List<String> datalist = mLoginBean.getUrls();
            if (datalist != null) {
                for (int i = 0; i < datalist.size(); i++) {
                    String data = datalist.get(i);
                    if (!TextUtils.isEmpty(data)) {
                        if (data.equals(url)) {
                            state = true;
                            break;
                        }
                    }
                }
            }
        }
        return state;
    }

    /**
     * 设置单位信息
     */
    public static void setUnitBean(UnitBean unitBean) {
        mUnitBean = unitBean;
    }

    public static UnitBean getUnitBean() {
        return mUnitBean;
    }

    /**
     * 通过单位id获取单位信息
     */
    public static UnitsBean getUnitData(String id) {
        if (!TextUtils.isEmpty(id) && mUnitBean != null && mUnitBean.getUnits() != null) {
            for (int i = 0; i < mUnitBean.getUnits().size(); i++) {
                // Compares the string form of each id, so a unit with numeric id 5 matches "5".
                // The first match wins.
                if (id.equals(String.valueOf(mUnitBean.getUnits().get(i).getId()))) {
                    return mUnitBean.getUnits().get(i);
                }
            }
        }

        // Returns null for an empty id, missing units, or no match.
        return null;
    }

}
