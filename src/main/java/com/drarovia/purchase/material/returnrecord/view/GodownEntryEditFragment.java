/*
 * Lets the user edit an entry record, using the same layout and header and footer views as the
 * detail screen. The footer also has an add button and a signature panel the user can sign. The
 * record id from the bundle drives getData, and the presenter fills the screen through the same
 * view calls as the detail screen. The add button leads to the add-place screen, and when it
 * returns result 798 the record reloads. Signing, deleting a location and moving on to the detail
 * screen all go through the presenter.
 */
package com.drarovia.purchase.material.returnrecord.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.PlantrawPutPiece;
import com.drarovia.api.storage.out.GetPlantrawPutStorageByIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.adapter.GodownEntryEditAdapter;
import com.drarovia.purchase.material.returnrecord.contract.IGodownEntryEditContract;
import com.drarovia.purchase.material.returnrecord.presenter.GodownEntryEditPresenterImpl;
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

public class GodownEntryEditFragment extends JndFragment implements IGodownEntryEditContract.View {

    private IGodownEntryEditContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private GodownEntryEditAdapter mAdapter;
    private JndGridLayout mKeyRemark;
    private TableView mTableView;
    private ContainerLayout mContainerLayout;
    /**
     * Signature panel; its tap opens the drawing dialog wired in initSignature.
     */
    private JndSignatureNoticeView<Object> mAuditSignatureView;
    private long mId;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.purchase_godown_entry_edit));
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_godown_entry_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new GodownEntryEditAdapter();

        View headerView = getLayoutInflater().inflate(R.layout.purchase_view_godown_entry_detail_header, null);
        View footView = getLayoutInflater().inflate(R.layout.purchase_view_godown_entry_detail_footer, null);
        mKeyRemark = headerView.findViewById(R.id.key_remark);
        mKeyRemark.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_in_left_right_bottom));
        mTableView = footView.findViewById(R.id.table);
        mTableView.setMinTableWidth10dp();

        mContainerLayout = footView.findViewById(R.id.container);
        TitleBarRightView buttonAdd = TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_add_save));
        mContainerLayout.addButton(buttonAdd);
        // Unlike a lambda, onClickAdd() is called right here and its returned listener is
        // attached. mPresenter must already be set when onView runs, or this line throws a
        // NullPointerException.
        buttonAdd.setOnClickListener2(mPresenter.onClickAdd());
        mAuditSignatureView = footView.findViewById(R.id.signature);

        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing "id" key gives 0, so record 0 would be requested.
        mId = bundle.getLong("id");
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
        mPresenter = new GodownEntryEditPresenterImpl();
    }


    @Override
    public void showReturnRecordDetails(List<KeyValueBean> list) {
        mKeyRemark.setData(list);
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
    public void initSignature(GetPlantrawPutStorageByIdOut out) {
        List<SigningMessagesBean> list = new ArrayList<>();
        SigningMessagesBean bean1 = new SigningMessagesBean("检验", out.getZl003SignatureDate(), out.getZl003SignatureImg());
        // The username is set only when non-empty, so an unsigned slot keeps the bean's own
        // default name rather than getting a null or blank one.
        if (!TextUtils.isEmpty(out.getZl003UserName())) {
            bean1.setUserName(out.getZl003UserName());
        }
        SigningMessagesBean bean2 = new SigningMessagesBean("入库", out.getCc002SignatureDate(), out.getCc002SignatureImg());
        if (!TextUtils.isEmpty(out.getCc002UserName())) {
            bean2.setUserName(out.getCc002UserName());
        }
        bean1.setRoleName("检验员");
        bean2.setRoleName("原料仓管员");
        list.add(bean1);
        list.add(bean2);
        mAuditSignatureView.setData(list, this::showLoading);
        // The dialog returns a reason and a file path. Only the drawn signature's file path goes
        // to sign, and the reason is dropped.
        mAuditSignatureView.setOnSignatureClickListener(() -> ToDoodleUtils.showSignDialog(getBaseActivity(), mPresenter::showLoading, (reason, filePath) -> mPresenter.sign(filePath)));
        mAuditSignatureView.onSignatureExceptionRefresh(view -> this.getData());
    }

    @Override
    public void setIsSignClick(Boolean bean) {
        // Lets the presenter turn the panel's sign tap on or off, for example after a signature
        // has been saved.
        mAuditSignatureView.setIsSignClick(bean);
    }

    @Override
    public void jumpAddPlace(Bundle bundle) {
        addFragment(new AddPlaceFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 798 triggers a reload; any other result from a child screen is ignored.
        if (result.code == 798) {
            getData();
        }
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Passes this fragment as the one to remove when the detail fragment is added, so the two
        // screens are swapped rather than stacked.
        removeFragmentAndAddFragment(this, new GodownEntryDetailFragment(), bundle);
    }

    @Override
    public void showDeleteDialog(Long id) {
        // Deletion runs only from the confirm callback. Dismissing the dialog leaves the location
        // untouched, and the id is passed unchanged to the presenter.
        JNDDialogUtils.showCloseDialog(getContext(), "删除后不可恢复！是否删除？", dialog -> {
            mPresenter.delPlantrawPutStorageLocationById(id);
        });
    }
}
