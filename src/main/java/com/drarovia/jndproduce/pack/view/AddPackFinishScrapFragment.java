/*
 * Collects and submits a scrap record for one finished packaging item. The packaging id comes from
 * the arguments, and getData asks the presenter for its detail. The view callbacks then fill the
 * key-value grid, the item table, the department chooser, the quantity limit and the signature
 * task. Two fields carry state into validation: mMaxScrapNumber is set by setScrapInfo and
 * mDepartment by the chooser. Tapping the signature runs checkData first, and the dialog opens
 * only if that passes. A successful signature hands the entered values to the presenter, and
 * jumpDetail then replaces this screen with the detail screen.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.out.GetPackagingScrapBasicDataDetailByPackagingInfoIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.adapter.AddFinishedPackScrapAdapter;
import com.drarovia.jndproduce.pack.contract.IAddPackFinishScrapContract;
import com.drarovia.jndproduce.pack.presenter.AddPackFinishScrapPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddPackFinishScrapFragment extends JndFragment implements IAddPackFinishScrapContract.View {

    private RecyclerView mRecyclerView;
    private AddFinishedPackScrapAdapter mAdapter;
    /**
     * Boxed id read from the arguments; it is the only input to the detail request in getData.
     */
    private Long mPackagingInfoId;
    private JndGridLayout mKeyRemark;
    private JndEditTextView mEtReason;
    private JndEditTextView mEtNumber;
    private SingleChooseView mScDepartment;
    private AddPackFinishScrapPresenterImpl mPresenter;
    /**
     * Last department picked in the chooser; it stays null until the user picks one, and checkData
     * treats null as a missing field.
     */
    private ChooseBaseBean mDepartment;
    /**
     * Upper bound for the scrap quantity, set in setScrapInfo. It must be set before checkData
     * reaches its maximum check, because it is unboxed there.
     */
    private Integer mMaxScrapNumber;
    private LinearLayout mTableRoot;
    private View mEmptyView;
    private View mTableLine;
    private JndSignatureNoticeView<Object> mSignature;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddPackFinishScrapPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("添加已包装报废单");
        view.setOnLeftClickListener(this::onLeftClick);
    }

    private void onLeftClick() {
        removeCurrentFragment();
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mPackagingInfoId);
    }


    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_add_finish_scrap;
    }

    @Override
    protected void onView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mEtReason = view.findViewById(R.id.et_reason);
        mEtNumber = view.findViewById(R.id.et_number);
        mScDepartment = view.findViewById(R.id.sc_department);
        mTableRoot = view.findViewById(R.id.table_root);
        mEmptyView = view.findViewById(R.id.view_empty);
        mTableLine = view.findViewById(R.id.table_line);
        mSignature = view.findViewById(R.id.signature);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new AddFinishedPackScrapAdapter(new ArrayList<>());
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Shows the empty placeholder until setRecyclerList decides whether the table or the
        // placeholder is visible.
        mEmptyView.setVisibility(View.VISIBLE);
        // Caps the reason text at 500 characters.
        mEtReason.setMaxLengthFilter(500);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong yields 0 when the key is absent, so a missing argument becomes id 0
        // rather than null.
        mPackagingInfoId = bundle.getLong("package_id");
    }

    @Override
    public void setBaseInfo(String date, List<KeyValueBean> list) {
        // Only the key-value list is shown; the grid receives it as is.
        mKeyRemark.setData(list);
    }

    @Override
    public void initSignatureView(Long id) {
        Map<String,Object> params = new ArrayMap<>();
        params.put("organizationId",id);
        // Builds the signature task request with the organization id under the key
        // "organizationId" and passes showLoading so the view can show progress while the task
        // loads.
        mSignature.initTask("/production-server/packagingScrap/getInitPackagingScrapTask",params,this::showLoading);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // The dialog opens only when local validation and the presenter's checkSuit both
                // pass.
                if (checkData()) {
                    mSignature.showDialog(getActivity(),new Action1<String, String>() {
                        @Override
                        public void call(String first, String second) {
                            // The second string from the dialog goes to the presenter, together
                            // with the quantity and reason text read at signing time and the
                            // chosen department.
                            mPresenter.onSignatureSuccess(second,mEtNumber.getText(),mEtReason.getText(),mDepartment);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Swaps this fragment for the detail fragment and passes the bundle built by the
        // presenter.
        removeFragmentAndAddFragment(this,new PackFinishScrapDetailFragment(),bundle);
    }

    @Override
    public void setScrapInfo(Integer maxScrapNumber) {
        // A null limit becomes 0. With a limit of 0, no entry can pass checkData: "0" fails the
        // zero check, and "5" gives 5 > 0 and fails the maximum check.
        if (maxScrapNumber == null) {
            maxScrapNumber = 0;
        }
        mMaxScrapNumber = maxScrapNumber;
        // Restricts the quantity field to the range from zero to the limit, so a limit of 12
        // accepts values up to 12.
        mEtNumber.getInputText().setValueRangeFloatBigDecimalFilter(BigDecimal.ZERO,new BigDecimal(maxScrapNumber),0);
        mEtNumber.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String text, int start, int before, int count) {
                // Every edit is forwarded to the presenter so it can react to the current quantity
                // text.
                mPresenter.onTextChange(text);
            }
        });
    }

    /**
     * The quantity, reason and department checks all run, so every failing field shows its error
     * hint at once. Only the quantity checks are mutually exclusive. For example, with a limit of
     * 10, "12" gives 12 > 10 and the hint shows the limit. The presenter's checkSuit decides the
     * result only when all local checks pass.
     */
    private boolean checkData() {
        String number = mEtNumber.getText();
        String reason = mEtReason.getText();
        boolean canDo = true;
        if (TextUtils.isEmpty(number)) {
            mEtNumber.setErrorHint("报废数量不能为空");
            canDo = false;
        } else if (new BigDecimal(number).compareTo(BigDecimal.ZERO) == 0) {
            mEtNumber.setErrorHint("报废数量不能为0");
            canDo = false;
        } else if (new BigDecimal(number).compareTo(new BigDecimal(mMaxScrapNumber)) > 0) {
            mEtNumber.setErrorHint(String.format("最大报废数量为%s",mMaxScrapNumber));
            canDo = false;
        }
        if (TextUtils.isEmpty(reason)) {
            mEtReason.setErrorHint("报废原因不能为空");
            canDo = false;
        }
        if (mDepartment == null) {
            mScDepartment.setErrorHint("请选择责任部门");
            canDo = false;
        }
        if (!canDo) {
            return canDo;
        }
        return mPresenter.checkSuit(mEtNumber.getText());
    }

    @Override
    public void setDepartment(List<ChooseBaseBean> department) {
        // Clears the chooser before loading so a repeated call replaces the options rather than
        // adding to them.
        mScDepartment.clearData();
        mScDepartment.setData(department, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                // Stores the picked entry, which checkData and the signature callback read later.
                mDepartment = chooseBaseBean;
            }
        });
        mScDepartment.setOnNoDataListener(new SingleChooseView.OnNoDataListener() {
            @Override
            public void onNoData() {
                // When the chooser has no options, it asks the presenter to load the departments
                // again.
                mPresenter.getDepartment(true);
            }
        });
    }

    @Override
    public void setRecyclerList(List<GetPackagingScrapBasicDataDetailByPackagingInfoIdOut> list) {
        // A null or empty list hides both the table and its divider and shows the placeholder;
        // otherwise the reverse. The list is passed to the adapter in either case.
        if (ListUtils.isNullOrEmpty(list)) {
            mTableLine.setVisibility(View.GONE);
            mTableRoot.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mTableLine.setVisibility(View.VISIBLE);
            mTableRoot.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
        mAdapter.setList(list);
    }
}
