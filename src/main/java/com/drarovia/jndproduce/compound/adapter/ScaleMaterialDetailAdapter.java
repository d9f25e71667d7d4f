/*
 * Fills the rows of a scale-material detail list, where each FlowAndConfectListBean is shown
 * through one of two layouts. View type 0 reads the bean's flow raw material and lists its planned
 * weighing data, with an optional print-label button. View type 1 reads its confect raw material
 * and shows a confirmed batch record. Label printing is handed to the presenter together with the
 * material's index.
 */
package com.drarovia.jndproduce.compound.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseMultiItemAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.produce.compound.bean.FlowAndConfectListBean;
import com.drarovia.api.produce.compound.out.ConfectPlantraw;
import com.drarovia.api.produce.compound.out.FlowPlantraw;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IScaleMaterialDetailContract;
import com.drarovia.resources.view.JndGridLayout;

import java.util.ArrayList;
import java.util.List;

public class ScaleMaterialDetailAdapter extends JndBaseMultiItemAdapter<FlowAndConfectListBean, BaseViewHolder>{

    private final IScaleMaterialDetailContract.Presenter mPresenter;

    public ScaleMaterialDetailAdapter(IScaleMaterialDetailContract.Presenter presenter) {
        // Types 0 and 1 must match the item types the beans report, since convert uses the
        // holder's view type to pick which part of the bean to read.
        addItemType(0, R.layout.produce_adapter_scale_material_one);
        addItemType(1, R.layout.produce_adapter_scale_material_two);
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FlowAndConfectListBean bean) {

        // Adapter positions include header rows, so with one header the last item sits at position
        // getData().size(). That row gets the left-right border drawable and every other row gets
        // the left-top-right one, each using its _white variant when skin_2 is 1.
        if (baseViewHolder.getAdapterPosition() == getData().size()){
            if (BaseApp.skin_2 == 1){
                baseViewHolder.itemView.setBackgroundResource(R.drawable.background_two_line_in_left_right_white);
            }else {
                baseViewHolder.itemView.setBackgroundResource(R.drawable.background_two_line_in_left_right);
            }
        }else {
            if (BaseApp.skin_2 == 1){
                baseViewHolder.itemView.setBackgroundResource(R.drawable.background_two_line_in_left_top_right_white);
            }else {
                baseViewHolder.itemView.setBackgroundResource(R.drawable.background_two_line_in_left_top_right);
            }
        }

        if (baseViewHolder.getItemViewType() == 0){
            // Only the flow part is read for type 0; the confect part is read only in the type 1
            // branch.
            FlowPlantraw flowPlantraw = bean.getFlowPlantraw();
            baseViewHolder.setText(R.id.tv_sort, String.valueOf(flowPlantraw.getSort()));
            JndGridLayout keyRemark = baseViewHolder.getView(R.id.key_remark);

            List<KeyValueBean> keyValueBeanList = new ArrayList<>();
            keyValueBeanList.add(new KeyValueBean("工厂原料编号：", flowPlantraw.getPlantrawCode()));
            keyValueBeanList.add(new KeyValueBean("商品名：", flowPlantraw.getPlantrawNameStr()));
            keyValueBeanList.add(new KeyValueBean("标准中文名：", flowPlantraw.getPlantrawDescriptionStr()));
            keyValueBeanList.add(new KeyValueBean("应称重量(kg)：", flowPlantraw.getShouldWeighStr()));
            keyValueBeanList.add(new KeyValueBean("投料比(%)：", flowPlantraw.getRatioStr()));

            keyRemark.setData(keyValueBeanList);

            //打印标签
            baseViewHolder.setGone(R.id.print_label, !flowPlantraw.isPrintLabel());
            // The presenter receives the material and a zero-based index derived from the
            // one-based sort, so sort 3 passes index 2.
            baseViewHolder.getView(R.id.print_label).setOnClickListener(view -> mPresenter.setPrintLabelClick(flowPlantraw, flowPlantraw.getSort() - 1));
        }else {
            // Batch usage weight and weighed weight both show getWeightStr(), and the third entry
            // is a blank key with a fixed green 已确认 value.
            ConfectPlantraw confectPlantraw = bean.getConfectPlantraw();
            JndGridLayout keyRemark = baseViewHolder.getView(R.id.key_remark);

            List<KeyValueBean> keyValueBeanList = new ArrayList<>();
            keyValueBeanList.add(new KeyValueBean("回料批号：", confectPlantraw.getBatchCode()));
            keyValueBeanList.add(new KeyValueBean("批次使用重量(kg)：", confectPlantraw.getWeightStr()));
            keyValueBeanList.add(new KeyValueBean(" ", "已确认", R.color.baseGreen));
            keyValueBeanList.add(new KeyValueBean("秤料重量(kg)：", confectPlantraw.getWeightStr()));

            keyRemark.setData(keyValueBeanList, 4);
            if (BaseApp.skin_2 == 1){
                baseViewHolder.getView(R.id.key_remark).setBackgroundResource(R.drawable.background_two_line_white);
            }else {
                baseViewHolder.getView(R.id.key_remark).setBackgroundResource(R.drawable.background_two_line);
            }
        }
    }

}
