/*
 * Shows each packaging-disinfection detail record as a read-only row: a row number, a grid with
 * pack code, name, specification and quantity, and a second grid with rinse type, disinfect type
 * and start and end times. convert builds both key/value lists fresh on every bind and passes them
 * to the view holder's two grids. The global skin flag picks the grid's background.
 */
package com.drarovia.jndproduce.filling.adapter;

import android.view.View;
import android.widget.TextView;

import com.base.tools.common.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.out.GetPackDisinfectByIdPackDisinfectDetailOut;
import com.drarovia.jndproduce.R;
import com.drarovia.resources.view.JndGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 包材消毒详情适配器
 */
public class DisinfectRecordDetailAdapter extends JndBaseAdapter<GetPackDisinfectByIdPackDisinfectDetailOut, DisinfectRecordDetailAdapter.Vh> {

    /**
     * The layout passed up is the row layout in which Vh looks up its three views.
     */
    public DisinfectRecordDetailAdapter() {
        super(R.layout.produce_adapter_disinfect_record_detail);
    }

    @Override
    protected void convert(Vh vh, GetPackDisinfectByIdPackDisinfectDetailOut item) {
        // getAdapterPosition is zero-based, so the first row shows 1.
        vh.mTvSort.setText(String.valueOf(vh.getAdapterPosition() + 1));

        List<KeyValueBean> datas = new ArrayList<>();
        datas.add(new KeyValueBean("包材编号：", item.getBasicPackCode()));
        datas.add(new KeyValueBean("包材名称：", item.getBasicPackName()));
        datas.add(new KeyValueBean("规格：", item.getSpecification()));
        // The unit name goes into the label, and intValue drops the fraction of the quantity, so
        // 2.75 shows as 2.
        datas.add(new KeyValueBean(String.format("消毒数量(%s)：", item.getUnitName()), item.getDisinfectQuantity().intValue()));
        vh.mKeyPackInfo.setData(datas);


        List<KeyValueBean> products = new ArrayList<>();
        products.add(new KeyValueBean("清洗方式：", item.getRinseType()));
        products.add(new KeyValueBean("消毒方式：", item.getDisinfectType()));
        // Begin and end dates are read as epoch milliseconds and formatted down to the minute.
        products.add(new KeyValueBean("开始时间：", DateUtil.getDateYYYYMMDDhhmm_java_(item.getBeginDate().longValue())));
        products.add(new KeyValueBean("结束时间：", DateUtil.getDateYYYYMMDDhhmm_java_(item.getEndDate().longValue())));

        vh.mGridView.setData(products);
        // skin_2 equal to 1 selects the white rounded background; any other value uses the default
        // rounded one.
        if (BaseApp.skin_2 == 1) {
            vh.mGridView.setBackgroundResource(R.drawable.edittext_round_background_white);
        }else {
            vh.mGridView.setBackgroundResource(R.drawable.edittext_round_background);
        }
    }



    /**
     * Holds the row-number view and both grids, looked up once when the holder is created so
     * convert does no view lookups.
     */
    static class Vh extends BaseViewHolder {
        private final TextView mTvSort;
        private final JndGridLayout mGridView;
        private final JndGridLayout mKeyPackInfo;

        public Vh(View itemView) {
            super(itemView);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mGridView = itemView.findViewById(R.id.gridView);
            mKeyPackInfo = itemView.findViewById(R.id.key_pack_info);
        }
    }
}
