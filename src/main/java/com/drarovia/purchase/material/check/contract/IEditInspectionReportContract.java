/*
 * MVP contract for editing one inspection report. The presenter loads the report by id and hands
 * the view ready-made listeners for the radio group, pictures, saving, the keep-sample button and
 * the form's text fields. It also takes per-row callbacks from EditInspectionReportAdapter. The
 * view shows table data, errors, signature state, the inspection items and the return record. It
 * opens the instrument picker, picture, detail and record screens through Bundles.
 */
package com.drarovia.purchase.material.check.contract;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawCheckReportDetail;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**
 * 点检报告编辑。
 */
public interface IEditInspectionReportContract {

    interface View extends BaseView {
        void showTable(TableData response);

        void showError(Integer error);

        void showResultError(Integer resultError);

        void showErrors(List<Integer> errorResList);

        void setSignEnabled(Boolean enabled);

        void setRadioCheck(Integer integer);

        void initSignature(Boolean enable, Long id, String userName);

        void setRelease(Boolean isRelease);

        void notifyItem(Integer pos);

        void jumpSelectInstrument(Bundle bundle);

        void jumpShowPic(Bundle bundle);

        /**
         * Fills the edit form in one call, with the instrument, the row position and the entered
         * texts passed together.
         */
        void fillEdit(String instrumentName, String instrumentCode, Integer pos, String addition, String result, String checkResult);

        void showReturnRecordInfo(List<KeyValueBean> response, String returnNumber);

        void jumpDetail(Bundle bundle);

        void setSamplingNumber(String samplingNumber);

        void jumpFactoryRawMaterialDetail(Bundle bundle);

        void jumpReturnRecordDetail(Bundle bundle);

        void showBottom(Boolean show);

        void onDeletePic(Boolean remove, String url);

        void saveExampleSuccess();

        void setSaveExampleEdit();

        void setSaveCheckEdit(String result);

        void saveCheckSuccess();

        void setKeepWeightLimit(BigDecimal keepWeightLimit);

        void setInspectionItem(List<PlantrawCheckReportDetail> response);
    }

    interface Presenter extends BasePresenter<View> {

        void getPlantrawCheckReportById(Long id);

        void clickReturnNo();

        void onFactoryRawMaterialNumber();

        android.view.View.OnClickListener onRadioGroupClick();

        RadioGroup.OnCheckedChangeListener onCheckedChangeListener();

        android.view.View.OnClickListener onPicClick();

        android.view.View.OnClickListener onSaveCheckClick();

        void onSignatureSuccess();

        /**
         * EditInspectionReportAdapter calls this on every bind with the row's adapter position,
         * instrument code and name. It attaches the returned action to that row's instrument
         * chooser.
         */
        Action0<android.view.View> click(Integer pos, String instrumentCode, String instrumentName);

        /**
         * Receives the adapter position minus one together with the result field's full current
         * text, each time that field changes in the adapter.
         */
        void setText(Integer pos, String s);

        void setCheckEnable(Boolean checkEnable);

        void setInstruments(Bundle bundle);

        void setPicFile(File picFile);

        void deleteImage();

        void uploadImage();

        void showLoading(Boolean show);

        ContainerLayout.ButtonClickListener onKeepExampleClick();

        /**
         * Each of these four returns a listener that the view attaches to one text field, so edits
         * reach the presenter as they are typed.
         */
        JndEditTextView.OnTextChange onKeepWeightTextChange();

        JndEditTextView.OnTextChange onKeepPosTextChange();

        JndEditTextView.OnTextChange onTakeWeightTextChange();

        JndEditTextView.OnTextChange onRemarkTextChange();
    }
}
