/*
 * Binds each ProductBatch into an editable warehousing row: a key/value summary grid, an
 * inbound-weight field, a bucket-count field, three action buttons and a nested table of
 * per-bucket details built by EditWarehousingItemAdapter. Text watchers write each edit straight
 * back into the bound ProductBatch, so the item list, not the views, holds the user's input when
 * rows are rebound. Each button first checks the two fields and only then gives the presenter the
 * row's data index. The isBoundWeight flag is a single value for the whole adapter, shared by all
 * rows, and decides whether an empty weight field is filled in again on bind.
 */
package com.drarovia.jndproduce.compound.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.MathUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.produce.compound.out.ProductBatch;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IEditWarehousingContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.RecyclerViewTable;
import com.drarovia.resources.view.TitleBarRightView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Rows use the produce_adapter_edit_warehousing layout, and each bind rebuilds listeners, filters
 * and the nested list from the item's current state.
 */
public class EditWarehousingAdapter extends JndBaseAdapter<ProductBatch, BaseViewHolder> {
    /**
     * Always divided by 1000 before use, both as the autofill value and as the input's upper
     * bound; e.g. 12500 becomes 12.5.
     */
    private final BigDecimal realityExistWeight;//实际存在重量
    private final IEditWarehousingContract.Presenter mPresenter;
    /**
     * One decoration object is shared by every nested list and has its drawable reset on each
     * bind.
     */
    private final DividerItemDecoration divider;
    //用户清空入库重量后，不再自动填入实际存在重量
    private boolean isBoundWeight = false;

    public EditWarehousingAdapter(Context context, IEditWarehousingContract.Presenter presenter,
                                  BigDecimal realityExistWeight) {
        super(R.layout.produce_adapter_edit_warehousing);
        this.realityExistWeight = realityExistWeight;
        this.mPresenter = presenter;
        // The context is used only to create the divider; other lookups go through getContext().
        divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductBatch item) {
        // skin_2 == 1 selects the white variant of each drawable here and in setRecyclerView.
        if (BaseApp.skin_2 == 1) {
            helper.itemView.setBackgroundResource(R.drawable.background_two_line_white);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.background_two_line);
        }
        // Shows the raw adapter position with header views counted, while the presenter calls
        // below subtract getHeaderLayoutCount.
        helper.setText(R.id.tv_sort, String.valueOf(helper.getAdapterPosition()));

