/*
 * Shows the box breakdown for a packaging record and handles actions on its boxes. getData loads
 * the details, stores them along with both ids, and fills the list and the base quantities. Copy,
 * delete and clear-all call the server and, on success, call getData again with the stored ids to
 * refresh. Add, edit and print build Bundles from mData for the view to navigate with, so they
 * need a prior successful load. Copying first checks the remaining packaging capacity locally
 * before sending the request.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetPackagingInfoBoxNumDetailsByIdOut;
import com.drarovia.api.produce.out.PackagingBox;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IBoxDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;

public class BoxDetailPresenterImpl extends BasePresenterImpl<IBoxDetailContract.View> implements IBoxDetailContract.Presenter {
    /**
     * Last successful detail response. It is replaced only when the code is 200 and the data is
     * non-null, so a failed refresh keeps the previous content.
     */
    private ResponseData<GetPackagingInfoBoxNumDetailsByIdOut> mData;
    /**
     * mId and mPackagingId are the ids from the last getData call, reused for refreshes,
     * clear-all, edit and print.
     */
    private Long mId;
    private Long mPackagingId;
    private String testJson;

    @Override
    public void getData(Long id, Long packagingInfoId) {
        mId = id;
        mPackagingId = packagingInfoId;

        getView().showLoading(true);
        addDisposable(
                JndProduceApi.getPackagingInfoBoxNumDetailsById(
                        id, packagingInfoId, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<GetPackagingInfoBoxNumDetailsByIdOut> data = new ResponseData<>(response.body(),
                                        GetPackagingInfoBoxNumDetailsByIdOut.class);
                                // A 200 response with no data is ignored, leaving the list, the
                                // base info and the buttons as they were.
                                if (data.getCode() == 200 && data.getData() != null) {
                                    mData = data;
                                    getView().setRecyclerData(data.getData().getPackagingBoxes());
                                    getView().setBaseInfo(
                                            String.valueOf(data.getData().getQuantity()),
                                            String.valueOf(data.getData().getPackPackagingMaxNum()),
                                            String.valueOf(data.getData().getFillingPackagingMaxNum()));
                                    getView().showButton();
                                }
                            }
                        }
                )
        );
    }

    @Override
    public void onAddBox() {
        Bundle args = new Bundle();
        // The add screen receives the current packed quantity and the pack maximum so it can bound
        // the new box.
        args.putInt("packaging_number", mData.getData().getQuantity());
        args.putInt("out_package_number", mData.getData().getPackPackagingMaxNum());
        getView().jumpAddBox(args);
    }


    @Override
    public void onCopyBox(Long id, PackagingBox item) {
        Integer quantity = mData.getData().getQuantity();
        Integer packQuantity = mData.getData().getPackPackagingMaxNum();
        // The capacity check is skipped when packQuantity is -1, -2 or -3. Otherwise the room left
        // is packQuantity minus quantity. For example, with a maximum of 100 and 80 already
        // packed, the room left is 20: copying a box of 25 is refused with a message showing 20,
        // while a box of exactly 20 passes.
        if (packQuantity != -1 && packQuantity != -2 && packQuantity != -3) {
            int max = packQuantity - quantity;
            BigDecimal bigDecimal1 = new BigDecimal(item.getQuantity());
            BigDecimal bigDecimal2 = new BigDecimal(max);

            // compareTo greater than zero refuses only a box strictly larger than the room left;
            // an equal quantity passes.
            if (bigDecimal1.compareTo(bigDecimal2) > 0) {
                getView().showMessage(String.format("包装包材数量不足，当前包装最大可包装数：%s", max));
                return;
            }
        }

        getView().showLoading(true);
        addDisposable(
                JndProduceApi.copyPackagingBoxById(id, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData data = new ResponseData(response.body(), null);
                        if (data.getCode() == 200) {
                            getView().showMessage("复制成功");
                            getData(mId, mPackagingId);
                        }
                    }
                })
        );
    }

    @Override
    public void onEditBox(Long id, PackagingBox item) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putLong("order_id", mId);
        // The packed quantity sent excludes the edited box itself. With 80 packed and a box of 10
        // being edited, 70 is sent.
        args.putInt("packaging_number", mData.getData().getQuantity() - item.getQuantity());
        args.putInt("out_package_number", mData.getData().getPackPackagingMaxNum());
        getView().jumpEditBox(args);
    }

    @Override
    public void onDeleteBox(Long id) {
        getView().showLoading(true);
        addDisposable(
                JndProduceApi.delPackagingBoxById(id, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData data = new ResponseData(response.body(), null);
                        if (data.getCode() == 200) {
                            getView().showMessage("删除成功");
                            getData(mId, mPackagingId);
                        }
                    }
                })
        );
    }

    @Override
    public void toSinglePrint(Bundle args) {
        getView().jumpSinglePrint(args);
    }

    @Override
    public void onDeleteAllBox() {
        // Only opens a confirmation dialog; the actual clearing happens in deleteAllBox.
        getView().displayDeleteBoxDialog();
    }

    @Override
    public void deleteAllBox() {
        getView().showLoading(true);
        addDisposable(
                JndProduceApi.clearPackagingBoxById(mId, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData data = new ResponseData(response.body(), null);
                        if (data.getCode() == 200) {
                            getView().showMessage("删除成功");
                            getData(mId, mPackagingId);
                        }
                    }
                })
        );
    }

    @Override
    public void onPrint() {
        Bundle args = new Bundle();
        args.putLong("id", mId);
        // The print range runs from the smallest to the largest sort value among the loaded boxes.
        args.putInt("start", getMinSort());
        args.putInt("end", getMaxSort());
        args.putBoolean("is_box", true);
        getView().jumpPrint(args);
    }

    private int getMaxSort() {
        // With an empty box list this returns Integer.MIN_VALUE, while getMinSort returns
        // Integer.MAX_VALUE, so start ends up greater than end.
        int m = Integer.MIN_VALUE;
        for (PackagingBox item : mData.getData().getPackagingBoxes()) {
            if (item.getSort() > m) {
                m = item.getSort();
            }
        }
        return m;
    }

    private int getMinSort() {
        int m = Integer.MAX_VALUE;
        for (PackagingBox item : mData.getData().getPackagingBoxes()) {
            if (item.getSort() < m) {
                m = item.getSort();
            }
        }
        return m;
    }
}
