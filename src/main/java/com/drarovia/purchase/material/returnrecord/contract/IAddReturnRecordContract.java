/*
 * Declares the view–presenter contract for creating a return record. The presenter loads order and
 * apply details by apply-detail id. It returns the text, click, date and clear listeners the View
 * attaches to its inputs. It receives per-row edits through setText and setWeightText and gives
 * each row's upper bound through getLimit. The View renders rows, dates, error highlights,
 * purchase details and images, and it navigates using Bundles that arrive already filled.
 */
package com.drarovia.purchase.material.returnrecord.contract;

import android.os.Bundle;

import com.base.tools.SoftKeyboardStateHelper;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.purchase.material.returnrecord.bean.ReturnRecordItem;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyChooseTextView;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public interface IAddReturnRecordContract {

    /**
     * Row errors are addressed by position: showError takes a list of positions and showPosError a
     * single int one. Both dates arrive as boxed Long values.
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
         * 显示 申请批次号 界面
         */
        void setList(List<ReturnRecordItem> list);
        /**
         * 有效期至 修改
         *
         * @param date 有效期至
         */
        void setExpirationDate(Long date);

        /**
         * 退货日期 修改
         */
        void setReturnDate(Long date);

        /**
         * 清除高亮  超出退货上限
         */
        void showError(List<Integer> list);

        /**
         * 清除指定高亮 超出退货上限
         */
        void showPosError(int pos);

        /**
         * The Presenter declares a no-argument jumpDetail, so the navigation arguments arrive here
         * already packed in the Bundle.
         */
        void jumpDetail(Bundle bundle);

        /**
         * 跳转采购单详情
         */
        void jumpMaterialOrderDetail(Bundle bundle);

        /**
         * Navigation to the MaterialSubscribe detail screen, with its arguments in the Bundle.
         */
        void jumpMaterialSubscribeDetail(Bundle bundle);

        /**
         * Navigation to the FactoryRawMaterial detail screen, with its arguments in the Bundle.
         */
        void jumpFactoryRawMaterialDetail(Bundle bundle);

        /**
         * 跳转 显示图片
         */
        void jumpShowPic(String res);

        /**
         * 删除图片成功
         *
         * @param res 删除状态
         */
        void onDeletePic(Boolean res, String path);

        /**
         * 只改变里面的reurnNo字段,不清空列表
         */
        void notifyDataAll();

        /**
         * 放上去高亮数据
         */
        void showTableData(List<PlantrawApplyDetail> applies);

        /**
         * 设置采购明细单数据
         */
        void setPurchaseDetails(List<KeyValueBean> valueBeans, String title);

        /**
         * 添加退货成功
         */
        void addReturnSuccess(BigDecimal s);
    }

    /**
     * Fifteen of the twenty-seven members return listener objects rather than handling events
     * themselves, so the View wires them to its widgets. clickCode builds a separate listener for
     * each row position.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 初始化数据
         */
        void getPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailById(Long applyDetailId);

        /**
         * 退货批次号输入框 回调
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
         * Click action typed over View, like onAverageClick.
         */
        Action0<android.view.View> onGrenClick();
        /**
         * 采购单号点击
         */
        void onOrderNoClick();
        /**
         * 原料申请号点击
         */
        void onFactoryRawMaterialNumber();
        /**
         * 到货送检单
         */
        android.view.View.OnClickListener onCpvDeliveryClick();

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
         * Weight counterpart of setText, also keyed by a row index. getLimit returns the
         * per-position upper bound, which the View's showError and showPosError highlight when it
         * is exceeded.
         */
        void setWeightText(Integer selectIndex, String text);

        /**
         * 点击选择储存
         */
        android.view.View.OnClickListener clickCode(Integer pos);

        /**
         * 得到校验上限
         */
        BigDecimal getLimit(Integer position);
        /**
         * 检查数据
         */
        boolean checkData();

        /**
         * 上传检验
         */
        void goCheck();

        /**
         * 监听键盘变化
         */
        SoftKeyboardStateHelper.SoftKeyboardStateListener onSoftKeyboardStateListener();

        /**
         * 输入框焦点变化
         */
        android.view.View.OnFocusChangeListener onFocusChangeListener();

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
         * 跳转详情界面
         */
        void jumpDetail();

        /**
         * 保存的方法
         */
        void onSaveClick();

    }

}
