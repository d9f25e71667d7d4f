/*
 * Shows one equipment acceptance record and its signature workflow. Two ids come from the fragment
 * arguments, and getData picks the presenter lookup by whether the equipment id is set. The lookup
 * callback configures the third signature node view. The presenter fills the header, the two
 * signature sections and the training row through the view methods. A successful signature posts a
 * FragmentResult and reloads the data, which re-runs the whole setup.
 */
package com.drarovia.jndproductionrelate.manage.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.productionrelate.EquipmentStatus;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentReceive;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.ProductionrelateTableBean;
import com.drarovia.jndproductionrelate.manage.contract.IAcceptanceReportDetailContract;
import com.drarovia.jndproductionrelate.manage.presenter.AcceptanceReportDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AcceptanceReportDetailFragment extends JndFragment implements IAcceptanceReportDetailContract.View {

    private IAcceptanceReportDetailContract.Presenter mPresenter;

    //设备id 和 验收记录id
    private Long equipmentId;
    /**
     * Both ids are read with Bundle.getLong, which returns 0 for a missing key, so after
     * getBundleExtras neither is null and 0 means not supplied.
     */
    private Long id;

    private KeyLinerLayoutTextView mKeyText;
    private JndGridLayout mKeyRemark;
    private TableView mTableView;
    private JndGridLayout mPreliminary;
    private JndSignatureNoticeView<Object> mSignatureView1;
    private JndGridLayout mAcceptance;
    private KeyLinerLayoutTextView mKeyCultivate;
    private JndSignatureNoticeView<Object> mSignatureView2;

    private com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView<Object> mSignatureView3;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AcceptanceReportDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.productionrelate_acceptance_report_detail));
        // The back button only removes this fragment from the stack.
        titleBarView.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
    }

    @Override
    protected void getData() {
        // For example, arguments holding only "id" leave equipmentId at 0, so the record is looked
        // up by its own id. A non-zero equipment id takes precedence over the record id.
        if (equipmentId == null || equipmentId == 0) {
            mPresenter.getEquipmentReceiveById(id, equipmentReceive -> initDetailTask(equipmentReceive));
        } else {
            mPresenter.getEquipmentReceiveByEquipmentId(equipmentId, equipmentReceive -> initDetailTask(equipmentReceive));
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_acceptance_report_detail;
    }

    @Override
    protected void onView(View view) {
        // The detail screen does not use pull-to-refresh or paging.
        setRefreshAndLoadMoreEnable(false);
        mKeyText = (KeyLinerLayoutTextView) view.findViewById(R.id.key_text);
        mKeyRemark = (JndGridLayout) view.findViewById(R.id.key_remark);
        mTableView = (TableView) view.findViewById(R.id.tableView);
        mPreliminary = (JndGridLayout) view.findViewById(R.id.Preliminary);
        mSignatureView1 = (JndSignatureNoticeView<Object>) view.findViewById(R.id.signatureView1);
        mAcceptance = (JndGridLayout) view.findViewById(R.id.Acceptance);
        mSignatureView2 = (JndSignatureNoticeView<Object>) view.findViewById(R.id.signatureView2);
        mKeyCultivate = (KeyLinerLayoutTextView) view.findViewById(R.id.keyCultivate);
        mSignatureView3 = (JndSignatureNoticeView<Object>) view.findViewById(R.id.signatureView3);
        inintView();
    }

    private void inintView() {
        mTableView.setMinTableWidth10dp();
    }

    //设置节点信息
    private void initDetailTask(EquipmentReceive equipmentReceive) {
        //设置节点信息
        mSignatureView3.setDataId(String.valueOf(equipmentReceive.getId()));
        mSignatureView3.setTaskCode(equipmentReceive.getTaskCode());
        // The node list is fetched from this server path for the data id and task code set just
        // above, so those two setters must run first.
        mSignatureView3.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);

        // Signing stays open only while checkStatus is not 2 and the equipment status is at or
        // below the ACCEPTANCE status. For example, checkStatus 2 ends the task whatever the
        // equipment status is.
        mSignatureView3.setEndTask(equipmentReceive.getCheckStatus() != 2 && equipmentReceive.getEquipment().getEquipmentStatus() <= EquipmentStatus.ACCEPTANCE.status);

        //设置节点签字点击事件
        mSignatureView3.setOnSignatureClickListener(() -> {
            mSignatureView3.showDialogGoSign(getBaseActivity(), isSuccess -> {
                if (isSuccess) {
                    // The event is posted before the reload, so other screens listening on the
                    // event bus are told at once. getData then fetches fresh data and re-runs
                    // initDetailTask, which re-registers this listener.
                    EventBus.getDefault().post(new FragmentResult(1512));
                    getData();
                }
            });
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        equipmentId = bundle.getLong("Equipment_id");
        id = bundle.getLong("id");
    }

    @Override
    public void setBaseInfo(Equipment equipment, List<KeyValueBean> keyValueBeans) {
        mKeyText.setKeyText("设备编号：");
        // The equipment code is shown with its status string as a gray label beside it.
        mKeyText.addTextView(mKeyText.getTextView(equipment.getCode()), mKeyText.addGrayLabel(equipment.getEquipmentStatusStr()));
        mKeyRemark.setData(keyValueBeans);
    }

    @Override
    public void onSignatureView1(List<SigningMessagesBean> signingMessages, List<KeyValueBean> keyValueBeans) {
        // The table is only shown once the first signature section's data arrives.
        mTableView.showTable(ProductionrelateTableBean.getVerifyDetailTables2());
        mSignatureView1.setData(signingMessages, this::showLoading);
        mPreliminary.setData(keyValueBeans, 2);
    }

    @Override
    public void onSignatureView2(List<SigningMessagesBean> signingMessages, List<KeyValueBean> keyValueBeans) {
        mSignatureView2.setData(signingMessages, this::showLoading);
        mAcceptance.setData(keyValueBeans, 2);

        mKeyCultivate.setKeyText("设备使用人员对设备操作的掌握程度：");
        // The wider key width makes room for the long label above.
        mKeyCultivate.setKeyWidth(300);
        // The value comes from the presenter's state rather than from this callback's arguments.
        mKeyCultivate.addTextView(mKeyCultivate.getTextView(mPresenter.getCultivateClass()));
    }
}
