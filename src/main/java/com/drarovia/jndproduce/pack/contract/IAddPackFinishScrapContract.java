/*
 * Declares the view and presenter pair for adding a finish-scrap record. The view receives a scrap
 * list, department choices, base info as key-value pairs, a scrap sum and a user id for its
 * signature view. The presenter fetches the detail and departments, checks a suit code, reacts to
 * text changes and takes the signature together with remarks and the chosen department.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.GetPackagingScrapBasicDataDetailByPackagingInfoIdOut;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddPackFinishScrapContract {

    interface View extends BaseView {

        void setRecyclerList(List<GetPackagingScrapBasicDataDetailByPackagingInfoIdOut> scrapList);

        void setDepartment(List<ChooseBaseBean> department);

        void jumpDetail(Bundle bundle);

        /**
         * The user id is a boxed Long, so the view must cope with a null value.
         */
        void initSignatureView(Long userId);

        void setBaseInfo(String outPutNumber, List<KeyValueBean> scrapInfo);

        /**
         * sum is a boxed Integer; unboxing a null here throws NullPointerException.
         */
        void setScrapInfo(Integer sum);

    }

    interface Presenter extends BasePresenter<View> {

        void getDetail(Long orderId);

        void getDepartment(boolean isApply);

        /**
         * The signature, two remark strings and the selected ChooseBaseBean arrive in a single
         * call, so all of them must be ready when the signature completes.
         */
        void onSignatureSuccess(String base64, String remark, String keyRemark, ChooseBaseBean chooseBaseBean);

        boolean checkSuit(String suitCode);

        void onTextChange(String text);
    }

}
