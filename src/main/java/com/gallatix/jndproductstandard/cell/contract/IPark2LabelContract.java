package com.gallatix.jndproductstandard.cell.contract;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPackLabel;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.resources.base.SimpleTextWatcher;

/**
 * Declares the view and presenter pair for a label check record, shaped like the printing
 * contract. It adds getCheckedChangeListener beside the three numbered check listeners. The view
 * gets the judge and one remark as strings, and it jumps to a test-requirement page with a Bundle.
 */
public interface IPark2LabelContract {

    interface View extends BaseView {
        void setData(BlockPackLabel mData);

        void back();

        void clearCheckBox();

        void showDialog();

        /**
         * The view gets the judge as a string, while the presenter's setJudge takes an int level.
         */
        void setJudge(String qualified);

        void setRemark(String remark);

        void jumpTestRequirementFragment(Bundle bundle);

        void setCheckBoxChecked(boolean checked);
    }

    interface Presenter extends BasePresenter<View> {

        void setJudge(int level);

        void save();

        Action0<android.view.View> onClickSave();

        SimpleTextWatcher onTextChanged();

        Action0<android.view.View> onClickReset();

        /**
         * The isFromSave flag separates a load after saving from a first load.
         */
        void getData(CellPassBean passBean, int type, boolean isFromSave);

        void coverLocalData();

        void uploadData();

        android.view.View.OnClickListener onTvTestRequest();

        /**
         * A general listener, separate from the three numbered ones below.
         */
        CompoundButton.OnCheckedChangeListener getCheckedChangeListener();

        CompoundButton.OnCheckedChangeListener oneListener();

        CompoundButton.OnCheckedChangeListener twoListener();

        CompoundButton.OnCheckedChangeListener threeListener();
    }
}
