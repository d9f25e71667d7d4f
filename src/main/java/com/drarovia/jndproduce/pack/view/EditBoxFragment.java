/*
 * Edits a box's packaging quantity. The user types a count into mEtPack, each change goes to the
 * presenter, and the embedded button sends the count to createSuit. The title-bar Save button
 * appears only after showButton and calls onSave. Both actions pass through checkData, which
 * rejects empty or zero counts and, unless mOutPackageNumber is a sentinel, counts above the
 * remaining capacity; Save also requires the presenter's own check. The presenter fills the
 * product table, the batch list and the input text and limit through the View callbacks, and back
 * closes the screen.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.out.GetPackagingBoxBatchDetailByIdOut;
import com.drarovia.api.produce.out.GetPackagingBoxProductByIdOut;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.adapter.EditBoxAdapter;
import com.drarovia.jndproduce.pack.contract.IEditBoxContract;
import com.drarovia.jndproduce.pack.presenter.EditBoxPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 编辑箱
 * </pre>
 */
public class EditBoxFragment extends JndFragment implements IEditBoxContract.View {

    private IEditBoxContract.Presenter mPresenter;

    private TableView mTable;
    private ContainerLayout mClEdit;
    private JndEditTextView mEtPack;
    private LinearLayout mLlEdit;
    private View mEmptyView;
    private RecyclerView mRecyclerView;

    private EditBoxAdapter mAdapter;
    /**
     * Both come from the bundle, keys "id" and "order_id", and default to 0 when absent.
     */
    private Long mId, mPackInfoId;
    private int mPackagingNumber; // 包装数量
    private int mOutPackageNumber; // 外包可包装数量


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditBoxPresenterImpl();
    }

    @Override
    protected void getData() {
        mPresenter.getData(mId, mPackInfoId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("编辑箱");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_update_box;
    }

    @Override
    protected void onView(View parent) {
        mClEdit = parent.findViewById(R.id.cl_edit);
        mEtPack = parent.findViewById(R.id.et_pack);
        mTable = (TableView) parent.findViewById(R.id.table);
        mLlEdit = parent.findViewById(R.id.ll_edit);
        mEmptyView = parent.findViewById(R.id.view_empty);
        mRecyclerView = (RecyclerView) parent.findViewById(R.id.recycler_view);

        mTable.setMinTableWidth10dp();
        mClEdit.addButton(TitleBarRightView.getBlueButton(getContext(), "生成配套信息"));
        mClEdit.setButtonClickListener(position -> {
            // Passing false skips the presenter check, since generating the matching data is what
            // that check later looks for.
            if (checkData(false)) {
                mPresenter.createSuit(mEtPack.getText());
            }
        });

        mEtPack.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String text, int start, int lengthBefore, int lengthAfter) {
                // Forwards the full current text on every change, not just the edited part.
                mPresenter.onTextChange(text);
            }
        });

        initRecyclerView();
    }

    private void initRecyclerView() {
        List<GetPackagingBoxBatchDetailByIdOut> list = new ArrayList<>();
        mAdapter = new EditBoxAdapter(getContext(), list, mPresenter, getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Validates the count; checkMx adds the presenter's check, used by Save but not by the
     * generate button.
     */
    private boolean checkData(boolean checkMx) {
        boolean isPass = true;

        String price = mEtPack.getText();
        if (TextUtils.isEmpty(price)) {
            isPass = false;
            mEtPack.setErrorHint("包装数量不能为空");
        } else if (new BigDecimal(price).compareTo(BigDecimal.ZERO) == 0) {
            isPass = false;
            mEtPack.setErrorHint("包装数量不能为0");
        }
        // Stops before the capacity check, so only the input error hint is shown.
        if (!isPass) return false;

        if (checkMx && !mPresenter.checkData()) {
            showMessage("请先生成配套明细");
            return false;
        }

        // The values -1, -2 and -3 switch the upper-bound check off; any other value, including 0
        // when the key was missing, applies it.
        if (mOutPackageNumber != -1 && mOutPackageNumber != -2 && mOutPackageNumber != -3) {
            BigDecimal number = new BigDecimal(price);
            // Remaining capacity: with mOutPackageNumber 100 and mPackagingNumber 40, max is 60,
            // so 60 passes and 61 is refused. If mPackagingNumber exceeds mOutPackageNumber, max
            // is negative and every positive count fails.
            int max = mOutPackageNumber - mPackagingNumber;
            BigDecimal can = new BigDecimal(max);
            if (number.compareTo(can) > 0) {
                showMessage(String.format("包装包材数量不足，当前包装最大可包装数：%s", max));
                return false;
            }
        }

        return isPass;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
        mPackInfoId = extras.getLong("order_id");
        mPackagingNumber = extras.getInt("packaging_number");
        mOutPackageNumber = extras.getInt("out_package_number");
    }

    @Override
    public void setRecyclerView(List<GetPackagingBoxBatchDetailByIdOut> list) {
        // A null or empty list hides the edit area and shows the empty view, but is still handed
        // to the adapter.
        if (ListUtils.isNullOrEmpty(list)) {
            mLlEdit.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mLlEdit.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
        mAdapter.setList(list);
    }

    @Override
    public void showTable(TableData<GetPackagingBoxProductByIdOut> tableData) {
        mTable.showTable(tableData);
    }

    @Override
    public void showButton() {
        // The Save button is added only here, so it is absent until the presenter asks for it.
        getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "保存")});
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String s, int i) {
                if (checkData(true)) {
                    mPresenter.onSave();
                }
            }
        });
    }

    @Override
    public void setMaxInput(int number) {
        // Caps input at (Integer.MAX_VALUE - 1) / number using integer division, so value × number
        // never exceeds Integer.MAX_VALUE - 1. For example, number 1000 gives a cap of 2147483.
        // number must not be 0, or the division throws ArithmeticException.
        mEtPack.getInputText().setValueRangeIntFilter(0, (Integer.MAX_VALUE - 1) / number);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void setNumberInput(String number) {
        // Setting text this way may fire the change listener and reach the presenter's
        // onTextChange again.
        mEtPack.setText(number);
    }
}
