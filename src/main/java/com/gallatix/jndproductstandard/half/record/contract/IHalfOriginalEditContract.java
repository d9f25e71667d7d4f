package com.gallatix.jndproductstandard.half.record.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.api.productstandard.standard.HalfReserved;
import com.drarovia.api.productstandard.standard.HalfReservedObserve;
import com.drarovia.resources.base.JndBaseFragment;

import java.math.BigDecimal;
import java.util.List;

/**
 * Contract for editing an original record through base info, sample, pass, epilog and signature.
 */
public interface IHalfOriginalEditContract {
    interface Presenter extends BasePresenter<View> {
        void getData(String callBaseId, String callId);

        void getBlockDetail(Long id, JndBaseFragment fragment);

        boolean checkBaseInfo();

        /**
         * Weight comes first here, while IHalfOrigianlEditBaseContract.uploadBaseInfo takes
         * vehicleNumber first. All three are strings, so a swap still compiles.
         */
        void uploadBaseInfo(String weight, String packCount, String vehicleNumber);

        boolean checkSample();

        void uploadSample(String productName, String productBatch, String productCutNum, String manufacturerWeight, Long cellId, String samplePosition);

        void showMessage(String msg);

        void deleteImage(String saveName);

        void showLoading(boolean isShow);

        /**
         * checkBaseInfo, checkSample, checkPass and checkEpilog each return a boolean verdict.
         * Nothing in this interface ties them to an upload call.
         */
        boolean checkPass();

        void onItemClick(int position, CellRecyclerBean bean);

        void addFragment(JndBaseFragment fragment, Bundle bundle);

        /**
         * attachmentIds is a boxed Integer, unlike the primitive judgeResult.
         */
        void uploadEpilogInfo(String remarks, int judgeResult, Integer attachmentIds);

        void updateRecyclerViewTitleData(String addOrRemove);

        /**
         * This overload adds machine details, the sample photo and the machine id to the five
         * arguments of the shorter form.
         */
        void uploadSign(String signature, String signName, int fileId, String inspectPepId, String inspectPepName, String machineName, String machineNo, String samplePhoto, Long machineId);

        void uploadSign(String signature, String signName, int fileId, String inspectPepId, String inspectPepName);

        void setPassEnable(boolean value);

        boolean checkEpilog();

        void jumpTakePrint();

        void toSamplePrint();
    }

    interface View extends BaseView {
        void setKeyRemark(List<KeyValueBean> data, String type, BigDecimal weight);

        void setBaseInfo(BigDecimal weight, String vehicleNumber);

        void setBaseInfoEnable(boolean value);

        void setInputWeight(BigDecimal weight);

        void setSampleInfo(HalfReserved reserved, HalfReservedObserve observe);

        void hideSampleInfo();

        void jumpEdit(JndBaseFragment fragment, Bundle bundle);

        void showSampleDetail();

        void showSampleEdit();

        void showDetail();

        void showEdit();

        void addFragmentByRecycler(JndBaseFragment fragment, Bundle bundle);

        void initSignatureView();

        void showSignatureView();

        void hideSignatureView();

        /**
         * lockSignatureView and unLockSignatureView are a pair, so every lock needs a matching
         * unlock.
         */
        void lockSignatureView();

        void unLockSignatureView();

        void showTable(TableData<PassBean> passBeanTableData);

        void initEpilogContainer(int method, Integer type, Integer value);

        void showAll();

        void hidePassInfo();

        void showPassInfo();

        void showSampleInfo();

        void showRecyclerView();

        void showButton();
        /**
         * Overloaded with the List form below. A null argument needs a cast to pick one.
         */
        void showTestTable(TableData<CellRecyclerBean> data);

        void onDeleteImageSuccess();

        void showTestTable(List<CellRecyclerBean> cellRecyclerBeanList);

        void toDetail(Bundle bundle);

        void toTargetCell(String supportId, int direction, CellPassBean bean, CellRecyclerBean cellRecyclerBean, int position, Long blockId);

        void jumpTakePrint(Bundle bundle);

        void toSamplePrint(Long machineId,String machineName);
    }
}
