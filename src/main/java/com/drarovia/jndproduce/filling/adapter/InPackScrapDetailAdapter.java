/*
 * Renders packaging-material scrap records as numbered cards with a key/value grid of code, name,
 * specification, return batch and scrapped quantity. Both the row number and the background use
 * the data position, so header rows never shift the numbering or the choice of the closed-bottom
 * card. Each background comes in a white or a default variant, chosen by BaseApp.skin_2.
 */
package com.drarovia.jndproduce.filling.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.out.PackOperationScrapDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.resources.view.JndGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description： 包材报废明细 adapter
 */
public class InPackScrapDetailAdapter extends JndBaseAdapter<PackOperationScrapDetail, InPackScrapDetailAdapter.Vh> {

    public InPackScrapDetailAdapter() {
        super(R.layout.produce_adapter_in_pack_scrap_detail);
    }

    @Override
    protected void convert(Vh vh, PackOperationScrapDetail item) {

        // Row numbers are 1-based from the data position, which excludes header rows.
        int dataPosition = vh.getAdapterPosition() - getHeaderLayoutCount();
        vh.mTvSort.setText(String.valueOf((dataPosition + 1)));

        List<KeyValueBean> packInfo = new ArrayList<>();
        packInfo.add(new KeyValueBean("包材编号：", item.getBasicPackCode()));
        packInfo.add(new KeyValueBean("包材名：", item.getBasicPackName()));
        packInfo.add(new KeyValueBean("规格：", item.getSpecification()));
        packInfo.add(new KeyValueBean("回料批号：", item.getBatchCode()));
        // The quantity label embeds the unit name, and the value is truncated by intValue, so 3.7
        // shows as 3. A null scrap quantity throws.
        packInfo.add(new KeyValueBean(String.format("报废数量(%s)：", item.getUnitName()), item.getScrapQuantity().intValue()));

        vh.mPackInfo.setData(packInfo);

        // The data position excludes header rows, so this matches the last data row. That row gets
        // the bottom variant of the background.
        if (dataPosition == getData().size() - 1) {
            // A skin_2 value of 1 selects the white drawables; any other value uses the default
            // ones.
            if (BaseApp.skin_2 == 1)
                vh.mRoot.setBackgroundResource(R.drawable.sale_background_two_line_in_left_right_bottom_white);
            else
                vh.mRoot.setBackgroundResource(R.drawable.produce_background_two_line_in_left_right_bottom2);
        } else {
            if (BaseApp.skin_2 == 1)
                vh.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right_white);
            else
                vh.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right);
        }
    }

    /**
     * Views are resolved once per holder; mRoot carries the background chosen per position.
     */
    static class Vh extends BaseViewHolder {
        private final LinearLayout mRoot;
        private final TextView mTvSort;
        private final JndGridLayout mPackInfo;

        public Vh(View view) {
            super(view);
            mRoot = view.findViewById(R.id.root);
            mTvSort = view.findViewById(R.id.tv_sort);
            mPackInfo = view.findViewById(R.id.key_pack_info);
        }
    }
}
