/*
 * Defines the edit screen's view and presenter, with the presenter held by
 * FinishedCheckEditAdapter for row clicks. The presenter exposes argument-free boolean checks for
 * the epilog, base info, pass result and sample, so those checks rely on state it already holds.
 * Separate upload calls cover epilog, base info, images and signatures. The View offers paired
 * show/hide and lock/unlock calls, so each section's visibility is switched explicitly by the
 * presenter.
 */
package com.gallatix.jndproductstandard.finished.record.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.ProductionBatchSmear;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.api.productstandard.standard.FinishedCheck;
import com.drarovia.api.productstandard.standard.FinishedReserved;
import com.drarovia.resources.base.JndBaseFragment;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

public interface IOriginalEditContract {


    /**
     * Many members come in pairs, such as showPassInfo/hidePassInfo,
     * showSignatureView/hideSignatureView and lockSignatureView/unLockSignatureView, and the
     * screen's state depends on which of each pair was called last.
     */
    interface View extends BaseView {
        void setRecyclerList(List<CellRecyclerBean> data);


        /**
         * 设置 输入框的值
         */
        void setInputWeight(BigDecimal totalWeight, Integer takeQuantity);

        /**
         * 显示所有项
         */
        void showAll();

        /**
         * 显示编辑
         */
        void showEdit();

        /**
         * 隐藏结果信息
         */
        void hidePassInfo();

        /**
         * Counterpart of hidePassInfo.
         */
        void showPassInfo();

        /**
         * 显示详情
         */
        void showDetail();

        void showRecyclerView();

        /**
         * 初始化 结尾清洗
         */
        void initEpilogContainer(int checkResult, Integer status, Integer disposeType);

        /**
         *  设置Edit页面基础信息
         */
        void setBaseInfo(BigDecimal checkWeight, String checkLocation);

        /**
         * Switches whether the base info fields set by setBaseInfo can be edited.
         */
        void setBaseInfoEnable(boolean enable);

        /**
         *  显示半成品补料 样本预留 输入框
         */
        void showSampleEdit();

        /**
         * 半成品补料 样本预留 信息
         */
        void setSampleInfo(FinishedReserved reservedInfo, FinishedCheck finishedCheck);
        /**
         * sampleDay is an Integer, so implementations must handle null.
         */
        void setSampleDate(Integer sampleDay);

        /**
         * 隐藏编辑中的样本
         */
        void hideSampleInfo();

        void showButton();

        /**
         * Unlike the detail contract's setKeyRemark, this carries an order quantity and no status
         * strings, and the remarks list comes first.
         */
        void setKeyRemark(List<KeyValueBean> keyRemarks, String orderName, Integer orderQuantity, ProductionBatchSmear smear);

        void showSampleDetail();

        /**
         * 显示样本预留信息
         *
         */
        void showSampleInfo();

        void clearImageList();

        /**
         * There are two onDeleteSuccess overloads. This one also receives the list of removed
         * entries, and the other receives only the path.
         */
        void onDeleteSuccess(String path, List<String> observeImg);

        void onDeleteSuccess(String path);

        /**
         * Unlike the detail contract's moveToTargetCell, this also passes the clicked item, after
         * the pass bean.
         */
        void toTargetCell(String cellType, int row, CellPassBean passBean, CellRecyclerBean item, int rowCount, Long itemId);

        /**
         * 初始化 签名盖章组件
         */
        void initSignatureView();

        /**
         * 显示签名界面
         */
        void showSignatureView();

        /**
         * 隐藏签名界面
         */
        void hideSignatureView();

        /**
         * showTable is typed to PassBean rows, while showTestTable takes an untyped TableData.
         */
        void showTable(TableData<PassBean> tData);

        void showTestTable(TableData inspectList);

        /**
         * Receives the reserved-sample id as a Long and the check status as a String, which the
         * presenter's argument-free toSamplePrint must supply.
         */
        void toSamplePrint(Long finishedReservedId, String checkStatus);

        /**
         * jumpEdit takes a fragment instance plus bundle, while toDetail takes only a bundle.
         */
        void jumpEdit(JndBaseFragment instance, Bundle bundle);

        void toDetail(Bundle bundle);

        void unLockSignatureView();

        /**
         * Pairs with unLockSignatureView.
         */
        void lockSignatureView();
    }

    interface Presenter extends BasePresenter<View> {


        /**
         * epilogPosition is a primitive int but status is an Integer, so implementations must allow
         * a null status.
         */
        void uploadEpilogInfo(String id, int epilogPosition, Integer status);

        /**
         * Same signature as the detail contract's getData: record id and page location.
         */
        void getData(String id, String pageLocation);

        /**
         * 更新Recy的头
         */
        void updateRecyclerViewTitleData(String finishedCheckId);

        /**
         * Called by FinishedCheckEditAdapter with the position read at click time and the row's
         * bean.
         */
        void onItemClick(int adapterPosition, CellRecyclerBean item);

        void getBlockDetail(Long itemId, JndBaseFragment mFragment);


        /**
         * 上传基本信息
         */
        void uploadBaseInfo(String id, String checkWeight, String checkLocation);

        /**
         * These four checks take no arguments and return a boolean, so each validates state the
         * presenter already holds.
         */
        boolean checkEpilog();

        boolean checkBaseInfo();

        /**
         * passOrNot is a primitive boolean, so this call always selects an explicit pass or fail
         * state.
         */
        void setPassEnable(boolean passOrNot);

        boolean checkPass();

        boolean checkSample();

        /**
         * Takes no arguments, unlike the View's toSamplePrint, which receives a reserved id and
         * check status.
         */
        void toSamplePrint();

        /**
         * The shorter uploadSign overload omits the four sample fields that the longer one adds.
         */
        void uploadSign(String id, String img, int epilogPosition, String checkWeight, String checkLocation);

        /**
         * observerDate is a String while sampleEndDate is a Long, so the two dates arrive in
         * different forms.
         */
        void uploadImage(List<File> files, String id, String sampleWeight, String observerDate, String sampleLocation, Long sampleEndDate);

        /**
         * Removes an image by a single url. The View's two onDeleteSuccess overloads take a path,
         * one of them with the list of remaining images.
         */
        void deleteImage(String url);

        /**
         * Extends the shorter uploadSign with sampleWeight, observerDate, sampleLocation and
         * sampleEndDate, the same sample fields and types that uploadImage takes.
         */
        void uploadSign(String id, String img, int epilogPosition, String checkWeight, String checkLocation, String sampleWeight, String observerDate, String sampleLocation, Long sampleEndDate);
    }
}
