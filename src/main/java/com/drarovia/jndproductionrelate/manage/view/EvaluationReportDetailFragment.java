/*
 * Shows one equipment evaluation report as read-only rows and a table, and hosts the signing step
 * for it. getData chooses the presenter lookup: by equipment id when one was passed, otherwise by
 * evaluation id. The presenter answers through setBaseInfo, which fills the header rows and the
 * table and then sets up the signature panel. A successful signature, or a signature error
 * refresh, posts FragmentResult 1512 on the default EventBus and calls getData again, so the whole
 * screen is filled again from a fresh lookup.
 */
package com.drarovia.jndproductionrelate.manage.view;

import android.os.Bundle;
import android.view.View;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.productionrelate.EquipmentStatus;
import com.drarovia.api.productionrelate.out.EquipmentEvaluate;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.ProductionrelateTableBean;
import com.drarovia.jndproductionrelate.manage.contract.IEvaluationReportDetailContract;
import com.drarovia.jndproductionrelate.manage.presenter.EvaluationReportDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EvaluationReportDetailFragment extends JndFragment implements IEvaluationReportDetailContract.View {

    private IEvaluationReportDetailContract.Presenter mPresenter;
    private KeyLinerLayoutTextView mKeyText;
    private JndGridLayout mKeyRemark;
    private KeyLinerLayoutTextView mKeyDate;
    private TableView mTableView;
    private JndSignatureNoticeView<Object> mSignatureView;
    /**
     * Both ids are filled from the bundle in getBundleExtras. Bundle.getLong returns 0 for a
     * missing key, so an id that was not passed arrives as 0, not null.
     */
    private Long equipmentId;
    private Long evaluateId;
    private KeyLinerLayoutTextView mKeyFinalResulet;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EvaluationReportDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle(getString(R.string.productionrelate_evaluation_report_detail));
        view.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // The zero test decides which lookup runs. For example, a bundle with no "Equipment_id"
        // and an "id" of 57 gives equipmentId 0, so the report is fetched with
        // getEquipmentEvaluateById(57).
        if (equipmentId == null || equipmentId == 0) {
            mPresenter.getEquipmentEvaluateById(evaluateId);
        } else {
            mPresenter.getEquipmentEvaluateByEquipmentId(equipmentId);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_evaluation_report_detail;
    }

    @Override
    protected void onView(View view) {
        // Pull-to-refresh is turned off, so the screen only reloads when getData is called after
        // signing.
        setRefreshAndLoadMoreEnable(false);
        mKeyText = view.findViewById(R.id.key_text);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mKeyDate = view.findViewById(R.id.key_date);
        mTableView = view.findViewById(R.id.table_view);
        mKeyFinalResulet = view.findViewById(R.id.key_final_resulet);
        mSignatureView = view.findViewById(R.id.signatureView);
        initView();
    }

    private void initView() {
        mTableView.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        equipmentId = bundle.getLong("Equipment_id");
        evaluateId = bundle.getLong("id");
    }

    @Override
    public void setBaseInfo(EquipmentEvaluate mEquipmentEvaluate, List<KeyValueBean> list) {
        // The equipment number row shows the equipment code, followed by a gray label with the
        // equipment's status text.
        mKeyText.setKeyText("设备编号：");
        mKeyText.addTextView(mKeyText.getTextView(mEquipmentEvaluate.getEquipment().getCode()),
                mKeyText.addGrayLabel(mEquipmentEvaluate.getEquipment().getEquipmentStatusStr()));
        mKeyRemark.setData(list);
        mKeyDate.setKeyText("到厂日期：");
        mKeyDate.addTextView(mKeyDate.getTextView(DateUtil.getDateYYYYMMDD_java(mEquipmentEvaluate.getGetDate())));
        mKeyFinalResulet.setKeyText("最终结果合格：");
        mKeyFinalResulet.addTextView(mKeyFinalResulet.getTextView("合格"));

        mTableView.showTable(ProductionrelateTableBean.getVerifyDetailTable2(mEquipmentEvaluate));

        initDetailTask(mEquipmentEvaluate);
    }

    private void initDetailTask(EquipmentEvaluate mEquipmentEvaluate) {
        // The data id and the task code identify the signing task, so both are set before
        // initTask. initTask then loads the task details from the given server path and reports
        // progress through showLoading.
        mSignatureView.setDataId(String.valueOf(mEquipmentEvaluate.getId()));
        mSignatureView.setTaskCode(mEquipmentEvaluate.getTaskCode());
        mSignatureView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // The end-task flag is true only when the check status is not 2 and the equipment status
        // is at or below ACCEPTANCE's value. For example, check status 1 with an equipment status
        // equal to ACCEPTANCE gives true, while check status 2 gives false whatever the equipment
        // status.
        mSignatureView.setEndTask(mEquipmentEvaluate.getCheckStatus() != 2
                && mEquipmentEvaluate.getEquipment().getEquipmentStatus() <= EquipmentStatus.ACCEPTANCE.status);
        // The sign dialog opens in the host activity. Only a successful result notifies the
        // previous screen and reloads this one.
        mSignatureView.setOnSignatureClickListener(() ->
                mSignatureView.showDialogGoSign(getBaseActivity(), success -> {
                    if (success) {
                        // 通知上一页刷新列表
                        EventBus.getDefault().post(new FragmentResult(1512));
                        getData();
                    }
                }));
        // Unlike the click path, this callback does not look at its flag: it always notifies and
        // reloads.
        mSignatureView.onSignatureExceptionRefresh(success -> {
            EventBus.getDefault().post(new FragmentResult(1512));
            getData();
        });

        mTableView.showTable(ProductionrelateTableBean.getVerifyDetailTable2(mEquipmentEvaluate));
    }
}
