/*
 * Shows one packaging material attached to an order and lets the user edit, open its base pack, or
 * delete it. getPackageDetail loads the record, lays it out as label and value rows through
 * handleDetail, and keeps it in mOut. The jump and delete methods read ids and quantities from
 * mOut, so they must be called only after a successful load.
 */
package com.drarovia.jndsale.order.presenter;

import android.os.Bundle;

import com.base.tools.LogUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.GetUsePackByIdOut;
import com.drarovia.api.sale.out.PackPicture;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IOrderPackageDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderPackageDetailPresenterImpl extends BasePresenterImpl<IOrderPackageDetailContract.View> implements IOrderPackageDetailContract.Presenter {

    /**
     * Set only when getPackageDetail succeeds; it stays null after a failed load.
     */
    private GetUsePackByIdOut mOut;

    @Override
    public void getPackageDetail(long orderId, long packageId) {
        getView().showLoading(true);
        LogUtil.e("casey", "getUsePackById 1 ");
        addDisposable(JndSaleApi.getUsePackById(orderId, packageId,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseData<GetUsePackByIdOut> responseData = new
                                ResponseData<GetUsePackByIdOut>(response.body(),
                                GetUsePackByIdOut.class);
                        // A 200 code sets load status 1 and fills the page; any other code sets
                        // status 2 and leaves mOut unchanged.
                        if (responseData.getCode() == 200) {

                            getView().setLoadStatus(1);
                            handleDetail(responseData.getData());
                            mOut = responseData.getData();
                            getView().setUnit(responseData.getData().getUnitName());

                        } else {
                            getView().setLoadStatus(2);

                        }
                    }
                }));
    }

    @Override
    public void jumpUpdate() {
        Bundle bundle = new Bundle();
        // Passes both the order id and the package record id so the edit screen can load the same
        // record.
        bundle.putLong("id", mOut.getOrderId());
        bundle.putLong("package_id", mOut.getId());
        getView().jumpUpdate(bundle);
    }

    @Override
    public void jumpPackageDetail() {
        Bundle bundle = new Bundle();
        // Opens the base pack this record was created from, not the order record itself.
        bundle.putLong("id", mOut.getBasicPackId());
        getView().jumpPackageDetail(bundle);


    }


    @Override
    public void deletePackage(long id, long deId) {
        getView().showLoading(true);
        // The base pack id and the total quantity come from the loaded record and are sent
        // together with the given ids.
        addDisposable(JndSaleApi.delOrCancelUsePackById(id, deId, mOut.getBasicPackId(), mOut.getTotalQuantity(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<String> responseData = new
                                ResponseData<String>(response.body(),
                                null);
                        if (responseData.getCode() == 200) {
                            // The result event is posted before onBack so the previous screen can
                            // refresh its package list.
                            EventBus.getDefault().post(new FragmentResult(2529));
                            getView().onBack();
                        }
                    }
                }));
    }

    private void handleDetail(GetUsePackByIdOut out) {
        List<KeyValueBean> list = new ArrayList<>();
        // init() runs before reading getTypeStr, getSuitStr and getStatusStr, the text getters
        // used below.
        out.init();
        // The pack code row is drawn in the clickable text color.
        list.add(new KeyValueBean("包材编号：", out.getBasicPackCode(), R.color.textClickableColor));
        list.add(new KeyValueBean("包材类型：", out.getTypeStr()));
        list.add(new KeyValueBean("是否配套包材：", out.getSuitStr()));
        // Quantity labels include the unit name; for a unit "kg" the label becomes "需求数量(kg)：".
        list.add(new KeyValueBean(String.format("需求数量(%s)：", out.getUnitName()), out.getOrderQuantity()));
        list.add(new KeyValueBean(String.format("备用数量(%s)：", out.getUnitName()), out.getSpareQuantity()));

        list.add(new KeyValueBean("包材名：", out.getBasicPackName()));
        // The total row passes its value as a string with an extra true flag, so it differs from
        // the other rows.
        list.add(new KeyValueBean(String.format("总需求数量(%s)", out.getUnitName()),
                String.valueOf(out.getTotalQuantity()), true));
        list.add(new KeyValueBean("规格：", out.getSpecification()));
        List<String> images = new ArrayList<>();
        List<PackPicture> pics = out.getPackPictures();
        // getPackPictures() is iterated without a null check, so the record is expected to carry a
        // picture list, even an empty one.
        for (int i = 0; i < pics.size(); i++) {
            images.add(pics.get(i).getSpecimenImg());
        }

        getView().showKeyRemark(list,out.getUnitName(),out.getStatusStr());
        getView().showImage(images);
        // The view decides which action buttons to show from the record's status and revisability
        // values.
        getView().showButton(out.getStatus(), out.getRevisability());


    }

}
