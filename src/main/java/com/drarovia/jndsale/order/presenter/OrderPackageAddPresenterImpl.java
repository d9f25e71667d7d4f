/*
 * Backs the screen that adds a packaging material to an order. getBasicPackageImage loads a base
 * pack's sample images for preview. saveOrderPack builds an AddOutUsePackJoin from the chosen
 * BasicPack and the typed quantities and sends it. After a successful save it posts a
 * FragmentResult event and closes the screen.
 */
package com.drarovia.jndsale.order.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.PackPictureListBean;
import com.drarovia.api.sale.in.AddOutUsePackJoin;
import com.drarovia.api.sale.out.AddOutUsePackOut;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.PackPicture;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.order.contract.IOrderPackageAddContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderPackageAddPresenterImpl extends BasePresenterImpl<IOrderPackageAddContract.View> implements IOrderPackageAddContract.Presenter {

    @Override
    public void getBasicPackageImage(long packId) {
        getView().showLoading(true);

        addDisposable(JndSaleApi.getPackPictureByPackId(packId, new StringCallback() {

                      @Override
                      public void onSuccess(Response<String> response) {
                          getView().showLoading(false);
                          ResponseData<PackPictureListBean> responseData = new
                                  ResponseData<PackPictureListBean>(response.body(), PackPictureListBean.class);

                          // Only a 200 code updates the images; getData() is read without a null
                          // check, so a 200 response is expected to carry a body.
                          if (responseData.getCode() == 200) {
                              List<PackPicture> packPictures = responseData.getData().getPackPictures();
                              handlePackImageList(packPictures);
                          }
                      }
                  }
        ));
    }

    @Override
    public void saveOrderPack(long orderId, BasicPack basicPack, int typeIndex, String numberStr, String extraStr) {
        getView().showLoading(true);
        // An empty spare quantity counts as zero, so only the required quantity must be filled in.
        if (TextUtils.isEmpty(extraStr)) {
            extraStr = "0";
        }
        AddOutUsePackJoin join = new AddOutUsePackJoin();
        join.setAssortType(typeIndex);
        join.setBasicPackCode(basicPack.getCode());
        join.setBasicPackId(basicPack.getId());
        join.setBasicPackName(basicPack.getName());

        join.setOrderId(orderId);
        // numberStr and extraStr must be decimal integer strings, since Integer.parseInt throws
        // NumberFormatException otherwise.
        join.setOrderQuantity(Integer.parseInt(numberStr));
        join.setPacktypeId(basicPack.getPacktypeId());
        join.setPacktypeName(basicPack.getPacktypeName());
        join.setSpareQuantity(Integer.parseInt(extraStr));
        join.setSpecification(basicPack.getSpecification());
        // The total is required plus spare; for example "100" and an empty spare field give 100 +
        // 0 = 100.
        join.setTotalQuantity(Integer.parseInt(numberStr) + Integer.parseInt(extraStr));
        join.setUnit(basicPack.getUnit());
        join.setBasicPackType(basicPack.getType());

        join.setUnitName(basicPack.getUnitName());

        addDisposable(JndSaleApi.addOutUsePack(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddOutUsePackOut> out = new ResponseData<AddOutUsePackOut>(response.body(),
                        AddOutUsePackOut.class);
                // The result event is posted before onBack so the listening screen can reload its
                // package list.
                if (out.getCode() == 200) {
                    getView().showMessage("添加包装包材成功");
                    EventBus.getDefault().post(new FragmentResult(2509));
                    getView().onBack();
                }

            }
        }));
    }

    /**
     * Reduces each picture to its specimen image string; a null list still sends an empty list to
     * the view.
     */
    private void handlePackImageList(List<PackPicture> packPictures) {
        List<String> list = new ArrayList<>();
        if (packPictures != null) {
            for (int i = 0; i < packPictures.size(); i++) {
                list.add(packPictures.get(i).getSpecimenImg());
            }
        }
        getView().showImage(list);


    }
}
