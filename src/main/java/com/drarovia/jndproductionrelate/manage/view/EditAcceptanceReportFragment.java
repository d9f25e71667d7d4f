/*
 * Screen for an equipment acceptance report that is signed in three stages: a temporary acceptance
 * table with a remark and a result checkbox, a trial-use confirmation, and a final signature that
 * records a mastery level. getData asks the presenter for the equipment receive record and sets up
 * the third signature from it, while the contract callbacks setBaseInfo, onSignatureView1 and
 * onSignatureView2 fill the header and the first two sections. After each of the first two
 * signatures the screen calls getData again so every section redraws from the new state. The final
 * signature posts a FragmentResult and swaps this screen for the detail screen. equipmentId must
 * come from the "Equipment_id" bundle extra before getData runs.
 */
package com.drarovia.jndproductionrelate.manage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentReceive;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.ProductionrelateTableBean;
import com.drarovia.jndproductionrelate.manage.contract.IEditAcceptanceReportContract;
import com.drarovia.jndproductionrelate.manage.presenter.EditAcceptanceReportPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 验收报告
 */
public class EditAcceptanceReportFragment extends JndFragment implements IEditAcceptanceReportContract.View {
    private IEditAcceptanceReportContract.Presenter mPresenter;
    /**
     * Filled by getBundleExtras; Bundle.getLong returns 0 when the extra is missing, so a missing
     * key queries id 0.
     */
    private long equipmentId;//设备Id

    private KeyLinerLayoutTextView mKeyText;
    private JndGridLayout mKeyRemark;
    private TableView mTableView;
    private JndEditTextView mTentativeRemark;
    private KeyLinerLayoutTextView mKeyTentativeRemark;
    private CheckBox mResult;
    private JndSignatureNoticeView<Object> mSignatureView1;

    private JndEditTextView mInstallRemark;
    private KeyLinerLayoutTextView mKeyInstallRemark;
    private CheckBox mOnProbation;
    private JndSignatureNoticeView<Object> mSignatureView2;

