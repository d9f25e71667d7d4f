/*
 * Fragment form for recording one maintenance of an equipment under a given maintenance type.
 * getData hands the equipment to the presenter and asks for that type's maintenance items, and the
 * view methods at the end are the calls through which grid data, the item table and signature data
 * can be delivered. Each item row is marked normal or processed through onNormalClick and
 * onProcessedClick. Submission is refused until every item is marked. The form then fills the
 * shared maintainJoin and collects a signature, and on success it posts a refresh event and
 * replaces itself with the record's detail page.
 */
package com.drarovia.jndproductionrelate.production.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.in.AddEquipmentMaintainJoin;
import com.drarovia.api.productionrelate.out.CompanyMaintainItem;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.production.contract.IAddMaintenanceRecordContract;
import com.drarovia.jndproductionrelate.production.presenter.AddMaintenanceRecordPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 *添加设备保养记录的 fragment
 */
public class AddMaintenanceRecordFragment extends JndFragment
        implements IAddMaintenanceRecordContract.View {

    private IAddMaintenanceRecordContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddMaintenanceRecordPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle arguments) {
        // Here "id" holds the maintenance type id, not a record id; Bundle.getLong returns 0 when
        // the key is absent.
        maintainTypeId = arguments.getLong("id");
        equipment = (Equipment) arguments.getSerializable("Equipment_info");
    }

    private Equipment equipment;
    private long maintainTypeId;
    private JndGridLayout mKeyRemark;
    private TableView mMaintenanceSchedule;
    private MyNestedScrollView mNestedScrollView;
    private JndEditTextView mRemark;
    private JndSignatureNoticeView<Object> mSignatureView;

    /**
     * A single request object lives for the whole fragment. Each submit overwrites its fields, so
     * a retry after a failure sends the current values.
     */
    private final AddEquipmentMaintainJoin maintainJoin = new AddEquipmentMaintainJoin();

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.productionrelate_add_maintenance_records));
        titleBarView.setOnLeftClickListener(() -> removeFragment(AddMaintenanceRecordFragment.this));
    }

    @Override
    protected void getData() {
        // The equipment is set before the item request. The loaded table is what onSignatureClick
        // later reads back as the item list.
        mPresenter.setEquipment(equipment);
        mPresenter.getAllCompanyMaintainItemByTypeId(maintainTypeId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_maintenance_record;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mKeyRemark = (JndGridLayout) view.findViewById(R.id.keyRemark);
        mMaintenanceSchedule = (TableView) view.findViewById(R.id.maintenanceSchedule);
        mRemark = (JndEditTextView) view.findViewById(R.id.remark);
        mSignatureView = (JndSignatureNoticeView) view.findViewById(R.id.signatureView);
        mNestedScrollView = (MyNestedScrollView) view.findViewById(R.id.nested_scroll_view);
        inintView();
    }

    private void inintView() {
        mMaintenanceSchedule.setMinTableWidth10dp();
        // The table setting is applied before any data arrives; submission starts only from the
        // signature view's click.
        mSignatureView.setOnSignatureClickListener(this::onSignatureClick);
    }

    /**
     * 点击提交
     */
    private void onSignatureClick() {
        //选择没选择的item需要处理
        List maintainItems = mMaintenanceSchedule.getItems();
        // The cast assumes the table rows are CompanyMaintainItem. The first row that is neither
        // normal nor processed stops the submit with a message and scrolls to the table. An empty
        // table passes this check.
        for (CompanyMaintainItem item : (List<CompanyMaintainItem>) maintainItems) {
            if (!item.isNormal() && !item.isProcessed()) {
                showMessage("请处理保养明细");
                //滚动到对应位置
                mNestedScrollView.setScrollViewscrollTo(mMaintenanceSchedule);
                return;
            }
        }

        //开始提交记录
        maintainJoin.setAddEquipmentMaintainDetailJoins(maintainItems);
        // The remark is optional and may be empty.
        maintainJoin.setRemark(mRemark.getText());
        // The equipment id comes from the arguments; the detail items come from the table rows set
        // just above.
        maintainJoin.setEquipmentId(equipment.getId());
        // The signer name is ignored. Only the base64 image is stored, and then the presenter
        // submits and calls onSignatureBack with the new record id.
        mSignatureView.showDialog(getBaseActivity(), (name, base64) -> {
            maintainJoin.setSignatureImg(base64);
            mPresenter.addEquipmentMaintain(maintainJoin, this::onSignatureBack);
        });
    }

    /**
     * 签名回调
     */
    private void onSignatureBack(Long id) {
        //通知刷新上级页面的界面
        EventBus.getDefault().post(new FragmentResult(1512));

        // The detail page gets both the record id under "id" and the equipment id under
        // "Equipment_id".
        Bundle newBundle = new Bundle();
        newBundle.putLong("id", id);
        newBundle.putLong("Equipment_id", equipment.getId());
        removeFragmentAndAddFragment(this, new MaintenanceRecordDetailFragment(), newBundle);
    }

    @Override
    public void onKeyRemarkInfo(List<KeyValueBean> keyValueBeans) {
        // Fills the grid of equipment facts.
        mKeyRemark.setData(keyValueBeans);
    }

    @Override
    public void showMaintenanceScheduleTable(TableData companyMaintainTable) {
        // The table passed in here is the one onSignatureClick reads back when checking and
        // submitting items.
        mMaintenanceSchedule.showTable(companyMaintainTable);
    }

    @Override
    public void onSignatureViewMessage(List<SigningMessagesBean> signatureViewData) {
        // showLoading lets the signature view show progress for its own work.
        mSignatureView.setData(signatureViewData, this::showLoading);
    }

    @Override
    public void onNormalClick(CompanyMaintainItem item) {
        // Normal and processed are kept mutually exclusive. Status 0 here matches the detail page,
        // where status 0 is shown as normal and any other value as processed.
        item.setNormal(true);
        item.setProcessed(false);
        mMaintenanceSchedule.notifyDataChanged();
        item.setStatus(0);
    }

    @Override
    public void onProcessedClick(CompanyMaintainItem item) {
        // Marking an item processed clears normal and sets status 1.
        item.setNormal(false);
        item.setProcessed(true);
        mMaintenanceSchedule.notifyDataChanged();
        item.setStatus(1);
    }
}
