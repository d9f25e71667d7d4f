/*
 * Declares View and Presenter for a filling record screen with a table, basic info and choices of
 * line, electronic scale and equipment. The Presenter loads and deletes by id, receives chosen
 * names and codes through its set methods, and returns a ContainerLayout.ButtonClickListener for
 * saving equipment. The View shows tables and selection defaults, sets enable state and flags rows
 * through showError.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.ContainerLayout;

import java.util.List;

public interface IFillingRecordContract {

    interface View extends BaseView{
        void showTable(TableData tableData);

        /**
         * Alongside the Bundle it passes a boxed Integer position, which may be null, and a
         * primitive int type, which must always be supplied.
         */
        void jumpDetail(Bundle bundle, Integer position, int type);
        /**
         * 设置页面基本信息
         * @param keyValue
         */
        void setBasicInfo(List<KeyValueBean> keyValue);

        void displayNullDataDialog();

        void jumpGoComplete(Bundle bundle, Integer type);

        /**
         * 忘量隐藏保存按钮
         */
        void removeButton();

        /**
         * 显示删除图标
         */
        void showDeleteButton(Boolean flag);

        /**
         * 设置设备
         * @param keyValue
         */
        void setEquipment(List<KeyValueBean> keyValue);

        /**
         * 设置默认选中
         */
        void setChooseDefault(String value,String name,String lineCode);

        /**
         * 设置可用与禁用
         */
        void setChooseEnable(Boolean flag);
        /**
         * 显示选择页面
         */
        void showSelect(Boolean flag);

        /**
         * 跳转产品批次详情
         * @param bundle
         */
        void jumpProductBatchDetail(Bundle bundle);

        void jumpSelectLineEquipment(Bundle bundle);
        /**
         * 设备表格错误提示
         * @param errorList
         */
        void showError(List<Integer> errorList);
    }

    interface Presenter extends BasePresenter<View>{
        /**
         * 获取列表数据
         * @param useTypeId
         */
        void getFillingInfoById(Long useTypeId);

        void delFillingInfoById(Long id);

        /**
         * Parameter order differs between setters. setFillingLine and setFillingEquipment take
         * name then code, while setFillingElectronicScale takes code then name, so each call must
         * follow its own signature.
         */
        void setFillingLine(String name,String code);

        void setFillingElectronicScale(String code,String name);

        void setFillingEquipment(String name,String code);

        /**
         * 设置设备状态
         * @param equipmentName 设备名
         * @param modelSpec 规格
         * @param status 状态
         */
        void setLineEquipment(String equipmentName, String modelSpec, String status);
        /**
         * 跳转产品批次详情
         */
        void jumpProductBatchDetail();

        /**
         * Mirrors the View's jumpSelectLineEquipment with the same Bundle parameter.
         */
        void jumpSelectLineEquipment(Bundle bundle);
        /**
         * 保存设备的点击监听
         */
        ContainerLayout.ButtonClickListener onSaveEquipment();
    }
}
