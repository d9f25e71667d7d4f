/*
 * Lists the scrapped packing materials of a pack operation, one row per PackOperationScrapDetail,
 * each shown as a key-value grid with a row number. The row number and the last-row check both
 * subtract the header count, so they hold with or without headers. The last row gets a
 * bottom-edged background chosen by the skin flag.
 */
package com.drarovia.jndproduce.pack.adapter;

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

public class PackScrapDetailAdapter extends JndBaseAdapter<PackOperationScrapDetail, PackScrapDetailAdapter.Vh> {
    public PackScrapDetailAdapter(List<PackOperationScrapDetail> packOperationScrapDetails) {
        super(R.layout.produce_adapter_pack_scrap_detail,packOperationScrapDetails);
    }

    @Override
    protected void convert(Vh vh, PackOperationScrapDetail item) {
        // Turns the adapter position into a 1-based number. With one header, the first item at
        // position 1 shows 1; with no header, position 0 shows 1.
        vh.mTvSort.setText((vh.getAdapterPosition() - getHeaderLayoutCount() + 1) + "");
        List<KeyValueBean> remarkValueBeans = new ArrayList<>();
        //包材编码
        remarkValueBeans.add(new KeyValueBean("包材编号：", item.getBasicPackCode()));
        //包材名
        remarkValueBeans.add(new KeyValueBean("包材名：", item.getBasicPackName()));
        //规格
        remarkValueBeans.add(new KeyValueBean("规格：", item.getSpecification()));
        //回料批号
        remarkValueBeans.add(new KeyValueBean("回料批号：", item.getBatchCode()));
        // The unit name is placed inside the label, for example "报废数量(个):". The quantity is
        // truncated with intValue and must not be null.
        remarkValueBeans.add(new KeyValueBean(String.format("报废数量(%s):",item.getUnitName()), item.getScrapQuantity().intValue()));
        vh.mKeyRemark.setData(remarkValueBeans);
        // For example, with four items and no header, the item at position 3 gives 3 == 4 - 1 and
        // gets the bottom-edged background.
        if (vh.getAdapterPosition() - getHeaderLayoutCount() == getData().size() - 1){
            if (BaseApp.skin_2 == 1) {
                vh.mRoot.setBackgroundResource(R.drawable.sale_background_two_line_in_left_right_bottom_white);
            } else {
                vh.mRoot.setBackgroundResource(R.drawable.produce_background_two_line_in_left_right_bottom2);
            }
        }else {
            if (BaseApp.skin_2 == 1) {
                vh.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right_white);
            } else {
                vh.mRoot.setBackgroundResource(R.drawable.background_two_line_in_left_right);
            }
        }
    }
    /**
     * Holds the row's root, sort label and key-value grid, looked up once per holder.
     */
    class Vh extends BaseViewHolder{

        private LinearLayout mRoot;

        private TextView mTvSort;
        private JndGridLayout mKeyRemark;

        public Vh(View view) {
            super(view);
            mRoot = (LinearLayout) view.findViewById(R.id.root);
            mTvSort = (TextView) view.findViewById(R.id.tv_sort);
            mKeyRemark = (JndGridLayout) view.findViewById(R.id.key_remark);
        }
    }
}
