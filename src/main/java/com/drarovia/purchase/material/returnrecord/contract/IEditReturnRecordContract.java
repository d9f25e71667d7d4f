/*
 * Declares the contract for editing a saved return record, shaped like IAddReturnRecordContract
 * but starting from an existing record. getUpInitPlantrawPutInfoById loads it, and the View is
 * filled through setReturnRecordInfo, setPlantrawPutPiece, showTableData and setPurchaseDetails.
 * After that, the presenter supplies the listeners for text, date, clear, click and keyboard
 * events and takes per-row edits through setText and setWeightText. Rows over the return limit are
 * flagged through showError or showPosError. Saving goes through onSaveClick and inspection
 * through goCheck.
 */
package com.drarovia.purchase.material.returnrecord.contract;

import android.os.Bundle;

import com.base.tools.SoftKeyboardStateHelper;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawPutApplyOut;
import com.drarovia.api.purchase.out.PlantrawPutPieceOut;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyChooseTextView;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 编辑原料退货单
 */
public interface IEditReturnRecordContract {

    /**
     * Unlike the add contract, pieces arrive as PlantrawPutPieceOut, and showPosError takes a
     * boxed Integer, so it accepts null where the add contract's int does not. There is no
     * separate setReturnDate; the return date arrives only inside setReturnRecordInfo, together
     * with the expiry date, numbers and download URL.
     */
    interface View extends BaseView {

        /**
         * 选图片的工具
         */
        void choosePic();
        /**
         * 删除图片
         */
        void deletePic();
        /**
         * 清除指定高亮 超出退货上限
         */
        void showPosError(Integer position);

        /**
         * 清除高亮  超出退货上限
         */
        void showError(List<Integer> list);
        /**
         * 设置 退货批次号 有效期至 采购单号 原料申请单号 退货日期 下载链接
         */
        void setReturnRecordInfo(String returnNo, Long expirationDate, String sn, String purchaseSn, Long returnTime, String url);
        /**
         * 有效期至 修改
         *
         * @param date 有效期至
         */
        void setExpirationDate(Long date);
        /**
         * 设置入库件
         */
        void setPlantrawPutPiece(List<PlantrawPutPieceOut> listPlantrawPutPieceOut);
        /**
         * 显示表格数据
         */
        void showTableData(List<PlantrawPutApplyOut> plantrawPutApplyOuts);
        /**
         * 设置采购明细单数据
         */
        void setPurchaseDetails(List<KeyValueBean> keyValueBeans, String description);
        /**
         * 跳转采购单详情
         */
        void jumpMaterialOrderDetail(Bundle bundle);

        /**
         * Navigation to the MaterialSubscribe detail screen, with its arguments packed in the
         * Bundle.
         */
        void jumpMaterialSubscribeDetail(Bundle bundle);

        /**
         * Navigation to the FactoryRawMaterial detail screen, also driven by a Bundle.
         */
        void jumpFactoryRawMaterialDetail(Bundle bundle);

        /**
         * 跳转 显示图片
         */
        void jumpShowPic(String pic);
        /**
         * 删除图片成功
         *
         * @param aBoolean 删除状态
         */
        void onDeletePic(Boolean aBoolean, String pic);
        /**
         * 只改变里面的reurnNo字段,不清空列表
         */
        void notifyDataAll();
        /**
         * 添加退货成功
         */
        void addReturnSuccess(BigDecimal s);

    }

    /**
     * getUpInitPlantrawPutInfoById takes a primitive long, so a null boxed id throws
     * NullPointerException while unboxing, before the call is made. Compared with the add
     * contract, this presenter has no onFocusChangeListener and no jumpDetail.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 点击采购单号
         */
        void onOrderNoClick();
        /**
         * 点击原料申请号
         */
        void onFactoryRawMaterialNumber();
        /**
         * 获取数据
         */
        void getUpInitPlantrawPutInfoById(long id);
        /**
         * 退货批次号
         */
        JndEditTextView.OnTextChange onReturnNoTextChange();
        /**
         * 退货件数
         */
        JndEditTextView.OnTextChange onQuantityTextChange();
        /**
         * 退货重量
         */
        JndEditTextView.OnTextChange onReturnWeightTextChange();
        /**
         * 均摊
         */
        Action0<android.view.View> onAverageClick();

        /**
         * Second click action, typed over View like onAverageClick.
         */
        Action0<android.view.View> onGrenClick();
        /**
         * 到货送检单
         */
        android.view.View.OnClickListener onCpvDeliveryClick();
        /**
         * 点击选择储存
         */
        android.view.View.OnClickListener clickCode(Integer pos);

        /**
         * 有效期至 设置返还
         */
        Action2<Date, String, Long> onExpiryDateTimeCallback();

        /**
         * 退货日期 设置返还
         */
        Action2<Date, String, Long> onReturnDateTimeCallback();

        /**
         * 有效期至 清空回调
         */
        MyChooseTextView.OnCloseListener onCloseExpiryDateListener();

        /**
         * 退货日期 清空回调
         */
        MyChooseTextView.OnCloseListener onCloseReturnDateListener();

        /**
         * RecyclerView #更新数据
         */
        void setText(Integer selectIndex, String text);
        /**
         * RecyclerView #更新数据
         */
        void setWeightText(Integer selectIndex, String text);
        /**
         * 得到校验上限
         */
        BigDecimal getLimit(Integer position);
        /**
         * 检查数据
         */
        boolean checkData();
        /**
         * 监听键盘变化
         */
        SoftKeyboardStateHelper.SoftKeyboardStateListener onSoftKeyboardStateListener();
        /**
         * 删除图片
         */
        android.view.View.OnClickListener onDeletePicClick();

        /**
         * 上传图片
         */
        void uploadImage(File newFile);

        /**
         * 选图片的工具
         */
        android.view.View.OnClickListener onChoosePicClick();

        /**
         * 删除图片
         */
        void deleteDeliverVoucherImg();

        /**
         * 保存的方法
         */
        void onSaveClick();
        /**
         * 上传检验
         */
        void goCheck();
    }

}
