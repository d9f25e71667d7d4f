/*
 * Renders weighing rows of two layouts from FlowAndConfectListBean items: a raw-material row built
 * from FlowPlantraw and return-material batch rows built from ConfectPlantraw. Batch weights
 * arrive as kilogram strings and are multiplied by 1000 for display when the item is in gram mode.
 * The entered weight is stored on the bean in grams. User actions go back to the presenter:
 * tapping the should-weigh value calls onUnitConversion, and the confirm button calls
 * onSweepCodeConfirmClick. The weight field is enabled only once the item's sweep flag is set, and
 * the confirm button is visible only until then.
 */
package com.drarovia.jndproduce.compound.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.MathUtil;
import com.bin.david.form.utils.DensityUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseMultiItemAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.produce.compound.bean.FlowAndConfectListBean;
import com.drarovia.api.produce.compound.out.ConfectPlantraw;
import com.drarovia.api.produce.compound.out.FlowPlantraw;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IEditScaleMaterialContract;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 简述：称料
 */
public class EditScaleMaterialAdapter extends JndBaseMultiItemAdapter<FlowAndConfectListBean, BaseViewHolder> {

    /**
     * Receives unit-conversion taps and batch confirmations for every row this adapter binds.
     */
    private final IEditScaleMaterialContract.Presenter mPresenter;

    /**
     * These view-type values are registered against the two row layouts in the constructor.
     */
    private static final int TYPE_ONE = 0;
    private static final int TYPE_TWO = 1;

    public EditScaleMaterialAdapter(IEditScaleMaterialContract.Presenter presenter) {
        addItemType(TYPE_ONE, R.layout.produce_adapter_edit_scale_material_one);
        addItemType(TYPE_TWO, R.layout.produce_adapter_edit_scale_material_two);
        mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, FlowAndConfectListBean item) {
        // A view type matching neither constant gets only the background handling below.
        if (helper.getItemViewType() == TYPE_ONE) {
            setTypeOne(helper, item.getFlowPlantraw());
        } else if (helper.getItemViewType() == TYPE_TWO) {
            setTypeTwo(helper, item.getConfectPlantraw());
        }
        // getAdapterPosition counts header views, so with one header the last data row has
        // position equal to the data size and gets the closing background. For example, with one
        // header and 3 items, positions run 1 to 3 and position 3 matches. Without a header, no
        // row matches.
        if (helper.getAdapterPosition() == getData().size()) {
            // A skin_2 value of 1 selects the white drawable variants; any other value uses the
            // default ones.
            if (BaseApp.skin_2 == 1) {
                helper.itemView.setBackgroundResource(R.drawable.background_two_line_in_left_right_white);
            } else {
                helper.itemView.setBackgroundResource(R.drawable.background_two_line_in_left_right);
            }
        } else {
            if (BaseApp.skin_2 == 1) {
                helper.itemView.setBackgroundResource(R.drawable.background_two_line_left_right_white);
            } else {
                helper.itemView.setBackgroundResource(R.drawable.background_two_line_left_right);
            }
        }
    }

