/*
 * Contract for the pass-detail screen: the presenter loads by detailCallId and fills the view with
 * a PassBean table, the check status with key/remark rows, and signature data, or calls onFail.
 */
package com.gallatix.jndproductstandard.half.record.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.half.bean.PassBean;

import java.util.List;

public interface IHalfPassDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(String detailCallId);
    }

    interface View extends BaseView{
        void showTable(TableData<PassBean> passBeanTableData);

        void setKeyRemark(String checkStatusStr, List<KeyValueBean> data);

        void onFail();
        void initSignatureView(String taskCode, int signStatus);
    }
}
