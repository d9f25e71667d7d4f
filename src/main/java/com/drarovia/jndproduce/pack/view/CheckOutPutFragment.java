/*
 * Shows the screen for counting the actual packaging output of one record, identified by the "id"
 * and "package_id" bundle values. getData asks the presenter for details, and results come back
 * through the contract callbacks: the production table, the maximum packable count, the title and
 * edit buttons, and the suit and check lists. The quantity typed by the user is copied into
 * mNumber when "生成配套信息" is pressed or when focus leaves the field while the suit section is
 * visible. The title bar save reads mNumber. jumpDetail replaces this screen with the output
 * detail screen, passing only mId.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.pack.out.GetPackagingInfoPhysicalInventoryProductBatchByIdOut;
import com.drarovia.api.produce.pack.out.ProductProduction;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.adapter.CheckAdapter;
import com.drarovia.jndproduce.pack.adapter.CheckSuitAdapter;
import com.drarovia.jndproduce.pack.contract.ICheckOutPutContract;
import com.drarovia.jndproduce.pack.presenter.CheckOutPutPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CheckOutPutFragment extends JndFragment implements ICheckOutPutContract.View {
    private ICheckOutPutContract.Presenter mPresenter;
    /**
     * Record id read from the "id" bundle key; sent to both getDetail and save, and the only value
     * handed on by jumpDetail.
     */
    private long mId;
    /**
     * Read from the "package_id" bundle key and sent beside mId to getDetail and save.
     */
    private long mPackageId;
    private ContainerLayout mClEdit;
    private JndEditTextView mEtNumber;
    private TableView mTable;
    private KeyLinerLayoutTextView mKlPack;
    private KeyLinerLayoutTextView mKlBottle;
    private RecyclerView mSuitRecycler;
    private RecyclerView mCheckRecycler;
    private CheckSuitAdapter mSuitAdapter;
    private CheckAdapter mCheckAdapter;
    private ContainerLayout mClNumber;
    private ContainerLayout mClSuit;
    private ContainerLayout mClCheck;
    /**
     * Holds raw field text, not a parsed number. Because the edit button assigns it before
     * validating, pressing that button on an empty field leaves it as an empty string.
     */
    private String mNumber;
    /**
     * Assigned only in showButton, so setCheckRecyclerView, which relabels it, relies on
     * showButton having run first.
     */
    private TitleBarRightView titleBarRightView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CheckOutPutPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("清点实际产量");
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(CheckOutPutFragment.this);

            }

            // Saves mNumber, which is assigned when "生成配套信息" is pressed or when suits are
            // regenerated as focus leaves the field. Typing a new value without either leaves the
            // older value, or null if neither ever happened.
            @Override
            public void onRightClick(int index) {
                //保存并请检
                mPresenter.save(mId, mPackageId, mNumber);
            }
        });
    }

    @Override
    protected void getData() {
        // Both ids come from getBundleExtras; a missing key reaches the presenter as 0.
        mPresenter.getDetail(mId, mPackageId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_check_out_put;
    }

    @Override
    protected void onView(View view) {
        mClEdit = view.findViewById(R.id.cl_edit);
        mKlPack = view.findViewById(R.id.kl_pack);

        mKlBottle = view.findViewById(R.id.kl_bottle);
        mEtNumber = view.findViewById(R.id.et_number);

        mTable = view.findViewById(R.id.table);
        mSuitRecycler = view.findViewById(R.id.suit_recycler);
        mCheckRecycler = view.findViewById(R.id.check_recycler);

        mClNumber = view.findViewById(R.id.cl_number);
        mClSuit = view.findViewById(R.id.cl_suit);
        mClCheck = view.findViewById(R.id.cl_check);

        initKl();
        mTable.setMinTableWidth10dp();
        initRecyclerView();

        // When focus leaves a non-empty field while the suit section is showing, suits are
        // regenerated without the zero check, and mNumber is updated to match. Clearing the field
        // hides the suit, check and number sections whether or not focus changed.
        mEtNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String number = mEtNumber.getText();
                if (!hasFocus && mClSuit.getVisibility() == View.VISIBLE&& !TextUtils.isEmpty(number)) {
                    mNumber = number;
                    mPresenter.createSuit(number);
                }else if (TextUtils.isEmpty(number)){
                    mClSuit.setVisibility(View.GONE);
                    mClCheck.setVisibility(View.GONE);
                    mClNumber.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mSuitRecycler.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuitRecycler.setLayoutManager(linearLayoutManager);
        // Both lists start empty and stay hidden until setSuitRecyclerView or setCheckRecyclerView
        // hands the adapters real data through setList.
        List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> suitList = new ArrayList<>();
        // Both adapters receive the same presenter instance this fragment uses, plus the host
        // activity.
        mSuitAdapter = new CheckSuitAdapter(getContext(), suitList, mPresenter, getActivity());
        mSuitRecycler.setAdapter(mSuitAdapter);
        mSuitRecycler.setHasFixedSize(true);


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mCheckRecycler.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCheckRecycler.setLayoutManager(linearLayoutManager2);
        List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> checkList = new ArrayList<>();
        mCheckAdapter = new CheckAdapter(getContext(), checkList, mPresenter, getActivity());
        mCheckRecycler.setAdapter(mCheckAdapter);
        mCheckRecycler.setHasFixedSize(true);
    }

    /**
     * Both key labels get an icon and open an explanatory tip on tap rather than doing any
     * calculation.
     */
    private void initKl() {
        mKlBottle.setKeyDrawable();
        mKlBottle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayBottleDialog();
            }
        });

        mKlPack.setKeyDrawable();
        mKlPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayPackDialog();
            }
        });
    }

    private void displayPackDialog() {
        // Tip text: the maximum packable quantity comes from tallying all issued packaging
        // materials.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "统计所有已领料包装包材得到最大可包装数量");
    }

    private void displayBottleDialog() {
        // Tip text: the maximum packable quantity comes from tallying all filled product.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "统计所有已灌装产品数量得出最大可包装数量");
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 when a key is absent, so a missing id arrives as 0 instead of
        // failing here.
        mId = bundle.getLong("id");
        mPackageId = bundle.getLong("package_id");
    }

    @Override
    public void showButton() {
        // The title button starts as "保存并请检" (save and request inspection); setCheckRecyclerView
        // may later change it to "保存".
        titleBarRightView = TitleBarRightView.getBlueButton(getContext(), "保存并请检");
        getTitleBar().setRightButton(new TitleBarRightView[]{titleBarRightView});

        //编辑区
        mClEdit.addButton(TitleBarRightView.getBlueButton(getContext(), "生成配套信息"));
        // The edit area holds one button, so index is not inspected. The field text is stored in
        // mNumber before either check runs, so a rejected press still overwrites the earlier
        // value.
        mClEdit.setButtonClickListener(index -> {
            if (TextUtils.isEmpty((mNumber = mEtNumber.getText()))) {
                mEtNumber.setErrorHint("本次需包装数量不能为空");
                return;
            }

            // compareTo ignores scale, so "0", "0.0" and "00" are all rejected as zero, while
            // "0.5" would pass on to createSuit.
            if (new BigDecimal(mNumber).compareTo(new BigDecimal("0")) == 0) {
                mEtNumber.setErrorHint("本次需包装数量不能为0");
                return;
            }

            mPresenter.createSuit(mNumber);
        });
    }

    @Override
    public void showTable(TableData<ProductProduction> tableData) {
        // The number section appears only once a table arrives, and the focus listener hides it
        // again when the field is cleared.
        mClNumber.setVisibility(View.VISIBLE);
        mTable.showTable(tableData);
    }

    @Override
    public void setMax(Integer packCount, Integer bottleCount) {
        // If either count is null, neither label text nor the input range filter is set.
        if (null == packCount || null == bottleCount) {
            return;
        }

        // Negative pack counts act as status codes with fixed labels: -1 means no packaging
        // materials are needed, -2 means non-matching materials were issued, -3 means non-matching
        // materials were not issued. Any other value is shown as a number.
        if (packCount == -1) {
            mKlPack.addTextView(mKlPack.getTextView("：不需包装包材", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
        } else if (packCount == -2) {
            mKlPack.addTextView(mKlPack.getTextView("：已领非配套包装包材", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
        }  else if (packCount == -3){
            mKlPack.addTextView(mKlPack.getTextView("：未领非配套包装包材", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
        } else {
            mKlPack.addTextView(mKlPack.getTextView("：" + packCount, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
        }

        // The bottle count has no status codes and is always shown as a plain number.
        mKlBottle.addTextView(mKlBottle.getTextView("：" + bottleCount, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));


        // max is the smaller of the two counts, and the bottle count is used whenever the pack
        // count is a status code. For example: pack 50 and bottle 30 give 30; pack 20 and bottle
        // 30 give 20; pack -2 and bottle 40 give 40.
        int max = packCount;
        if (packCount > bottleCount || packCount == -1 || packCount == -2 || packCount == -3) {
            max = bottleCount;
        }

        // A zero maximum allows only 0, which the edit button then rejects as zero. Otherwise the
        // range runs from 1 to max; for example, max 30 allows 1 through 30.
        if (max == 0) {
            mEtNumber.getInputText().setValueRangeIntFilter(0, new BigDecimal(max).longValue());
        }else {
            mEtNumber.getInputText().setValueRangeIntFilter(1, new BigDecimal(max).longValue());
        }
    }

    @Override
    public void setSuitRecyclerView(List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> suitList) {
        // Making the suit section visible also turns on suit regeneration in the focus listener.
        mClSuit.setVisibility(View.VISIBLE);
        mSuitAdapter.setList(suitList);
    }

    @Override
    public void setCheckRecyclerView(List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> checkList) {
        // A null or empty list hides the check section and shortens the title button to "保存"
        // (save). A non-empty list shows the section and restores "保存并请检".
        if (ListUtils.isNullOrEmpty(checkList)) {
            mClCheck.setVisibility(View.GONE);
            titleBarRightView.setText("保存");
        } else {
            mClCheck.setVisibility(View.VISIBLE);
            titleBarRightView.setText("保存并请检");
        }
        // The list goes to the adapter even when null or empty, replacing earlier rows.
        mCheckAdapter.setList(checkList);
    }

    @Override
    public void jumpDetail() {
        Bundle bundle = new Bundle();
        // Only mId is passed on; mPackageId is not put into the bundle.
        bundle.putLong("id", mId);
        removeFragmentAndAddFragment(CheckOutPutFragment.this, new OutPutDetailFragment(), bundle);
    }
}
