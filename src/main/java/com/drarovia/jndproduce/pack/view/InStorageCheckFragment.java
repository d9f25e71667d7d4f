/*
 * Runs the count-and-warehousing screen for one packaging lot. It reads the ids from the
 * arguments, asks the presenter to load, and the presenter fills the screen back through setInfo,
 * showTable, setRecyclerView and setInputMin. Tapping the signature view runs a chain of checks,
 * then the presenter shows its dialog; showSingleDialog opens the signature dialog and returns
 * only the signer's uid to the presenter. The signature task is set up in onView with
 * mOrganizationId, so getBundleExtras must have run before onView.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.out.GetPackagingInfoInventoryAndWarehousingCheckDetailOut;
import com.drarovia.api.produce.out.GetPackagingInfoInventoryAndWarehousingProductStatisticsOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.adapter.InStorageCheckAdapter;
import com.drarovia.jndproduce.pack.contract.IInStorageCheckContract;
import com.drarovia.jndproduce.pack.presenter.InStorageCheckPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InStorageCheckFragment extends JndFragment implements IInStorageCheckContract.View {

    private Long mId, mPackagingId, mOrganizationId;
    private ContainerLayout mClCensus;
    private KeyLinerLayoutTextView mKlPackNumber, mKlBoxNumber;
    private TableView mTable;
    private RecyclerView mRecyclerView;
    private JndSignatureNoticeView<Object> mSignature;
    private LinearLayout mLlEdit;
    private JndEditTextView mEtNumber;
    private View mEmptyView;
    private MyNestedScrollView nestedScrollView;

    private IInStorageCheckContract.Presenter mPresenter;

    private InStorageCheckAdapter mAdapter;

    /**
     * Smallest sample count the input accepts when it loses focus; set by setInputMin and read
     * inside its focus listener.
     */
    private int mInputMin;

    /**
     * Starts true and is replaced by each setRecyclerView call; while false, an empty sample input
     * does not block signing.
     */
    private boolean hasCheck = true;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new InStorageCheckPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("清点及入库");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // Both ids come from getBundleExtras; results arrive later through the View callbacks
        // below, not as a return value.
        mPresenter.getData(mId, mPackagingId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_in_storage_check;
    }

    @Override
    protected void onView(View view) {
        mClCensus = view.findViewById(R.id.cl_census);
        mKlPackNumber = view.findViewById(R.id.kl_pack_number);
        mKlBoxNumber = view.findViewById(R.id.kl_box_number);
        mTable = view.findViewById(R.id.table);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSignature = view.findViewById(R.id.signature);
        mLlEdit = view.findViewById(R.id.ll_edit);
        mEtNumber = view.findViewById(R.id.et_number);
        mEmptyView = view.findViewById(R.id.view_empty);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);

        setAutoRefresh(true);

        mTable.setMinTableWidth10dp();

        mEtNumber.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String text, int start, int before, int count) {
                // Every edit is pushed to the presenter, so its copy of the sample count follows
                // the field as the user types.
                mPresenter.onNumberChange(text);
            }
        });

        initRecyclerView();
        initSignatureView();
    }

    private void initSignatureView() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("organizationId", mOrganizationId);
        // The task request carries only the organization id; the showLoading reference lets the
        // view drive this fragment's loading indicator.
        mSignature.initTask("/storage-server/finishedPutStorage/getInitFinishedPutStorageTask", map, this::showLoading);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // The checks run in a fixed order: the presenter's own null check, then the
                // empty-input check only while hasCheck is true, then the presenter's checkData on
                // the entered text; the dialog opens only when all three pass.
                if (!mPresenter.checkDataByNull()) {
                    return;
                }

                if (TextUtils.isEmpty(mEtNumber.getText()) && hasCheck) {
                    mEtNumber.setErrorHint("请先输入抽样包装数量");
                    // Scrolls to a vertical offset equal to the census block's height, the same
                    // offset setInputError uses.
                    nestedScrollView.smoothScrollTo(0, mClCensus.getHeight());
                    return;
                }

                if (mPresenter.checkData(mEtNumber.getText())) {
                    mPresenter.showDialog(getContext());
                }
            }
        });
    }

    private void initRecyclerView() {
        ArrayList<GetPackagingInfoInventoryAndWarehousingCheckDetailOut> list = new ArrayList<>();
        // The adapter starts with an empty list and is filled later by setRecyclerView; it also
        // receives the presenter so rows can call it.
        mAdapter = new InStorageCheckAdapter(getContext(), list, mPresenter, getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 for a missing key, so these fields are boxed zeros rather than
        // null when an argument is absent.
        mId = bundle.getLong("id");
        mPackagingId = bundle.getLong("order_id");
        mOrganizationId = bundle.getLong("organization_id");
    }

    @Override
    public void showButton() {
        // The title-bar button opens the scrap list through the presenter, while the census button
        // below goes straight to BoxDetailFragment.
        getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "已包装报废")});
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                mPresenter.getPackagingScrapList(mId);
            }
        });
        mClCensus.addButton(TitleBarRightView.getBlueButton(getContext(), "箱数明细"));
        mClCensus.setButtonClickListener(i -> {
            // Box detail receives the same id and order_id keys this fragment was opened with.
            Bundle bundle = new Bundle();
            bundle.putLong("id", mId);
            bundle.putLong("order_id", mPackagingId);

            addFragment(new BoxDetailFragment(), bundle);
        });
    }

    @Override
    public void setInfo(String packNumber, String boxNumber) {
        mKlBoxNumber.addTextView(mKlBoxNumber.getTextView(boxNumber));
        mKlPackNumber.addTextView(mKlPackNumber.getTextView(packNumber));
    }

    @Override
    public void showTable(TableData<GetPackagingInfoInventoryAndWarehousingProductStatisticsOut> tableData) {
        mTable.showTable(tableData);
    }

    @Override
    public void setRecyclerView(List<GetPackagingInfoInventoryAndWarehousingCheckDetailOut> allCheckDetail, boolean hasCheck) {
        // hasCheck is stored before the list so the signature checks see the current value; an
        // empty or null list hides the input row and shows the empty view instead.
        this.hasCheck = hasCheck;
        if (ListUtils.isNullOrEmpty(allCheckDetail)) {
            mLlEdit.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mLlEdit.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }

        mAdapter.setList(allCheckDetail);
    }

    @Override
    public void setInputMin(int min) {
        // Clears all existing filters before applying the 1500 maximum, so repeated calls do not
        // stack filters; the focus listener is replaced each time as well.
        mEtNumber.getInputText().removeAllFilters();
        mEtNumber.setMaxmumFilter(1500L, 0);

        mInputMin = min;
        mEtNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs only on focus loss; zero is tested before the minimum. With min 5: "" shows
                // the empty message, "0" shows the zero message and keeps the text, "3" is cleared
                // and shows the minimum-5 message.
                if (!b) {
                    String text = mEtNumber.getText();
                    if (TextUtils.isEmpty(text)) {
                        mEtNumber.setErrorHint("抽样包装数量不能为空");
                    } else if (new BigDecimal(text).compareTo(BigDecimal.ZERO) == 0) {
                        mEtNumber.setErrorHint("抽样包装数量不能为0");
                    } else if (new BigDecimal(text).compareTo(new BigDecimal(mInputMin)) < 0) {
                        mEtNumber.setText("");
                        mEtNumber.setErrorHint("抽样包装数量最小值为" + mInputMin);
                    }
                }
            }
        });
    }

    @Override
    public void setInputError(String def) {
        // Shows the presenter's message and scrolls to the same offset the signature check uses.
        mEtNumber.setErrorHint(def);
        nestedScrollView.smoothScrollTo(0, mClCensus.getHeight());
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Replaces this fragment rather than stacking on top of it.
        removeFragmentAndAddFragment(this, new InStorageCheckDetailFragment(), bundle);
    }

    @Override
    public void setCheckInfo(String message) {

    }

    @Override
    public void showSingleDialog() {
        mSignature.showDialog(getBaseActivity(), new Action1<String, String>() {
            @Override
            public void call(String userName, String uid) {
                // The user name from the dialog is dropped; only the uid reaches the presenter.
                mPresenter.onSignatureSuccess(uid);
            }
        });
    }

    @Override
    public void clearCheckInput() {
        // Empties the sample field; the presenter decides when to call this.
        mEtNumber.setText("");
    }

    @Override
    public void jumpAddPackagingScrap(Bundle bundle) {
        // Opens the form for adding a packaging scrap record with the presenter's bundle.
        addFragment(new AddPackFinishScrapFragment(), bundle);
    }

    @Override
    public void jumpPackagingScrapList(Bundle bundle) {
        // Opens the scrap record list, reached from the title-bar button through
        // getPackagingScrapList.
        addFragment(new PackFinishScrapRecordFragment(), bundle);
    }
}