    private void setTypeOne(BaseViewHolder helper, FlowPlantraw item) {
        helper.setText(R.id.tv_sort, String.valueOf(item.getSort()));
        JndGridLayout gridLayout = helper.getView(R.id.key_remark);
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("工厂原料编号：", item.getPlantrawCode()));
        list.add(new KeyValueBean("商品名：", item.getPlantrawNameStr()));
        list.add(new KeyValueBean("", ""));
        list.add(new KeyValueBean("标准中文名：", item.getPlantrawDescriptionStr()));
        // The label and value follow the unit flag. In gram mode the kilogram string is multiplied
        // by 1000 with trailing zeros stripped, so "1.250" shows as 1250; in kilogram mode the
        // string is shown unchanged.
        list.add(new KeyValueBean(String.format("应称重量(%s)：", item.isUnitG() ? "g" : "kg"), item.isUnitG() ? MathUtil.stripTrailingZeros(MathUtil.multiply(new BigDecimal(item.getShouldWeighStr()), new BigDecimal("1000"))) : item.getShouldWeighStr()));
        list.add(new KeyValueBean("投料比(%)：", item.getRatioStr()));
        gridLayout.setData(list);
        gridLayout.setOnRenderListener(new JndGridLayout.OnRenderListener() {
            @Override
            public void onRenderItem(KeyLinerLayoutTextView keyView, KeyValueBean bean) {
                // The listener finds the weight cell by rebuilding the same label string, so this
                // format must stay identical to the one built above. For any other cell this
                // listener does nothing.
                if (String.format("应称重量(%s)：", item.isUnitG() ? "g" : "kg").equals(bean.getKey())) {
                    keyView.setKeyText(bean.getKey());
                    TextView textView = keyView.getTextViewDrawable();
                    // The value is placed beside a drawable text view, and only a click on that
                    // drawable view starts the unit conversion.
                    keyView.addTextView(keyView.getTextView(bean.getValue()), textView);
                    keyView.setOnItemClick((view, position) -> {
                        if (view == textView) {
                            // Passes this adapter and the raw adapter position including headers,
                            // whereas the confirm button in setTypeTwo subtracts the header count.
                            mPresenter.onUnitConversion(item, EditScaleMaterialAdapter.this, helper.getAdapterPosition());
                        }
                    });
                }
            }
        });
        if (BaseApp.skin_2 == 1) {
            helper.getView(R.id.root).setBackgroundResource(R.drawable.background_two_line_in_left_top_right_white);
        } else {
            helper.getView(R.id.root).setBackgroundResource(R.drawable.background_two_line_in_left_top_right);
        }
    }

    private void setTypeTwo(BaseViewHolder helper, ConfectPlantraw item) {
        JndGridLayout gridLayout1 = helper.getView(R.id.key_remark);
        List<KeyValueBean> list1 = new ArrayList<>();
        list1.add(new KeyValueBean("回料批号：", item.getBatchCode()));
        // The batch weight string is in kilograms. Gram mode multiplies it by 1000, so "0.5" shows
        // as 500.
        if (item.isUnitG()) {
            BigDecimal weight = MathUtil.multiply(new BigDecimal(item.getWeightStr()), new BigDecimal("1000"));
            list1.add(new KeyValueBean("批次使用重量(g)：", MathUtil.stripTrailingZeros(weight)));
        } else {
            list1.add(new KeyValueBean("批次使用重量(kg)：", item.getWeightStr()));
        }
        gridLayout1.setData(list1);
        helper.setText(R.id.unit, item.isUnitG() ? "g" : "kg");
        // 称取重量数据
        XEditText etWeight = helper.getView(R.id.et_weight);
        // The weight can be entered only after the batch has been confirmed, which is what isSweep
        // reports.
        etWeight.setEnableds(item.isSweep());
        // The stored weight is in grams. It is shown unchanged in gram mode and divided by 1000 in
        // kilogram mode, so a stored 2500 shows "2.5". A null or zero value shows an empty field,
        // and the watcher multiplies kilogram input by 1000 before storing it.
        etWeight.setTextAndAddTextWatcherByRecycler((item.getEtWeight() == null || item.getEtWeight().compareTo(BigDecimal.ZERO) == 0) ? "" :
                MathUtil.stripTrailingZeros(item.isUnitG() ? item.getEtWeight() : MathUtil.divide(item.getEtWeight(), new BigDecimal("1000"))), s -> {
            if (!TextUtils.isEmpty(s)) {
                try {
                    item.setEtWeight(item.isUnitG() ? new BigDecimal(s) : MathUtil.multiply(new BigDecimal(s), new BigDecimal("1000")));
                } catch (NumberFormatException e) {
                    // Partial input such as "." is not a number yet.
                    item.setEtWeight(null);
                }
            } else {
                // Clearing the field stores null, which the display above treats the same as zero.
                item.setEtWeight(null);
            }
        });
        // 设置输入框最大限制
        BigDecimal max = item.isUnitG() ? MathUtil.multiply(new BigDecimal(item.getWeightStr()), new BigDecimal("1000")) : new BigDecimal(item.getWeightStr());
        // Filters are cleared before the range filter is added so that a recycled view does not
        // keep the filter from an earlier row. The upper bound is the batch weight in the current
        // unit, so 0.5 kg allows up to 500 in gram mode.
        etWeight.removeAllFilters();
        etWeight.setValueRangeFloatBigDecimalFilter(new BigDecimal(0), max, 20);
        // 确认该回料开始称量
        TitleBarRightView sweepCodeConfirm = helper.getView(R.id.sweep_code_confirm);
        // The confirm button is hidden once the batch has been swept.
        sweepCodeConfirm.setVisibility(item.isSweep() ? View.GONE : View.VISIBLE);
        // Subtracting the header count turns the adapter position into the index within getData()
        // before it is passed to the presenter.
        sweepCodeConfirm.setOnClickListener(v -> mPresenter.onSweepCodeConfirmClick(item, helper.getAdapterPosition() - getHeaderLayoutCount()));
        if (BaseApp.skin_2 == 1) {
            helper.getView(R.id.two_root).setBackgroundResource(R.drawable.background_two_line_white);
        } else {
            helper.getView(R.id.two_root).setBackgroundResource(R.drawable.background_two_line);
        }
        // An 8dp bottom margin is added when the next data item exists and either has no
        // ConfectPlantraw or the size equals the raw position. For example, with one header and
        // data [flow, confect, flow], the confect row is at position 2 and index 1; the size 3 is
        // greater than 2, and index 2 has no ConfectPlantraw, so the margin applies. The last data
        // item never gets the margin because the size check fails.
        if (getData().size() > (helper.getAdapterPosition() - getHeaderLayoutCount()) + 1 && (getData().get((helper.getAdapterPosition() - getHeaderLayoutCount()) + 1).getConfectPlantraw() == null || getData().size() == helper.getAdapterPosition())) {
            ((LinearLayout.LayoutParams)helper.getView(R.id.two_root).getLayoutParams()).bottomMargin = DensityUtils.dp2px(getContext(),8f);
        } else {
            ((LinearLayout.LayoutParams)helper.getView(R.id.two_root).getLayoutParams()).bottomMargin = 0;
        }
    }
}
