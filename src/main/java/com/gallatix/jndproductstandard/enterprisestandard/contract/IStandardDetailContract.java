package com.gallatix.jndproductstandard.enterprisestandard.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.resources.base.JndBaseFragment;

import java.util.List;

/**
 * 评价标准详情contract
 *
 * @package com.gallatix.jndproductstandard.enterprisestandard.contract
 */
public interface IStandardDetailContract {

    /**
     * showButton takes a boxed Boolean and Integer, so an implementation must handle null for
     * either flag.
     */
    interface View extends BaseView {

        /**
         * 设置标题
         *
         * @param title
         */
        void setTitle(String title);

        /**
         * 显示判定条件
         *
         * @param cellTable
         */
        void showTestTable(TableData<CellRecyclerBean> cellTable);

        /**
         * 显示按钮
         *
         * @param isDelete
         * @param isVerify
         */
        void showButton(Boolean isDelete, Integer isVerify);

        /**
         * 跳到评价标准设置
         *
         * @param fragment
         * @param bundle
         */
        void jumpEdit(JndBaseFragment fragment, Bundle bundle);

        /**
         * 设置是否有配方或者关键字、备注
         *
         * @param items
         * @param type   性状或者组织形态
         * @param key    关键字
         * @param remark 备注
         */
        void setKeyRemark(List<KeyValueBean> items, String type, String key, String remark);

        /**
         * 显示删除对话框
         *
         * @param id
         */
        void displayDeleteDialog(Long id);

        /**
         * 返回上一页
         */
        void back();

        /**
         * 跳转到配置检品界面
         *
         * @param bundle
         */
        void jumpConfiguration(Bundle bundle);
    }

    /**
     * The detail can be either a company standard or an item standard, told apart by type.
     * deleteStandard removes the standard, while onDeleteBlock first checks whether the linked
     * item is in use. checkStandardSize returns a decision the view can act on before it calls
     * either one.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取detail数据
         *
         * @param id
         * @param type
         */
        void getStandardDetail(Long id, int type);

        /**
         * 删除评价标准
         *
         * @param id
         */
        void deleteStandard(Long id);

        /**
         * 判断企标或者关联的项数量
         *
         * @return
         */
        boolean checkStandardSize();

        /**
         * 通过关联的项检测有没有被使用
         *
         * @param id
         */
        void onDeleteBlock(Long id);

        /**
         * 设置失效标志
         *
         * @param cellStandardId
         * @param markedResult
         */
        void invalidStandard(Long cellStandardId, String markedResult);
    }
}
