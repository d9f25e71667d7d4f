/*
 * Drives an Android screen for editing one pack inspection report, loaded through the presenter
 * from the id passed in the arguments. A RecyclerView shows the inspection items, with a header
 * (return record grid, sampling numbers, and two AQL choosers each with AC/RE labels) and a footer
 * (overall status, A/B counts, remark, save button, signature view). The presenter is created in
 * initPresenter and handed to the adapter and listeners in onView, and it pushes results back
 * through the contract callbacks below. Vertical scrolling is gated by a flag that the adapter can
 * switch off and that any touch or setRvCanScrollVerticallyEnable switches back on.
 */
package com.drarovia.purchase.pack.check.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.MathUtil;
import com.base.tools.SoftKeyboardStateHelper;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.Aql;
import com.drarovia.api.purchase.out.pack.PackCheckReportDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.check.adapter.EditInspectionReportAdapter;
import com.drarovia.purchase.pack.check.contract.IEditInspectionReportContract;
import com.drarovia.purchase.pack.check.presenter.EditInspectionReportPresenterImpl;
import com.drarovia.purchase.pack.returnrecord.view.ReturnRecordDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditInspectionReportFragment extends JndFragment implements IEditInspectionReportContract.View {

    /**
     * Stays 0 until getBundleExtras reads the "id" argument; getData sends this value to the
     * presenter.
     */
    private long mId = 0;
    private IEditInspectionReportContract.Presenter mPresenter;

    private JndGridLayout mJndGridLayout;
    private KeyLinerLayoutTextView mKlCheckNumber;
    private KeyLinerLayoutTextView mKlCheckQuantity;
    /**
     * The A and B choosers are assigned in initHeaderView, so onView must call that method before
     * it attaches their no-data listeners.
     */
    private SingleChooseView mAqlA;
    private SingleChooseView mAqlB;

    private KeyLinerLayoutTextView mKlStatus;
    private KeyLinerLayoutTextView mKlA;
    private KeyLinerLayoutTextView mKlB;
    private JndEditTextView mEtRemark;

    private TextView mAac;
    private TextView mAre;
    private TextView mBac;
    private TextView mBre;

    private RecyclerView mRecyclerView;

    private TitleBarRightView mBtnSaveCheck;
    private JndSignatureNoticeView<Object> mAuditSignatureView;

    private EditInspectionReportAdapter mAdapter;
    private SoftKeyboardStateHelper mSoftKeyboardStateHelper;

    /**
     * Read by the layout manager on every scroll check: the adapter sets it through its callback,
     * and each touch on the list resets it to true.
     */
    private boolean mRvCanScrollVertically = true;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_edit_inspection_report_title));
        titleBar.setOnLeftClickListener(() -> removeCurrentFragment());
    }

    @Override
    protected int onLayout() {           // 布局
        return R.layout.purchase_fragment_edit_inspection_report_pack;
    }

    @Override
    protected void onView(View view) {   // 页面

        // onView dereferences mPresenter for the adapter and listeners, so it relies on
        // initPresenter having already run.
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        mAdapter = new EditInspectionReportAdapter(mPresenter);

        // Inflated without a parent, because the adapter attaches these views itself so that they
        // scroll together with the item rows.
        View headerView = getLayoutInflater().inflate(R.layout.purchase_pack_view_edit_inspection_report_header, null);
        View footerView = getLayoutInflater().inflate(R.layout.purchase_pack_view_edit_inspection_report_footer, null);

        // Must run before the footer setup and the no-data listeners, which use the views it
        // assigns.
        initHeaderView(headerView);

        mKlStatus = footerView.findViewById(R.id.kl_status);
        mKlA = footerView.findViewById(R.id.kl_a);
        mKlB = footerView.findViewById(R.id.kl_b);

        mEtRemark = footerView.findViewById(R.id.et_remark);
        mEtRemark.setOnTextChange(mPresenter.onRemarkTextChange());

        mBtnSaveCheck = footerView.findViewById(R.id.btn_save_check);
        mBtnSaveCheck.setOnClickListener(mPresenter.onSaveCheckClick());

        mAuditSignatureView = footerView.findViewById(R.id.signature);

        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footerView);
        // Returning the shared flag lets the list block vertical scrolling while it is false,
        // without detaching the adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return mRvCanScrollVertically;
            }
        });

        // Returning false leaves the event unconsumed, so normal scrolling and clicks still
        // happen, and the flag is re-enabled on each touch event.
        mRecyclerView.setOnTouchListener((v, event) -> {
            mRvCanScrollVertically = true;
            return false;
        });

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setRvCanScrollVerticallyListener(aBoolean -> mRvCanScrollVertically = aBoolean);

        // Keyboard show/hide events on the list go to the presenter; the helper is released in
        // onDestroyView.
        mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(mRecyclerView);
        mSoftKeyboardStateHelper.addSoftKeyboardStateListener(mPresenter.onSoftKeyboardStateListener());

        // When a chooser has no options, the presenter loads the AQL list by put quantity for that
        // side.
        mAqlA.setOnNoDataListener(() -> mPresenter.getAllAqlByPutQuantityForA());
        mAqlB.setOnNoDataListener(() -> mPresenter.getAllAqlByPutQuantityForB());
    }

    private void initHeaderView(View view) {
        mJndGridLayout = view.findViewById(R.id.jgl);
        mKlCheckNumber = view.findViewById(R.id.kl_check_number);
        mKlCheckQuantity = view.findViewById(R.id.kl_check_quantity);
        mAqlA = view.findViewById(R.id.a_aql_c);
        mAqlB = view.findViewById(R.id.b_aql_c);
        mAac = view.findViewById(R.id.a_ac);
        mAre = view.findViewById(R.id.a_re);
        mBac = view.findViewById(R.id.b_ac);
        mBre = view.findViewById(R.id.b_re);

    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 when the "id" key is absent.
        mId = bundle.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getPackCheckReportById(mId); // 接口
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditInspectionReportPresenterImpl();
    }

    @Override
    public void showError(Integer erroType) {

    }


    @Override
    public void setReturnRecordInfo(List<KeyValueBean> list) {
        mJndGridLayout.setData(list);
        // Clicked cells are told apart by comparing their key text with localized strings, so only
        // the basic pack code and return batch code keys react and every other cell is ignored.
        mJndGridLayout.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean bean, int position, int row, int col) {
                if (getContext().getString(R.string.purchase_key_basic_pack_code).equals(bean.getKey())) {
                    mPresenter.onBasicPackCodeClick();
                } else if (getContext().getString(R.string.purchase_key_return_batch_code).equals(bean.getKey())) {
                    mPresenter.clickReturnNo();
                }
            }
        });
    }


    @Override
    public void setSamplingNumber(String a, String b) {
        // a is shown in the check number row and b in the check quantity row.
        mKlCheckNumber.addTextViewWithoutClick(mKlCheckNumber.getTextView(a));
        mKlCheckQuantity.addTextViewWithoutClick(mKlCheckQuantity.getTextView(b));
    }

    @Override
    public void setInspectionItem(List<PackCheckReportDetail> list, Integer quantity) {
        mAdapter.setList(list);
        mAdapter.setQuantity(quantity);
    }


    @Override
    public void jumpReturnRecordDetail(Bundle bundle) {
        addFragment(new ReturnRecordDetailFragment(), bundle);
    }

    @Override
    public void jumpBasicPackDetail(Bundle bundle) {
        // The basic pack detail screen is resolved from its class name string by getFragment.
        addFragment(getFragment("com.drarovia.jndsale.basepack.view.BasePackDetailFragment"), bundle);
    }

    @Override
    public void initSignature(Boolean saveCheck, Long reportId, String taskGroup) {
        // String.valueOf on a null Long yields the text "null" as the data id.
        mAuditSignatureView.setDataId(String.valueOf(reportId));
        mAuditSignatureView.setTaskCode(taskGroup);
        // Task initialisation calls this endpoint path and uses the presenter's showLoading while
        // it runs.
        mAuditSignatureView.initTask("/purchase-server/packCheckReport/getInitPackCheckReportTask", mPresenter::showLoading);
        mAuditSignatureView.setOnSignatureClickListener(() -> {

            // The presenter is told only when signing succeeds; the FragmentResult with code 795
            // is posted on the default EventBus for subscribers elsewhere.
            mAuditSignatureView.showDialogGoSign(getActivity(), signResult -> {
                if (signResult) {
                    mPresenter.onSignatureSuccess();
                    EventBus.getDefault().post(new FragmentResult(795));
                }
            });
        });
        // If the signature view reports an exception, the whole report is reloaded through
        // getData.
        mAuditSignatureView.onSignatureExceptionRefresh(status -> {
            getData();
        });
        // Signing starts disabled; the presenter enables it later through setSignEnabled.
        mAuditSignatureView.setIsSignClick(false);
    }

    @Override
    public void fillEdit(String remark) {
        // A null or empty remark leaves whatever text the field already holds.
        if (!TextUtils.isEmpty(remark)) {
            mEtRemark.setText(remark);
        }
    }

    @Override
    public void saveCheckSuccess() {
        mBtnSaveCheck.setText("编辑检验内容");
        mAdapter.setEditEnable(false);
        mEtRemark.setEnabled(false);
        mAqlA.disEnable();
        mAqlB.disEnable();
    }

    @Override
    public void setSaveCheckEdit() {
        mBtnSaveCheck.setText("保存检验内容");
        mAuditSignatureView.setIsSignClick(false);
        mAdapter.setEditEnable(true);

        mEtRemark.setEnabled(true);
        mAqlA.enable();
        mAqlB.enable();

    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Replaces this fragment with the read-only detail screen instead of stacking on top of
        // it.
        removeFragmentAndAddFragment(this, new InspectionReportDetailFragment(), bundle);
    }


    @Override
    public void showResultError(Integer position) {
        // Smooth-scrolls the list to the position the presenter reports for the failing item.
        mRecyclerView.smoothScrollToPosition(position);

    }


    /**
     * 对y进行填值
     *
     * @param y 1-不合格，2-合格
     */
    @Override
    public void setStatus(Integer y) {

        // A new TextView is built on each call and handed to the status row.
        TextView textView = new TextView(getContext());

        // y is unboxed by this comparison, so a null status throws NullPointerException instead of
        // reaching the undefined branch.
        if (y == 2) {
            textView.setText(getContext().getString(R.string.purchase_qualified));
            mEtRemark.setVisibility(View.GONE);
            // Qualified hides the remark and marks it not required; the disqualified branch shows
            // it and marks it required.
            mEtRemark.setInputFill(false, null);
            // The color resource is resolved through SkinUtil, so the current skin decides the
            // actual shade.
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen)));

        } else if (y == 1) {
            mEtRemark.setInputFill(true, null);
            mEtRemark.setVisibility(View.VISIBLE);
            textView.setText(getContext().getString(R.string.purchase_disqualification));
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed)));


        } else {
            mEtRemark.setInputFill(false, null);
            mEtRemark.setVisibility(View.GONE);
            // Any value other than 1 or 2, for example 0, shows the undefined text in the normal
            // text color with the remark hidden.
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            textView.setText(getContext().getString(R.string.purchase_Undefined));
        }
        mKlStatus.addTextViewWithoutClick(textView);

    }

    @Override
    public void setAnumber(Integer aNumber, Boolean y) {
        TextView textView = mKlA.getTextView(String.valueOf(aNumber));
        if (y) {
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen)));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed)));
        }
        mKlA.addTextViewWithoutClick(textView);
    }


    @Override
    public void setBnumber(Integer bNumber, Boolean y) {
        // Same coloring rule as setAnumber, applied to the B count row.
        TextView textView = mKlB.getTextView(String.valueOf(bNumber));
        if (y) {
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen)));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed)));
        }
        mKlB.addTextViewWithoutClick(textView);
    }

    @Override
    public void setRvCanScrollVerticallyEnable() {
        mRvCanScrollVertically = true;
    }

    @Override
    public void setSignEnabled(Boolean enabled) {
        mAuditSignatureView.setIsSignClick(enabled);
    }

    @Override
    public void setAqlA(List<ChooseBaseBean> list) {
        // The presenter's enterActionA callback is passed along with the options for choices made
        // in chooser A.
        mAqlA.setData(list, mPresenter.enterActionA());
    }

    @Override
    public void setAqlAdefault(Aql aql) {
        if (aql != null) {
            // A null aql leaves chooser A and its AC/RE labels as they are; otherwise the AQL
            // value passes through MathUtil.stripTrailingZeros before display.
            mAqlA.setSelectItem(new ChooseBaseBean(MathUtil.stripTrailingZeros(aql.getAql()), aql.getId()));
            setAcReA(aql.getAc(), aql.getRe());
        }
    }

    @Override
    public void setAqlB(List<ChooseBaseBean> list) {
        mAqlB.setData(list, mPresenter.enterActionB());
    }

    @Override
    public void setAqlBdefault(Aql aql) {
        if (aql != null) {
            // Same as setAqlAdefault, applied to chooser B and its labels.
            mAqlB.setSelectItem(new ChooseBaseBean(MathUtil.stripTrailingZeros(aql.getAql()), aql.getId()));
            setAcReB(aql.getAc(), aql.getRe());
        }
    }

    @Override
    public void setAcReA(Integer ac, Integer re) {
        // %s prints a null Integer as "null"; for example ac = 1 gives "AC = 1".
        mAac.setText(String.format("AC = %s", ac));
        mAre.setText(String.format("RE = %s", re));
    }

    @Override
    public void setAcReB(Integer ac, Integer re) {
        mBac.setText(String.format("AC = %s", ac));
        mBre.setText(String.format("RE = %s", re));
    }

    @Override
    public void setRe(Integer a, Integer b) {
        // Both RE thresholds go to the adapter, which uses them for the item rows.
        mAdapter.setRe(a, b);
    }


    @Override
    public void onDestroyView() {
        // The null check covers teardown before onView has created the helper; it is released
        // before the superclass tears the view down.
        if (mSoftKeyboardStateHelper != null) {
            mSoftKeyboardStateHelper.onDestory();
        }
        super.onDestroyView();
    }
}
