/*
 * Binds each return detail of a read-only detail screen into a card with a one-based sort number
 * and a key-value grid of code, names, batch and weight. A table of storage locations is added
 * when any exist. The presenter is read only for its check status, which, together with the item's
 * locations, decides whether the print-label button is visible. The location table has no
 * operation column, so rows cannot be removed here.
 */
package com.drarovia.jndstorage.plantraw.returns.adapter;

import android.view.View;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.annotate.storage.PlantrawReturnCheckStatus;
import com.drarovia.api.storage.plantraw.out.PlantrawReturnDetail;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.returns.contract.IPlantrawReturnDetailContract;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PlantrawReturnDetailAdapter extends JndBaseAdapter<PlantrawReturnDetail, BaseViewHolder> {

    private final IPlantrawReturnDetailContract.Presenter mPresenter;

    public PlantrawReturnDetailAdapter(IPlantrawReturnDetailContract.Presenter presenter) {
        super(R.layout.storage_adapter_plantraw_return_detail_item);
        mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, PlantrawReturnDetail item) {
        holder.setIsRecyclable(false);
        // init() runs on each bind before any field is read.
        item.init();
        holder.setText(R.id.tv_sort, String.valueOf(holder.getAdapterPosition() + 1));
        JndGridLayout keyRemark = holder.getView(R.id.key_remark);
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("工厂原料编号：", item.getPlantrawCode()));
        keyValueBeans.add(new KeyValueBean("商品名：", item.getPlantrawName()));
        keyValueBeans.add(new KeyValueBean("标准中文名：", item.getPlantrawDescription()));
        keyValueBeans.add(new KeyValueBean("回料批号：", item.getBatchCode()));
        // The weight shown is the stored value divided by 1000 with trailing zeros stripped, so
        // 1250 shows as 1.25.
        keyValueBeans.add(new KeyValueBean("退料重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(item.getReturnWeight(), new BigDecimal("1000")))));
        keyRemark.setData(keyValueBeans);

        // The label button shows only when the return is still in NOT_RECEIVE status and this
        // detail has at least one location. setGone hides it in every other case, such as a
        // received return or an empty or null location list.
        holder.setGone(R.id.but_print_label, !(mPresenter.getCheckStatus() == PlantrawReturnCheckStatus.NOT_RECEIVE.status &&
                item.getPlantrawStorageDetailLocations() != null && item.getPlantrawStorageDetailLocations().size() > 0));

        TableView tableView = holder.getView(R.id.table);
        tableView.setMinTableWidth10dp();
        if (item.getPlantrawStorageDetailLocations() != null && item.getPlantrawStorageDetailLocations().size() > 0) {
            tableView.setVisibility(View.VISIBLE);
            tableView.showTable(getTableData(item.getPlantrawStorageDetailLocations()));
        } else {
            tableView.setVisibility(View.GONE);
        }
    }

    private TableData getTableData(List<PlantrawStorageDetailLocation> plantrawStorageDetailLists) {
        for (PlantrawStorageDetailLocation plantrawStorageDetailList : plantrawStorageDetailLists) {
            // Each location is initialised before the table reads its warehouseName,
            // warehouseAreaName and location fields.
            plantrawStorageDetailList.init();
        }

        Column warehouseName = new Column<>("仓库", "warehouseName");
        Column warehouseAreaName = new Column<>("分区", "warehouseAreaName");
        Column location = new Column<>("位置", "location");
        warehouseName.setWidth(281);
        warehouseAreaName.setWidth(417);
        location.setWidth(319);
        return new TableData<>("", plantrawStorageDetailLists, warehouseName, warehouseAreaName, location);
    }

}
