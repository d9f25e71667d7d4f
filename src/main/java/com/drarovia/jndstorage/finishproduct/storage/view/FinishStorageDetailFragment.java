/*
 * Shows one finished-goods stock record: key fields, remarks, and tables of storage positions,
 * inbound records, shipments, scraps and reworks, each filled by the presenter through the show
 * methods. The record is looked up either by the id passed in the arguments or, when a
 * scanned-code event is passed, by the order id that event carries; the presenter can then replace
 * the id through setId. Once the presenter reports the stock flags, showButton builds the
 * title-bar and section buttons. Apart from recheck, which goes through the presenter and a
 * confirmation dialog, these buttons open further screens with the current id. Each load also
 * posts result code 2512, and the stock list screen reloads its list when it receives that code.
 */
package com.drarovia.jndstorage.finishproduct.storage.view;

import android.os.Bundle;
import android.view.View;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.CodeJumpEvent;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.storage.finish.bean.FinishedPutStorage;
import com.drarovia.api.storage.finish.bean.FinishedRework;
import com.drarovia.api.storage.finish.bean.FinishedStorScrap;
import com.drarovia.api.storage.finish.bean.FinishedStorageLocation;
import com.drarovia.api.storage.finish.out.GetFinishedStorageFinishedDeliveryByIdOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.inputstorage.view.ArrangeFinishedPositionFragment;
import com.drarovia.jndstorage.finishproduct.inputstorage.view.FinishInputStorageDetailFragment;
import com.drarovia.jndstorage.finishproduct.shipment.view.SendOutDetailFragment;
import com.drarovia.jndstorage.finishproduct.storage.contract.IFinishStorageDetailContract;
import com.drarovia.jndstorage.finishproduct.storage.presenter.FinishStorageDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 成品库存明细详情
 */
public class FinishStorageDetailFragment extends JndFragment implements IFinishStorageDetailContract.View {
    /**
     * Stock record id from the arguments, 0 if the id key is absent; setId can overwrite it, and
     * every bundle built in showButton carries this field, so the buttons follow whichever id was
     * set last.
     */
    private long mId;

    private ContainerLayout mClDetail;
    /**关键信息*/
    private JndGridLayout mKeyRemark;
    /**库位模块*/
    private ContainerLayout mClPosition;
    /**库位列表*/
    private TableView mPositionTable;
    /**入库列表*/
    private TableView mStorageInTable;
    /**出货列表*/
    private TableView mSendOutTable;
    /**报废模块*/
    private ContainerLayout mClScrap;
    /**报废列表*/
    private TableView mScrapTable;
    /**返工模块*/
    private ContainerLayout mClRework;
    /**返工列表*/
    private TableView mReworkTable;
    /**备注详情*/
    private JndGridLayout mKeyRemarkDetail;

    /**
     * Scanned-code event from the arguments; when present, getData loads by its dataId rather than
     * by mId, so mId keeps the argument value until setId replaces it.
     */
    private CodeJumpEvent event;

    private IFinishStorageDetailContract.Presenter mPresenter;
    /**
     * Starts true and is replaced in showButton; the position button sends it as has_number, and
     * false removes the scrap and rework add buttons.
     */
    private boolean hasNumber = true;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FinishStorageDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("成品库存详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(FinishStorageDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Without a scanned event the record is fetched by id; with one, by the event's dataId.
        // Example: opened from the list with id 15 and no qrcode_pass, getDetail(15) runs.
        if(event == null) {
            mPresenter.getDetail(mId);
        }else {
            mPresenter.getDetailByOrderId(event.dataId);
        }
        // Posted on each load; FinishStorageFragment calls its presenter's getListByChange when it
        // receives code 2512.
        EventBus.getDefault().post(new FragmentResult(2512));
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_finish_storage_detail;
    }

    @Override
    protected void onView(View view) {
        mKeyRemark = view.findViewById(R.id.key_remark);
        mClPosition = view.findViewById(R.id.cl_position);
        mPositionTable = view.findViewById(R.id.position_table);
        mStorageInTable = view.findViewById(R.id.storage_in_table);
        mSendOutTable = view.findViewById(R.id.send_out_table);
        mClScrap = view.findViewById(R.id.cl_scrap);
        mScrapTable = view.findViewById(R.id.scrap_table);
        mClRework = view.findViewById(R.id.cl_rework);
        mReworkTable = view.findViewById(R.id.rework_table);
        mClDetail = view.findViewById(R.id.cl_detail);
        mKeyRemarkDetail = view.findViewById(R.id.key_remark_detail);

        mPositionTable.setMinTableWidth10dp();
        mStorageInTable.setMinTableWidth10dp();
        mSendOutTable.setMinTableWidth10dp();
        mScrapTable.setMinTableWidth10dp();
        mReworkTable.setMinTableWidth10dp();
        setAutoRefresh(true);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
        // getParcelable returns null when the key is absent, which sends getData down the id path.
        event = extras.getParcelable("qrcode_pass");
    }

