/*
 * Binds each receive detail of a receive order into one list row: a key-value grid with code,
 * name, description, required weight and summed issue weight, a table of the detail's grants, and
 * the visibility of the print and delete buttons. Clicks on grid values are matched by the row's
 * key text and passed to the presenter's jump methods. The presenter's check status, together with
 * a permission check, also decides whether delete is shown. Weights from the detail and its grants
 * are divided by 1000 for the kg labels. Rows marked understock get a shortage background whose
 * shade depends on the skin setting.
 */
package com.drarovia.jndstorage.plantraw.receive.adapter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PlantrawReceiveCheckStatus;
import com.drarovia.api.storage.plantraw.out.PlantrawGrant;
import com.drarovia.api.storage.plantraw.out.PlantrawReceiveDetail;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.contract.IPlantrawReceiveDetailContract;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for PlantrawReceiveDetail items, all using one fixed item layout; each row is fully
 * built in convert.
 */
public class ReceiveDetailAdapter extends JndBaseAdapter<PlantrawReceiveDetail, BaseViewHolder> {

    /**
     * Set once in the constructor; convert reads its check status, and the click listener calls
     * its two jump methods.
     */
    private final IPlantrawReceiveDetailContract.Presenter mPresenter;

    public ReceiveDetailAdapter(IPlantrawReceiveDetailContract.Presenter presenter) {
        super(R.layout.storage_adapter_receive_detail_item);
        this.mPresenter = presenter;
    }

