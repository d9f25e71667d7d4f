/*
 * Edits where one finished-product inbound record is stored, and runs its signing step. The record
 * is identified by the `id` in the arguments. `getData` asks the presenter for the detail, and the
 * presenter fills three areas of one RecyclerView. A header grid shows key remarks, the adapter
 * rows show packaging boxes, and a footer holds the storage-location table and the signature view.
 * Title-bar actions, the add-location button, location deletion and signing are all passed back to
 * the presenter. The presenter answers through the `jump*` and `back` callbacks. After a
 * successful signature, this fragment posts result code 2512 so the list screen reloads, then
 * replaces itself with the detail screen for the same id.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.FinishProductReceiveStatus;
import com.drarovia.api.produce.out.PackagingBox;
import com.drarovia.api.storage.finish.bean.FinishedPutStorageLocation;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.inputstorage.adapter.FinishPositionEditAdapter;
import com.drarovia.jndstorage.finishproduct.inputstorage.contract.IFinishPositionEditContract;
import com.drarovia.jndstorage.finishproduct.inputstorage.presenter.FinishPositionEditPresenterImpl;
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

public class FinishPositionEditFragment extends JndFragment implements IFinishPositionEditContract.View {

    private IFinishPositionEditContract.Presenter mPresenter;
    private View mHeaderView;
    private View mFooterView;

    private RecyclerView mRecyclerView;
    private TableView mPositionTable;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mClPosition;
    private FinishPositionEditAdapter mAdapter;
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * Read from the `id` argument. `Bundle.getLong` gives 0 when the key is absent.
     */
    private long mId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FinishPositionEditPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {

        titleBar.setTitle("成品入库编辑存放位置");
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(FinishPositionEditFragment.this);
            }

            @Override
            public void onRightClick(int position) {
            }

        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_finish_edit_position;
    }

    @Override
    protected void onView(View v) {
        mRecyclerView = v.findViewById(R.id.recycler_view);
        initRecyclerView();
        setAutoRefresh(true);
    }

    private void initRecyclerView() {
        // Header and footer are inflated without a parent, so the adapter can attach them as its
        // header and footer views.
        mHeaderView = View.inflate(getContext(), R.layout.storage_adapter_finish_position_edit_header, null);
        mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        mFooterView = View.inflate(getContext(), R.layout.storage_adapter_finish_position_edit_footer, null);
        mClPosition = mFooterView.findViewById(R.id.cl_position);
        mPositionTable = mFooterView.findViewById(R.id.position_table);
        mSignature = mFooterView.findViewById(R.id.signature);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps up to 50 recycled views of view type 0 and caches 50 off-screen rows. This cuts
        // rebinding while scrolling long box lists.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 50);
        mRecyclerView.setItemViewCacheSize(50);
        mAdapter = new FinishPositionEditAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mFooterView);
        mPositionTable.setMinTableWidth10dp();
    }

    @Override
    public void showButton(int receiveStatus) {
        // The right-hand title-bar actions are matched by their visible text against string
        // resources, so a change to those strings changes which branch runs.
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String content, int position) {
                if (content.equals(getString(R.string.storage_print_storage_label))) {
                    mPresenter.printInStorage();
                } else if (content.equals(getString(R.string.storage_loss))) {
                    // Voiding takes effect only after the user confirms in the dialog; closing it
                    // without confirming does nothing.
                    JNDDialogUtils.showCloseDialog(getContext(), "作废后无法恢复,是否确认作废", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog parameter) {
                            mPresenter.onOrderFail();
                        }
                    });
                }
            }
        });

        // The add-location button appears only when the user holds permission for that server
        // path; otherwise any existing button is removed.
        if (SystemInfo.isAuthorization("/storage-server/finishedPutStorageLocation/addFinishedPutStorageLocation")) {
            mClPosition.addButton(TitleBarRightView.getBlueButton(getContext(), "添加存放位置"));
        } else {
            mClPosition.removerButton();
        }
        // The click listener is set even when the button was removed, so it only fires if a button
        // is present.
        mClPosition.setButtonClickListener((position) -> {
            mPresenter.jumpAddPosition();
        });


    }

    @Override
    public void initSignatureView(long id, String signatureCode, int code) {
        mSignature.setDataId(String.valueOf(id));
        mSignature.setTaskCode(signatureCode);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // The task is marked as ended for any status other than RECEIVED. For example, a RECEIVED
        // record passes false, and all other statuses pass true.
        mSignature.setEndTask(code != FinishProductReceiveStatus.RECEIVED.status);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // The signing dialog opens only if the presenter's `checkData` passes.
                if (mPresenter.checkData()) {
                    mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                        @Override
                        public void call(Boolean parameter) {
                            if (parameter) {
                                showMessage("签名成功");
                                //跳回到详情
                                EventBus.getDefault().post(new FragmentResult(2512));
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", mId);
                                // Replaces this screen with the detail screen for the same id
                                // rather than stacking on top, so going back skips the editor.
                                removeFragmentAndAddFragment(FinishPositionEditFragment.this, new FinishInputStorageDetailFragment(), bundle);
                            }
                        }
                    });
                }
            }
        });
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean parameter) {
                // On a signature exception this takes the same route as a successful sign,
                // whatever Boolean is passed: it reloads the list and moves to the detail screen.
                EventBus.getDefault().post(new FragmentResult(2512));
                Bundle bundle = new Bundle();
                bundle.putLong("id", mId);
                removeFragmentAndAddFragment(FinishPositionEditFragment.this, new FinishInputStorageDetailFragment(), bundle);
            }
        });
    }

    @Override
    public void showBaseInfoTable(List<PackagingBox> data) {
        // A null or empty list leaves the adapter's current rows in place instead of clearing
        // them.
        if (!ListUtils.isNullOrEmpty(data)) {
            mAdapter.setList(data);
        }
    }

    @Override
    public void showPositionTable(TableData<FinishedPutStorageLocation> tableData) {
        mPositionTable.showTable(tableData);
    }

    @Override
    public void showKeyRemark(List<KeyValueBean> data) {
        mKeyRemark.setData(data);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int dataRow, int column, int position) {
                // Only the value under the order-code key responds to a tap; taps on other keys do
                // nothing.
                if (getContext().getString(R.string.storage_key_order_code).equals(keyValueBean.getKey())) {
                    //订单编号
                    mPresenter.jumpOrderDetail();
                }
            }
        });
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        // The order screen is created from its class name through `getFragment`, so this screen
        // does not reference that class in code.
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
    }

    @Override
    public void jumpAddPosition(Bundle bundle) {
        addFragment(new AddPositionFragment(), bundle);
    }

    @Override
    public void jumpPrint(Bundle bundle) {
        JNDDialogUtils.showSelectPrintDialog(getContext(), new Action0<Integer>() {
            @Override
            public void call(Integer integer) {
                // Choice 0 sets `all` to true and any other index sets it false. The flag goes
                // into the presenter's bundle before the label screen opens.
                if (integer == 0) {
                    bundle.putBoolean("all", true);
                } else {
                    bundle.putBoolean("all", false);
                }
                addFragment(getFragment("com.drarovia.jndproduce.pack.view.FinishedLabelFragment"), bundle);
            }
        });

    }

    @Override
    public void jumpDetail(Bundle bundle) {
        removeFragmentAndAddFragment(this, new FinishInputStorageDetailFragment(), bundle);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void showDeleteDialog(int position) {
        // Deletion runs only after confirmation. The adapter position is passed unchanged to
        // `deletePos`.
        JNDDialogUtils.showCloseDialog(getContext(), "删除后不可恢复！是否删除？", new Action0<Dialog>() {
            @Override
            public void call(Dialog parameter) {
                mPresenter.deletePos(position);
            }
        });
    }

}
