/*
 * Loads one pack check report, either by its own id or by its put info id, and turns the response
 * into the view's sections. These sections are the put record info with status tags, the sampling
 * info, the A and B judge values, the inspection items, the signature and the buttons. Both
 * loaders store the response and pass it to handleData. handleData also keeps the report, put info
 * and basic pack ids that the click handlers put into bundles for navigation. renewal sends the
 * current report id with a reason, posts a result through EventBus and opens the edit page for the
 * id the server returns.
 */
package com.drarovia.purchase.pack.check.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.pack.GetPackCheckReportByIdOut;
import com.drarovia.api.purchase.out.pack.RenewalPackCheckReportOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.check.contract.IInspectionReportDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InspectionReportDetailPresenterImpl extends BasePresenterImpl<IInspectionReportDetailContract.View> implements IInspectionReportDetailContract.Presenter {
    /**
     * These ids are filled from the loaded report in handleData, so the click handlers and renewal
     * need a successful load first. mId is also set early by getPackCheckReportById.
     */
    private Long mId;
    private Long mPackPutInfoId;
    private Long mBasicPackId;
    /**
     * The last loaded report. handleData and setReturnRecordInfo read all their values from it.
     */
    private GetPackCheckReportByIdOut mGetPackCheckReportByIdOut;

    @Override
    public void clickRenewalBtn() {
        getView().showRenewalDialog();
    }

    @Override
    public void clickRenewalHistoryBtn() {
        Bundle bundle = new Bundle();
        // The renewal history and the return record pages are both opened with the put info id,
        // not the report id.
        bundle.putLong("id", mPackPutInfoId);
        getView().jumpRenewalHistory(bundle);
    }

    @Override
    public void clickReturnNo() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPackPutInfoId);
        getView().jumpReturnRecordDetail(bundle);
    }

    @Override
    public void onBasicPackCodeClick() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mBasicPackId);
        getView().jumpBasicPackDetail(bundle);
    }

    @Override
    public void getPackCheckReportById(Long id) {
        getView().startProgress(false);
        // mId is set before the request, so it holds the requested id even if the load fails. A
        // successful load overwrites it with the id from the response.
        mId = id;
        addDisposable(JndPurchaseApi.getPackCheckReportById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPackCheckReportByIdOut> responseData = new ResponseData<>(response.body(), GetPackCheckReportByIdOut.class);
                // On a non-200 code or empty data the progress closes and the page stays as it
                // was.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    mGetPackCheckReportByIdOut = responseData.getData();
                    handleData();
                }
            }
        }));
    }

    @Override
    public void getPackCheckReportByPackPutInfoId(Long packPutInfoId) {
        getView().startProgress(false);
        // Unlike the id-based load, nothing is stored before the request. The report id only
        // becomes known once handleData reads it from the response.
        addDisposable(JndPurchaseApi.getPackCheckReportByPackPutInfoId(packPutInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPackCheckReportByIdOut> responseData = new ResponseData<>(response.body(), GetPackCheckReportByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    mGetPackCheckReportByIdOut = responseData.getData();
                    handleData();
                }
            }
        }));
    }

    private void handleData() {
        mId=mGetPackCheckReportByIdOut.getId();
        mPackPutInfoId=mGetPackCheckReportByIdOut.getPackPutInfoId();
        mBasicPackId=mGetPackCheckReportByIdOut.getBasicPackId();

        // The put record info is built first. It also calls init() on the response before the
        // remaining sections read from it.
        setReturnRecordInfo();
        //处理抽样信息列表
        List<KeyValueBean> samplingInfoList = new ArrayList<>();
        samplingInfoList.add(new KeyValueBean("抽样件数：", String.valueOf(mGetPackCheckReportByIdOut.getTakePiece())));
        samplingInfoList.add(new KeyValueBean("抽样数量：", String.valueOf(mGetPackCheckReportByIdOut.getTakeQuantity())));
        // A blank key/value pair is added as the third entry after the two sampling counts.
        samplingInfoList.add(new KeyValueBean("", ""));
        getView().setSamplingInfo(samplingInfoList, mGetPackCheckReportByIdOut.getBelowDescription());

        //判断值
        getView().setJudge(String.format("AQL：%s", MathUtil.stripTrailingZeros(mGetPackCheckReportByIdOut.getA_aql())), String.format("AC：%s", mGetPackCheckReportByIdOut.getA_ac() == null ? "" : String.valueOf(mGetPackCheckReportByIdOut.getA_ac().intValue())), String.format("RE：%s", mGetPackCheckReportByIdOut.getA_re() == null ? "" : String.valueOf(mGetPackCheckReportByIdOut.getA_re().intValue())),
                String.format("AQL：%s", MathUtil.stripTrailingZeros(mGetPackCheckReportByIdOut.getB_aql())), String.format("AC：%s", mGetPackCheckReportByIdOut.getB_ac() == null ? "" : String.valueOf(mGetPackCheckReportByIdOut.getB_ac().intValue())), String.format("RE：%s", mGetPackCheckReportByIdOut.getB_re() == null ? "" : String.valueOf(mGetPackCheckReportByIdOut.getB_re().intValue())));

        //初始化检验项信息
        getView().setInspectionItem(mGetPackCheckReportByIdOut.getPackCheckReportDetails());

        // Editing stays enabled for every checkStatus except 2 and 3, which setReturnRecordInfo
        // tags as 已审核 and 失效. The same status and the redo history then decide which buttons are
        // shown.
        boolean isEdit = !(mGetPackCheckReportByIdOut.getCheckStatus() == 2 || mGetPackCheckReportByIdOut.getCheckStatus() == 3);
        //初始化签名信息
        getView().initSignature(isEdit, mGetPackCheckReportByIdOut.getId(),mGetPackCheckReportByIdOut.getTaskCode());
        getView().showBtn(mGetPackCheckReportByIdOut.getCheckStatus(), mGetPackCheckReportByIdOut.getRedoHistory());
    }

    /**
     * 设置回料记录信息
     */
    private void setReturnRecordInfo() {
        // Dates are formatted from the raw response before init() is called on it. Invalid put and
        // create dates fall back to -, and a null or invalid expiration date shows 长期.
        String putDate = DateUtil.isValidDate(mGetPackCheckReportByIdOut.getPutDate()) ? DateUtil.getDateYYYYMMDD_java(mGetPackCheckReportByIdOut.getPutDate()) : "-";
        String expirationDate = mGetPackCheckReportByIdOut.getExpirationDate() != null && DateUtil.isValidDate(mGetPackCheckReportByIdOut.getExpirationDate().longValue()) ? DateUtil.getDateYYYYMMDD_java(mGetPackCheckReportByIdOut.getExpirationDate()) : "长期";
        String createDate = DateUtil.isValidDate(mGetPackCheckReportByIdOut.getCreateDate()) ? DateUtil.getDateYYYYMMDDhhmm_java(mGetPackCheckReportByIdOut.getCreateDate()) : "-";
        mGetPackCheckReportByIdOut.init();

        //填充回料信息列表
        List<KeyValueBean> returnRecordInfoList = new ArrayList<>();
        //标签列表
        List<KeyValueLabelBean> returnRecordTagList = new ArrayList<>();
        // A non-empty fallcause replaces all other tags with the single 作废 tag, so sign and result
        // status are not shown. Without it, a checkStatus outside 0 to 3 adds no sign-status tag.
        if (!TextUtils.isEmpty(mGetPackCheckReportByIdOut.getFallcause())) {
            returnRecordTagList.add(new KeyValueLabelBean("作废", 4001));
        }else {
            //签名状态标签
            //标签状态：未签名、未审核、已审核、失效
            if (mGetPackCheckReportByIdOut.getCheckStatus() == 0) {
                returnRecordTagList.add(new KeyValueLabelBean("未签名"));
            } else if (mGetPackCheckReportByIdOut.getCheckStatus() == 1) {
                returnRecordTagList.add(new KeyValueLabelBean("未审核"));
            } else if (mGetPackCheckReportByIdOut.getCheckStatus() == 2) {
                returnRecordTagList.add(new KeyValueLabelBean("已审核"));
            } else if (mGetPackCheckReportByIdOut.getCheckStatus() == 3) {
                returnRecordTagList.add(new KeyValueLabelBean("失效"));
            }
            //回料验证状态：合格 2、不合格 1、其余为检验中
            if (mGetPackCheckReportByIdOut.getCheckReportStatus() == 2) {
                // The qualified tag carries label code 4002 and the disqualified tag carries 4001,
                // the same code as the 作废 tag. The checking tag carries no code.
                returnRecordTagList.add(new KeyValueLabelBean(getContext().getString(R.string.purchase_qualified), 4002));
            } else if (mGetPackCheckReportByIdOut.getCheckReportStatus() == 1) {
                returnRecordTagList.add(new KeyValueLabelBean(getContext().getString(R.string.purchase_disqualification), 4001));
            } else {
                returnRecordTagList.add(new KeyValueLabelBean(getContext().getString(R.string.purchase_checking)));
            }
        }

        // The batch code row carries the tag list built above, uses the clickable text colour and
        // is given column 3. The basic pack code row below is the only other row in the clickable
        // colour.
        returnRecordInfoList.add(new KeyValueBean.Builder().setKey("回料批号：").setValue(mGetPackCheckReportByIdOut.getBatchCode()).setValueColor(R.color.textClickableColor).setColumn(3).setLabelList(returnRecordTagList).build());
        returnRecordInfoList.add(new KeyValueBean("包材编号：", mGetPackCheckReportByIdOut.getBasicPackCode(), R.color.textClickableColor));
        returnRecordInfoList.add(new KeyValueBean("包材名：", mGetPackCheckReportByIdOut.getBasicPackName()));
        returnRecordInfoList.add(new KeyValueBean("规格：", mGetPackCheckReportByIdOut.getSpecification()));
        returnRecordInfoList.add(new KeyValueBean("包材类型：", mGetPackCheckReportByIdOut.getBasicPackTypeStr()));
        // The quantity label embeds the unit name. For example, a unit of 个 gives 回料数量(个)：.
        returnRecordInfoList.add(new KeyValueBean(String.format("回料数量(%s)：", mGetPackCheckReportByIdOut.getUnitName()), String.valueOf(mGetPackCheckReportByIdOut.getPutQuantity())));
        returnRecordInfoList.add(new KeyValueBean("件数：", String.valueOf(mGetPackCheckReportByIdOut.getPiece())));
        returnRecordInfoList.add(new KeyValueBean("回料日期：", putDate));
        returnRecordInfoList.add(new KeyValueBean("有效期：", expirationDate));
        returnRecordInfoList.add(new KeyValueBean("供应商编号：", mGetPackCheckReportByIdOut.getSupplierCode()));
        returnRecordInfoList.add(new KeyValueBean("供应商名称：", mGetPackCheckReportByIdOut.getSupplierName()));
        returnRecordInfoList.add(new KeyValueBean("请检时间：", createDate));
        getView().setReturnRecordInfo(returnRecordInfoList, mGetPackCheckReportByIdOut.getCheckReportStatus());
    }

    @Override
    public void showLoading(Boolean isShow) {
        getView().showLoading(isShow);
    }

    @Override
    public void renewal(String reason) {
        getView().startProgress(false);
        // Uses mId, so it renews whichever report was last loaded or requested.
        addDisposable(JndPurchaseApi.renewalPackCheckReport(mId, reason, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<RenewalPackCheckReportOut> responseData = new ResponseData<>(response.body(), RenewalPackCheckReportOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    final RenewalPackCheckReportOut renewalPackCheckReport = responseData.getData();
                    //回到检验报告管理页，刷新
                    EventBus.getDefault().post(new FragmentResult(795));
                    //跳转到检验报告修改页
                    Bundle bundle = new Bundle();
                    // The edit page is opened with the id from the renewal response rather than
                    // mId.
                    bundle.putLong("id", renewalPackCheckReport.getId());
                    getView().jumpEdit(bundle);
                }
            }
        }));
    }
}
