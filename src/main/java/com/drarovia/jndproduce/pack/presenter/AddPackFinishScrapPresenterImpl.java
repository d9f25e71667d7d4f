/*
 * Backs a packaging scrap form for one packaging info record. getDetail loads the base data into
 * mData, fills the view, indexes rows by product in mProductSimpleMap and loads the responsible
 * departments. Typing a set count in onTextChange writes per-row scrap quantities. checkSuit then
 * sums them per product and requires each sum to equal the element quantity times the entered
 * count. onSignatureSuccess builds mJoin from mData and the rows with a quantity and publishes the
 * scrap task. Every method except getDepartment reads mData or mProductSimpleMap, so getDetail
 * must succeed before them.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetPackagingScrapBasicDataByPackagingInfoIdOut;
import com.drarovia.api.produce.out.GetPackagingScrapBasicDataDetailByPackagingInfoIdOut;
import com.drarovia.api.produce.pack.bean.PackagingScrap;
import com.drarovia.api.produce.pack.in.PublishPackagingScrapDetailTaskJoin;
import com.drarovia.api.produce.pack.in.PublishPackagingScrapTaskJoin;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationDetailOut;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IAddPackFinishScrapContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shared state is mData, the per-product maps and the last built request mJoin.
 */
public class AddPackFinishScrapPresenterImpl extends BasePresenterImpl<IAddPackFinishScrapContract.View> implements IAddPackFinishScrapContract.Presenter {
    @Override
    public void onSignatureSuccess(String signature, String quantity, String reason, ChooseBaseBean selectedDepartments) {
        buildJoin(signature, quantity, reason, selectedDepartments);

        getView().showLoading(true);
        addDisposable(JndProduceApi.publishPackagingScrapTask(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackagingScrap> responseData = new ResponseData<>(response.body(), PackagingScrap.class);
                int code = responseData.getCode();
                if (code == 200 && responseData.getData() != null) {
                    getView().showMessage("签名成功");
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", responseData.getData().getId());
                    getView().jumpDetail(bundle);
                }
            }
        }));
    }

    /**
     * Replaced on every signature; it holds only the most recent request.
     */
    private PublishPackagingScrapTaskJoin mJoin;

    /**
     * Copies the order fields from mData and the chosen department into the request. The quantity
     * string is truncated to an int, so "3.9" is sent as 3. A non-numeric string throws from
     * BigDecimal.
     */
    private void buildJoin(String signature, String quantity, String reason, ChooseBaseBean selectedDepartments) {
        mJoin = new PublishPackagingScrapTaskJoin();
        List<PublishPackagingScrapDetailTaskJoin> join = new ArrayList<>();

        mJoin.setOrderCode(mData.getOrderCode());
        mJoin.setOrderId(mData.getOrderId());
        mJoin.setOrderName(mData.getOrderName());
        mJoin.setPackagingInfoId(mData.getPackagingInfoId());
        mJoin.setProductionOrganizationId(mData.getProductionOrganizationId());
        mJoin.setProductionOrganizationName(mData.getProductionOrganizationName());
        mJoin.setReason(reason);
        mJoin.setScrapQuantity(new BigDecimal(quantity).intValue());

        mJoin.setSignatureImg(signature);

        // The duty department comes from the single chosen entry, which may be the "no responsible
        // department" choice with id 0 that handleDepartment adds.
        mJoin.setDutyOrganizationId(selectedDepartments.getSingleChooseId());
        mJoin.setDutyOrganizationName(selectedDepartments.getSingleChooseName());

        List<GetPackagingScrapBasicDataDetailByPackagingInfoIdOut> list
                = mData.getGetPackagingScrapBasicDataDetailByPackagingInfoIdOutList();
        for (GetPackagingScrapBasicDataDetailByPackagingInfoIdOut out : list) {
            // Rows with a null or zero quantity are left out, so only rows with a quantity become
            // detail lines.
            if (out.getCurrentScrapQuantity() == null || out.getCurrentScrapQuantity() == 0) {
                continue;
            }

            PublishPackagingScrapDetailTaskJoin detailJoin = new PublishPackagingScrapDetailTaskJoin();
            detailJoin.setConfectInfoCode(out.getConfectInfoCode());
            detailJoin.setProductBatchId(out.getProductBatchId());
            detailJoin.setProductName(out.getProductName());
            detailJoin.setQuantity(out.getCurrentScrapQuantity());

            join.add(detailJoin);
        }

        mJoin.setPublishPackagingScrapDetailTaskJoinList(join);
    }

    /**
     * Product id to detail row, built once per getDetail. When rows share a product id, the last
     * row wins.
     */
    private Map<Long, GetPackagingScrapBasicDataDetailByPackagingInfoIdOut> mProductSimpleMap;
    /**
     * Per-product sum of entered quantities, rebuilt by each checkSuit(String) call and read only
     * by checkSuit(int).
     */
    private Map<Long, Integer> mProductInputMap;
    /**
     * Base data from getDetail; null until a 200 response with data arrives.
     */
    private GetPackagingScrapBasicDataByPackagingInfoIdOut mData;

    @Override
    public void getDepartment(boolean showToast) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllResponsibleCompanyOrganization(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllResponsibleCompanyOrganizationOut> responseData = new ResponseData<
                        GetAllResponsibleCompanyOrganizationOut>(response.body(), GetAllResponsibleCompanyOrganizationOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    handleDepartment(responseData.getData());
                    if (ListUtils.isNullOrEmpty(responseData.getData().getGetAllResponsibleCompanyOrganizationDetailOuts())) {
                        if (showToast) {
                            getView().showMessage("暂无数据");
                        }
                    }
                }
            }
        }));
    }

    /**
     * Maps each organization to a choice and appends the "no responsible department" entry with id
     * 0 only when the list is non-empty. With no organizations the view gets an empty list.
     */
    private void handleDepartment(GetAllResponsibleCompanyOrganizationOut data) {
        List<ChooseBaseBean> departments = new ArrayList<>();
        List<GetAllResponsibleCompanyOrganizationDetailOut> list = data.getGetAllResponsibleCompanyOrganizationDetailOuts();
        if (ListUtils.isNullOrEmpty(list)) {
        } else {
            for (GetAllResponsibleCompanyOrganizationDetailOut out : list) {

                departments.add(new ChooseBaseBean(out.getName(), out.getId()));
            }
            departments.add(new ChooseBaseBean("无责任部门", 0L));
        }
        getView().setDepartment(departments);
    }

    @Override
    public void getDetail(Long id) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingScrapBasicDataByPackagingInfoId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackagingScrapBasicDataByPackagingInfoIdOut> responseData =
                        new ResponseData<GetPackagingScrapBasicDataByPackagingInfoIdOut>(
                                response.body(),
                                GetPackagingScrapBasicDataByPackagingInfoIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    mData = responseData.getData();
                    handleKeyRemark();
                    getView().setScrapInfo(mData.getMaxScrapNum());
                    getView().initSignatureView(mData.getProductionOrganizationId());
                    getDepartment(false);
                    getView().setRecyclerList(mData.getGetPackagingScrapBasicDataDetailByPackagingInfoIdOutList());
                    handleProductInfo();
                }
            }
        }));
    }

    /**
     * Keyed by productProductionId, so later lookups by product reach a detail row that holds the
     * element and maximum quantities.
     */
    private void handleProductInfo() {
        mProductSimpleMap = new ArrayMap<>();
        List<GetPackagingScrapBasicDataDetailByPackagingInfoIdOut> list = mData.getGetPackagingScrapBasicDataDetailByPackagingInfoIdOutList();
        for (GetPackagingScrapBasicDataDetailByPackagingInfoIdOut out : list) {
            mProductSimpleMap.put(out.getProductProductionId(), out);
        }
    }

    /**
     * The header shows the record code plus order number and order name pairs.
     */
    private void handleKeyRemark() {
        List<KeyValueBean> keyRemarks = new ArrayList<>();
        keyRemarks.add(new KeyValueBean("订单号：", mData.getOrderCode()));
        keyRemarks.add(new KeyValueBean("订单名：", mData.getOrderName()));
        getView().setBaseInfo(mData.getCode(), keyRemarks);
    }

    @Override
    public boolean checkSuit(String maxNum) {
        int maxCount = new BigDecimal(maxNum).intValue();
        List<GetPackagingScrapBasicDataDetailByPackagingInfoIdOut> list =
                mData.getGetPackagingScrapBasicDataDetailByPackagingInfoIdOutList();
        mProductInputMap = new ArrayMap<>();
        boolean isInput = false;
        for (GetPackagingScrapBasicDataDetailByPackagingInfoIdOut out : list) {
            Long productId = out.getProductProductionId();
            Integer count = mProductInputMap.get(productId);
            if (count == null) {
                Integer scrapNum = out.getCurrentScrapQuantity();
                if (scrapNum == null) {
                    continue;
                }
                mProductInputMap.put(productId, scrapNum);
                isInput = true;
            } else {
                Integer scrapNum = out.getCurrentScrapQuantity();
                if (scrapNum == null) {
                    continue;
                }
                int inputCount = count + scrapNum;
                mProductInputMap.put(productId, inputCount);
                isInput = true;
            }
        }
        if (!isInput) {
            getView().showMessage("请先输入产品数量");
            return false;
        }
        // The private overload returns true on the first mismatch, after it has already shown the
        // message, hence the negation.
        return !checkSuit(maxCount);
    }

    @Override
    public void onTextChange(String value) {
        List<GetPackagingScrapBasicDataDetailByPackagingInfoIdOut> list
                = mData.getGetPackagingScrapBasicDataDetailByPackagingInfoIdOutList();

        Map<Long, Integer> countMap = new ArrayMap<>();
        for (GetPackagingScrapBasicDataDetailByPackagingInfoIdOut out : list) {
            Long productId = out.getProductProductionId();
            Integer count = countMap.get(productId);
            if (count == null || count == 0) {
                countMap.put(productId, 1);
            } else {
                countMap.put(productId, count + 1);
            }
        }

        // Only products that occur on exactly one row are updated, so for those the map entry is
        // the row itself. Rows of a product that appears on two or more rows are never changed
        // here.
        for (GetPackagingScrapBasicDataDetailByPackagingInfoIdOut out : list) {
            GetPackagingScrapBasicDataDetailByPackagingInfoIdOut detailByPackagingInfoIdOut
                    = mProductSimpleMap.get(out.getProductProductionId());
            Integer count = countMap.get(out.getProductProductionId());
            if (detailByPackagingInfoIdOut == null) {
            } else {
                if (count != null && count == 1) {
                    // Clearing the field clears every single-row product's quantity.
                    if (TextUtils.isEmpty(value)) {
                        out.setCurrentScrapQuantity(null);
                    } else {
                        Integer inputNumber = detailByPackagingInfoIdOut.getMaxScrapQuantity();
                        // A value above maxScrapQuantity leaves the row's previous quantity
                        // untouched; a row with no maximum takes any value, as its field does.
                        if (inputNumber == null || new BigDecimal(inputNumber).compareTo(new BigDecimal(value)) >= 0) {
                            // The row quantity is the count times the element quantity. For
                            // example, "3" with an element quantity of 2 and a maximum of 5 stores
                            // 6, and "6" leaves the row as it was.
                            out.setCurrentScrapQuantity(new BigDecimal(value).intValue()
                                    * detailByPackagingInfoIdOut.getElementQuantity());
                        }
                    }
                }
            }
        }

        // Pushes the whole list back so the view shows the recalculated quantities.
        getView().setRecyclerList(list);
    }

    /**
     * Returns true at the first product whose entered sum is not exactly elementQuantity *
     * suitCount, after showing a message. For example, an element quantity of 2 and a count of 3
     * need 6, so 4+2 passes, 5 is too few and 7 too many. A product in the index with no input is
     * reported as too few.
     */
    private boolean checkSuit(int suitCount) {
        Set<Long> ids = mProductSimpleMap.keySet();
        for (Long productId : ids) {
            GetPackagingScrapBasicDataDetailByPackagingInfoIdOut out = mProductSimpleMap.get(productId);
            Integer inputCount = mProductInputMap.get(productId);
            int needCount = (out.getElementQuantity() * suitCount);
            if (inputCount == null) {
                getView().showMessage(String.format("产品:%s需要数量%s,当前输入数量不够完成配套",
                        out.getProductName(), "" + needCount));
                return true;
            } else if (inputCount < needCount) {
                getView().showMessage(String.format("产品:%s需要数量%s,当前输入数量不够完成配套",
                        out.getProductName(), "" + needCount));
                return true;
            } else if (inputCount > needCount) {
                getView().showMessage(String.format("产品:%s需要数量%s,当前输入数量之和过多",
                        out.getProductName(), "" + needCount));
                return true;
            }
        }
        return false;
    }
}
