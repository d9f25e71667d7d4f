/*
 * Loads one card of cell-library data for the view. The request is keyed by the bean's data id,
 * item id and type, the spinner is shown before the call and hidden once a reply arrives, and the
 * parsed block reaches the view only when the reply code is 200 and it carries data.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsChloradineAcetate;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics57ChloradineAcetateDetailContract;

public class Physics57ChloradineAcetateDetailPresenterImpl extends BasePresenterImpl<IPhysics57ChloradineAcetateDetailContract.View>
        implements IPhysics57ChloradineAcetateDetailContract.Presenter {


    /*访问细胞库的卡片数据*/
    @Override
    public void getBlockPhysicsChloradineAcetateByTypeAndDataId(CellPassBean bean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsChloradineAcetateByTypeAndDataId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsChloradineAcetate> data = new ResponseData<>(response.body(), BlockPhysicsChloradineAcetate.class);
                // With any other code, or with no data, the view is left as it was and no message
                // is shown.
                if (data.getCode() == 200 && data.getData() != null) {
                    getView().setData(data.getData());
                }
            }
        }));
    }
}
