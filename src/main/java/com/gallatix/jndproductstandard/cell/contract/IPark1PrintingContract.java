/*
 * Declares the view and presenter pair for a printing check record with three check boxes, a judge
 * text, one remark and a jump to a test-requirement page. The presenter supplies the listeners the
 * view binds: Action0 click handlers for save and reset, one text watcher, a click listener for
 * the test request and three checked-change listeners.
 */
package com.gallatix.jndproductstandard.cell.contract;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPackPrinting;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.resources.base.SimpleTextWatcher;

public interface IPark1PrintingContract {

    interface View extends BaseView {

        void clearCheckBox();

        void setData(BlockPackPrinting mData);

        void back();

        void showDialog();

        /**
         * The view receives the judge as text, while the presenter's setJudge takes an int level.
         */
        void setJudge(String judge);

        void setRemark(String s);

        /**
         * The Bundle carries whatever arguments the test-requirement page needs; the view only
         * performs the jump.
         */
        void jumpTestRequirementFragment(Bundle bundle);

        void setCheckBoxChecked(boolean checked);
    }

    interface Presenter extends BasePresenter<View> {

        void setJudge(int level);

        void save();

        /**
         * Returns an Action0 of View rather than the platform OnClickListener that onTvTestRequest
         * returns.
         */
        Action0<android.view.View> onClickSave();

        SimpleTextWatcher onTextChanged();

        Action0<android.view.View> onClickReset();

        void getData(CellPassBean passBean, int type, boolean isFromSave);

        void coverLocalData();

        void uploadData();

        android.view.View.OnClickListener onTvTestRequest();

        CompoundButton.OnCheckedChangeListener oneListener();

        CompoundButton.OnCheckedChangeListener twoListener();

        CompoundButton.OnCheckedChangeListener threeListener();
    }
}
