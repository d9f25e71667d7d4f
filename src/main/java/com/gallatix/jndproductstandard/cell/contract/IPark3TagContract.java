package com.gallatix.jndproductstandard.cell.contract;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPackTag;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.resources.base.SimpleTextWatcher;

/**
 * Declares the view and presenter pair for a tag check record. The presenter supplies three text
 * watchers, A to C, and the view's setRemark takes three remarks: appearance, storage and package.
 * It also supplies a general checked-change listener, seven numbered ones, Action0 handlers for
 * save and reset, and a test-request click listener. The judge goes from an int level on the
 * presenter to a string on the view.
 */
public interface IPark3TagContract {

    interface View extends BaseView {
        void setData(BlockPackTag mData);

        void back();

        void clearCheckBox();

        void showDialog();

        void setJudge(String qualified);

        /**
         * Takes three remark strings, one call setting all three; there are three text watchers.
         */
        void setRemark(String appearanceRemark, String storageRemark, String packageRemark);

        void jumpTestRequirementFragment(Bundle bundle);

        void setCheckBoxChecked(boolean checked);
    }

    interface Presenter extends BasePresenter<View> {

        void setJudge(int level);

        void save();

        Action0<android.view.View> onClickSave();

        /**
         * Each of the three watchers is a separate object, so each input can have its own watcher.
         */
        SimpleTextWatcher onTextChangedA();

        SimpleTextWatcher onTextChangedB();

        SimpleTextWatcher onTextChangedC();

        Action0<android.view.View> onClickReset();

        void getData(CellPassBean passBean, int type, boolean isFromSave);

        void coverLocalData();

        void uploadData();

        android.view.View.OnClickListener onTvTestRequest();

        /**
         * A general listener, separate from the seven numbered ones.
         */
        CompoundButton.OnCheckedChangeListener getCheckedChangeListener();

        CompoundButton.OnCheckedChangeListener oneListener();

        CompoundButton.OnCheckedChangeListener twoListener();

        CompoundButton.OnCheckedChangeListener threeListener();

        CompoundButton.OnCheckedChangeListener fourListener();

        CompoundButton.OnCheckedChangeListener fiveListener();

        CompoundButton.OnCheckedChangeListener sixListener();

        CompoundButton.OnCheckedChangeListener sevenListener();
    }
}
