package com.gallatix.jndproductstandard.cell.contract;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPackExternalPackaging;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.resources.base.SimpleTextWatcher;

/**
 * Declares the view and presenter pair for an external-packaging check record, with the same shape
 * as the inner-packaging contract. The view's setRemark takes paint, label, close and marking
 * remarks, and the presenter supplies four text watchers, A to D. It also supplies a general
 * checked-change listener, twelve numbered ones, Action0 handlers for save and reset, and a
 * test-request click listener. The judge goes from an int level on the presenter to a string on
 * the view.
 */
public interface IPark5ExinterContract {

    interface View extends BaseView {
        void setData(BlockPackExternalPackaging mData);

        void back();

        void clearCheckBox();

        void showDialog();

        void setJudge(String qualified);

        /**
         * Takes four remark strings in one call; there are four text watchers.
         */
        void setRemark(String paintRemark, String labelRemark, String closeRemark, String markingRemark);

        void jumpTestRequirementFragment(Bundle bundle);

        void setCheckBoxChecked(boolean checked);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Takes an int level, while View.setJudge receives a string.
         */
        void setJudge(int level);

        void save();

        Action0<android.view.View> onClickSave();

        SimpleTextWatcher onTextChangedA();

        SimpleTextWatcher onTextChangedB();

        SimpleTextWatcher onTextChangedC();

        SimpleTextWatcher onTextChangedD();

        Action0<android.view.View> onClickReset();

        void getData(CellPassBean passBean, int type, boolean isFromSave);

        void coverLocalData();

        void uploadData();

        android.view.View.OnClickListener onTvTestRequest();

        /**
         * A general listener, separate from the twelve numbered ones below.
         */
        CompoundButton.OnCheckedChangeListener getCheckedChangeListener();

        CompoundButton.OnCheckedChangeListener oneListener();

        CompoundButton.OnCheckedChangeListener twoListener();

        CompoundButton.OnCheckedChangeListener threeListener();

        CompoundButton.OnCheckedChangeListener fourListener();

        CompoundButton.OnCheckedChangeListener fiveListener();

        CompoundButton.OnCheckedChangeListener sixListener();

        CompoundButton.OnCheckedChangeListener sevenListener();

        CompoundButton.OnCheckedChangeListener eightListener();

        /**
         * The ninth listener; the name stands as written.
         */
        CompoundButton.OnCheckedChangeListener niveListener();

        CompoundButton.OnCheckedChangeListener tenListener();

        CompoundButton.OnCheckedChangeListener elevenListener();

        CompoundButton.OnCheckedChangeListener twelveListener();
    }
}
