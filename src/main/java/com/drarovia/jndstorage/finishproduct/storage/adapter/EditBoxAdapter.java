/*
 * Drives the box-editing screen. A header table shows the batch details of the original box
 * through showTable, and each row is a new box with a title, a quantity field and a nested
 * EditBoxSubAdapter listing that box's batches. Typing writes the quantity straight into the row's
 * bean. When the field loses focus, the presenter's onTextChange receives the text and the bean's
 * batch list. Error hints are redrawn from each bean's flags on every bind.
 */
package com.drarovia.jndstorage.finishproduct.storage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseActivity;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.storage.finish.bean.UnpackBoxBean;
import com.drarovia.api.storage.finish.out.GetPackagingBoxBatchByIdOut;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.storage.contract.IEditBoxContract;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TableView;

import java.util.ArrayList;
import java.util.List;

public class EditBoxAdapter extends JndBaseAdapter<UnpackBoxBean, EditBoxAdapter.Vh> {
    private IEditBoxContract.Presenter mPresenter;
    private Context mContext;

    private String mCurTip;
    private long mTime;

    private View mHeaderView;
    private ContainerLayout mClEdit;
    private TableView mTable;

    /**
     * The header is inflated with no parent, and its edit container and table are looked up before
     * it is added to the list.
     */
    public EditBoxAdapter(Context context, List<UnpackBoxBean> list, IEditBoxContract.Presenter presenter) {
        super(R.layout.storage_adapter_edit_box_edit, list);
        this.mPresenter = presenter;
        mContext = context;
        mHeaderView = View.inflate(context, R.layout.storage_adapter_edit_box_header, null);

        mClEdit = mHeaderView.findViewById(R.id.cl_edit);
        mTable = mHeaderView.findViewById(R.id.table);
        addHeaderView(mHeaderView);
    }

    @Override
    protected void convert(Vh helper, UnpackBoxBean item) {
        helper.mClTitle.setTitleText(item.getTitle());

        // Filters and the text listener are removed before setText. Otherwise a recycled view's
        // old listener would write this item's text into the previously bound bean.
        helper.mEtNumber.getInputText().removeAllFilters();
        helper.mEtNumber.removeTextChangedListener();
        // A null number shows an empty field.
        if (item.getNumber() != null) {
            helper.mEtNumber.setText(item.getNumber() + "");
        } else {
            helper.mEtNumber.setText("");
        }
        // Flags BaseActivity.isPass when a field whose bean needs it gains focus.
        if (item.isNeedPass()) {
            helper.mEtNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        BaseActivity.isPass = true;
                    }
                }
            });
        }
        // Each change is written into the item: empty text becomes null, and any other text is
        // parsed with Integer.parseInt. The range filter applied at the end of convert limits what
        // can be typed.
        helper.mEtNumber.setOnTextChangeByRemove(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String str, int start, int before, int count) {
                if (TextUtils.isEmpty(str)) {
                    item.setNumber(null);
                } else {
                    item.setNumber(Integer.parseInt(str));
                }
            }
        });
        // This listener both sets isPass on focus for beans that need it and, on focus loss,
        // reports the current number ("" when null) with the bean's list to the presenter.
        helper.mEtNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && item.isNeedPass()) {
                    BaseActivity.isPass = true;
                }
                if (!hasFocus) {
                    mPresenter.onTextChange(item.getNumber() != null ? item.getNumber() + "" : "", item.getList());
                }
            }
        });
        // A hint shows only when the error flag is set and the message is non-empty. Otherwise it
        // is cleared, so a recycled row does not keep a stale error.
        if (item.isShowError() && !TextUtils.isEmpty(item.getErrorMsg())) {
            helper.mEtNumber.setErrorHint(item.getErrorMsg());
        } else {
            helper.mEtNumber.setErrorHint("");
        }
        // Re-applies an integer limit of 1 to 100000, after the stored value has been set.
        helper.mEtNumber.getInputText().setValueRangeIntFilter(1, 100000L);

        helper.mAdapter.setList(item.getList());
    }

    /**
     * Each holder builds its own nested batch adapter once, sharing the presenter; convert only
     * swaps that adapter's list.
     */
    class Vh extends BaseViewHolder {
        private ContainerLayout mClTitle;
        private RecyclerView mRecyclerView;
        private JndEditTextView mEtNumber;
        private EditBoxSubAdapter mAdapter;

        public Vh(View view) {
            super(view);
            mClTitle = view.findViewById(R.id.cl_title);
            mRecyclerView = view.findViewById(R.id.edit_recycler_view);
            mEtNumber = view.findViewById(R.id.et_number);

            mAdapter = new EditBoxSubAdapter(getContext(), new ArrayList<>(), mPresenter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * The title uses curNumber as given, so "2" produces "原第2箱产品批次明细".
     */
    public void showTable(TableData<GetPackagingBoxBatchByIdOut> data, String curNumber) {
        mTable.setMinTableWidth10dp();
        mTable.showTable(data);

        mClEdit.setTitleText(String.format("原第%s箱产品批次明细", curNumber));
    }
}
