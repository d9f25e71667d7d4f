/*
 * Shows one put-storage entry read-only, loaded by the id passed in the bundle. getData asks the
 * presenter to fetch the record. The presenter then fills the views through this fragment's View
 * methods: showReturnRecordDetails fills the header grid, setList the piece rows, showTableData
 * the footer table and initSignature the footer signature panel. The label button in the title bar
 * and the return batch code cell hand control back to the presenter. The presenter then calls back
 * showSelectDialog, jumpPackLabel or jumpReturnDateil to move on.
 */
package com.drarovia.purchase.pack.returnrecord.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.pack.PackPutPiece;
import com.drarovia.api.storage.out.GetPackPutStorageByIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.check.view.PackLabelPrintFragment;
import com.drarovia.purchase.pack.returnrecord.adapter.GodownEntryDetailAdapter;
import com.drarovia.purchase.pack.returnrecord.contract.IGodownEntryDetailContract;
import com.drarovia.purchase.pack.returnrecord.presenter.GodownEntryDetailPresenterImpl;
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

/**
 * 入库单详情页
 */
public class GodownEntryDetailFragment extends JndFragment implements IGodownEntryDetailContract.View {

    /**
     * Record id read from the bundle key "id"; Bundle.getLong returns 0 when the key is absent,
     * and that 0 is what getData would request.
     */
    private long mId;
    private TableView mTableView;
    private RecyclerView mRecyclerView;
    private GodownEntryDetailAdapter mAdapter;
    private IGodownEntryDetailContract.Presenter mPresenter;
    private JndGridLayout mGridLayout;
    private JndSignatureNoticeView<Object> mAuditSignatureView;
    private TextView mTvUnit;
    /**
     * True when this page was opened from a return detail page; Bundle.getBoolean gives false for
     * a missing key, so the default path is to push a new return detail page.
     */
    private boolean mIsFromReturnDetail = false;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_pack_godown_entry_detail));
        TitleBarRightView rightView = TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_pack_label));
        titleBar.setRightButton(rightView);
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        // The lambda reads mPresenter when the button is clicked, not when the title bar is built,
        // so it works even if initPresenter runs after initTitleBar.
        titleBar.setOnRightClickListener((view, num) -> mPresenter.jumpPrint());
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
        // Header and footer are inflated without a parent and handed to the adapter, so the grid,
        // table and signature panel scroll together with the piece rows.
        View header = getLayoutInflater().inflate(R.layout.purchase_pack_view_godown_entry_detail_header, null);
        View footer = getLayoutInflater().inflate(R.layout.purchase_pack_view_godown_entry_detail_footer, null);
        mGridLayout = header.findViewById(R.id.grid_layout);
        mTvUnit = header.findViewById(R.id.tv_unit);
        mGridLayout.setBackgroundResource(SkinUtil.getInstance()
            .getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom));
        mTableView = footer.findViewById(R.id.table);
        // Keeps the footer table from shrinking below the minimum width that this TableView method
        // applies.
        mTableView.setMinTableWidth10dp();

        mAuditSignatureView = footer.findViewById(R.id.signature);
        mAdapter.addHeaderView(header);
        mAdapter.addFooterView(footer);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        mIsFromReturnDetail = bundle.getBoolean("is_from_return_detail");
    }

    @Override
    protected void getData() {
        mPresenter.getPackPutStorageById(mId);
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
    public void showReturnRecordDetails(List<KeyValueBean> infoList, String unit) {
        mGridLayout.setData(infoList);
        // The listener is set again on every call, so reloading replaces the old listener rather
        // than stacking a second one.
        mGridLayout.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean bean, int columnNum, int position, int margin) {
                // Only the cell whose key text exactly equals the localized return batch code
                // string reacts to clicks, so any grid key built from a different string is not
                // clickable.
                if (getContext().getString(R.string.purchase_key_return_batch_code)
                    .equals(bean.getKey())) {
                    mPresenter.clickReturnNo();
                }
            }
        });
        // For example, unit "kg" gives the header label "数量(kg)"; a null unit is formatted as
        // "数量(null)".
        mTvUnit.setText(String.format("数量(%s)", unit));
    }

    @Override
    public void setList(List<PackPutPiece> list) {
        mAdapter.setList(list);
    }

    @Override
    public void showTableData(TableData tableData) {
        mTableView.showTable(tableData);
    }

    @Override
    public void initSignature(Boolean isSignatureException, GetPackPutStorageByIdOut bean) {
        // The list order is the display order: the inspection signature comes first, then the
        // warehouse-in signature.
        List<SigningMessagesBean> signList = new ArrayList<>();
        SigningMessagesBean auditorBean = new SigningMessagesBean("检验", bean.getZl003SignatureDate(),
            bean.getZl003SignatureImg());
        auditorBean.setUserName(bean.getZl003UserName());
        SigningMessagesBean flowStatusBean = new SigningMessagesBean("入库", bean
            .getCc003SignatureDate(),
            bean.getCc003SignatureImg());
        flowStatusBean.setUserName(bean.getCc003UserName());
        auditorBean.setRoleName("检验员");
        flowStatusBean.setRoleName("包材仓管员");
        signList.add(auditorBean);
        signList.add(flowStatusBean);
        mAuditSignatureView.setEndTask(isSignatureException);
        mAuditSignatureView.setData(signList, this::showLoading);
        // A signature error refresh reloads the whole record by mId, not only the signature panel.
        mAuditSignatureView.onSignatureExceptionRefresh(view -> {
            getData();
        });
    }

    @Override
    public void jumpPackLabel(Bundle bundle) {
        addFragment(new PackLabelPrintFragment(), bundle);
    }

    @Override
    public void showSelectDialog() {
        JNDDialogUtils.showSelectPrintDialog(getContext(), type -> {
            mPresenter.selectMethod(type);
        });
    }

    @Override
    public void jumpReturnDateil(Bundle bundle) {
        // When this page was reached from a return detail page, going back returns to that page.
        // Pushing a second copy would grow the back stack with alternating detail pages.
        if (mIsFromReturnDetail) {
            removeCurrentFragment();
        }
        else {
            addFragment(new ReturnRecordDetailFragment(), bundle);
        }
    }

}
