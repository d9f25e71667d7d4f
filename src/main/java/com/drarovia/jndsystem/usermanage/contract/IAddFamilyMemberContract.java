/*
 * Pairs a View that flags failing inputs by index with a Presenter that hands out one text-change
 * listener for each form field and then validates and saves.
 */
package com.drarovia.jndsystem.usermanage.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.JndEditTextView;

import java.util.List;

/**
 * 家庭成员添加 Contract
 */
public interface IAddFamilyMemberContract {

  interface View extends BaseView {
    /**
     * Each Integer in indexes points at one input; the numbering is fixed by the implementing
     * presenter and view.
     */
    void showError(List<Integer> indexes);
  }

  interface Presenter extends BasePresenter<View> {
    JndEditTextView.OnTextChange onName();

    JndEditTextView.OnTextChange onPosition();

    JndEditTextView.OnTextChange onRelationShip();

    JndEditTextView.OnTextChange onWorkDep();

    void saveInfo();

    /**
     * The result is a boxed Boolean, so a null return would throw when unboxed in a condition.
     */
    Boolean checkData();
  }
}
