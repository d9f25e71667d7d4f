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

/**
 * Contract for the edit screen. The view shows or hides the edit, detail, sample, pass and
 * signature sections, and the presenter loads, checks and uploads the data.
 */
public interface IOriginalEditContract {


    interface View extends BaseView {
        void setRecyclerList(List<CellRecyclerBean> data);


        /**
         * 设置 输入框的值
         */
        void setInputWeight(BigDecimal totalWeight, Integer handleStatus);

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

        void showPassInfo();

        /**
         * 显示详情
         */
        void showDetail();

        void showRecyclerView();

        /**
         * 初始化 结尾清洗
         */
        void initEpilogContainer(int status, Integer index, Integer remainCount);

        /**
         *  设置Edit页面基础信息
         */
        void setBaseInfo(BigDecimal totalWeight, String remark);

        void setBaseInfoEnable(boolean enable);

        /**
         *  显示半成品补料 样本预留 输入框
         */
        void showSampleEdit();

        /**
         * 半成品补料 样本预留 信息
         */
        void setSampleInfo(FinishedReserved reservedInfo, FinishedCheck finishedCheck);
        void setSampleDate(Integer sampleDay);

        /**
         * 隐藏编辑中的样本
         */
        void hideSampleInfo();

        void showButton();

        void setKeyRemark(List<KeyValueBean> manuOrder, String finshTime, Integer finshPlace, ProductionBatchSmear batchSmear);

        void showSampleDetail();

        /**
         * 显示样本预留信息
         *
         */
        void showSampleInfo();

        void clearImageList();

        /**
         * There are two onDeleteSuccess overloads. This one also receives the list of removed
         * entries, and the other receives only the id.
         */
        void onDeleteSuccess(String id, List<String> removeList);

        void onDeleteSuccess(String id);

        /**
         * Unlike the detail contract's moveToTargetCell, this passes the clicked item and a cycle
         * count instead of a row index.
         */
        void toTargetCell(String blockId, int column, CellPassBean cellPassBean, CellRecyclerBean item, int cycleCount, Long boxId);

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

        void showTable(TableData<PassBean> tData);

        void showTestTable(TableData inspectList);

        void toSamplePrint(Long finishedBatchId, String batchCode);

        void jumpEdit(JndBaseFragment instance, Bundle bundle);

        void toDetail(Bundle bundle);

        void unLockSignatureView();

        void lockSignatureView();
    }

    interface Presenter extends BasePresenter<View> {


        /**
         * autoClean is a primitive int but forceClean is an Integer, so implementations must allow
         * a null forceClean.
         */
        void uploadEpilogInfo(String hcId, int autoClean, Integer forceClean);

        void getData(String type, String hcId);

        /**
         * 更新Recy的头
         */
        void updateRecyclerViewTitleData(String todo);

        /**
         * Called from FinishedCheckEditAdapter's operation button with the click-time position.
         * That position may be -1.
         */
        void onItemClick(int adapterPosition, CellRecyclerBean item);

        void getBlockDetail(Long itemId, JndBaseFragment mFragment);


        /**
         * 上传基本信息
         */
        void uploadBaseInfo(String legId, String gustotalWeight, String remark);

        /**
         * Each check method returns a boolean, so callers can test a section before uploading it.
         */
        boolean checkEpilog();

        boolean checkBaseInfo();

        void setPassEnable(boolean passOrNot);

        boolean checkPass();

        boolean checkSample();

        void toSamplePrint();

        /**
         * There are two uploadSign overloads with different argument lists. Confirm which one a
         * caller binds to before changing either signature.
         */
        void uploadSign(String signBytes, String signId, int cdTextId, String hcId, String determine);

        void uploadImage(List<File> pics, String legId, String pic, String mainHcId, String remark, Long blockId);

        void deleteImage(String url);

        void uploadSign(String signImageUrl, String overlaySignId, int status, String hcId, String onePercent, String blockId, String inspectId, String fileName, Long itemId);
    }
}