    private RadioGroup mRadio;
    private JndSignatureNoticeView<Object> mSignatureView3;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditAcceptanceReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle(getString(R.string.productionrelate_edit_acceptance_report));
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Only the third signature is set up from this callback; the other sections are filled
        // through the view contract callbacks.
        mPresenter.getEquipmentReceiveByEquipmentId(equipmentId, receive -> initAuditSignature(receive));
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_edit_acceptance_report;
    }

    @Override
    protected void onView(View v) {
        setRefreshAndLoadMoreEnable(false);
        mKeyText = v.findViewById(R.id.key_text);
        mKeyRemark = v.findViewById(R.id.key_remark);
        mTableView = v.findViewById(R.id.tableView);
        mTentativeRemark = v.findViewById(R.id.tentativeRemark);
        mKeyTentativeRemark = v.findViewById(R.id.keyTentativeRemark);
        mResult = v.findViewById(R.id.result);
        mSignatureView1 = v.findViewById(R.id.signatureView1);
        mInstallRemark = v.findViewById(R.id.installRemark);
        mKeyInstallRemark = v.findViewById(R.id.keyInstallRemark);
        mOnProbation = v.findViewById(R.id.onProbation);
        mSignatureView2 = v.findViewById(R.id.signatureView2);
        mRadio = v.findViewById(R.id.radio);
        mSignatureView3 = v.findViewById(R.id.signatureView3);
        inintView();
    }

    private void inintView() {
        mTableView.setMinTableWidth10dp();
    }

    /**
     * 验收报告待办事务签字
     */
    private void initAuditSignature(EquipmentReceive receive) {
        Map<String, Object> map = new ArrayMap<>();
        // When the record has no equipment the map stays empty, and initTask is still called
        // without organizationId or dataId.
        if (receive.getEquipment() != null) {
            map.put("organizationId", receive.getEquipment().getOrganizationId());
            map.put("dataId", receive.getId());
        }
        mSignatureView3.initTask("/productionrelate-server/equipmentReceive/getInitEquipmentReceiveTask", map,
                this::showLoading);

        mSignatureView3.setOnSignatureClickListener(() -> onSignatureView3Click());
        // The third signature can be clicked only once the presenter reports the install
        // signature, so stage two must be signed before stage three.
        mSignatureView3.setIsSignClick(mPresenter.isInstallSignatureImg());
    }

    /**
     * 确认掌握程度
     */
    private void onSignatureView3Click() {
        // With no button checked, getCheckedRadioButtonId gives -1, the lookup finds no child and
        // indexOfChild returns -1, so the user is asked to pick a level.
        if (mRadio.indexOfChild(mRadio.findViewById(mRadio.getCheckedRadioButtonId())) == -1) {
            showMessage("请确认掌握程度");
        } else {
            Map<String, Object> map = new ArrayMap<>();
            // The level sent is the checked button's zero-based position among all children of the
            // group; for example, the third child sends 2.
            map.put("cultivateClass", mRadio.indexOfChild(mRadio.findViewById(mRadio.getCheckedRadioButtonId())));
            mSignatureView3.showDialogGoSignJson(getBaseActivity(), map, succeed -> onSignatureView3SingnSucceed(succeed));
        }
    }

    /**
     * 签字成功:结束当前界面并打开验收报告详情
     */
    private void onSignatureView3SingnSucceed(Boolean succeed) {
        if (succeed) {
            // Posted on the default EventBus before this screen is removed, so subscribers can
            // react to the finished report.
            EventBus.getDefault().post(new FragmentResult(1512));
            Bundle bundle = new Bundle();
            bundle.putLong("Equipment_id", this.equipmentId);
            // This screen is removed and the detail screen receives the same equipment id under
            // the same key.
            removeFragmentAndAddFragment(this, new AcceptanceReportDetailFragment(), bundle);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        this.equipmentId = bundle.getLong("Equipment_id");
    }

    @Override
    public void setBaseInfo(Equipment equipment, List<KeyValueBean> list) {
        mKeyText.setKeyText("设备编号：");
        mKeyText.addTextView(mKeyText.getTextView(equipment.getCode()));
        mKeyRemark.setData(list);
    }

    /**
     * 临时验收结果及签字
     */
    @Override
    public void onSignatureView1(List<SigningMessagesBean> list, String tentativeRemark) {
        // The table is built according to whether the initial signature exists. Only its last
        // column gets a click listener, and that listener toggles a row's check.
        TableData<ProductionrelateTableBean> tableData = ProductionrelateTableBean.getVerifyDetailTables1(mPresenter.isInitialSignatureImg());
        tableData.getColumns().get(tableData.getColumns().size() - 1).setOnColumnItemClickListener((column, value, o, position) ->
                onColumnItemClick(column, value, o, position));
        mTableView.showTable(tableData);

        // Once the initial signature exists, the remark and the result checkbox are locked, and
        // the result shows as checked.
        mTentativeRemark.setEdit(!mPresenter.isInitialSignatureImg());
        mTentativeRemark.setEnabled(!mPresenter.isInitialSignatureImg());
        mResult.setChecked(mPresenter.isInitialSignatureImg());
        mResult.setEnabled(!mPresenter.isInitialSignatureImg());
        // A saved non-empty remark is shown as read-only text in place of the editable field.
        if (!TextUtils.isEmpty(tentativeRemark)) {
            mKeyTentativeRemark.addTextView(mKeyInstallRemark.getTextView(tentativeRemark));
            mTentativeRemark.setVisibility(View.GONE);
            mKeyTentativeRemark.setVisibility(View.VISIBLE);
        }

        // showLoading is passed as the loading callback for the signature view's requests.
        mSignatureView1.setData(list, this::showLoading);
        mSignatureView1.setOnSignatureClickListener(() -> onSignatureView1SignClick());
        //签字异常时重新请求
        mSignatureView1.onSignatureExceptionRefresh(b -> getData());
    }

    private void onSignatureView1SignClick() {
        // The signature dialog opens only when the presenter accepts the table rows and the result
        // checkbox; otherwise the click does nothing here.
        if (mPresenter.isSignatureViewEmpty(mTableView.getItems(), mResult.isChecked())) {
            // Both branches pass getData as the completion callback, so the whole screen reloads
            // after submitting.
            mSignatureView1.showDialog(getBaseActivity(), (remark, signatureUri) -> {
                if (mPresenter.isInitialSignatureImg()) {//是否提交过签字
                    //提交临时验收报告确认结果
                    mPresenter.upEquipmentReceiveByChecker(signatureUri, b -> getData());
                } else {
                    //添加临时验收报告
                    mPresenter.addEquipmentReceiveByPreliminaryAcceptance(this.equipmentId, mTentativeRemark.getText(), signatureUri, b -> getData());
                }
            });
        }
    }

    /**
     * 修改 是否合格
     */
    private void onColumnItemClick(Column column, String value, Object o, int position) {
        // Rows can be toggled only before the initial signature; after that, clicks are ignored.
        // position indexes the table's current items.
        if (!mPresenter.isInitialSignatureImg()) {
            //如果是修改状态
            ProductionrelateTableBean bean = (ProductionrelateTableBean) mTableView.getItems().get(position);
            bean.setCheck(!bean.isCheck());
            mTableView.notifyDataChanged();

        }
    }

    /**
     * 试用证明签字
     */
    @Override
    public void onSignatureView2(List<SigningMessagesBean> list, String installRemark) {
        // After the install signature, the trial checkbox stays checked and locked, and the
        // install remark cannot be edited.
        mOnProbation.setChecked(mPresenter.isInstallSignatureImg());
        mOnProbation.setEnabled(!mPresenter.isInstallSignatureImg());
        mInstallRemark.setEdit(!mPresenter.isInstallSignatureImg());
        mInstallRemark.setEnabled(!mPresenter.isInstallSignatureImg());
        // Same swap as the temporary remark: saved text replaces the editable field.
        if (!TextUtils.isEmpty(installRemark)) {
            mKeyInstallRemark.addTextView(mKeyInstallRemark.getTextView(installRemark));
            mInstallRemark.setVisibility(View.GONE);
            mKeyInstallRemark.setVisibility(View.VISIBLE);
        }

        mSignatureView2.setData(list, this::showLoading);
        mSignatureView2.setIsSignClick(mPresenter.isInitialCheckSignatureImg());//上一步是否已签字
        mSignatureView2.setOnSignatureClickListener(() -> onSignatureView2SignClick());
        //签字异常时重新请求
        mSignatureView2.onSignatureExceptionRefresh(b -> getData());
    }

    private void onSignatureView2SignClick() {
        // The checkbox must be ticked first; the text in the install remark field is what gets
        // submitted with the signature.
        if (mOnProbation.isChecked()) {
            mSignatureView2.showDialog(getBaseActivity(), (remark, signatureUri) -> {
                mPresenter.upEquipmentReceiveByInstallAndReceive(mInstallRemark.getText(), signatureUri, b -> getData());
            });
        } else {
            showMessage("请确认可以试用");
        }
    }

}
