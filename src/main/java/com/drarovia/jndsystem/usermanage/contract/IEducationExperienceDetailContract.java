/*
 * Detail contract for one education record: the Presenter fetches it by Long id, and the View
 * receives key-value rows plus a separate status name string.
 */
package com.drarovia.jndsystem.usermanage.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

/**
 * 教育经历
 */
public interface IEducationExperienceDetailContract {

  /**
   * 教育经历
   */
  interface View extends BaseView {
    void setData(List<KeyValueBean> keyValueBeans, String statusName);
  }

  interface Presenter extends BasePresenter<View> {

    void getUserEducationById(Long id);
  }
}
