/*
 * MVP contract for editing a half-check record in stages: base info (weight and location), sample
 * retention, the pass table, and the epilog and signature step. Most stages pair a boolean check
 * method with an upload method. The presenter switches the view between edit and detail modes and
 * shows, hides, locks or unlocks the signature area. It also starts navigation through view
 * callbacks that take Bundles.
 */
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

public interface IHalfOriginalEditContract {
    interface Presenter extends BasePresenter<View> {
        void getData(String id, String pageLocation);

        void getBlockDetail(Long id, JndBaseFragment fragment);

        /**
         * Returns whether the base-info inputs are valid; its upload counterpart is
         * uploadBaseInfo.
         */
        boolean checkBaseInfo();

        /**
         * Same order as IHalfOrigianlEditBaseContract.uploadBaseInfo: id, checkWeight,
         * checkLocation.
         */
        void uploadBaseInfo(String id, String checkWeight, String checkLocation);

        /**
         * Validates the sample section before uploadSample is called.
         */
        boolean checkSample();

        /**
         * Unlike the string weight, period and location, the end date is a boxed Long, so it may
         * be null.
         */
        void uploadSample(String id, String sampleWeight, String period, String sampleLocation, Long sampleEndDate, String image);

        void showMessage(String msg);

        /**
         * The image is identified by its save name; on success the view is told through
         * onDeleteImageSuccess.
         */
        void deleteImage(String saveName);

        void showLoading(boolean isShow);

        boolean checkPass();

        /**
         * Receives row taps together with the row's position and its CellRecyclerBean.
         */
        void onItemClick(int position, CellRecyclerBean bean);

        void addFragment(JndBaseFragment fragment, Bundle bundle);

        /**
         * status is a boxed Integer, unlike the primitive epilogPosition.
         */
        void uploadEpilogInfo(String id, int epilogPosition, Integer status);

        void updateRecyclerViewTitleData(String halfCheckId);

        /**
         * This overload adds the sample weight, observation period, location and end date to the
         * five arguments of the shorter form.
         */
        void uploadSign(String id, String img, int epilogPosition, String checkWeight, String checkLocation, String sampleWeight, String observerDate, String sampleLocation, Long sampleEndDate);

        /**
         * The short form carries only the base-info fields; the longer overload above adds the
         * sample fields.
         */
        void uploadSign(String id, String img, int epilogPosition, String checkWeight, String checkLocation);

        void setPassEnable(boolean value);

        boolean checkEpilog();

        void jumpTakePrint();

        void toSamplePrint();
    }

    interface View extends BaseView {
        void setKeyRemark(List<KeyValueBean> data, String orderName, BigDecimal weight);

        void setBaseInfo(BigDecimal checkWeight, String checkLocation);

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

        void lockSignatureView();

        void unLockSignatureView();

        void showTable(TableData<PassBean> passBeanTableData);

        /**
         * checkResult is a primitive int, but status and epilogPosition are boxed, so the view can
         * receive null for either one.
         */
        void initEpilogContainer(int checkResult, Integer status, Integer epilogPosition);

        void showAll();

        void hidePassInfo();

        void showPassInfo();

        void showSampleInfo();

        void showRecyclerView();

        void showButton();
        /**
         * The TableData form of showTestTable; the overload below takes a plain list of the same
         * beans.
         */
        void showTestTable(TableData<CellRecyclerBean> data);

        void onDeleteImageSuccess();

        void showTestTable(List<CellRecyclerBean> cellRecyclerBeanList);

        void toDetail(Bundle bundle);

        /**
         * Carries both the pass bean and the recycler bean, plus row and rowCount, so the view can
         * position itself at a single cell.
         */
        void toTargetCell(String cellType, int row, CellPassBean bean, CellRecyclerBean cellRecyclerBean, int rowCount, Long itemId);

        void jumpTakePrint(Bundle bundle);

        void toSamplePrint(Long id,String sampleCheckStr);
    }
}
