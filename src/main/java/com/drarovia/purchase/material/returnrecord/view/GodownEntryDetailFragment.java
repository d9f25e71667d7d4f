/*
 * Shows one stored entry record as a read-only screen: a key/value grid in the list header, one
 * row per piece in the list body, and a table plus a two-person signature panel in the footer. The
 * record id comes from the arguments bundle, and getData asks the presenter to load that id. The
 * presenter then fills the screen through showReturnRecordDetails, setList, showTableData and
 * initSignature. The title bar's right button, the select dialog and the label and return-detail
 * jumps all route through the presenter and come back as view calls.
 */
package com.drarovia.purchase.material.returnrecord.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.PlantrawPutPiece;
import com.drarovia.api.storage.out.GetPlantrawPutStorageByIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.check.view.LabelPrintFragment;
import com.drarovia.purchase.material.returnrecord.adapter.GodownEntryDetailAdapter;
import com.drarovia.purchase.material.returnrecord.contract.IGodownEntryDetailContract;
import com.drarovia.purchase.material.returnrecord.presenter.GodownEntryDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

public class GodownEntryDetailFragment extends JndFragment implements IGodownEntryDetailContract.View {

    private IGodownEntryDetailContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private GodownEntryDetailAdapter mAdapter;
    private JndGridLayout mKeyRemark;
    private TableView mTableView;
    /**
     * Signature panel in the footer; initSignature fills it and sets its edit flag.
     */
    private JndSignatureNoticeView<Object> mAuditSignatureView;
    private long mId;
    /**
     * Chooses whether jumpReturnDateil goes back or opens a new screen; false unless the bundle
     * sets it.
     */
    private boolean mIsFromReturnDetail = false;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.purchase_godown_entry_detail));
        titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_material_label))});
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        // The lambda reads mPresenter when the button is tapped, not when the title bar is built,
        // so the presenter only has to exist by the first tap.
        titleBarView.setOnRightClickListener((v, index) -> mPresenter.jumpPrint());
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_godown_entry_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new GodownEntryDetailAdapter();

        // Inflated with no parent because the adapter, not the layout, hosts these views; with a
        // null parent the root's layout params from the XML are not applied.
        View headerView = getLayoutInflater().inflate(R.layout.purchase_view_godown_entry_detail_header, null);
        View footView = getLayoutInflater().inflate(R.layout.purchase_view_godown_entry_detail_footer, null);
        mKeyRemark = headerView.findViewById(R.id.key_remark);
        mKeyRemark.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom));
        mTableView = footView.findViewById(R.id.table);
        mTableView.setMinTableWidth10dp();

        mAuditSignatureView = footView.findViewById(R.id.signature);

        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 and getBoolean returns false when the key is absent, so a
        // missing id loads record 0.
        mId = bundle.getLong("id");
        mIsFromReturnDetail = bundle.getBoolean("is_from_return_detail");
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawPutStorageById(mId);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new GodownEntryDetailPresenterImpl();
    }


    @Override
    public void showReturnRecordDetails(List<KeyValueBean> list) {
        mKeyRemark.setData(list);
        // Each call replaces the listener. Only a tap on the cell whose key equals the localized
        // return-batch-code string reaches the presenter, so the match depends on the current
        // locale's string.
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int i, int i1, int i2) {
                if (getContext().getString(R.string.purchase_key_return_batch_code).equals(keyValueBean.getKey())) {
                    mPresenter.clickReturnNo();
                }
            }
        });
    }

    @Override
    public void setList(List<PlantrawPutPiece> list) {
        mAdapter.setList(list);
    }

    @Override
    public void showTableData(TableData tableData) {
        mTableView.showTable(tableData);
    }

    @Override
    public void initSignature(Boolean isEdit, GetPlantrawPutStorageByIdOut out) {
        List<SigningMessagesBean> list = new ArrayList<>();
        // The list order fixes the panel order: the Zl003 signer first, then the Cc002 signer.
        // Usernames are copied as they are, even when empty.
        SigningMessagesBean bean1 = new SigningMessagesBean("检验", out.getZl003SignatureDate(), out.getZl003SignatureImg());
        bean1.setUserName(out.getZl003UserName());
        SigningMessagesBean bean2 = new SigningMessagesBean("入库", out.getCc002SignatureDate(), out.getCc002SignatureImg());
        bean2.setUserName(out.getCc002UserName());
        bean1.setRoleName("检验员");
        bean2.setRoleName("原料仓管员");
        list.add(bean1);
        list.add(bean2);
        // Passes the caller's flag straight to the panel, so the presenter decides whether this
        // screen counts as the end of the task.
        mAuditSignatureView.setEndTask(isEdit);
        mAuditSignatureView.setData(list, this::showLoading);
        // If loading a signature fails, the whole record is fetched again through getData, not
        // just the panel.
        mAuditSignatureView.onSignatureExceptionRefresh(view -> this.getData());
    }

    @Override
    public void jumpLabel(Bundle bundle) {
        addFragment(new LabelPrintFragment(), bundle);
    }

    @Override
    public void showSelectDialog() {
        JNDDialogUtils.showSelectPrintDialog(getContext(), integer -> mPresenter.selectMethod(integer));
    }

    @Override
    public void jumpReturnDateil(Bundle bundle) {
        // When this screen was opened from the return detail, it goes back to that screen instead
        // of adding another copy on top. Otherwise it pushes a new return-detail fragment with the
        // presenter's bundle.
        if(mIsFromReturnDetail){
            removeCurrentFragment();
        }else {
            addFragment(new ReturnRecordDetailFragment(), bundle);
        }
    }
}
