/*
 * Edits the storage locations of one semi-finished put-in-storage record, whose id arrives under
 * the bundle key "id". getData asks the presenter for the record, and the presenter calls back
 * into the show methods to fill the base info table, the location table, the key-value grid and
 * the signature view. Navigation decided by the presenter comes back through the jump methods,
 * each opening a fragment with the bundle it supplies. A FragmentResult with code 798 reloads the
 * record, and this screen posts 808 when signing completes or when it moves to the detail screen.
 */
package com.drarovia.jndstorage.half.inputstorage.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.out.Order;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfPositionEditContract;
import com.drarovia.jndstorage.half.inputstorage.presenter.HalfPositionEditPresenterImpl;
import com.drarovia.jndstorage.half.storage.view.AddHalfPutStoragePlaceFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 半成品入库编辑存放位置
 */
public class HalfPositionEditFragment extends JndFragment implements IHalfPositionEditContract.View {
    private JndGridLayout mKeyRemark;
    private TableView mBaseInfoTable;
    private ContainerLayout mClPosition;
    private TableView mPositionTable;
    private JndSignatureNoticeView<Object> mSignature;
    private IHalfPositionEditContract.Presenter mPresenter;
    private long mId;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfPositionEditPresenterImpl();

    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("半成品入库编辑存放位置");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "打印入库标签")});
        // The title button opens the print-method picker and passes the chosen value to the
        // presenter.
        titleBarView.setOnRightClickListener((s, i) -> JNDDialogUtils.showSelectPrintDialog(getContext(), value -> mPresenter.selectInputMethod(value)));
    }

    @Override
    protected void getData() {
        mPresenter.getHalfPutStorageById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_half_edit_position;
    }

    @Override
    protected void onView(View view) {
        mKeyRemark = view.findViewById(R.id.key_remark);
        mBaseInfoTable = view.findViewById(R.id.base_info_table);
        mClPosition = view.findViewById(R.id.cl_position);
        mPositionTable = view.findViewById(R.id.position_table);
        mSignature = view.findViewById(R.id.signature);
        //设置表格
        mBaseInfoTable.setMinTableWidth10dp();
        mPositionTable.setMinTableWidth10dp();
        // The add-location button is added only when the user holds this permission path. The
        // click listener is set either way and ignores the button index.
        if (SystemInfo.isAuthorization("/storage-server/halfStorageDetailLocation/addHalfStorageDetailLocation")) {
            mClPosition.addButton(TitleBarRightView.getBlueButton(getContext(), "添加存放位置"));

        }
        mClPosition.setButtonClickListener(i -> {
            mPresenter.addPosition();
        });

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void initSignatureView(Boolean flag, Long id, String taskCode) {
        mSignature.setDataId(String.valueOf(id));
        mSignature.setTaskCode(taskCode);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        mSignature.setEndTask(flag);
        mSignature.setOnSignatureClickListener(() -> {
            if (mPresenter.checkData()) {
                mSignature.showDialogGoSign(getActivity(), b -> {
                    if (b) {
                        EventBus.getDefault().post(new FragmentResult(808));
                        mPresenter.jumpDetail();
                    }
                });
            }
        });
        mSignature.onSignatureExceptionRefresh(b -> EventBus.getDefault().post(new FragmentResult(2512)));
    }

    @Override
    public void showBaseInfoTable(TableData baseInfoTableData) {
        mBaseInfoTable.showTable(baseInfoTableData);
    }

    @Override
    public void showPositionTable(TableData positionTableData) {
        mPositionTable.showTable(positionTableData);
    }

    @Override
    public void showKeyRemark(List<KeyValueBean> keyValueBeans) {
        mKeyRemark.setData(keyValueBeans);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean bean, int row, int col, int index) {
                // Only the entry whose key equals the order-code string resource reacts to clicks.
                if (getContext().getString(R.string.storage_order_code).equals(bean.getKey())) {
                    mPresenter.jumpOrderDetail();
                }
            }
        });
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
    }

    @Override
    public void jumpHalfAddPosition(Bundle bundle) {
        addFragment(new AddHalfPutStoragePlaceFragment(), bundle);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        EventBus.getDefault().post(new FragmentResult(808));
        // Replaces this screen with the detail screen instead of stacking on top of it.
        removeFragmentAndAddFragment(this, new HalfInputStorageDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 798 re-requests the record so the tables show locations added or changed elsewhere.
        if (result.code == 798) {
            //重新请求页面数据
            getData();
        }
    }

    @Override
    public void showDeleteDialog(Long id) {
        // Deletion of the location with this id runs only after the user confirms the dialog.
        JNDDialogUtils.showCloseDialog(getContext(), dialog -> mPresenter.delHalfPutStorageLocationById(id));
    }

    @Override
    public void jumpInputLabel(Bundle bundle) {
        addFragment(new HalfInputLabelFragment(), bundle);
    }
}