        JndGridLayout keyRemark = helper.getView(R.id.key_remark);
        keyRemark.setData(getKeyValueBean(item));
        keyRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String name, int position, int x, int y) {
                // Only the entry whose displayed name matches the produce_production_batch string
                // opens the tip dialog; other image clicks do nothing.
                if (getContext().getString(R.string.produce_production_batch).equals(name)) {
                    JNDDialogUtils.showSingleTipsDialog(getContext(), "配制编号为生产批号，同配方不同订单一起配制的生产批次将会生产批号相同");
                }
            }
        });

        JndEditTextView etInboundWeight = helper.getView(R.id.et_inbound_weight);
        // Filters and the old watcher are removed before any setText, because a reused holder
        // still carries those of the item it showed before, and that watcher would write this
        // item's text into the other ProductBatch.
        etInboundWeight.getInputText().removeAllFilters();
        etInboundWeight.removeTextChangedListener();
        // The accepted range is 0 to the same realityExistWeight / 1000 that the autofill uses, so
        // the default value always passes the filter.
        etInboundWeight.getInputText().setValueRangeFloatBigDecimalFilter(BigDecimal.ZERO, MathUtil.divide(realityExistWeight, new BigDecimal("1000")), 20);

        // Autofill needs all three conditions: exactly one batch in the list, no weight stored on
        // it yet, and the user not having cleared a weight. Example: a single batch with
        // realityExistWeight 12500 shows 12.5 and stores 12.5 on the item.
        if (getData().size() == 1 && item.getInboundWeight() == null && !isBoundWeight) {
            etInboundWeight.setText(MathUtil.stripTrailingZeros(MathUtil.divide(realityExistWeight, new BigDecimal("1000"))));
            // The item stores the divided value, so inbound weights stay in the displayed unit and
            // are not multiplied back.
            item.setInboundWeight(MathUtil.divide(realityExistWeight, new BigDecimal("1000")));
            // A stored error is cleared whenever a value is put in, so the hint check below only
            // fires for an empty field.
            item.setInboundWeightError("");
        } else {
            if (item.getInboundWeight() != null) {
                etInboundWeight.setText(MathUtil.stripTrailingZeros(item.getInboundWeight()));
                item.setInboundWeightError("");
            } else {
                etInboundWeight.setText("");
            }
        }

        // Runs after setText so that an error stored on the item is shown on top of the freshly
        // set text.
        if (!TextUtils.isEmpty(item.getInboundWeightError())) {
            etInboundWeight.setErrorHint(item.getInboundWeightError());
        }

        // Attached after setText, so only user edits reach it. Clearing the field sets
        // isBoundWeight, which stops the autofill at the next bind; typing any value resets it.
        etInboundWeight.setOnTextChangeByRemove((s, start, before, count) -> {
            if (TextUtils.isEmpty(s)) {
                isBoundWeight = true;
                item.setInboundWeight(null);
            } else {
                isBoundWeight = false;
                item.setInboundWeight(new BigDecimal(s));
            }
        });

        JndEditTextView etStorageBarrels = helper.getView(R.id.et_storage_barrels);
        etStorageBarrels.getInputText().removeAllFilters();
        // Bucket count is limited to whole numbers from 1 to 100.
        etStorageBarrels.getInputText().setValueRangeIntFilter(1, 100L);
        etStorageBarrels.removeTextChangedListener();
        // This watcher is attached before setText, so the text set below passes through it and
        // writes the same count back into the item.
        etStorageBarrels.setOnTextChangeByRemove((s, start, before, count) -> {
            if (TextUtils.isEmpty(s)) {
                item.setBucketQuantity(null);
            } else {
                item.setBucketQuantity(Integer.parseInt(s));
            }
        });

        if (item.getBucketQuantity() != null) {
            etStorageBarrels.setText(String.valueOf(item.getBucketQuantity()));
            item.setStorageBarrelsError("");
        } else {
            etStorageBarrels.setText("");
        }

        if (!TextUtils.isEmpty(item.getStorageBarrelsError())) {
            etStorageBarrels.setErrorHint(item.getStorageBarrelsError());
        }

        TitleBarRightView residualQuantity = helper.getView(R.id.residual_quantity);
        residualQuantity.setOnClickListener(view2 -> onResidualQuantityClick(helper, etInboundWeight, etStorageBarrels));

        TitleBarRightView averageResidualWeight = helper.getView(R.id.average_residual_weight);
        // The average and print buttons stay hidden until a bucket count is stored; the residual
        // button is always shown.
        averageResidualWeight.setVisibility(item.getBucketQuantity() == null ? View.GONE : View.VISIBLE);
        averageResidualWeight.setOnClickListener(view2 -> onAverageResidualWeightClick(helper, etInboundWeight, etStorageBarrels, item));

        TitleBarRightView printStorageLabel = helper.getView(R.id.print_storage_label);
        printStorageLabel.setVisibility(item.getBucketQuantity() == null ? View.GONE : View.VISIBLE);
        printStorageLabel.setOnClickListener(view2 -> onPrintStorageLabelClick(helper, etInboundWeight, etStorageBarrels));

        setRecyclerView(helper.getView(R.id.recycler_view), item);
    }

    /**
     * Checks stop at the first failure, in this order: weight empty, weight equal to zero, bucket
     * count empty. compareTo is used, so "0.00" also counts as zero. The index passed on is
     * adapter position minus header count, e.g. position 1 with one header gives 0.
     */
    private void onResidualQuantityClick(BaseViewHolder helper, JndEditTextView etInboundWeight, JndEditTextView etStorageBarrels) {
        if (TextUtils.isEmpty(etInboundWeight.getText())) {
            etInboundWeight.setErrorHint("入库重量不能为空");
            return;
        }
        if (new BigDecimal(etInboundWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
            etInboundWeight.setErrorHint("入库重量不能为0");
            return;
        }
        if (TextUtils.isEmpty(etStorageBarrels.getText())) {
            etStorageBarrels.setErrorHint("入库桶数不能为空");
            return;
        }
        mPresenter.setResidualQuantityClick(helper.getAdapterPosition() - getHeaderLayoutCount());
    }

    /**
     * Runs the same three checks as onResidualQuantityClick and also passes the batch's current
     * piece-detail list to the presenter.
     */
    private void onAverageResidualWeightClick(BaseViewHolder helper, JndEditTextView etInboundWeight,
                                              JndEditTextView etStorageBarrels, ProductBatch item) {
        if (TextUtils.isEmpty(etInboundWeight.getText())) {
            etInboundWeight.setErrorHint("入库重量不能为空");
            return;
        }
        if (new BigDecimal(etInboundWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
            etInboundWeight.setErrorHint("入库重量不能为0");
            return;
        }
        if (TextUtils.isEmpty(etStorageBarrels.getText())) {
            etStorageBarrels.setErrorHint("入库桶数不能为空");
            return;
        }
        mPresenter.setAverageResidualWeightClick(helper.getAdapterPosition() - getHeaderLayoutCount(), item.getPieceDetails());
    }

    /**
     * Runs the same three checks, then passes the row's data index to the presenter for label
     * printing.
     */
    private void onPrintStorageLabelClick(BaseViewHolder helper, JndEditTextView etInboundWeight, JndEditTextView etStorageBarrels) {
        if (TextUtils.isEmpty(etInboundWeight.getText())) {
            etInboundWeight.setErrorHint("入库重量不能为空");
            return;
        }
        if (new BigDecimal(etInboundWeight.getText()).compareTo(BigDecimal.ZERO) == 0) {
            etInboundWeight.setErrorHint("入库重量不能为0");
            return;
        }
        if (TextUtils.isEmpty(etStorageBarrels.getText())) {
            etStorageBarrels.setErrorHint("入库桶数不能为空");
            return;
        }
        mPresenter.setPrintStorageLabelClick(helper.getAdapterPosition() - getHeaderLayoutCount());
    }

    /**
     * Builds a new EditWarehousingItemAdapter and header row on every bind, so the nested list
     * always reflects the item's current piece details.
     */
    private void setRecyclerView(RecyclerView recyclerView, ProductBatch data) {
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Removed before it is added again below so that a rebound list does not end up with the
        // shared divider twice.
        recyclerView.removeItemDecoration(divider);
        // Hidden when there is no bucket count, or when the piece-detail list is null or empty.
        recyclerView.setVisibility(data.getBucketQuantity() == null ||
                data.getPieceDetails() == null || data.getPieceDetails().size() == 0 ? View.GONE : View.VISIBLE);

        EditWarehousingItemAdapter mAdapter = new EditWarehousingItemAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        if (BaseApp.skin_2 == 1) {
            divider.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.background_table_title_line_white)));
        } else {
            divider.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.background_table_title_line)));
        }

        recyclerView.addItemDecoration(divider);

        RecyclerViewTable tableTitle = new RecyclerViewTable(recyclerView.getContext());
        // The color comes from SkinUtil's mapping of fillColor for the current skin and marks the
        // required/optional notes in the header.
        ForegroundColorSpan textColor = new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));

        SpannableString spanString1 = new SpannableString("桶序");
        SpannableString spanString2 = new SpannableString("重量(kg)（必填）");
        // Index 6 is the full-width bracket in "重量(kg)（必填）", so only "（必填）" is colored.
        spanString2.setSpan(textColor, 6, spanString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spanString3 = new SpannableString("备注（非必填）");
        // Index 2 starts "（非必填）" in "备注（非必填）".
        spanString3.setSpan(textColor, 2, spanString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tableTitle.addTextViews(spanString1, spanString2, spanString3);
        // The title row is a header view, so nested item positions start at 1, which affects the
        // row-color parity in EditWarehousingItemAdapter.
        mAdapter.addHeaderView(tableTitle);

        recyclerView.setAdapter(mAdapter);
        mAdapter.setList(data.getPieceDetails());
    }

    /**
     * Builds the four summary entries. A planned weight that is null or zero shows "使用库存";
     * otherwise it is divided by 1000, e.g. 3500 shows as 3.5.
     */
    private List<KeyValueBean> getKeyValueBean(ProductBatch item) {
        List<KeyValueBean> keyValueBeanList = new ArrayList<>();
        keyValueBeanList.add(new KeyValueBean("订单号：", item.getOrderCode()));
        keyValueBeanList.add(new KeyValueBean("产品名：", item.getProductName()));
        keyValueBeanList.add(new KeyValueBean("生产批号", item.getConfectInfoCode(), true));
        keyValueBeanList.add(new KeyValueBean("预配制重量(kg)：", item.getPlanConfectWeight() == null || item.getPlanConfectWeight().compareTo(BigDecimal.ZERO) == 0 ? "使用库存" : MathUtil.stripTrailingZeros(MathUtil.divide(item.getPlanConfectWeight(), new BigDecimal("1000")))));
        return keyValueBeanList;
    }
}
