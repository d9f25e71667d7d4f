/*
 * Shows one scrap detail per card: a number from 1, then a key-value grid with code, name,
 * description, batch and scrap weight. Name and description are masked for entries marked private.
 */
package com.drarovia.jndstorage.plantraw.scrap.adapter;

import com.base.tools.MathUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.storage.plantraw.out.PlantrawOperationScrapDetail;
import com.drarovia.jndstorage.R;
import com.drarovia.resources.view.JndGridLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PlantrawOperationScrapDetailAdapter extends JndBaseAdapter<PlantrawOperationScrapDetail, BaseViewHolder> {

    public PlantrawOperationScrapDetailAdapter() {
        super(R.layout.storage_adapter_plantraw_operation_scrap_detail_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlantrawOperationScrapDetail data) {
        helper.setIsRecyclable(false);
        // Called before any getter on the detail is read.
        data.init();
        // Numbering starts at 1, so position 0 shows as 1.
        helper.setText(R.id.tv_sort, String.valueOf(helper.getAdapterPosition() + 1));
        JndGridLayout view = helper.getView(R.id.key_remark);
        List<KeyValueBean> keyValues = new ArrayList<>();
        keyValues.add(new KeyValueBean("工厂原料编号：", data.getPlantrawCode()));
        // When _private equals 1, the name and the description below show the fixed confidential
        // label instead of their values.
        keyValues.add(new KeyValueBean("商品名：", data.get_private() == 1 ? "保密" : data.getPlantrawName()));
        keyValues.add(new KeyValueBean("标准中文名：", data.get_private() == 1 ? "保密" : data.getPlantrawDescription()));
        keyValues.add(new KeyValueBean("回料批号：", data.getBatchCode()));
        // The stored weight is divided by 1000 and trailing zeros are stripped, so a stored 2500
        // shows as 2.5 under the kg label.
        keyValues.add(new KeyValueBean("报废重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(data.getScrapWeight(), new BigDecimal("1000")))));
        view.setData(keyValues);
    }

}
