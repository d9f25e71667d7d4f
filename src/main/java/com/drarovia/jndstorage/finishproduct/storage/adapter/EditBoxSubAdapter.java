/*
 * Lists the product batches inside one box as a nested list. Each row shows its position, product
 * name and batch code, plus an editable whole-number quantity that is written back into the row's
 * item as the user types. Rows alternate background colours by position.
 */
package com.drarovia.jndstorage.finishproduct.storage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.storage.finish.out.GetPackagingBoxBatchByIdOut;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.storage.contract.IEditBoxContract;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.RecyclerViewTable;
import com.drarovia.resources.view.TitleBarRightView;

import java.math.BigDecimal;
import java.util.List;

public class EditBoxSubAdapter extends JndBaseAdapter<GetPackagingBoxBatchByIdOut, EditBoxSubAdapter.Vh> {
    private IEditBoxContract.Presenter mPresenter;
    private Context mContext;

    private String mCurTip;
    private long mTime;
    private FragmentActivity mActivity;

    private View mHeaderView;
    private ContainerHeadLayout mClEdit;
    private LinearLayout mBg;
    private TextView mTvSort;
    private TextView mTvNo;
    private TextView mTvDate;
    private TextView mTvExpiryDate;
    private TextView mTvSubNumber;
    private View mLine;
    private ContainerLayout mClEmpty;

    private TitleBarRightView mTbrSelect;
    private RecyclerViewTable addViews;

    private KeyLinerLayoutTextView mKlBox;
    private KeyLinerLayoutTextView mKlNumber;
    private KeyLinerLayoutTextView mKlOrderCode;
    private JndEditTextView mEtRemark;

    /**
     * Only stores the presenter and context; this nested list has no header or footer.
     */
    public EditBoxSubAdapter(Context context, List<GetPackagingBoxBatchByIdOut> list, IEditBoxContract.Presenter presenter) {
        super(R.layout.storage_sale_adapter_edit_box_sub, list);
        this.mPresenter = presenter;
        mContext = context;
    }

    @Override
    protected void convert(Vh helper, GetPackagingBoxBatchByIdOut item) {
        helper.setIsRecyclable(true);
        // There is no header, so position 0 is the first row; it gets formbgcolor3, the opposite
        // of the parent scrap list's order.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor3)));
        } else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.purchase_background_two_line_formbgcolor)));
        }

        // Clears filters before the text is set; the range filter is added again at the end of
        // convert.
        helper.mEtWeight.removeAllFilters();
        // Position plus one, so the first batch shows "1".
        helper.mTvSort.setText((helper.getAdapterPosition() + 1) + "");
        // An empty product name shows "-", and a null batch code shows "0".
        helper.mTvNo.setText(TextUtils.isEmpty(item.getProductName()) ? "-" : item.getProductName());
        helper.mTvDate.setText(item.getProductBatchCode() == null ? "0" : "" + item.getProductBatchCode());
        // A stored quantity is shown only if it is non-null and non-zero, so 0 and null both
        // appear as an empty field and 5 appears as "5". The watcher stores empty text as null and
        // any other text as a parsed Integer.
        helper.mEtWeight.setTextAndAddTextWatcherByRecycler(item.getInputQuantity() != null && new BigDecimal(item.getInputQuantity()).compareTo(BigDecimal.ZERO) != 0 ? item.getInputQuantity() + "" : "", new Action0<String>() {
            @Override
            public void call(String str) {
                String s1 = str.toString();
                if (!TextUtils.isEmpty(s1)) {
                    item.setInputQuantity(Integer.parseInt(s1));
                } else {
                    item.setInputQuantity(null);
                }
            }
        });
        // Limits input to the range 1 to 1000000.
        helper.mEtWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal("1"), new BigDecimal(1000000), 0);
    }

    /**
     * Holder for one batch row, with the quantity field as an XEditText.
     */
    class Vh extends BaseViewHolder {
        private LinearLayout mBg;
        private TextView mTvSort;
        private TextView mTvNo;
        private TextView mTvDate;
        private XEditText mEtWeight;
        private View mLine;

        public Vh(View view) {
            super(view);
            mBg = view.findViewById(R.id.bg);
            mTvSort = view.findViewById(R.id.tv_sort);
            mTvNo = view.findViewById(R.id.tv_no);
            mTvDate = view.findViewById(R.id.tv_date);
            mEtWeight = view.findViewById(R.id.et_weight);
            mLine = view.findViewById(R.id.line);
        }
    }
}
