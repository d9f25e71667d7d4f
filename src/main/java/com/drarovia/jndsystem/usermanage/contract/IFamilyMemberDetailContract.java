/*
 * Detail contract for one family member: the Presenter fetches it by Long id, and the View shows
 * the result as a list of KeyValueBean rows.
 */
package com.drarovia.jndsystem.usermanage.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

/**
 * 家庭成员
 */
public interface IFamilyMemberDetailContract {

  /**
   * 家庭成员
   */
  interface View extends BaseView {
    void setData(List<KeyValueBean> keyValueBeans);
  }

  interface Presenter extends BasePresenter<View> {

    void getUserFamilyById(Long id);
  }
}
