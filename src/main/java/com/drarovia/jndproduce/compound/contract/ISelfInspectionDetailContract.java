/*
 * Contract for a self-inspection detail screen. One load by confectInfoId feeds the view three
 * parts: the confect info with key-value rows, the check detail list, and the audit signatures.
 */
package com.drarovia.jndproduce.compound.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.ConfectCheckDetail;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface ISelfInspectionDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getAllConfectCheckDetailByConfectId(Long confectInfoId);
    }

    interface View extends BaseView {
        /**
         * The final on confectInfo has no effect on implementations; Java does not carry it over
         * from an interface declaration.
         */
        void setKeyBacisInfo(final ConfectInfo confectInfo,List<KeyValueBean> batchList);

        void setConfectCheckDetailRecyclerView(List<ConfectCheckDetail> confectCheckDetailList);

        void setAuditSignatureData(List<SigningMessagesBean> signingMessagesBeans);
    }

}
