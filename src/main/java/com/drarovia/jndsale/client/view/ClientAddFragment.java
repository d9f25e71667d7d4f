/*
 * Builds a new client step by step: the user saves the basic information first, then adds brands,
 * contacts and business scope through child fragments whose results come back through onResult and
 * are handed to the presenter. The presenter answers through the view callbacks here
 * (onInfoChange, showBrandList, showLinkManTableData, showBusinessTableData, lockUi and unLockUi),
 * which switch the form between edit and read-only modes and redraw the lists and tables. Two
 * flags hold the shared state: mIsEditedInfo says whether the basic-info form is still open for
 * editing, and mIsAddLinkMan says whether contact table data is present. Together they decide
 * whether Complete is enabled and which warning the back button shows.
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
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.brand.view.AddBrandFragment;
import com.drarovia.jndsale.brand.view.EditBrandFragment;
import com.drarovia.jndsale.business.view.AddBusinessScopeFragment;
import com.drarovia.jndsale.business.view.EditBusinessScopeFragment;
import com.drarovia.jndsale.client.adapter.ClientAddAdapter;
import com.drarovia.jndsale.client.contract.IClientAddContract;
import com.drarovia.jndsale.client.presenter.ClientAddPresenterImpl;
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

public class ClientAddFragment extends JndFragment implements IClientAddContract.View {
    /**
     * Created in initPresenter and used by onView, so initPresenter must run first; otherwise the
     * adapter and the section-button listeners would be built with a null presenter.
     */
    private IClientAddContract.Presenter mPresenter;
    /**
     * Starts disabled. It is enabled when contact table data arrives, or when info is saved while
     * contacts already exist, and disabled again when edit mode is reopened.
     */
    private TitleBarRightView mComplete;
    // 基本信息
    private ContainerLayout mContainerBaseInfo;
    private ContainerLayout mContainerBrandDetails;
    private ContainerLayout mContainerContacts;
    private ContainerLayout mContainerBusinessScope;
    private JndEditTextView mEtName;
    private JndEditTextView mEtType;
    private JndEditTextView mEtRemark;
    private LinearLayout mLlEdit;
    private JndGridLayout mKeyRemark;
    private TableView mTableContacts;
    private TableView mTableBusinessScope;
    private RecyclerView mRecyclerView;
    private ClientAddAdapter mAdapter;
    private LinearLayout mEmptyView;
    private KeyLinerLayoutTextView mKeyNumber;

    /**
     * Labels made by onInfoChange only for non-empty values; they stay null until then, so every
     * use checks for null first.
     */
    private TextView codeTv = null;
    private TextView codeStatusTv = null;
    private TextView codePerfectTv = null;
    /**
     * True while the last contacts table pushed by the presenter was non-null; it gates Complete
     * and the back-button warning.
     */
    private boolean mIsAddLinkMan = false;

    private TitleBarRightView mBasicInfoBtn;
    /**
     * True while the basic-info form is editable and unsaved. onInfoChange clears it, and the
     * base-info button sets it again when edit mode is reopened.
     */
    private boolean mIsEditedInfo = true;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.sale_client_add));
        mComplete = TitleBarRightView.getBlueButton(getContext(), getString(R.string.sale_complete));

        mComplete.setEnabled(false);
        titleBar.setRightButton(mComplete);
        // Leaving directly is allowed only when the info is saved and at least one contact exists;
        // otherwise a confirmation dialog explains what is missing.
        titleBar.setOnLeftClickListener(() -> {
            if (mIsEditedInfo || !mIsAddLinkMan) {
                showUnCompleteDialog();
            } else {
                removeCurrentFragment();
            }
        });

        // Complete does nothing except close the screen.
        titleBar.setOnRightClickListener((s, i) -> removeCurrentFragment());
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_client_add;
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
        mLlEdit = view.findViewById(R.id.ll_edit);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mTableContacts = view.findViewById(R.id.table_contacts);
        mTableBusinessScope = view.findViewById(R.id.table_business_scope);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mEmptyView = view.findViewById(R.id.view_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the presenter, so mPresenter must not be null at this point.
        mAdapter = new ClientAddAdapter(true, mPresenter);
        // Only the edit and delete icons of each brand row are routed to onAdapterItemChildClick.
        mAdapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_delete);
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            onAdapterItemChildClick(adapter, view1, position);
        });
        mRecyclerView.setAdapter(mAdapter);
        mTableContacts.setMinTableWidth10dp();
        mTableBusinessScope.setMinTableWidth10dp();

        addButton();
        // The section add buttons, the adapter buttons and the table buttons all start disabled
        // and stay so until unLockUi is called.
        lockUi();
        setRefreshAndLoadMoreEnable(false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ClientAddPresenterImpl();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onResult(FragmentResult focusEvent) {
        // Codes 2503 and 828 both carry a brand bundle, 2504 a contact and 2505 a business scope;
        // each event has a single code, so at most one branch runs.
        if (focusEvent.code == 2503) {
            mPresenter.setBrand(focusEvent.mBundle);
        }
        if (focusEvent.code == 828) {
            mPresenter.setBrand(focusEvent.mBundle);
        }
        if (focusEvent.code == 2504) {
            mPresenter.setLinkMan(focusEvent.mBundle);
        }
        if (focusEvent.code == 2505) {
            mPresenter.setBusiness(focusEvent.mBundle);
        }
    }

    @Override
    public void showError(String error) {
        // Every error is shown as the hint of the name field, whatever its cause.
        mEtName.setErrorHint(error);
    }

    @Override
    public void unLockUi() {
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
    public void showBrandList(List<Brand> brandList) {
        // A null or empty list shows the empty view, but the list is still handed to the adapter
        // so it replaces what was shown before.
        if (ListUtils.isNullOrEmpty(brandList)) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        mAdapter.setList(brandList);
    }

    @Override
    public void showLinkManTableData(TableData tableData) {
        // A null table means there are no contacts. The perfect label gets entry 2 of the status
        // array and Complete is disabled; non-null data uses entry 1 and enables it. The array
        // must therefore hold at least three entries.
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
        // Called even with null so the contacts table reflects the current state.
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
    public void onBrandItemDelectClick(int position, String brandName) {
        // The presenter is asked to delete only when the dialog returns true; a cancel leaves the
        // list unchanged.
        JNDDialogUtils.showTipsDialog(getContext(), getString(R.string.sale_delete_brand_warning, brandName), b -> {
            if (b) {
                mPresenter.onBrandDelect(position);
            }
        });
    }

    @Override
    public void onLinkManItemDelectClick(int position, String linkManUserName) {
        JNDDialogUtils.showTipsDialog(getContext(), getString(R.string.sale_delete_linkman_warning, linkManUserName), b -> {
            if (b) {
                mPresenter.onLinkManDelect(position);
            }
        });
    }

    @Override
    public void onBusinessItemDelectClick(int position, String businessSuccopName) {
        JNDDialogUtils.showTipsDialog(getContext(), getString(R.string.sale_delete_business_warning, businessSuccopName), b -> {
            if (b) {
                mPresenter.onBusinessDelect(position);
            }
        });
    }

    /**
     * The base-info button is kept in a field because its label switches between save and edit.
     * The other three listeners are fetched from the presenter once, at setup.
     */
    private void addButton() {
        //right button
        mBasicInfoBtn = new TitleBarRightView(getActivity(), getString(R.string.sale_save_base_info));
        mContainerBaseInfo.addButton(mBasicInfoBtn);
        mContainerBaseInfo.setButtonClickListener(index -> onSavaBaseInfoRightButtonClick(index));
        mContainerBrandDetails.addButton(new TitleBarRightView(getActivity(), getString(R.string.sale_add_brand)));
        mContainerBrandDetails.setButtonClickListener(mPresenter.onAddBrandRightButtonClick());
        mContainerContacts.addButton(new TitleBarRightView(getActivity(), getString(R.string.sale_add_contacts)));
        mContainerContacts.setButtonClickListener(mPresenter.onAddContactsRightButtonClick());
        mContainerBusinessScope.addButton(new TitleBarRightView(getActivity(), getString(R.string.sale_add_business_scope)));
        mContainerBusinessScope.setButtonClickListener(mPresenter.onAddBusinessScopeRightButtonClick());
    }

    private void onSavaBaseInfoRightButtonClick(int index) {
        // The button works in two modes. While editing, it submits type, name and remark in that
        // order. After a save, it reopens edit mode: it disables Complete, locks the sections,
        // shows the form, hides the read-only grid and restores the save label.
        if (mIsEditedInfo) {
            mPresenter.addClient(mEtType.getText(), mEtName.getText(), mEtRemark.getText());
        } else {
            mIsEditedInfo = true;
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

    /**
     * The default and the edit-mode message are the same text. With saved info but no contacts,
     * the no-linkman text is used instead. Confirming closes this fragment.
     */
    private void showUnCompleteDialog() {
        String message = getString(R.string.sale_warning_no_client1);
        if (mIsEditedInfo) {
            message = getString(R.string.sale_warning_no_client1);
        } else if (!mIsAddLinkMan) {
            message = getString(R.string.sale_warning_no_linkman);
        }
        JNDDialogUtils.showTipsDialog(getContext(), message, b -> {
            if (b) {
                removeFragment(this);
            }
        });
    }

    @Override
    public void onInfoChange(String code, String status, String perfect, String name, String type, String remark, List<KeyValueBean> arr) {
        // A successful save switches to read-only mode: it hides the edit form, shows the
        // key-value grid and relabels the button to edit.
        mIsEditedInfo = false;
        mBasicInfoBtn.setText(getString(R.string.sale_edit_base_info));
        mLlEdit.setVisibility(View.GONE);
        mKeyRemark.setVisibility(View.VISIBLE);
        mKeyNumber.setVisibility(View.VISIBLE);
        mKeyRemark.setData(arr);

        // A label is created only for a non-empty value, so setCode receives between zero and
        // three views.
        if (!TextUtils.isEmpty(code)) {
            codeTv = mKeyNumber.getTextView(code);
        }
        if (!TextUtils.isEmpty(status)) {
            codeStatusTv = mKeyNumber.addGrayLabel(status);
        }
        if (!TextUtils.isEmpty(perfect)) {
            codePerfectTv = mKeyNumber.addGrayLabel(perfect);
        }
        setCode();

        // The saved values are copied back into the inputs so that reopening edit mode shows them;
        // an empty value leaves the current text untouched.
        if (!TextUtils.isEmpty(name)) {
            mEtName.setText(name);
        }
        if (!TextUtils.isEmpty(type)) {
            mEtType.setText(type);
        }
        if (!TextUtils.isEmpty(remark)) {
            mEtRemark.setText(remark);
        }

        // Covers contacts added before this save, since showLinkManTableData will not fire again
        // for them.
        if (mIsAddLinkMan) {
            mComplete.setEnabled(true);
        }
    }

    /**
     * Passes the existing labels to the header in the fixed order code, status, perfect, skipping
     * null ones; with none, an empty array is passed.
     */
    private void setCode() {
        List<TextView> textViewList = new ArrayList<>();
        if (codeTv != null) {
            textViewList.add(codeTv);
        }
        if (codeStatusTv != null) {
            textViewList.add(codeStatusTv);
        }
        if (codePerfectTv != null) {
            textViewList.add(codePerfectTv);
        }
        mKeyNumber.addTextView(textViewList.toArray(new TextView[textViewList.size()]));

    }

    /**
     * The position indexes the adapter's current data. Edit sends the brand under "brand_bean",
     * and the cast requires the item to be Parcelable. Delete passes the brand name for the
     * confirmation text.
     */
    private void onAdapterItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_edit) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("brand_bean", (Parcelable) mAdapter.getData().get(position));
            onBrandItemEditClick(bundle);

        } else if (view.getId() == R.id.iv_delete) {
            onBrandItemDelectClick(position, mAdapter.getData().get(position).getName());
        }
    }

    @Override
    public void showPic(Bundle bundle) {
        addFragment(new ShowPictureFragment(), bundle);
    }

}
