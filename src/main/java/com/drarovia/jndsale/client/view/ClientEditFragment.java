/*
 * Shows an editable screen for one client taken from the arguments, with base info fields, a brand
 * list, and contact and business-scope tables. Every change goes through an edit presenter that
 * calls back into the view methods below. The client is read in getBundleExtras and handed to the
 * presenter at the end of onView. The screen then starts locked: the add, edit and delete buttons
 * of the brand, contact and business sections stay disabled until unLockUi is called. Two flags
 * drive the flow, mIsEditedInfo for base-info editing mode and mIsAddLinkMan for whether a contact
 * table exists; together they decide when the complete button is enabled and whether leaving asks
 * for confirmation. Results from the add and edit child screens come back through onResult and are
 * passed to the presenter.
 */
package com.drarovia.jndsale.client.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.Brand;
import com.drarovia.api.sale.out.Client;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.brand.view.AddBrandFragment;
import com.drarovia.jndsale.brand.view.EditBrandFragment;
import com.drarovia.jndsale.business.view.AddBusinessScopeFragment;
import com.drarovia.jndsale.business.view.EditBusinessScopeFragment;
import com.drarovia.jndsale.client.adapter.ClientEditAdapter;
import com.drarovia.jndsale.client.contract.IClientEditContract;
import com.drarovia.jndsale.client.presenter.ClientEditPresenterImpl;
import com.drarovia.jndsale.linkman.view.AddLinkManFragment;
import com.drarovia.jndsale.linkman.view.EditLinkManFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClientEditFragment extends JndFragment implements IClientEditContract.View {
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyView;
    private ClientEditAdapter mAdapter;
    private ContainerLayout mContainerBaseInfo;
    private ContainerLayout mContainerBrandDetails;
    private ContainerLayout mContainerContacts;
    private ContainerLayout mContainerBusinessScope;
    private JndEditTextView mEtName, mEtType, mEtRemark;
    private KeyLinerLayoutTextView mKeyNumber;
    private TableView mTableContacts, mTableBusinessScope;
    private JndGridLayout mKeyRemark;
    private LinearLayout mLlEdit;

    private TextView codeTv = null;
    private TextView codeStatusTv = null;
    private TextView codePerfectTv = null;

    private IClientEditContract.Presenter mPresenter;

    /**
     * 右上角完成
     */
    private TitleBarRightView mComplete;
    /**
     * 保存
     */
    private TitleBarRightView mBasicInfoBtn;
    /**
     * 客户Bean
     */
    private Client mClientBean;

    /**
     * Set true when showLinkManTableData receives a non-null table. It gates enabling the complete
     * button in onInfoChange and is used in the back-press check.
     */
    private boolean mIsAddLinkMan = false;
    /**
     * Starts true, so the screen opens in base-info editing mode. onInfoChange sets it false after
     * a save, and onSavaBaseInfoRightButtonClick sets it back to true when editing is reopened.
     */
    private boolean mIsEditedInfo = true;

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle(getString(R.string.sale_client_edit));
        mComplete = TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_complete));
        // Starts disabled. showLinkManTableData enables it when a contact table arrives, and
        // onInfoChange enables it after a save if contacts exist.
        mComplete.setEnabled(false);
        view.setRightButton(new TitleBarRightView[]{mComplete});
        view.setOnLeftClickListener(() -> {
            // Leaving asks for confirmation unless the base info has been saved (mIsEditedInfo
            // false) and a contact table has been shown. For example, after a save with no
            // contacts the dialog warns about the missing contact.
            if (mIsEditedInfo || !mIsAddLinkMan) {
                showUnCompleteDialog();
            } else {
                removeFragment(this);
            }
        });
        // The complete button closes the screen with no further check, so its enabled state is the
        // only gate.
        view.setOnRightClickListener((title, position) -> {
            removeCurrentFragment();
        });
    }

    @Override
    protected void getData() {
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_client_edit;
    }

    @Override
    protected void onView(View view) {
        mKeyNumber = view.findViewById(R.id.key_number);
        mContainerBaseInfo = view.findViewById(R.id.container_base_info);
        mContainerBrandDetails = view.findViewById(R.id.container_brand_details);
        mContainerContacts = view.findViewById(R.id.container_contacts);
        mContainerBusinessScope = view.findViewById(R.id.container_business_scope);
        mEtName = view.findViewById(R.id.et_name);
        mEtType = view.findViewById(R.id.et_type);
        mEtRemark = view.findViewById(R.id.et_remark);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mEmptyView = view.findViewById(R.id.view_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // mPresenter is used here, in addButton and in setClient, so initPresenter must have set
        // it before onView runs.
        mAdapter = new ClientEditAdapter(true, mPresenter);
        // Only the edit and delete icons in each brand row raise child clicks, and
        // onAdapterItemChildClick tells them apart by view id.
        mAdapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_delete);
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            onAdapterItemChildClick(adapter, view1, position);
        });
        mRecyclerView.setAdapter(mAdapter);
        mLlEdit = view.findViewById(R.id.ll_edit);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mTableContacts = view.findViewById(R.id.table_contacts);
        mTableBusinessScope = view.findViewById(R.id.table_business_scope);
        mTableContacts.setMinTableWidth10dp();
        mTableBusinessScope.setMinTableWidth10dp();
        addButton();
        setRefreshAndLoadMoreEnable(false);

        // The client is handed over only after every view and button is bound, so any show
        // callbacks it triggers find them ready. lockUi then disables the section buttons.
        mPresenter.setClient(mClientBean);
        lockUi();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The client to edit is read from the key client_bean.
        mClientBean = extras.getParcelable("client_bean");
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ClientEditPresenterImpl();
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Codes 2503 and 828 both refresh brands, 2504 refreshes contacts and 2505 refreshes
        // business scope. Each first posts a result with code 789 on the EventBus, then gives the
        // returned bundle to the presenter.
        if (result.code == 2503) {
            EventBus.getDefault().post(new FragmentResult(789));
            mPresenter.setBrand(result.mBundle);
        }
        if (result.code == 828) {
            EventBus.getDefault().post(new FragmentResult(789));
            mPresenter.setBrand(result.mBundle);
        }
        if (result.code == 2504) {
            EventBus.getDefault().post(new FragmentResult(789));
            mPresenter.setLinkMan(result.mBundle);
        }
        if (result.code == 2505) {
            EventBus.getDefault().post(new FragmentResult(789));
            mPresenter.setBusiness(result.mBundle);
        }
    }

    @Override
    public void showError(String errorInfo) {
        // Errors are shown only as the hint of the name field, whatever their source.
        mEtName.setErrorHint(errorInfo);
    }

    @Override
    public void unLockUi() {
        // Enables the add buttons of the brand, contact and business sections plus the row buttons
        // of the adapter and both tables, mirroring lockUi. The base-info container is left out of
        // both, so its save button stays usable either way.
        mContainerBrandDetails.setButtonEnable(true);
        mContainerContacts.setButtonEnable(true);
        mContainerBusinessScope.setButtonEnable(true);
        mAdapter.setButtonEnable(true);
        mTableContacts.setButtonEnable(true);
        mTableBusinessScope.setButtonEnable(true);
    }

    @Override
    public void lockUi() {
        mContainerBrandDetails.setButtonEnable(false);
        mContainerContacts.setButtonEnable(false);
        mContainerBusinessScope.setButtonEnable(false);
        mAdapter.setButtonEnable(false);
        mTableContacts.setButtonEnable(false);
        mTableBusinessScope.setButtonEnable(false);
    }

    @Override
    public void showClientInfo(String code, String codeStatus, String codePerfect, String name, String type, String remark, List<KeyValueBean> list) {
        // A label is created only for non-empty text, so setCode adds just the labels that exist.
        // For example, an empty codeStatus leaves codeStatusTv null, and the row shows code then
        // codePerfect.
        if (!TextUtils.isEmpty(code)) {
            codeTv = mKeyNumber.getTextView(code);
        }
        if (!TextUtils.isEmpty(codeStatus)) {
            codeStatusTv = mKeyNumber.addGrayLabel(codeStatus);
        }
        if (!TextUtils.isEmpty(codePerfect)) {
            codePerfectTv = mKeyNumber.addGrayLabel(codePerfect);
        }
        setCode();
        if (!TextUtils.isEmpty(name)) {
            mEtName.setText(name);
        }
        if (!TextUtils.isEmpty(type)) {
            mEtType.setText(type);
        }
        if (!TextUtils.isEmpty(remark)) {
            mEtRemark.setText(remark);
        }
        // The key-value list feeds the read-only grid that replaces the edit fields after a save.
        mKeyRemark.setData(list);
    }

    /**
     * Collects the code, status and perfect-state labels in that fixed order, skips the null ones,
     * and passes them to mKeyNumber in one call.
     */
    private void setCode() {
        List<TextView> textViews = new ArrayList<>();
        if (codeTv != null) {
            textViews.add(codeTv);
        }
        if (codeStatusTv != null) {
            textViews.add(codeStatusTv);
        }
        if (codePerfectTv != null) {
            textViews.add(codePerfectTv);
        }
        mKeyNumber.addTextView(textViews.toArray(new TextView[textViews.size()]));
    }

    @Override
    public void showBrandList(List<Brand> brandBeans) {
        // The empty view shows for a null or empty list, but the list still goes to the adapter so
        // old rows are replaced.
        if (ListUtils.isNullOrEmpty(brandBeans)) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        mAdapter.setList(brandBeans);
    }

    @Override
    public void showLinkManTableData(TableData tableData) {
        // A null table means no contacts: the perfect-state label gets entry 2 of
        // sale_client_status_arr2 and completing is blocked. Any table sets entry 1 and enables
        // completing. mIsAddLinkMan follows the same split.
        if (tableData == null) {
            mIsAddLinkMan = false;
            if (codePerfectTv != null) {
                codePerfectTv.setText(getResources().getStringArray(R.array.sale_client_status_arr2)[2]);
            }
            if (mComplete != null) {
                mComplete.setEnabled(false);
            }
        } else {
            mIsAddLinkMan = true;
            if (codePerfectTv != null) {
                codePerfectTv.setText(getResources().getStringArray(R.array.sale_client_status_arr2)[1]);
            }
            if (mComplete != null) {
                mComplete.setEnabled(true);
            }
        }
        // A null table is also passed on, so the contact table is cleared as well.
        mTableContacts.showTable(tableData);
    }

    @Override
    public void showBusinessTableData(TableData tableData) {
        mTableBusinessScope.showTable(tableData);
    }

    @Override
    public void onBrandItemEditClick(Bundle bundle) {
        addFragment(new EditBrandFragment(), bundle);
    }

    @Override
    public void onLinkManItemEditClick(Bundle bundle) {
        addFragment(new EditLinkManFragment(), bundle);
    }

    @Override
    public void onBusinessItemEditClick(Bundle bundle) {
        addFragment(new EditBusinessScopeFragment(), bundle);
    }

    @Override
    public void onBrandItemDelectClick(int id, String name) {
        // Deletion reaches the presenter only if the user confirms the dialog, whose warning text
        // includes the item name.
        JNDDialogUtils.showTipsDialog(getContext(), getString(R.string.sale_delete_brand_warning, name), (confirm) -> {
            if (confirm) {
                mPresenter.onBrandDelect(id);
            }
        });
    }

    @Override
    public void onLinkManItemDelectClick(int id, String name) {
        // Contacts and business scope below use the same confirm-then-delete pattern, each with
        // its own warning text.
        JNDDialogUtils.showTipsDialog(getContext(), getString(R.string.sale_delete_linkman_warning, name), (confirm) -> {
            if (confirm) {
                mPresenter.onLinkManDelect(id);
            }
        });
    }

    @Override
    public void onBusinessItemDelectClick(int id, String name) {
        JNDDialogUtils.showTipsDialog(getContext(), getString(R.string.sale_delete_business_warning, name), (confirm) -> {
            if (confirm) {
                mPresenter.onBusinessDelect(id);
            }
        });
    }

    private void addButton() {
        // The base-info button is kept in mBasicInfoBtn so its label can switch between save and
        // edit. The other three section buttons take click listeners supplied by the presenter.
        mBasicInfoBtn = new TitleBarRightView(getActivity(), getString(R.string.sale_save_base_info));
        mContainerBaseInfo.addButton(mBasicInfoBtn);
        mContainerBaseInfo.setButtonClickListener(position -> {
            onSavaBaseInfoRightButtonClick(position);
        });
        mContainerBrandDetails.addButton(new TitleBarRightView(getActivity(), getString(R.string.sale_add_brand)));
        mContainerBrandDetails.setButtonClickListener(mPresenter.onAddBrandRightButtonClick());
        mContainerContacts.addButton(new TitleBarRightView(getActivity(), getString(R.string.sale_add_contacts)));
        mContainerContacts.setButtonClickListener(mPresenter.onAddContactsRightButtonClick());
        mContainerBusinessScope.addButton(new TitleBarRightView(getActivity(), getString(R.string.sale_add_business_scope)));
        mContainerBusinessScope.setButtonClickListener(mPresenter.onAddBusinessScopeRightButtonClick());
    }

    /**
     * A single base-info button toggles. In editing mode it sends the client id, type, name and
     * remark to the presenter, with type before name. Otherwise it reopens editing: the read-only
     * grid is hidden, the edit fields are shown, completing is disabled and the other sections are
     * locked.
     */
    private void onSavaBaseInfoRightButtonClick(int position) {
        if (mIsEditedInfo) {
            mPresenter.upClientById(mClientBean.getId(), mEtType.getText(), mEtName.getText(), mEtRemark.getText());
        } else {
            mIsEditedInfo = true;
            // Completing stays off while editing, so the client cannot be finished with unsaved
            // base info.
            mComplete.setEnabled(false);
            lockUi();
            mLlEdit.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.GONE);
            mBasicInfoBtn.setText(getString(R.string.sale_save_base_info));
        }
    }

    @Override
    public void jumpAddBrand(Bundle bundle) {
        addFragment(new AddBrandFragment(), bundle);
    }

    @Override
    public void jumpAddLinkMan(Bundle bundle) {
        addFragment(new AddLinkManFragment(), bundle);
    }

    @Override
    public void jumpAddBusiness(Bundle bundle) {
        addFragment(new AddBusinessScopeFragment(), bundle);
    }

    @Override
    public void onInfoChange(List<KeyValueBean> list) {
        // Switches to the read-only state: the button shows the edit label, the fields give way to
        // the key-value grid, and completing is re-enabled only if contacts exist. The section
        // buttons keep whatever lock state they had.
        mIsEditedInfo = false;
        mBasicInfoBtn.setText(getString(R.string.sale_edit_base_info));
        mLlEdit.setVisibility(View.GONE);
        mKeyRemark.setVisibility(View.VISIBLE);
        mKeyRemark.setData(list);
        if (mIsAddLinkMan) {
            mComplete.setEnabled(true);
        }
    }

    private void showUnCompleteDialog() {
        // The title defaults to the client warning and switches to the contact warning only when
        // the base info is saved but no contact table has been shown.
        String title = getString(R.string.sale_warning_no_client1);
        if (mIsEditedInfo) {
            title = getString(R.string.sale_warning_no_client1);
        } else if (!mIsAddLinkMan) {
            title = getString(R.string.sale_warning_no_linkman);
        }
        JNDDialogUtils.showTipsDialog(getContext(), title, (confirm) -> {
            if (confirm) {
                removeFragment(this);
            }
        });
    }

    /**
     * position indexes the adapter's current data. For edit, the row is cast to Parcelable and
     * sent as brand_bean to EditBrandFragment. For delete, the row position is passed as the id
     * together with the row's name.
     */
    private void onAdapterItemChildClick(BaseQuickAdapter adapter, View itemView, int position) {
        if (itemView.getId() == R.id.iv_edit) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("brand_bean", (Parcelable) mAdapter.getData().get(position));
            onBrandItemEditClick(bundle);
        } else if (itemView.getId() == R.id.iv_delete) {
            onBrandItemDelectClick(position, mAdapter.getData().get(position).getName());
        }
    }

    /**
     * 预览图片
     */
    @Override
    public void showPic(Bundle bundle) {
        addFragment(new ShowPictureFragment(), bundle);
    }
}
