/*
 * Pairs a view and a presenter through BasePresenter<View>. The presenter loads data by a filling
 * info id and loads a department list, and the view receives a code, key/value rows with a row and
 * type, department choices and a navigation Bundle.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddFillingScrapContract {

    interface View extends BaseView{

        void setCode(String code);
        void setKeyRemark(List<KeyValueBean> keyValueBeans, Integer row, String type);
        void initSignatureView(final Long id);
        void setDepartment(List<ChooseBaseBean> departBeans);
        void jumpScrapDetail(Bundle bundle);
    }
    interface Presenter extends BasePresenter<View>{

        void getFillingProductScrapBasicDataByFillingInfoId(Long fillingInfoId);
        void getDepartment(boolean isDepartmentUsed);
        /**
         * The cause arrives as a chosen bean, while the other three inputs are plain strings.
         */
        void publishFillingProductScrapTask(String keyPerson, String operator, String department, ChooseBaseBean cause);
    }
}
