/*
 * Edit page for a put-storage entry. It reuses the detail layout but adds a save button in the
 * footer, a clickable signature slot and confirmed deletion of a location. getData fetches the
 * record by id, and the presenter fills the grid, piece list, table and signatures through the
 * View methods. The save button's listener comes from the presenter. Signing passes the signature
 * string to presenter.sign. A child page result with code 798 triggers a reload. jumpDetail swaps
 * this page for the read-only detail page.
 */
package com.drarovia.purchase.pack.returnrecord.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.pack.PackPutPiece;
import com.drarovia.api.storage.out.GetPackPutStorageByIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.adapter.GodownEntryEditAdapter;
import com.drarovia.purchase.pack.returnrecord.contract.IGodownEntryEditContract;
import com.drarovia.purchase.pack.returnrecord.presenter.GodownEntryEditPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 入库单编辑页
 */
public class GodownEntryEditFragment extends JndFragment implements IGodownEntryEditContract.View {

    private TableView mTableView;
    private RecyclerView mRecyclerView;
    private GodownEntryEditAdapter mAdapter;
    private IGodownEntryEditContract.Presenter mPresenter;
    private long mId;
    private JndGridLayout mGridLayout;
    private TextView mTvUnit;
    private ContainerLayout mContainerLayout;
    private JndSignatureNoticeView<Object> mAuditSignatureView;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_pack_godown_entry_edit));
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        // Deliberately the same layout as the detail page, so the recycler_view, header and footer
        // ids are shared between the two fragments.
        return R.layout.purchase_fragment_godown_entry_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new GodownEntryEditAdapter();
        View header = getLayoutInflater().inflate(R.layout.purchase_pack_view_godown_entry_detail_header, null);
        View footer = getLayoutInflater().inflate(R.layout.purchase_pack_view_godown_entry_detail_footer, null);
        mGridLayout = header.findViewById(R.id.grid_layout);
        mGridLayout.setBackgroundResource(SkinUtil.getInstance()
            .getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom));
        mTvUnit = header.findViewById(R.id.tv_unit);
        mTableView = footer.findViewById(R.id.table);
        mTableView.setMinTableWidth10dp();
        // The footer container holds the save button, placing it below the table and above or
        // beside the signature panel as the footer layout arranges it.
        mContainerLayout = footer.findViewById(R.id.container);
        TitleBarRightView blueButton = TitleBarRightView.getBlueButton(getContext(),
            getString(R.string.purchase_add_save));
        mContainerLayout.addButton(blueButton);
        // onClickAdd() is called once here, while the view is built, and the listener it returns
        // is what runs on each click. The line needs mPresenter to be set already by
        // initPresenter, or this call fails.
        blueButton.setOnClickListener2(mPresenter.onClickAdd());
        mAuditSignatureView = footer.findViewById(R.id.signature);
        mAdapter.addHeaderView(header);
        mAdapter.addFooterView(footer);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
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
        mPresenter = new GodownEntryEditPresenterImpl();
    }

    @Override
    public void showReturnRecordDetails(List<KeyValueBean> infoList, String unit) {
        mGridLayout.setData(infoList);
        // For example, unit "箱" gives "数量(箱)"; unlike the detail page, no grid value click
        // listener is set here.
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
    public void initSignature(GetPackPutStorageByIdOut bean) {
        List<SigningMessagesBean> signList = new ArrayList<>();
        SigningMessagesBean auditorBean = new SigningMessagesBean("检验", bean.getZl003SignatureDate(),
            bean.getZl003SignatureImg());
        // The user name is applied only when it is non-null and non-empty; otherwise the bean
        // keeps whatever name it was constructed with.
        if (!TextUtils.isEmpty(bean.getZl003UserName())) {
            auditorBean.setUserName(bean.getZl003UserName());
        }

        SigningMessagesBean flowStatusBean = new SigningMessagesBean("入库", bean
            .getCc003SignatureDate(),
            bean.getCc003SignatureImg());
        if (!TextUtils.isEmpty(bean.getCc003UserName())) {
            flowStatusBean.setUserName(bean.getCc003UserName());
        }

        auditorBean.setRoleName("检验员");
        flowStatusBean.setRoleName("包材仓管员");
        signList.add(auditorBean);
        signList.add(flowStatusBean);
        // Always false on the edit page, whereas the detail page passes the exception flag it
        // receives.
        mAuditSignatureView.setEndTask(false);
        mAuditSignatureView.setData(signList, this::showLoading);
        // Tapping the signature opens the drawing dialog; of the file and string it returns, only
        // the string is sent to presenter.sign.
        mAuditSignatureView.setOnSignatureClickListener(() -> ToDoodleUtils.showSignDialog(getBaseActivity(),
            this::showLoading, (file, s) -> mPresenter.sign(s)));
        mAuditSignatureView.onSignatureExceptionRefresh(view -> {
            getData();
        });
    }

    @Override
    public void setIsSignClick(Boolean isSignClick) {
        // Lets the presenter switch the signature slot between clickable and not, for example
        // after a sign succeeds or fails.
        mAuditSignatureView.setIsSignClick(isSignClick);
    }

    @Override
    public void jumpAddPlace(Bundle bundle) {
        addFragment(new AddPlaceFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only a result whose code is 798 reloads the record; every other fragment result is
        // ignored.
        if (result.code == 798) {
            getData();
        }
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Removes this page while adding the detail page, so going back from the detail page skips
        // the edit page.
        removeFragmentAndAddFragment(this, new GodownEntryDetailFragment(), bundle);
    }

    @Override
    public void showDeleteDialog(Long locationId) {
        // The deletion runs only from the dialog's confirm callback, using the location id
        // captured when the dialog was opened.
        JNDDialogUtils.showCloseDialog(getContext(), "删除后不可恢复！是否删除？",
            dialog -> mPresenter.delPackPutStorageLocationById(locationId));
    }

}
