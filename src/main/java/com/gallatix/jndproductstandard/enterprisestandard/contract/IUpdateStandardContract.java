package com.gallatix.jndproductstandard.enterprisestandard.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * 编辑标准contract
 *
 * @package com.gallatix.jndproductstandard.enterprisestandard.contract
 */
public interface IUpdateStandardContract {

    /**
     * The error methods follow the add contract: one no-argument form and one form taking a
     * message.
     */
    interface View extends BaseView {

        /**
         * 显示errorCode
         */
        void showCodeError();

        /**
         * 显示errorCode
         */
        void showCodeError(String message);


        /**
         * 显示errorName
         */
        void showNameError();

        /**
         * 显示errorName
         */
        void showNameError(String message);

        /**
         * 设置基础信息
         *
         * @param code
         * @param name
         * @param team
         * @param remark
         */
        void setBaseInfo(String code, String name, String team, String remark);

        /**
         * 返回到上一页
         */
        void back();

    }

    /**
     * getStandardDetail takes a boxed Integer type here, while the detail contract takes an int.
     * verifyCode and verifyName receive the standard's id alongside the value.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取标准详情
         *
         * @param id
         * @param type
         */
        void getStandardDetail(Long id, Integer type);

        /**
         * 更新标准
         *
         * @param code
         * @param name
         * @param team
         * @param remark
         */
        void updateStandard(String code, String name, String team, String remark);

        /**
         * 校验标准号
         *
         * @param id
         * @param standardCode
         */
        void verifyCode(Long id, String standardCode);

        /**
         * 校验标准名称
         *
         * @param id
         * @param standardName
         */
        void verifyName(Long id, String standardName);

    }
}