    /**
     * Called for each row being bound. Recycling is turned off because the shortage background
     * below is set only for understock rows and never cleared, so a reused holder could carry it
     * onto a normal row. The sort number is 1-based, so adapter position 0 shows 1.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final PlantrawReceiveDetail detail) {
        //禁用该条目view的回收利用
        holder.setIsRecyclable(false);
        // The detail's init runs on every bind, before any getter below is read.
        detail.init();
        //设置序号
        holder.setText(R.id.tv_sort, String.valueOf(holder.getAdapterPosition() + 1));
        //设置详情内容
        JndGridLayout view = holder.getView(R.id.key_remark);
        // Grid rows appear in the order they are added; the first uses the clickable color so its
        // value can be tapped.
        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("工厂原料编号：", detail.getPlantrawCode(), R.color.textClickableColor));
        data.add(new KeyValueBean("商品名：", detail.getPlantrawName()));
        data.add(new KeyValueBean("标准中文名：", detail.getPlantrawDescription()));
        // A null or zero required weight shows "-", and compareTo treats 0 and 0.00 alike as zero.
        // Otherwise the value is divided by 1000, so 2500 is shown as 2.5 with trailing zeros
        // stripped.
        BigDecimal needWeight = detail.getNeedWeight();
        data.add(new KeyValueBean("需求重量(kg)：", needWeight != null && needWeight.compareTo(BigDecimal.ZERO) != 0
                ? MathUtil.stripTrailingZeros(MathUtil.divide(needWeight, new BigDecimal("1000")))
                : "-"));
        // The row appears only when the detail lists other receive ids. Its value is always "是",
        // and tapping it opens those receive orders.
        if (detail.getPlantrawReceiveIds() != null && detail.getPlantrawReceiveIds().size() > 0) {
            data.add(new KeyValueBean(getContext().getString(R.string.storage_key_left_no_return_number), "是", R.color.textClickableColor));
        }

        final List<PlantrawGrant> plantrawGrants = detail.getPlantrawGrants();
        if (plantrawGrants != null && plantrawGrants.size() != 0) {
            // Each grant's issue weight is divided by 1000 before it is added, so grants of 1500
            // and 500 give 1.5 + 0.5 = 2. The row is left out when there are no grants.
            BigDecimal issueWeight = BigDecimal.ZERO;
            for (PlantrawGrant plantrawGrant : plantrawGrants) {
                BigDecimal divide = MathUtil.divide(plantrawGrant.getIssueWeight(), new BigDecimal("1000"));
                issueWeight = MathUtil.add(issueWeight, divide);
            }
            data.add(new KeyValueBean("总发料重量(kg)：", MathUtil.stripTrailingZeros(issueWeight)));
        }
        view.setData(data);
        // The clicked row's key is compared with string resources, so a key must equal the
        // resource text exactly for a jump to happen. Taps on any other row do nothing.
        view.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int position, int rowPosition, int columnPosition) {
                if (getContext().getString(R.string.storage_factory_raw_material_number).equals(keyValueBean.getKey())) {
                    Bundle bundle = new Bundle();
                    // The target page receives the detail's plantraw id under the key plantrawId.
                    bundle.putLong("plantrawId", detail.getPlantrawId());
                    mPresenter.jumpPlantrawStorageDetailFragment(bundle);
                } else if (getContext().getString(R.string.storage_key_left_no_return_number).equals(keyValueBean.getKey())) {
                    Bundle bundle = new Bundle();
                    // The cast needs the id list's runtime class to implement Serializable, as
                    // ArrayList does; otherwise it throws ClassCastException.
                    bundle.putSerializable("ids", (Serializable) detail.getPlantrawReceiveIds());
                    mPresenter.jumpMultipleLineReceiveFragment(bundle);
                }
            }
        });

        //打印标签按钮，有发料记录时才显示
        holder.setGone(R.id.but_print_label, detail.getPlantrawGrants() == null || detail.getPlantrawGrants().size() == 0);
        //删除收料明细按钮，有删除权限、未发料状态且有发料记录时才显示
        holder.setGone(R.id.btn_delete, !SystemInfo.isAuthorization("/storage-server/plantrawGrant/delPlantrawGrantByPlantrawReceiveDetailId")
                || mPresenter.getCheckStatus() != PlantrawReceiveCheckStatus.NOT_ISSUE.status
                || detail.getPlantrawGrants() == null || detail.getPlantrawGrants().size() == 0);

        //详情表格
        holder.setGone(R.id.table_receive_detail, !(detail.getPlantrawGrants() != null && detail.getPlantrawGrants().size() != 0));
        // The table is hidden, like the print and delete buttons, when the detail has no grants.
        // In that case getTableReceiveDetail returns null, and that null is still passed to
        // showTable.
        TableView tableReceiveDetail = holder.getView(R.id.table_receive_detail);
        tableReceiveDetail.setMinTableWidth10dp();
        tableReceiveDetail.showTable(getTableReceiveDetail(detail.getPlantrawGrants()));
        if (detail.getUnderstock() != null && detail.getUnderstock()) {
            // A skin_2 value of 1 picks the white shortage color; any other value picks the
            // default shortage color.
            if (BaseApp.skin_2 == 1) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.inventory_shortage_white));
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.inventory_shortage));
            }
        }

    }

    /**
     * 获取收料明细表格
     *
     * @param list 发料数据
     * @return 收料明细表格，无发料数据时为 null
     */
    private TableData getTableReceiveDetail(List<PlantrawGrant> list) {
        // Null or empty input yields null rather than an empty table.
        if (list == null || list.size() == 0) {
            return null;
        }
        //初始化发料数据
        for (PlantrawGrant plantrawGrant : list) {
            // Every grant's init runs before the columns are built, and so before the table reads
            // the Str fields named below.
            plantrawGrant.init();
        }

        // Each Column takes a header title and the name of the PlantrawGrant field it reads its
        // values from.
        Column column11 = new Column("回料批号", "batchCode");
        Column column12 = new Column("供应商", "supplierName");
        Column column13 = new Column("发料重量(kg)", "issueWeightStr");

        Column column14 = new Column("已退料重量(kg)", "returnWeightStr");
        Column column15 = new Column("生产报废重量(kg)", "scrapWeightStr");
        Column column16 = new Column("生产使用重量(kg)", "usedWeightStr");
        Column column17 = new Column("剩余重量(kg)", "residueWeightStr");
        // Widths are fixed per column and add up to 146+204+122+122+147+144+137 = 1022.
        column11.setWidth(146);
        column12.setWidth(204);
        column13.setWidth(122);

        column14.setWidth(122);
        column15.setWidth(147);
        column16.setWidth(144);
        column17.setWidth(137);
        // The table title is empty, and the columns appear in the order listed.
        return new TableData<>("", list,
                column11, column12, column13, column14, column15, column16, column17);
    }


}
