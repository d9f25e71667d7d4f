/*
 * Presenter for a screen that edits the packaging material on an order. getPackageDetail loads the
 * current record, keeps it in mDetail, and fills the view's inputs and image strip.
 * getBasicPackageImage loads sample images for another pack, and updateOrderPackage sends the
 * edited quantities with either that pack or the stored one. updateOrderPackage reads mDetail, so
 * a successful getPackageDetail must come first. After a successful update it posts an EventBus
 * event, shows a message and closes the screen through onBack.
 */
package com.drarovia.jndsale.order.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.PackPictureListBean;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.api.sale.out.GetUsePackByIdOut;
import com.drarovia.api.sale.out.PackPicture;
import com.drarovia.api.sale.out.UpOutUsePackByIdJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.order.contract.IOrderPackageUpdateContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderPackageUpdatePresenterImpl extends BasePresenterImpl<IOrderPackageUpdateContract.View> implements IOrderPackageUpdateContract.Presenter {

    /**
     * Record loaded by getPackageDetail. It is only assigned on a 200 response and stays null
     * before that, and updateOrderPackage dereferences it.
     */
    private GetUsePackByIdOut mDetail;

    @Override
    public void getBasicPackageImage(long packId) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getPackPictureByPackId(packId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackPictureListBean> data = new ResponseData<>(response.body(), PackPictureListBean.class);
                // The image list goes to handlePackImageList, which turns a null list into an
                // empty one.
                if (data.getCode()==200){
                    List<PackPicture> packPictures = data.getData().getPackPictures();
                    handlePackImageList(packPictures);
                }
            }
        }));
    }

    @Override
    public void updateOrderPackage(long orderId, BasicPack pack, int assortType, String orderQuantity, String spareQuantity) {
        getView().showLoading(true);
        // A blank spare count is sent as 0. The order count gets no such default, so an empty or
        // non-numeric value makes Integer.parseInt throw before any request is sent.
        if (TextUtils.isEmpty(spareQuantity)){
            spareQuantity="0";
        }
        UpOutUsePackByIdJoin join = new UpOutUsePackByIdJoin();
        join.setAssortType(assortType);
        join.setOrderId(orderId);
        // The record id always comes from the stored detail, whichever pack is sent.
        join.setId(mDetail.getId());
        join.setOrderQuantity(Integer.parseInt(orderQuantity));
        join.setSpareQuantity(Integer.parseInt(spareQuantity));
        // The total is the sum of the two parsed counts. For example, order "120" with spare ""
        // gives 120 + 0 = 120.
        join.setTotalQuantity(Integer.parseInt(orderQuantity)+Integer.parseInt(spareQuantity));
        // With no new pack given, every pack field is copied back from the stored record, so only
        // quantities and assort type change.
        if (pack!=null){
            join.setBasicPackCode(pack.getCode());
            join.setBasicPackId(pack.getId());
            join.setBasicPackName(pack.getName());
            join.setPacktypeId(pack.getPacktypeId());
            join.setPacktypeName(pack.getPacktypeName());
            join.setSpecification(pack.getSpecification());
            join.setBasicPackType(pack.getType());
            join.setUnit(pack.getUnit());
            join.setUnitName(pack.getUnitName());
        }else {
            join.setBasicPackCode(mDetail.getBasicPackCode());
            join.setBasicPackId(mDetail.getBasicPackId());
            join.setBasicPackName(mDetail.getBasicPackName());
            join.setPacktypeId(mDetail.getPacktypeId());
            join.setPacktypeName(mDetail.getPacktypeName());
            join.setSpecification(mDetail.getSpecification());
            join.setBasicPackType(mDetail.getBasicPackType());
            join.setUnit(mDetail.getUnit());
            join.setUnitName(mDetail.getUnitName());
        }
        addDisposable(JndSaleApi.upOutUsePackById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode()==200){
                    // Posts code 2510 on the default bus so subscribers to FragmentResult can
                    // refresh, then reports success and leaves the screen.
                    EventBus.getDefault().post(new FragmentResult(2510));
                    getView().showMessage("修改包装包材成功");
                    getView().onBack();
                }
            }
        }));
    }

    @Override
    public void getPackageDetail(long orderId, long packId) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getUsePackById(orderId, packId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetUsePackByIdOut> data = new ResponseData<>(response.body(), GetUsePackByIdOut.class);
                if (data.getCode()==200){
                    // Stored before handleDetail so a later update has the id and the current pack
                    // fields.
                    mDetail = data.getData();
                    getView().setLoadStatus(1);
                    handleDetail(data.getData());
                }else {
                    getView().setLoadStatus(2);
                }
            }
        }));
    }

    private void handleDetail(GetUsePackByIdOut getUsePackById){
        // init() runs on the record before any getter is read, including getTypeStr.
        getUsePackById.init();
        Integer assortType = getUsePackById.getAssortType();
        String basicPackCode = getUsePackById.getBasicPackCode();
        String basicPackName = getUsePackById.getBasicPackName();
        Integer orderQuantity = getUsePackById.getOrderQuantity();
        Integer spareQuantity = getUsePackById.getSpareQuantity();
        Integer totalQuantity = getUsePackById.getTotalQuantity();
        String unitName = getUsePackById.getUnitName();
        String specification = getUsePackById.getSpecification();
        String type = getUsePackById.getTypeStr();

        // Passes the record's values to the view's inputs in one call, nulls included, since the
        // quantities are boxed Integers.
        getView().setInput(assortType, basicPackCode, basicPackName, orderQuantity, spareQuantity, totalQuantity,
                unitName, specification, type);

        List<String> list = new ArrayList<>();
        List<PackPicture> packPictures = getUsePackById.getPackPictures();
        // Collects each picture's specimen image in list order for the image strip.
        for (int i = 0; i < packPictures.size(); i++) {
            PackPicture packPicture = packPictures.get(i);
            String specimenImg = packPicture.getSpecimenImg();
            list.add(specimenImg);
        }

        getView().showImage(list);
    }

    /**
     * Maps pictures to their specimen image strings and sends them to the view. A null list yields
     * an empty list, which still reaches showImage.
     */
    private void handlePackImageList(List<PackPicture> packPictures){
        List<String> list = new ArrayList<>();
        if (packPictures!=null){
            for (int i = 0; i < packPictures.size(); i++) {
                PackPicture packPicture = packPictures.get(i);
                String specimenImg = packPicture.getSpecimenImg();
                list.add(specimenImg);
            }
        }
        getView().showImage(list);
    }

}
