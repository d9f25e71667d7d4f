/*
 * Drives the packaging order detail screen. getDetail fetches the order packaging record by id and
 * keeps the whole response in mData. It then works out each product row's pack number and hands
 * the result to the view. Nearly every other method builds a navigation Bundle from mData, so each
 * depends on a successful getDetail having run first. lastStatus captures the packaging status
 * from the first successful load, and back posts FragmentResult 2512 if a later reload shows a
 * different status. onGoPack chooses between creating a new pack, resuming the current user's
 * unfinished task, or showing a dialog.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.out.GetOrderPackagingByIdOut;
import com.drarovia.api.produce.pack.out.GetOrderPackagingProductDetailByIdOut;
import com.drarovia.api.produce.pack.out.GetPackagingInfoByIdOut;
import com.drarovia.api.util.CheckJsonNullUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IPackOrderDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PackOrderDetailPresenterImpl extends BasePresenterImpl<IPackOrderDetailContract.View> implements IPackOrderDetailContract.Presenter {

    /**
     * Null until the first successful load; it is replaced by each later 200 response and never
     * cleared.
     */
    private ResponseData<GetOrderPackagingByIdOut> mData;
    /**
     * Stored at the start of getDetail, before the response arrives, and used only as the
     * order_packaging_id in jumpOutPackManager.
     */
    private long mId;
    /**
     * -1 means no load has succeeded yet. It is set once, from the first successful load, and not
     * updated on reloads, so back always compares against that first status.
     */
    private int lastStatus = -1;


    @Override
    public void jumpProductDetail(Long orgId, int pdPosition) {
        Bundle bundle = new Bundle();
        getView().jumpProductDetail(bundle);
    }

    @Override
    public void jumpBottleDetail(Long orgId, int pdPosition) {
        Bundle bundle = new Bundle();
        if (mData.getData() == null) {
            return;
        }
        // pdPosition indexes the product detail list in the order getDetail received it, so it
        // must be a valid index into that list.
        Long id = mData.getData().getGetOrderPackagingProductDetailByIdOuts().get(pdPosition).getProductProductionId();
        bundle.putLong("organization_id", mData.getData().getOrganizationId());
        bundle.putLong("id", id);

        getView().jumpBottleDetail(bundle);
    }

    @Override
    public void jumpOrderDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mData.getData().getOrderId());
        getView().jumpOrderDetail(bundle);
    }

    @Override
    public void jumpOutPackManager() {
        Bundle bundle = new Bundle();
        bundle.putLong("order_packaging_id", mId);
        bundle.putLong("id", mData.getData().getOrderId());
        bundle.putString("organization_name", mData.getData().getOrganizationName());
        bundle.putLong("Production_Organization_Id", mData.getData().getOrganizationId());
        bundle.putString("order_code", mData.getData().getOrderCode());
        bundle.putString("order_name", mData.getData().getOrderName());

        // Quantity still left to pack plus the spare quantity. For example, quantity 100 with 30
        // already packaged and 5 spare gives 100 - 30 + 5 = 75.
        Integer packNumder = mData.getData().getQuantity() - mData.getData().getPackagingNum() + mData.getData().getSpareQuantity();
        bundle.putInt("order_number", packNumder);

        bundle.putInt("production_status", mData.getData().getProductionStatus());

        getView().jumpOutPackManager(bundle);
    }

    @Override
    public void onGoPack() {


        // 无未完成记录时创建包装单, 当前用户有未完成任务时进入该任务, 否则弹窗提示

        Map<Long, Long> map1 = mData.getData().getUnCompleteMap();
        // A null map means nobody has unfinished packing, so a new packing record is created.
        if (map1 == null) {
            createPack();
        } else {
            Long id = map1.get(SystemInfo.getLoginBean().getUserInfo().getId());
            // An empty but non-null map also lands here, because get returns null, so it shows the
            // dialog instead of creating a pack.
            if (id == null || id == 0) {
                getView().displayNotPackDialog();
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                bundle.putLong("organization_id", mData.getData().getOrganizationId());
                bundle.putLong("order_id", mData.getData().getOrderId());

                getView().jumpGoPack(bundle);
            }
        }
    }

    @Override
    public void createPack() {

        getView().showLoading(true);
        // Creates a packaging record from this order packaging's id, code and name. On 200 it
        // opens the new record with the same Bundle keys the resume path uses. Any other code only
        // hides the loading indicator.
        addDisposable(JndProduceApi.addPackagingInfo(mData.getData().getId(), mData.getData().getOrderCode(), mData.getData().getOrderName(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackagingInfoByIdOut> responseData = new ResponseData<GetPackagingInfoByIdOut>(response.body(), GetPackagingInfoByIdOut.class);
                if (responseData.getCode() == 200) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", responseData.getData().getId());
                    bundle.putLong("organization_id", mData.getData().getOrganizationId());
                    bundle.putLong("order_id", mData.getData().getOrderId());

                    getView().jumpGoPack(bundle);
                }
            }
        }));
    }


    @Override
    public void back() {
        if (mData != null && mData.getData() != null) {
            Integer status = mData.getData().getPackagingStatus();
            // Fires only when a first load recorded a status and the latest data differs from it.
            // It posts the same 2512 result that getDetail posts for a null body.
            if (lastStatus != status && lastStatus != -1) {
                EventBus.getDefault().post(new FragmentResult(2512));
            }
        }
    }


    @Override
    public void jumpPackRecode() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mData.getData().getId());
        bundle.putLong("Production_Organization_Id", mData.getData().getOrganizationId());//该参数表示：组织机构id
        bundle.putInt("production_status", mData.getData().getProductionStatus());
        bundle.putLong("order_id", mData.getData().getOrderId());

        getView().jumpPackRecode(bundle);

    }

    @Override
    public void showProductImage(int position) {
        List<GetOrderPackagingProductDetailByIdOut> orderPackagingProductDetailByIdOutList = mData.getData().getGetOrderPackagingProductDetailByIdOuts();
        if (!ListUtils.isNullOrEmpty(orderPackagingProductDetailByIdOutList)) {
            // An out-of-range position is ignored, but the view is still refreshed with the
            // current data.
            if (orderPackagingProductDetailByIdOutList.size() > position) {
                orderPackagingProductDetailByIdOutList.get(position).setShowImage(!orderPackagingProductDetailByIdOutList.get(position).isShowImage());
            }
        }
        getView().setDetail(mData.getData());
    }

    @Override
    public void showBigProductImage(List<String> images, Integer position) {

        Bundle bundle = new Bundle();
        // The cast needs the caller to pass an ArrayList; any other List type throws
        // ClassCastException.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) images);
        bundle.putInt("picture_pos", position);

        getView().jumpBigProduct(bundle);

    }

    @Override
    public void getDetail(long id) {
        mId = id;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getOrderPackagingById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                // For a null JSON body it posts 2512 and returns before mData or lastStatus is
                // touched.
                if (CheckJsonNullUtil.checkNull(response.body())) {
                    // 看到json字符为null, 直接返回界面
                    EventBus.getDefault().post(new FragmentResult(2512));
                    return;
                }

                ResponseData<GetOrderPackagingByIdOut> responseData = new ResponseData<GetOrderPackagingByIdOut>(response.body(), GetOrderPackagingByIdOut.class);
                if (responseData.getCode() == 200) {
                    mData = responseData;
                    handleRecyclerViewList();
                    getView().showButton(mData.getData().getProductionStatus());

                    // Only the first successful load sets lastStatus; later reloads leave it
                    // unchanged so back can detect a status change.
                    if (lastStatus == -1) {
                        lastStatus = mData.getData().getPackagingStatus();
                    }
                    // Load status 1 is reported only on a 200 response; other codes just clear the
                    // loading indicator.
                    getView().setLoadStatus(1);
                }
            }
        }));

    }

    private void handleRecyclerViewList() {

        GetOrderPackagingByIdOut data = mData.getData();
        if (data == null) return;
        List<GetOrderPackagingProductDetailByIdOut> detailByIdOutList = data.getGetOrderPackagingProductDetailByIdOuts();
        if (!ListUtils.isNullOrEmpty(detailByIdOutList)) {
            // The first product row is shown with its image expanded by default.
            detailByIdOutList.get(0).setShowImage(true);
        }

        // A null packaging number counts as 0, which sets every row's pack number to 0.
        int packNumder = data.getPackagingNum() == null ? 0 : data.getPackagingNum();
        for (GetOrderPackagingProductDetailByIdOut out : detailByIdOutList == null ? new ArrayList<GetOrderPackagingProductDetailByIdOut>() : detailByIdOutList) {
            // Pack number equals packaging number times the row's element quantity. For example,
            // 12 packs with 4 elements each gives 48. If either side is null or zero the result is
            // 0.
            if (packNumder == 0 || out.getElementQuantity() == null || out.getElementQuantity() == 0) {
                out.setPackNumber(0);
            } else {
                out.setPackNumber(packNumder * out.getElementQuantity());

            }
        }

        getView().setDetail(data);
    }
}
