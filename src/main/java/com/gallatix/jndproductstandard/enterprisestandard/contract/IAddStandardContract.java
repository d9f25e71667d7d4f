package com.gallatix.jndproductstandard.enterprisestandard.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * 新增企业标准contract
 *
 * @package com.gallatix.jndproductstandard.enterprisestandard.contract
 */
public interface IAddStandardContract {

    /**
     * The no-argument error methods are used for the server's duplicate result; the String
     * overloads carry text chosen by the presenter, such as 标准编号非法.
     */
    interface View extends BaseView {

        /**
         * 显示标准编号错误信息
         */
        void showCodeError();

        /**
         * 显示标准名称错误信息
         */
        void showNameError();

        /**
         * 显示错误信息
         *
         * @param content
         */
        void showCodeError(String content);

        /**
         * 显示错误信息
         *
         * @param content
         */
        void showNameError(String content);

        /**
         * 跳转到standard的详情
         *
         * @param bundle
         */
        void jumpStandardDetail(Bundle bundle);

    }

    /**
     * Both verify calls and addStandard can run for the same input; the presenter keeps the last
     * result so a repeated value need not be sent again.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 对标准的编号进行校验
         *
         * @param id   传null，代表新增
         * @param code
         */
        void verifyCode(Long id, String code);

        /**
         * 对标准的名称进行校验
         *
         * @param id   传null，代表新增
         * @param name
         */
        void verifyName(Long id, String name);

        /**
         * 添加标准
         *
         * @param code
         * @param name
         * @param department
         * @param remark
         */
        void addStandard(String code, String name, String department, String remark);
    }

}
