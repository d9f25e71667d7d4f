/*
 * Declares View and Presenter for a pack scrap detail screen. The Presenter loads by scrap id and
 * invalidates with a signature image URL. The View shows remarks, a PackOperationScrapDetail list,
 * a code and name, and the signature state. Its button is toggled by a Boolean rather than a
 * status code.
 */
package com.drarovia.jndproduce.filling.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.PackOperationScrapDetail;

import java.util.List;

public interface IInPackScrapDetailContract {

    interface View extends BaseView{
        void setKeyRemark(List<KeyValueBean> remarkList);
        void setList(List<PackOperationScrapDetail> keyValueBeans);
        void showButton(Boolean show);
        void setCode(String code,String name);
        void initSignatureView(Boolean isSign,Long signUserId,String signUrl);
    }

    interface Presenter extends BasePresenter<View>{
        void getPackOperationScrapById(Long scrapId);

        void invalidPackOperationScrapById(String signatureImageUrl);

    }
}
