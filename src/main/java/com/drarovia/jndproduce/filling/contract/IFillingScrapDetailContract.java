/*
 * Declares View and Presenter for a scrap detail screen. The Presenter loads a scrap by id and
 * invalidates it with a primitive confirm id and a signature image URL. The View shows remarks,
 * scrap pairs, a status-driven button, a code and the signature state.
 */
package com.drarovia.jndproduce.filling.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IFillingScrapDetailContract {

    interface View extends BaseView{
        void setKeyRemark(List<KeyValueBean> remarkList);
        void setScrapKeyRemark(List<KeyValueBean> keyValueBeanList);
        void showButton(Integer status);
        void setCode(String code,Integer codeId);
        void initSignatureView(Boolean isSigned,Long confirmId,String signImageUrl);
    }

    interface Presenter extends BasePresenter<View>{
        void getFillingProductScrapById(Long scrapId);
        void invalidFillingProductScrapById(long confirmId, String signatureImageUrl);
    }
}
