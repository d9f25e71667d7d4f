/*
 * Shows one labour-hour row per worker for a disinfection record: a row number, user name, total
 * duration, and editable normal and out durations. Each edit writes its value back into the item
 * and re-caps the other field at the total minus the entered value. The bind first clears both
 * fields' filters, then sets both caps to the full total.
 */
package com.drarovia.jndproduce.filling.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.storage.out.PackDisinfectManhour;
import com.drarovia.jndproduce.R;
import com.drarovia.jndresource.util.SkinUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * The initial list passed in becomes the adapter's data.
 */
public class DisinfectWarkingHourAdapter extends JndBaseAdapter<PackDisinfectManhour,DisinfectWarkingHourAdapter.Vh> {
    /**
     * Read on every bind to enable or disable both duration inputs.
     */
    private boolean mEnable = true;
    public DisinfectWarkingHourAdapter(List<PackDisinfectManhour> list) {
        super(R.layout.produce_adapter_item_disinfect_warking_hour,list);
    }

    @Override
    protected void convert(Vh helper, PackDisinfectManhour item) {
        // The holder is allowed to be recycled normally.
        helper.setIsRecyclable(true);
        // Even positions (first, third row) use the formbgcolor drawable and odd ones
        // formbgcolor3, each resolved for the current skin through SkinUtil.
        if (helper.getAdapterPosition()%2==0){
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(),SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.produce_background_two_line_formbgcolor)));
        }else {
            helper.mBg.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(),SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.produce_background_two_line_formbgcolor3)));
        }
        // Clearing first keeps range filters from an earlier bind of the same holder from piling
        // up with the new ones.
        helper.mEtNormal.removeAllFilters();
        helper.mEtOut.removeAllFilters();
        helper.mTvSort.setText("" + (helper.getAdapterPosition()+1));
        // An empty user name is shown as "-".
        helper.mTnName.setText(TextUtils.isEmpty(item.getUserName())?"-":item.getUserName());
        // Trailing zeros are removed, so 2.50 shows as 2.5; an empty result shows "-".
        helper.mTvTotal.setText(TextUtils.isEmpty(MathUtil.stripTrailingZeros(item.getTotalDuration()))?"-":MathUtil.stripTrailingZeros(item.getTotalDuration()));
        helper.mEtNormal.setEnableds(mEnable);
        helper.mEtOut.setEnableds(mEnable);
        // At bind, both fields start capped at the full total. Each watcher below also receives
        // its field's saved text, so a saved value narrows the other field's cap right away.
        helper.mEtNormal.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"),item.getTotalDuration(),1);
        helper.mEtOut.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"),item.getTotalDuration(),1);
        // A non-empty normal value is stored as a BigDecimal and sets the out field's cap to total
        // minus normal: total 8 with normal 5.5 caps out at 2.5. A null total gives a null upper
        // bound. Clearing the field stores null and puts the out cap back to the full total.
        helper.mEtNormal.setTextAndAddTextWatcherByRecycler(item.getNormalDuration()==null?"": MathUtil.stripTrailingZeros(item.getNormalDuration()), new Action0<String>() {
            @Override
            public void call(String s) {
                String string = s.toString();
                if (!TextUtils.isEmpty(string)){
                    item.setNormalDuration(new BigDecimal(string));
                    helper.mEtOut.removeAllFilters();
                    helper.mEtOut.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"),item.getTotalDuration()==null?null:item.getTotalDuration().subtract(new BigDecimal(string)),1);
                }else {
                    item.setNormalDuration(null);
                    helper.mEtOut.removeAllFilters();
                    helper.mEtOut.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"),item.getTotalDuration(),1);
                }

            }
        });
        // Mirror of the normal watcher: out is stored, and normal is capped at total minus out, or
        // reset to the full total when out is cleared.
        helper.mEtOut.setTextAndAddTextWatcherByRecycler(item.getOutDuration()!=null?MathUtil.stripTrailingZeros(item.getOutDuration()):"", new Action0<String>() {
            @Override
            public void call(String s) {
                String string = s.toString();
                if (!TextUtils.isEmpty(string)){
                    item.setOutDuration(new BigDecimal(string));
                    helper.mEtNormal.removeAllFilters();
                    helper.mEtNormal.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"),item.getTotalDuration()==null?null:item.getTotalDuration().subtract(new BigDecimal(string)),1);
                }else {
                    item.setOutDuration(null);
                    helper.mEtNormal.removeAllFilters();
                    helper.mEtNormal.setValueRangeFloatBigDecimalFilter(new BigDecimal("0"),item.getTotalDuration(),1);
                }

            }
        });
    }
    /**
     * Rebinds every row so the inputs pick up the new enabled state.
     */
    public void setEnable(boolean enable){
        mEnable = enable;
        notifyDataSetChanged();
    }

    /**
     * Views are looked up once per holder and then reused on every bind.
     */
    class Vh extends BaseViewHolder {
        private TextView mTvSort;
        private TextView mTnName;
        private TextView mTvTotal;
        private XEditText mEtNormal;
        private XEditText mEtOut;
        private View mLine;
        private LinearLayout mBg;

        public Vh(View inflate) {
            super(inflate);
            mBg = inflate.findViewById(R.id.bg);
            mTvSort = inflate.findViewById(R.id.tv_sort);
            mTnName = inflate.findViewById(R.id.tn_name);
            mTvTotal = inflate.findViewById(R.id.tv_total);
            mEtNormal = inflate.findViewById(R.id.et_normal);
            mEtOut = inflate.findViewById(R.id.et_out);
            mLine = inflate.findViewById(R.id.line);
        }
    }
}
