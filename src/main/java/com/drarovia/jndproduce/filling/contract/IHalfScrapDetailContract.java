/*
 * Declares View and Presenter for a half scrap detail screen. The Presenter loads by scrap id and
 * invalidates with only a signature URL. The View shows remarks, a HalfOperationScrapDetail list,
 * a button keyed by check status, a code and name, and the signature state.
 */
package com.drarovia.jndproduce.filling.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.HalfOperationScrapDetail;

import java.util.List;

public interface IHalfScrapDetailContract {

    interface View extends BaseView{
        void setKeyRemark(List<KeyValueBean> remarkList);
        void setList(List<HalfOperationScrapDetail> keyValueBeans);
        void showButton(Integer checkStatus);
        void setCode(String code,String name);
        void initSignatureView(Boolean isSign, Long signUserId, String signatureUrl);
    }

    interface Presenter extends BasePresenter<View>{
        void getHalfOperationScrapById(Long scrapId);
        void invalidHalfOperationScrapById(String signatureUrl);
    }
}
