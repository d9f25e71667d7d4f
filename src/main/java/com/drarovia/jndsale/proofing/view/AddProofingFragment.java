/*
 * Builds the form for adding a new specimen (proofing) record and then switches the same page to a
 * read-only, signable view of it. The view listeners copy each choice into one shared
 * AddModifySpecimenJoin request. The save button hands that request and the text fields to the
 * presenter. setBaseInfo then stores the returned id, swaps the form for a key/value grid inflated
 * from a ViewStub, turns on signing and enables the title button. Units load through the presenter
 * into setUnits. The customer comes back from ClientChooseFragment through onFragmentResult. After
 * signing, the page posts result 1500 and replaces itself with the detail page.
 */
package com.drarovia.jndsale.proofing.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.in.AddModifySpecimenJoin;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.api.system.out.UnitsBean;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.view.ClientChooseFragment;
import com.drarovia.jndsale.proofing.contract.IAddProofingContract;
import com.drarovia.jndsale.proofing.presenter.AddProofingPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddProofingFragment extends JndFragment implements IAddProofingContract.View {
    private ContainerLayout mClBasicInformation;
    private SingleChooseView mCtCustomer;
    private SingleChooseView<ChooseBaseBean> mCtUnit;
    private JndEditTextView mEtProductName, mEtNumber, mEtForm, mEtColourLustre, mEtScent,
            mEtPackagingRequirements, mEtOtherRequirements, mEtReactionProblem;
    private JndSignatureNoticeView<Object> mAsAuditInformation;
    private IAddProofingContract.Presenter mPresenter;
    private TitleBarView mTitleBar;
    /**
     * The one request object that every listener writes into. setBaseInfo also stores the saved
     * record's id here, and that id is later sent to the detail page.
     */
    private final AddModifySpecimenJoin specimenJoin = new AddModifySpecimenJoin();
    private LinearLayout mBaseInfoLayout;
    private DateChooseView mCtDeliveryDate;
    private ViewStub mVsBaseInfo;
    /**
     * Stays null until showDetail inflates the stub. The edit branch of
     * onBasicInformationRightViewClick uses it, but that branch is only reachable after
     * setBaseInfo has run showDetail.
     */
    private JndGridLayout mKeyRemark;
    /**
     * Kept so showDetail can look up views that exist only after the ViewStub is inflated.
     */
    private View mView;
    private MyNestedScrollView mNestedScrollView;
    private RadioGroup mRadioGroup;

    @Override
    public BasePresenter getPresenter() {

        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddProofingPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle("添加打样");
        mTitleBar.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
        this.mTitleBar = mTitleBar;
        initTitleBar(true);
    }

    /**
     * Rebuilds the title bar's right button. In add mode it is disabled. Once setBaseInfo passes
     * false, it is enabled and a click closes the page.
     */
    private void initTitleBar(boolean isAdd) {
        mTitleBar.getmContainerRight().removeAllViews();
        TitleBarRightView rightView;
        if (isAdd) {
            rightView = TitleBarRightView.getBlueButton(this.getContext(), "完成");
            rightView.setEnabled(false);
        } else {
            rightView = TitleBarRightView.getBlueButton(mTitleBar.getContext(), "完成");
        }
        mTitleBar.setRightButton(new TitleBarRightView[]{rightView});
        // Sets the final enabled state for both branches: false in add mode, true after saving.
        rightView.setEnabled(!isAdd);
        mTitleBar.setOnRightClickListener((s, integer) -> onTitleBarRightClick(isAdd));
    }

    private void onTitleBarRightClick(boolean isAdd) {
        if (!isAdd) {
            removeFragment(this);
        }
    }

    @Override
    protected void getData() {
        // The presenter answers this request through setUnits.
        mPresenter.getAllUnit();
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_add_proofing;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mRadioGroup = view.findViewById(R.id.radio_group);
        mBaseInfoLayout = view.findViewById(R.id.base_info_layout);
        mCtCustomer = view.findViewById(R.id.ct_customer);
        mEtProductName = view.findViewById(R.id.et_product_name);
        mCtDeliveryDate = view.findViewById(R.id.ct_delivery_date);
        mEtNumber = view.findViewById(R.id.et_number);
        mCtUnit = view.findViewById(R.id.ct_unit);
        mEtForm = view.findViewById(R.id.et_form);
        mEtColourLustre = view.findViewById(R.id.et_colour_lustre);
        mEtScent = view.findViewById(R.id.et_scent);
        mEtPackagingRequirements = view.findViewById(R.id.et_packaging_requirements);
        mEtOtherRequirements = view.findViewById(R.id.et_other_requirements);
        mEtReactionProblem = view.findViewById(R.id.et_reaction_problem);
        mVsBaseInfo = view.findViewById(R.id.vs_base_info);
        mClBasicInformation = view.findViewById(R.id.cl_basic_information);
        mAsAuditInformation = view.findViewById(R.id.as_audit_information);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        this.mView = view;


        initInput();
        initRightButton(true);
        initChooseTextClick();
        initAuditSignature();
        initRadioGroup();

    }


    /**
     * 输入
     */
    private void initInput() {
        // Sets up the quantity field for numeric input, passing 999999 as the limit.
        mEtNumber.isNumberInput(999999);
    }


    private void initRadioGroup() {
        // Sets the default before any listener fires, so a form whose radio group is never touched
        // sends 0.
        specimenJoin.setImitate(0);
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The checked button is found by id through the activity. Its label is compared with
            // the sale_copy_edition string: a match sets imitate to 1, and any other button sets
            // 0.
            RadioButton associatedWidgetRb = getBaseActivity().findViewById(group.getCheckedRadioButtonId());
            if (getString(R.string.sale_copy_edition).equals(associatedWidgetRb.getText().toString())) {
                specimenJoin.setImitate(1);
            } else {
                specimenJoin.setImitate(0);
            }

        });


    }

    /**
     * 审核签名
     */
    private void initAuditSignature() {
        // Passes the endpoint path for the initial specimen task and links the widget's loading
        // state to this page's loading indicator.
        mAsAuditInformation.initTask("/sell-server/specimen/getInitSpecimenTask", isLoading -> {
            showLoading(isLoading);
        });
        // Signing stays off until the basic information is saved. setBaseInfo turns it on, and
        // returning to edit mode turns it off again.
        mAsAuditInformation.setIsSignClick(false);
        mAsAuditInformation.setOnSignatureClickListener(() -> {
            mAsAuditInformation.showDialogGoSign(getBaseActivity(), isSign -> {
                if (isSign) {
                    //关闭当前页面
                    EventBus.getDefault().post(new FragmentResult(1500));
                    Bundle bundle = new Bundle();
                    // Uses the id stored by setBaseInfo, so this only makes sense after a
                    // successful save.
                    bundle.putLong("id", specimenJoin.getId());
                    bundle.putBoolean("DISTINGUISH_RESOURCE", false);
                    removeFragmentAndAddFragment(this, new ProofingDetailFragment(), bundle);
                }
            });

        });
    }


    private void initChooseTextClick() {
        mCtUnit.setPickTitle("选择单位");
        // If the picker is opened with no data, it asks the presenter for units again.
        mCtUnit.setOnNoDataListener(() -> mPresenter.getAllUnit());

        mCtUnit.setEnterAction((selectPosition, chooseBaseBean) -> {

            // The picker's name and id are both copied, so the request always holds a matching
            // pair.
            specimenJoin.setUnitName(chooseBaseBean.getSingleChooseName());
            specimenJoin.setUnit(chooseBaseBean.getSingleChooseId());

        });

        mCtUnit.setOnCloseListener(() -> {
            // Clearing the unit sets both values to null. A later setUnits call treats that as
            // unset and selects a default again.
            specimenJoin.setUnitName(null);
            specimenJoin.setUnit(null);
        });

        mCtDeliveryDate.setTimeCallback((date, startTime, endTime) -> {
            // Only the end time of the date callback is kept as the delivery date.
            specimenJoin.setDeliveryDate(endTime);
        });

        mCtDeliveryDate.setOnCloseListener(() -> {
            specimenJoin.setDeliveryDate(null);
        });


        mCtCustomer.setOnClick(o -> {
            // The chosen client comes back through onFragmentResult with code 2501.
            addFragment(new ClientChooseFragment());
        });
        mCtCustomer.setOnCloseListener(() -> {
            mCtCustomer.setText("");
            specimenJoin.setClientId(null);
            specimenJoin.setClientName(null);
        });
    }

    /**
     * 基本信息右侧按钮
     */
    private void initRightButton(boolean isAdd) {
        // Removes the earlier button so that repeated calls, such as add, then saved, then edit,
        // do not stack buttons.
        mClBasicInformation.removerButton();
        TitleBarRightView rightView = TitleBarRightView.getBlueButton(mClBasicInformation.getContext(),
                isAdd ? "保存基本信息" : "修改基本信息");
        mClBasicInformation.addButton(rightView);
        rightView.setOnClickListener(v -> {
            onBasicInformationRightViewClick(isAdd);
        });


    }

    private void onBasicInformationRightViewClick(boolean isAdd) {
        if (isAdd) {
            // Passes the request plus the raw text of all eight edit fields, with a trailing false
            // flag. The contract's set*Error methods and setBaseInfo are the view callbacks for
            // problems and for the saved state.
            mPresenter.saveBasicInformation(specimenJoin, mEtProductName.getText(), mEtNumber.getText(), mEtForm.getText(),
                    mEtColourLustre.getText(), mEtScent.getText(), mEtPackagingRequirements.getText(), mEtOtherRequirements.getText(),
                    mEtReactionProblem.getText(), false);
        } else {

            // Edit mode: the form is shown again, the grid is hidden, the save button is restored
            // and signing is disabled.
            mBaseInfoLayout.setVisibility(View.VISIBLE);
            mKeyRemark.setVisibility(View.GONE);
            initRightButton(true);
            mAsAuditInformation.setIsSignClick(false);
            initRightButton(true);

        }
    }

    @Override
    public void setUnits(List<UnitsBean> data) {
        List<ChooseBaseBean> chooseBaseBeanList = new ArrayList<>();
        for (UnitsBean user : data) {
            // Each unit becomes a choice that holds its name as the label and its id as the value.
            chooseBaseBeanList.add(new ChooseBaseBean(user.getName(), user.getId()));
        }
        mCtUnit.setData(chooseBaseBeanList);
        // An empty list still clears the picker's data but selects no default.
        if (chooseBaseBeanList.size() <= 0) {
            return;
        }
        // Chooses a default only when no unit is set (null or 0). For example, units [A id 3, B id
        // 5] on a fresh form select A, with unit=3 and unitName=A. An existing choice is left as
        // it is.
        if (specimenJoin.getUnit() == null || specimenJoin.getUnit() == 0) {
            mCtUnit.setSelectItem(chooseBaseBeanList.get(0));
            specimenJoin.setUnitName(data.get(0).getName());
            specimenJoin.setUnit(data.get(0).getId());
        }
    }

    @Override
    public void setBaseInfo(Specimen specimen, List<KeyValueBean> list) {
        specimenJoin.setId(specimen.getId());
        // The signature widget receives the record id as a string, which ties its task to this
        // specimen.
        mAsAuditInformation.setDataId(String.valueOf(specimen.getId()));
        showDetail();
        mKeyRemark.setData(list);

        initRightButton(false);
        mAsAuditInformation.setIsSignClick(true);
        initTitleBar(false);


    }

    /**
     * 重新组装布局
     */
    private void showDetail() {
        // The first call inflates the stub and hides the form on the first global layout pass. The
        // listener then removes itself so it runs only once. Later calls only switch visibility.
        if (mKeyRemark == null) {
            View stub = mVsBaseInfo.inflate();
            stub.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mBaseInfoLayout.setVisibility(View.GONE);
                    stub.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }
            });
            // key_remark exists only inside the inflated stub layout, so it is looked up through
            // mView after inflation.
            mKeyRemark = mView.findViewById(R.id.key_remark);
        } else {
            mKeyRemark.setVisibility(View.VISIBLE);
            mBaseInfoLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void setCtCustomerError(String message, boolean isError) {
        // Each set*Error method updates the hint but scrolls to the field only when isError is
        // true. The same pattern repeats for the four methods below.
        mCtCustomer.setErrorHint(message);
        if (isError) {
            mNestedScrollView.setScrollViewscrollTo(mCtCustomer);
        }

    }

    @Override
    public void setEtProductNameError(String message, boolean isError) {
        mEtProductName.setErrorHint(message);
        if (isError) {
            mNestedScrollView.setScrollViewscrollTo(mEtProductName);
        }

    }


    @Override
    public void setCtDeliveryDateError(String message, boolean isError) {
        mCtDeliveryDate.setErrorHint(message);
        if (isError) {
            mNestedScrollView.setScrollViewscrollTo(mCtDeliveryDate);
        }

    }

    @Override
    public void setEtNumberError(String message, boolean isError) {
        mEtNumber.setErrorHint(message);
        if (isError) {
            mNestedScrollView.setScrollViewscrollTo(mEtNumber);
        }

    }

    @Override
    public void setCtUnitError(String message, boolean isError) {
        mCtUnit.setErrorHint(message);
        if (isError) {
            mNestedScrollView.setScrollViewscrollTo(mCtUnit);
        }

    }

    @Override
    public void onFragmentResult(FragmentResult result) {
        //客户
        if (result.code == 2501) {
            Client client = result.mBundle.getParcelable("client_bean");
            if (client == null) return;
            mCtCustomer.setText(client.getName());
            specimenJoin.setClientId(client.getId());
            specimenJoin.setClientName(client.getName());

        }
    }


}