    @Override
    public void showButton(int CBNumberTimes, Integer isZeroStorage,boolean hasNumber,Integer canPublishOrder) {
        // Kept in the field because the position button reads it at click time, after this method
        // has returned.
        this.hasNumber = hasNumber;
            // The box-detail button is added on every call regardless of flags or permissions; its
            // screen is looked up by class name and gets the current id.
            mClDetail.addButton(TitleBarRightView.getBlueButton(getContext(),"箱数明细"));
        mClDetail.setButtonClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id",mId);
            addFragment(getFragment("com.drarovia.jndproduce.pack.view.StorageBoxDetailFragment"),bundle);
        });
        // Recheck is offered only when canPublishOrder is non-null and non-zero, the stock is not
        // zero stock, and the user holds the recheck permission; every other case shows just the
        // check-record button. Example: canPublishOrder 1, isZeroStorage 0 and the permission
        // granted give both buttons; isZeroStorage 1 gives only the record button.
        if(canPublishOrder!= null && canPublishOrder !=0 && isZeroStorage != 1) {
            if(SystemInfo.isAuthorization("/standard-server/finishedCheck/addFinishedCheckAgain")) {

                getTitleBar().setRightButton(TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_finish_recheck)),
                        TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_finish_check_record)));
            }else {
                getTitleBar().setRightButton(TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_finish_check_record)));
            }
        }else {
            getTitleBar().setRightButton(TitleBarRightView.getBlueButton(getContext(), getString(R.string.storage_finish_check_record)));
        }
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                // The clicked button is identified by comparing its label with the same string
                // resources used to create it; recheck is handed to the presenter, while the
                // record screen gets the current id.
                if (name.equals(getString(R.string.storage_finish_recheck))) {
                    mPresenter.recheck();
                } else if(name.equals(getString(R.string.storage_finish_check_record))) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mId);
                    addFragment(new FinishedCheckRecordFragment(), bundle);
                }
            }
        });
        // The arrange-position button needs its own permission, but its click listener is set in
        // both cases.
        if (SystemInfo.isAuthorization("/storage-server/finishedStorageLocation/addFinishedStorageLocation")) {
            mClPosition.addButton(TitleBarRightView.getBlueButton(getContext(), "整理存放位置"));
        }
        mClPosition.setButtonClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mId);
            bundle.putBoolean("has_number",hasNumber);
            addFragment(new ArrangeFinishedPositionFragment(), bundle);
        });
        /** 报废模块 */
        if(isZeroStorage == 1 || (!hasNumber)) {
            // Zero stock or no remaining count removes the scrap button; otherwise it is added
            // only when the user holds the scrap-task permission.
            mClScrap.removerButton();
        }else {
            if(SystemInfo.isAuthorization("/storage-server/finishedStorScrap/publishFinishedStorScrapTask")) {
                mClScrap.addButton(TitleBarRightView.getBlueButton(getContext(), "添加报废"));
            }
        }
        mClScrap.setButtonClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mId);
            addFragment(new AddFinishScrapFragment(), bundle);
        });
        /** 返工模块 */
        if(isZeroStorage == 1 || (!hasNumber)) {
            // Same rule as scrap, checked against the rework-task permission.
            mClRework.removerButton();
        }else {
            if(SystemInfo.isAuthorization("/storage-server/finishedRework/publishFinishedReworkTask")) {
                mClRework.addButton(TitleBarRightView.getBlueButton(getContext(), "添加返工"));
            }
        }
        mClRework.setButtonClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mId);
            addFragment(new AddFinishReworkFragment(), bundle);
        });
    }

    @Override
    public void displayDialog(String tips) {
        // Shows the tips text and calls postRecheck only when the dialog reports true, so
        // declining sends nothing.
        JNDDialogUtils.showTipsDialog(getContext(),tips, new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    mPresenter.postRecheck();
                }
            }
        });
    }

    @Override
    public void setId(Long id) {
        // Lets the presenter replace the id; later button clicks and their bundles use the new
        // value.
        this.mId = id;
    }

    @Override
    public void showDetailRemark(List<KeyValueBean> itemList) {
        mKeyRemarkDetail.setData(itemList);
    }

    @Override
    public void showPositionTable(TableData<FinishedStorageLocation> tableData) {
        mPositionTable.showTable(tableData);
    }

    @Override
    public void jumpStorageInDetail(Bundle bundle) {
        // The jump methods take ready-made bundles from the caller and open the matching detail
        // screen on top of this one.
        addFragment(new FinishInputStorageDetailFragment(),bundle);
    }

    @Override
    public void showStorageInTable(TableData<FinishedPutStorage> tableData) {
        mStorageInTable.showTable(tableData);
    }

    @Override
    public void jumpSendOutDetail(Bundle bundle) {
        addFragment(new SendOutDetailFragment(),bundle);
    }

    @Override
    public void showSendOutTable(TableData<GetFinishedStorageFinishedDeliveryByIdOut> tableData) {
        mSendOutTable.showTable(tableData);
    }

    @Override
    public void showScrapTable(TableData<FinishedStorScrap> tableData) {
        mScrapTable.showTable(tableData);
    }

    @Override
    public void jumpScrapDetail(Bundle bundle) {
        addFragment(new FinishScrapDetailFragment(),bundle);
    }

    @Override
    public void jumpReworkDetail(Bundle bundle) {
        addFragment(new FinishReworkDetailFragment(),bundle);
    }

    @Override
    public void showReworkTable(TableData<FinishedRework> tableData) {
        mReworkTable.showTable(tableData);
    }

    @Override
    public void showKeyRemark(List<KeyValueBean> keyRemarks) {
        mKeyRemark.setData(keyRemarks);
        // Only a value under the order-code key reacts to clicks; the presenter is asked to open
        // the order, and jumpOrderDetail below opens the order detail screen, looked up by class
        // name, with the bundle it is given.
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean bean, int row, int column, int position) {
                if(getContext().getString(R.string.storage_key_order_code).equals(bean.getKey())) {
                    mPresenter.jumpOrderDetail();
                }
            }
        });
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"),bundle);
    }
}
