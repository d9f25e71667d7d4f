/*
 * Shows the detail of a finished-product inbound receipt in a single RecyclerView. A header holds
 * the key/value grid and the box-detail container, the adapter rows are packaging boxes, and a
 * footer holds the location table and the e-signature view. getData calls
 * presenter.getDetail(mId), and the presenter fills each part through the show… callbacks.
 * Title-bar items route to two print paths. Both ask "print all or this time" and put the answer
 * as "all" into the bundle before opening the label fragment.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.FinishProductReceiveStatus;
import com.drarovia.api.produce.out.PackagingBox;
import com.drarovia.api.storage.finish.bean.FinishedPutStorageLocation;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.inputstorage.adapter.FinishPositionEditAdapter;
import com.drarovia.jndstorage.finishproduct.inputstorage.contract.IFinishInputStorageDetailContract;
import com.drarovia.jndstorage.finishproduct.inputstorage.presenter.FinishInputStorageDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * 描述: 入库单详情
 */
public class FinishInputStorageDetailFragment extends JndFragment implements IFinishInputStorageDetailContract.View {

    /**
     * 基本信息
     */
    private JndGridLayout mKeyRemark;
    /**
     * 箱数明细
     */
    private ContainerHeadLayout mClDetail;

    /**
     * 存放位置
     */
    private TableView mPositionTable;

    /**
     * 电子签
     */
    private JndSignatureNoticeView<Object> mSignature;

    /**
     * RecyclerView
     */
    private RecyclerView mRecyclerView;

    /**
     * RecyclerView的Header和Footer
     */
    private View mHeaderView;
    /**
     * Footer view inflated in initRecyclerView, holding the location table and the signature view.
     */
    private View mFooterView;


    /**
     * Presenter
     */
    private IFinishInputStorageDetailContract.Presenter mPresenter;

    /**
     * Adapter
     */
    private FinishPositionEditAdapter mAdapter;

    /**
     * id
     */
    private Long mId;

    /**
     * 是否打印
     */
    private boolean isPrint = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FinishInputStorageDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("成品入库单详情");
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(FinishInputStorageDetailFragment.this);
            }

            @Override
            public void onRightClick(int position) {

            }
        });

        titleBar.setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String tag, int position) {
                // The tag is compared against the produce-print tag first, then the inbound-print
                // tag; other tags do nothing.
                if (tag.equals(getString(R.string.storage_finished_in_produce_tag))) {
                    mPresenter.jumpPrintByCheck();
                } else if (tag.equals(getString(R.string.storage_finished_in_tag))) {
                    mPresenter.jumpPrint();
                }
            }
        });
    }

    @Override
    protected void getData() {
        // mId is 0 when the "id" extra is absent, because getLong returns 0.
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_finish_edit_position;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);

        initRecyclerView();
        setAutoRefresh(true);
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Header and footer are inflated without a parent, and their child views are looked up
        // before they are handed to the adapter.
        mHeaderView = View.inflate(getContext(), R.layout.storage_adapter_finish_position_edit_header, null);
        mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        mClDetail = mHeaderView.findViewById(R.id.cl_detail);

        mFooterView = View.inflate(getContext(), R.layout.storage_adapter_finish_position_edit_footer, null);
        mPositionTable = mFooterView.findViewById(R.id.position_table);
        mSignature = mFooterView.findViewById(R.id.signature);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps up to 50 recycled views of view type 0 and caches 50 off-screen rows, so scrolling
        // back does not rebind them.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);
        mRecyclerView.setItemViewCacheSize(50);

        mAdapter = new FinishPositionEditAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mFooterView);

        mPositionTable.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
        // "is_print" defaults to false, so box details open automatically only when the caller
        // asks for it.
        isPrint = extras.getBoolean("is_print", false);
    }

    @Override
    public void showButton(int lineNums) {
        // The button reads the packaging id from the presenter at click time, not when the button
        // is added.
        mClDetail.addButton(TitleBarRightView.getBlueButton(getContext(), "箱数明细"));
        mClDetail.setButtonClickListener(new ContainerHeadLayout.ButtonClickListener() {
            @Override
            public void OnClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("order_id", mPresenter.getPackagingId());
                addFragment(new StorageBoxDetailFragment(), bundle);
            }
        });

        // With the print flag set, the box details open once right away. The flag is then cleared
        // so later calls of showButton do not open them again.
        if (isPrint) {
            Bundle bundle = new Bundle();
            bundle.putLong("order_id", mPresenter.getPackagingId());
            addFragment(new StorageBoxDetailFragment(), bundle);
            isPrint = false;
        }
    }

    @Override
    public void initSignatureView(long dataId, String taskCode, int receiveStatus) {
        mSignature.setDataId(String.valueOf(dataId));
        mSignature.setTaskCode(taskCode);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // The task can still be ended unless the receive status is RECEIVED or LOSS.
        mSignature.setEndTask(receiveStatus != FinishProductReceiveStatus.RECEIVED.status && receiveStatus != FinishProductReceiveStatus.LOSS.status);
    }

    /**
     * 展示基础表格信息
     */
    @Override
    public void showBaseInfoTable(List<PackagingBox> list) {
        // A null or empty list leaves the adapter's current rows unchanged.
        if (!ListUtils.isNullOrEmpty(list)) {
            mAdapter.setList(list);
        }
    }

    /**
     * 展示存放location
     */
    @Override
    public void showPositionTable(TableData<FinishedPutStorageLocation> tableData) {
        mPositionTable.showTable(tableData);
    }

    /**
     * 展示key remark的
     */
    @Override
    public void showKeyRemark(List<KeyValueBean> keyValueBeanList) {
        mKeyRemark.setData(keyValueBeanList);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int position, int row, int column) {
                // Only a tap on the order-code entry leads to the order detail; other entries do
                // nothing.
                if (getContext().getString(R.string.storage_key_order_code).equals(keyValueBean.getKey())) {
                    mPresenter.jumpOrderDetail();
                }
            }
        });
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        // The target fragment is looked up by its fully qualified class name.
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
    }

    @Override
    public void jumpPrint(Bundle bundle) {
        //全部打印或打印本次
        JNDDialogUtils.showSelectPrintDialog(getContext(), new Action0<Integer>() {
            @Override
            public void call(Integer position) {
                // Choice 0 means print all; any other position means print only this time.
                if (position == 0) {
                    bundle.putBoolean("all", true);
                } else {
                    bundle.putBoolean("all", false);
                }
                // Opens the label fragment looked up by class name, putting the choice into the
                // same bundle the presenter passed in.
                addFragment(getFragment("com.drarovia.jndproduce.pack.view.FinishedLabelFragment"), bundle);
            }
        });


    }

    @Override
    public void jumpPrintByCheck(Bundle bundle) {
        //全部打印或打印本次
        JNDDialogUtils.showSelectPrintDialog(getContext(), new Action0<Integer>() {
            @Override
            public void call(Integer position) {
                if (position == 0) {
                    bundle.putBoolean("all", true);
                } else {
                    bundle.putBoolean("all", false);
                }
                // Unlike jumpPrint, this creates FinishedLabelFragment directly from this package
                // rather than looking it up by name.
                addFragment(new FinishedLabelFragment(), bundle);
            }
        });
    }
}
