/*
 * Work-record detail contract: the Presenter fetches one record by Long id, and the View shows
 * key-value rows plus a separate PDF string.
 */
package com.drarovia.jndsystem.usermanage.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

/**
 * 工作经历
 */
public interface IWorkExperienceDetailContract {
  interface View extends BaseView {
    void setData(List<KeyValueBean> keyValueBeans, String pdf);
  }
  interface Presenter extends BasePresenter<View> {
    void getUserWordById(Long id);
  }
}
