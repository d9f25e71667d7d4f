/*
 * Presents one raw-material inspection report. It loads the report either by its own id or by the
 * return-record id, keeps the parsed result in fields, and pushes formatted sections to the view.
 * Both load paths end in handleData, which stores the ids used by the navigation click handlers
 * and builds the return-record rows, sampling figures, retained-sample info, inspection items,
 * signature mode and button state. The click handlers read those stored ids, so a load must finish
 * before they run. renewal sends the stored report id with a reason, notifies listeners over
 * EventBus and opens the editor for the returned report.
 */
package com.drarovia.purchase.material.check.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.GetPlantrawCheckReportByIdOut;
import com.drarovia.api.purchase.out.RenewalPlantrawCheckReportOut;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.check.contract.IInspectionReportDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InspectionReportDetailPresenterImpl extends BasePresenterImpl<IInspectionReportDetailContract.View> implements IInspectionReportDetailContract.Presenter {

    /**
     * Report id that renewal sends. getPlantrawCheckReportById sets it before its request; the
     * lookup by put-info id takes it from the response.
     */
    private Long mId;
    /**
     * Last loaded report. handleData and setReturnRecordInfo read every value from it, so it must
     * be set before either runs.
     */
    private GetPlantrawCheckReportByIdOut mGetPlantrawCheckReportByIdOut;
    private String mImgUrl;
    /**
     * Return-record id set by handleData and passed as "id" to the renewal-history and
     * return-record screens.
     */
    private Long mPlantrawPutInfoId;
    /**
     * Raw-material id set by handleData and passed as "id" to the factory raw-material screen.
     */
    private Long mPlantrawId;


    @Override
    public void clickRenewalBtn() {
        // Only opens the dialog. The request is sent later by renewal, with the reason entered
        // there.
        getView().showRenewalDialog();
    }

    @Override
    public void clickRenewalHistoryBtn() {
        Bundle bundle = new Bundle();
        // putLong takes a primitive, so this unboxes the stored id and needs a loaded report
        // first.
        bundle.putLong("id", mPlantrawPutInfoId);
        getView().jumpRenewalHistory(bundle);
    }

    @Override
    public void clickSampleLabelBtn() {
        Bundle bundle = new Bundle();
        // Hands the whole loaded report to the sample-label screen as a Parcelable.
        bundle.putParcelable("plant_raw_check_report", mGetPlantrawCheckReportByIdOut);
        getView().jumpSampleLabel(bundle);
    }

    @Override
    public void clickReturnNo() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPlantrawPutInfoId);
        getView().jumpReturnRecordDetail(bundle);
    }

    @Override
    public void onFactoryRawMaterialNumber() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPlantrawId);
        getView().jumpFactoryRawMaterialDetail(bundle);
    }

    @Override
    public void getPlantrawCheckReportById(Long id) {
        // The progress indicator is closed only inside onSuccess.
        getView().startProgress(false);
        // Stored before the request is sent, so renewal targets this id.
        mId = id;
        addDisposable(JndPurchaseApi.getPlantrawCheckReportById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPlantrawCheckReportByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawCheckReportByIdOut.class);
                // The raw "data" member is read separately so that a literal JSON null can be told
                // apart from other cases. With code 200 and null data, a NullJsonEvent is posted
                // instead of rendering anything.
                JsonElement jsonElement = new JsonParser().parse(response.body()).getAsJsonObject().get("data");
                int code = OkGoJsonUtil.getIntToJson(response.body(), "code");
                if (code == 200 && ("null").equals(jsonElement.toString())) {
                    EventBus.getDefault().post(new NullJsonEvent());
                } else {
                    // Any other code, or missing data, leaves the screen as it was.
                    if (responseData.getCode() == 200 && responseData.getData() != null) {
                        mGetPlantrawCheckReportByIdOut = responseData.getData();
                        handleData();
                    }
                }
            }
        }));
    }

    @Override
    public void getPlantrawCheckReportByPlantrawPutInfoId(Long plantrawPutPieceId) {
        getView().startProgress(false);
        addDisposable(JndPurchaseApi.getPlantrawCheckReportByPlantrawPutInfoId(plantrawPutPieceId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPlantrawCheckReportByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawCheckReportByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    // This lookup has no report id beforehand, so the id comes from the response
                    // for later renewal.
                    mId = responseData.getData().getId();
                    mGetPlantrawCheckReportByIdOut = responseData.getData();
                    handleData();
                }
            }
        }));
    }

    private void handleData() {
        // These ids are stored before any view call so the click handlers can use them afterwards.
        mPlantrawPutInfoId = mGetPlantrawCheckReportByIdOut.getPlantrawPutInfoId();
        mPlantrawId = mGetPlantrawCheckReportByIdOut.getPlantrawId();
        setReturnRecordInfo();

        // Number of pieces to sample depends on the total piece count
        double count = 0.0;
        // Three tiers by piece count n. If n is 3 or less, all pieces are sampled. From 4 to 300
        // the count is ceil(sqrt(n)), so 50 gives 8. Above 300 it is ceil(sqrt(n)/2), so 400 gives
        // 10. A piece count of zero or below falls in the first branch and is shown as is.
        if (mGetPlantrawCheckReportByIdOut.getPiece().intValue() <= 3) {
            count = mGetPlantrawCheckReportByIdOut.getPiece().intValue();
        } else if (mGetPlantrawCheckReportByIdOut.getPiece().intValue() > 3 && mGetPlantrawCheckReportByIdOut.getPiece().intValue() <= 300) {
            count = Math.ceil(Math.sqrt(mGetPlantrawCheckReportByIdOut.getPiece().intValue()));
        } else if (mGetPlantrawCheckReportByIdOut.getPiece().intValue() > 300) {
            count = Math.ceil(Math.sqrt(mGetPlantrawCheckReportByIdOut.getPiece().intValue()) / 2);
        }

        List<KeyValueBean> samplingInfoList = new ArrayList<>();
        // count is a whole number after ceil, and the cast drops the ".0" before display.
        samplingInfoList.add(new KeyValueBean("抽样件数：", String.valueOf((int) count)));
        samplingInfoList.add(new KeyValueBean("抽样数量：", MathUtil.stripTrailingZeros(mGetPlantrawCheckReportByIdOut.getTakeWeight())));
        samplingInfoList.add(new KeyValueBean("", ""));
        getView().setSamplingInfo(samplingInfoList, mGetPlantrawCheckReportByIdOut.getRemark());

        String weight = MathUtil.stripTrailingZeros(mGetPlantrawCheckReportByIdOut.getKeepWeight());
        getView().setReservedSampleInfo(weight, mGetPlantrawCheckReportByIdOut.getReservedSite());

        mImgUrl = mGetPlantrawCheckReportByIdOut.getSpecimenImg();


        String itemsStatusTitle;
        // Report status 2 maps to qualified and 1 to disqualified; any other value maps to
        // undefined.
        if (mGetPlantrawCheckReportByIdOut.getCheckReportStatus().intValue() == 2) {
            itemsStatusTitle = getContext().getString(R.string.purchase_qualified);
        } else if (mGetPlantrawCheckReportByIdOut.getCheckReportStatus().intValue() == 1) {
            itemsStatusTitle = getContext().getString(R.string.purchase_disqualification);
        } else {
            itemsStatusTitle = getContext().getString(R.string.purchase_Undefined);
        }

        getView().setInspectionItem(mImgUrl, mGetPlantrawCheckReportByIdOut.getPlantrawCheckReportDetails(), itemsStatusTitle);
        // isCreate is false only for check status 2 or 3. For example, status 0 or 1 gives true,
        // and that is passed to initSignature together with the report id and task code.
        boolean isCreate = mGetPlantrawCheckReportByIdOut.getCheckStatus().intValue() == 2
                || mGetPlantrawCheckReportByIdOut.getCheckStatus().intValue() == 3 ? false : true;

        getView().initSignature(isCreate, mGetPlantrawCheckReportByIdOut.getId(), mGetPlantrawCheckReportByIdOut.getTaskCode());

        // The raw check status and the redo-history flag go straight to the view, which decides
        // which buttons to show.
        getView().showBtn(mGetPlantrawCheckReportByIdOut.getCheckStatus(), mGetPlantrawCheckReportByIdOut.isRedoHistory());
    }

    private void setReturnRecordInfo() {
        // Each date shows "-" when DateUtil.isValidDate rejects it. Otherwise it is formatted as a
        // date, and the request time also includes hours and minutes.
        String putDate = DateUtil.isValidDate(mGetPlantrawCheckReportByIdOut.getPutDate()) ?
                DateUtil.getDateYYYYMMDD_java(mGetPlantrawCheckReportByIdOut.getPutDate()) : "-";
        String expirationDate = DateUtil.isValidDate(mGetPlantrawCheckReportByIdOut.getExpirationDate().longValue()) ?
                DateUtil.getDateYYYYMMDD_java(mGetPlantrawCheckReportByIdOut.getExpirationDate())
                : "-";
        String reviewTime = DateUtil.isValidDate(mGetPlantrawCheckReportByIdOut.getCreateDate()) ?
                DateUtil.getDateYYYYMMDDhhmm_java(mGetPlantrawCheckReportByIdOut.getCreateDate())
                : "-";
        String plantrawName = mGetPlantrawCheckReportByIdOut.getPlantrawName();
        String stdnameCn = mGetPlantrawCheckReportByIdOut.getPlantrawDescription();

        //1 保密
        if (mGetPlantrawCheckReportByIdOut.getPrivate().intValue() == 1) {
            plantrawName = "保密";
            stdnameCn = "保密";
        }

        List<KeyValueBean> returnRecordList = new ArrayList<>();
        List<KeyValueLabelBean> keyValueLabelBeans = new ArrayList<>();
        // A non-empty fall cause yields only this single voided label, with the same 4001 argument
        // as the disqualified label. The check-status and report-status labels are then skipped.
        if (!TextUtils.isEmpty(mGetPlantrawCheckReportByIdOut.getFallcause())) {
            keyValueLabelBeans.add(new KeyValueLabelBean("作废", 4001));
        } else {
            // Check status values outside 0–3 add no status label.
            if (mGetPlantrawCheckReportByIdOut.getCheckStatus().intValue() == 0) {
                keyValueLabelBeans.add(new KeyValueLabelBean("未签名"));
            } else if (mGetPlantrawCheckReportByIdOut.getCheckStatus().intValue() == 1) {
                keyValueLabelBeans.add(new KeyValueLabelBean("未审核"));
            } else if (mGetPlantrawCheckReportByIdOut.getCheckStatus().intValue() == 2) {
                keyValueLabelBeans.add(new KeyValueLabelBean("已审核"));
            } else if (mGetPlantrawCheckReportByIdOut.getCheckStatus().intValue() == 3) {
                keyValueLabelBeans.add(new KeyValueLabelBean("失效"));
            }

            // Any report status other than 1 or 2 gets the "checking" label here, while handleData
            // titles the same case "undefined".
            if (mGetPlantrawCheckReportByIdOut.getCheckReportStatus().intValue() == 2) {
                keyValueLabelBeans.add(new KeyValueLabelBean(getContext().getString(R.string.purchase_qualified), 4002));
            } else if (mGetPlantrawCheckReportByIdOut.getCheckReportStatus().intValue() == 1) {
                keyValueLabelBeans.add(new KeyValueLabelBean(getContext().getString(R.string.purchase_disqualification), 4001));
            } else {
                keyValueLabelBeans.add(new KeyValueLabelBean(getContext().getString(R.string.purchase_checking)));
            }
        }
        // Only the batch-code row uses the builder, adding a column setting of 3 and the status
        // labels built above.
        returnRecordList.add(new KeyValueBean.Builder().setKey("回料批号：").setValue(mGetPlantrawCheckReportByIdOut.getBatchCode()).setValueColor(R.color.textClickableColor).setColumn(3).setLabelList(keyValueLabelBeans).build());
        returnRecordList.add(new KeyValueBean("工厂原料编号：", mGetPlantrawCheckReportByIdOut.getPlantrawCode(), R.color.textClickableColor));
        returnRecordList.add(new KeyValueBean("商品名：", plantrawName));
        returnRecordList.add(new KeyValueBean("标准中文名：", stdnameCn));
        // The stored weight is divided by 1000 for the kg row, so 25000 displays as 25.
        returnRecordList.add(new KeyValueBean("回料重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(mGetPlantrawCheckReportByIdOut.getWeight(), new BigDecimal(1000)))));
        returnRecordList.add(new KeyValueBean("件数：", String.valueOf(mGetPlantrawCheckReportByIdOut.getPiece())));
        returnRecordList.add(new KeyValueBean("回料日期：", putDate));
        returnRecordList.add(new KeyValueBean("原料有效期：", expirationDate));
        returnRecordList.add(new KeyValueBean("供应商编号：", mGetPlantrawCheckReportByIdOut.getSupplierCode()));
        returnRecordList.add(new KeyValueBean("供应商名称：", mGetPlantrawCheckReportByIdOut.getSupplierName()));
        returnRecordList.add(new KeyValueBean("请检时间：", reviewTime));

        getView().setReturnRecordInfo(returnRecordList);
    }

    @Override
    public void showLoading(Boolean show) {
        getView().showLoading(show);
    }

    @Override
    public void renewal(String reason) {
        getView().startProgress(false);
        // Sends the id from the last load. The new report's id comes back in the response.
        addDisposable(JndPurchaseApi.renewalPlantrawCheckReport(mId, reason, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<RenewalPlantrawCheckReportOut> responseData = new ResponseData<>(response.body(), RenewalPlantrawCheckReportOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    RenewalPlantrawCheckReportOut data = responseData.getData();
                    // Posted before the jump so that listeners subscribed to this result code can
                    // react.
                    EventBus.getDefault().post(new FragmentResult(795));

                    Bundle bundle = new Bundle();
                    // The editor opens on the newly returned report id, not on mId.
                    bundle.putLong("id", data.getId());
                    getView().jumpEdit(bundle);
                }
            }
        }));
    }
}
