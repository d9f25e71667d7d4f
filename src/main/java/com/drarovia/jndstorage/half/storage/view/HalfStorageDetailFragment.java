/*
 * Shows the detail screen for one semi-finished stock record: getBundleExtras picks the record id,
 * getData asks the presenter to load it, and the presenter answers through the show* methods,
 * which fill a key/value grid and five tables (positions, storage-in, returns, scrap, rework).
 * Title-bar buttons, section container buttons and taps on grid values are all handed to the
 * presenter, which replies through a jump* method that pushes a new fragment with a Bundle. Which
 * buttons appear depends on flags from the presenter (showBtn, showRightBtn) combined with
 * SystemInfo.isAuthorization checks on server paths. Every handler relies on mPresenter, which
 * initPresenter creates.
 */
package com.drarovia.jndstorage.half.storage.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.inputstorage.view.HalfInputStorageDetailFragment;
import com.drarovia.jndstorage.half.inputstorage.view.HalfPrintLabelFragment;
import com.drarovia.jndstorage.half.receive.view.HalfReceiveDetailFragment;
import com.drarovia.jndstorage.half.returns.view.HalfReturnDetailFragment;
import com.drarovia.jndstorage.half.storage.contract.IHalfStorageDetailContract;
import com.drarovia.jndstorage.half.storage.presenter.HalfStorageDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class HalfStorageDetailFragment extends JndFragment implements IHalfStorageDetailContract.View {

    private IHalfStorageDetailContract.Presenter mPresenter;
    /**
     * Record id handed to the presenter by getData, displayReCheckDialog and nothing else here;
     * getBundleExtras fills it from a primitive getLong, so it is -1 rather than null when no id
     * was passed.
     */
    private Long mId;
    private TableView mPositionTable;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mClPosition;
    private TableView mStorageInTable;
    private TableView mSendOutTable;
    private ContainerLayout mClScrap;
    private ContainerLayout mClRework;
    private TableView mScrapTable;
    private TableView mReworkTable;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfStorageDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("半成品库存详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        // Buttons are told apart by their label text against string resources, so the labels built
        // in showBtn must use the same resources; a label matching none of the four does nothing.
        getTitleBar().setOnRightClickListener((v, position) -> {
            if (v.equals(getString(R.string.storage_print_label))) {
                mPresenter.print();
            } else if (v.equals(getString(R.string.storage_finish_recheck))) {
                mPresenter.reCheck();
            } else if (v.equals(getString(R.string.storage_finish_check_record))) {
                mPresenter.clickCheckRecord();
            } else if (v.equals(getString(R.string.storage_half_godown_entry))) {
                mPresenter.clickInputStorage();
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getHalfStorageById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_half_storage_detail;
    }

    @Override
    protected void onView(View view) {
        setAutoRefresh(true);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mClPosition = view.findViewById(R.id.cl_position);
        mPositionTable = view.findViewById(R.id.position_table);
        mStorageInTable = view.findViewById(R.id.storage_in_table);
        mSendOutTable = view.findViewById(R.id.send_out_table);
        mClScrap = view.findViewById(R.id.cl_scrap);
        mScrapTable = view.findViewById(R.id.scrap_table);
        mClRework = view.findViewById(R.id.cl_rework);
        mReworkTable = view.findViewById(R.id.rework_table);
        // All five tables get the same minimum-width setting before any data arrives through the
        // show* callbacks.
        mPositionTable.setMinTableWidth10dp();
        mStorageInTable.setMinTableWidth10dp();
        mSendOutTable.setMinTableWidth10dp();
        mScrapTable.setMinTableWidth10dp();
        mReworkTable.setMinTableWidth10dp();
        // The arrange-location button is added only for users authorized for that endpoint; the
        // click listener below is set either way but has no button to fire from otherwise.
        if (SystemInfo.isAuthorization("/storage-server/halfStorageDetailLocation/addHalfStorageDetailLocation")) {
            mClPosition.addButton(TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_arrange_storage_location)));
        }
        mClPosition.setButtonClickListener(this::onContainerLocationButtonClick);
        mClScrap.setButtonClickListener(this::onContainerScrapRecordButtonClick);
        mClRework.setButtonClickListener(this::onContainerReworkRecordButtonClick);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getLong returns the -1 default when the key is absent.
        mId = extras.getLong("id", -1);
        // Falls back to the scan extra when "id" is missing or zero, e.g. a bundle holding only
        // qrcode_scan_id=42 gives id -1, then mId 42; with neither key mId stays -1.
        if (mId == -1 || mId == 0) {
            mId = extras.getLong("qrcode_scan_id", -1);
        }
    }

    @Override
    public void displayReCheckDialog(String checkName) {
        // The dialog shows checkName, and only a confirming result asks the presenter to start a
        // new check for the current mId.
        JNDDialogUtils.showTipsDialog(getContext(), checkName, b -> {
            if (b) {
                mPresenter.addHalfCheckAgain(mId);
            }
        });
    }

    @Override
    public void showPositionTable(TableData tableData) {
        mPositionTable.showTable(tableData);
    }

    @Override
    public void jumpHalfHasReceivedDetail(Bundle bundle) {
        addFragment(new HalfReceiveDetailFragment(), bundle);
    }

    @Override
    public void showStorageInTable(TableData tableData) {
        mStorageInTable.showTable(tableData);
    }


    @Override
    public void jumpHalfReturnDetail(Bundle bundle) {
        addFragment(new HalfReturnDetailFragment(), bundle);
    }

    @Override
    public void showHalfReturnTable(TableData tableData) {
        mSendOutTable.showTable(tableData);
    }

    @Override
    public void showScrapTable(TableData tableData) {
        mScrapTable.showTable(tableData);
    }

    @Override
    public void jumpScrapDetail(Bundle bundle) {
        addFragment(new HalfStorageScrapDetailFragment(), bundle);
    }

    @Override
    public void jumpReworkDetail(Bundle bundle) {
        addFragment(new HalfReworkDetailFragment(), bundle);
    }

    @Override
    public void showReworkTable(TableData tableData) {
        mReworkTable.showTable(tableData);
    }

    @Override
    public void showKeyRemark(List<KeyValueBean> keyRemark) {
        mKeyRemark.setData(keyRemark);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean bean, int row, int col, int position) {
                // Only three keys react to taps: the batch key, the order-code key and the initial
                // order-code key; taps on any other value are ignored.
                if (getContext().getString(R.string.storage_key_production_batch).equals(bean.getKey())) {
                    mPresenter.clickBatchCode();
                } else if (getContext().getString(R.string.storage_key_order_code).equals(bean.getKey())
                        && !getContext().getString(R.string.storage_undetermined).equals(bean.getValue().trim())) {
                    mPresenter.jumpOrderDetail();
                } else if (getContext().getString(R.string.storage_init_order_code_b).equals(bean.getKey())) {
                    mPresenter.jumpInitOrderDetail();
                }
            }
        });
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        // The order detail screen is looked up by class name through getFragment rather than
        // instantiated directly.
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
    }

    @Override
    public void jumpPositionList(Bundle bean) {
        addFragment(new AddHalfStorageLocationListFragment(), bean);
    }

    @Override
    public void jumpAddScrap(Bundle bundle) {
        addFragment(new AddHalfStorageScrapFragment(), bundle);
    }

    @Override
    public void jumpAddRework(Bundle bundle) {
        addFragment(new AddHalfReworkFragment(), bundle);
    }

    /**
     * The tapped position is ignored; each container has one action, so any tap maps to a single
     * presenter call.
     */
    private void onContainerLocationButtonClick(int pos) {
        mPresenter.addPosition();
    }

    private void onContainerScrapRecordButtonClick(int pos) {
        mPresenter.addScrap();
    }

    private void onContainerReworkRecordButtonClick(int pos) {
        mPresenter.addRework();
    }

    @Override
    public void jumpInputStorage(Bundle bundle) {
        addFragment(new HalfInputStorageDetailFragment(), bundle);
    }

    @Override
    public void jumpCheckRecord(Bundle bundle) {
        addFragment(new HalfCheckRecordFragment(), bundle);
    }

    @Override
    public void showBtn(Boolean isCancel) {
        // Buttons are built in a fixed order: print, then re-check if allowed, then godown entry
        // and check record.
        List<TitleBarRightView> views = new ArrayList<>();
        views.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_print_label)));
        // Re-check needs both isCancel true and authorization for the re-check endpoint; either
        // one false leaves it out.
        if (isCancel && SystemInfo.isAuthorization("/standard-server/halfCheck/addHalfCheckAgain")) {
            views.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_finish_recheck)));
        }
        views.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_half_godown_entry)));
        views.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_finish_check_record)));
        if (views.size() > 0) {
            // The array is sized to the list so toArray fills it in place.
            TitleBarRightView[] buttons = new TitleBarRightView[views.size()];
            getTitleBar().setRightButton(views.toArray(buttons));
        }
    }

    @Override
    public void showRightBtn(Boolean isScrap, Boolean isRework) {
        mClScrap.removerButton();
        mClRework.removerButton();
        // Both container buttons sit under isScrap, so with isScrap false neither appears; the
        // rework button needs isScrap, isRework and the rework authorization all true.
        if (isScrap) {
            if (SystemInfo.isAuthorization("/storage-server/halfStorScrap/publishHalfStorScrapTask")) {
                mClScrap.addButton(TitleBarRightView.getBlueButton(getContext(), "添加报废"));
            }
            if (SystemInfo.isAuthorization("/storage-server/halfRework/publishHalfReworkTask")) {
                if (isRework) {
                    mClRework.addButton(TitleBarRightView.getBlueButton(getContext(), "添加返工"));
                }
            }
        }
    }

    @Override
    public void jumpPrintLabel(Bundle bundle) {
        addFragment(new HalfPrintLabelFragment(), bundle);
    }

    @Override
    public void jumpCompoundRecord(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndproduce.compound.view.CompoundRecordFragment"), bundle);
    }
}
