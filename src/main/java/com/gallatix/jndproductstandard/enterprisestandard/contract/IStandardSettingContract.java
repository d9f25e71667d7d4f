package com.gallatix.jndproductstandard.enterprisestandard.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.api.productstandard.enterprise_standard.out.GetCompanyItemByIdOut;
import com.drarovia.api.productstandard.standard.BlockRequireArgument;
import com.drarovia.api.productstandard.standard.entity.Block;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;

import java.util.List;

/**
 * 评价标准设置contract
 *
 * @package com.gallatix.jndproductstandard.enterprisestandard.contract
 */
public interface IStandardSettingContract {

    /**
     * setData has two overloads, one for GetCompanyItemByIdOut and one for Block. A bare null
     * argument is ambiguous and needs a cast.
     */
    interface View extends BaseView {

        /**
         * 设置请求值列表
         *
         * @param requestBeans
         */
        void setRecyclerView(List<RequestBean> requestBeans);

        /**
         * 请求值某一项值变化
         *
         * @param requestBeans
         */
        void onRequestValueChange(List<RequestBean> requestBeans);

        /**
         * 设置表格
         *
         * @param tableData
         * @param resultBeans
         */
        void showTable(TableData<ResultBean> tableData , List<ResultBean> resultBeans);

        /**
         * 设置全貌试样内容
         *
         * @param content
         */
        void setTestContent(String content);

        /**
         * 滚动到判定条件
         */
        void scrollToParam();

        /**
         * 显示按钮
         */
        void showButton();

        /**
         * 展示删除对话框
         */
        void displayDeleteDialog(int bool);

        /**
         * 数据回显
         *
         * @param data
         */
        void setData(GetCompanyItemByIdOut data);

        /**
         * 数据回显
         *
         * @param blockDetailOut
         */
        void setData(Block blockDetailOut);

        /**
         * Closes this screen; the view decides how.
         */
        void back();

    }

    /**
     * StandardSettingAdapter calls onRequestValueChange with the full list after every edit, so it
     * must be cheap and tolerate empty values. checkData takes the same arguments as
     * saveCompanyItem and returns whether the data passed. The three handle methods each take one
     * kind of input list: judge conditions, block judge conditions and result options.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 请求值某一项值变化
         *
         * @param requestBeans
         */
        void onRequestValueChange(List<RequestBean> requestBeans);


        /**
         * 处理判定条件
         *
         * @param companyItemArguments
         */
        void handleJudgeParam(List<CompanyItemArgument> companyItemArguments);

        /**
         * 企标设置中 处理判定条件传递出去的值
         *
         * @param blockRequireArguments
         */
        void handleJudgeParamByBlock(List<BlockRequireArgument> blockRequireArguments);

        /**
         * 企标设置中 处理判定字段传递出去的值
         *
         * @param companyItemOptions
         */
        void handleCheckResultData(List<CompanyItemOption> companyItemOptions);

        /**
         * 添加结果项
         *
         * @param resultBean
         */
        void addResultBean(ResultBean resultBean);

        /**
         * 删除结果项
         *
         * @param position
         */
        void onDeleteResultBean(int position);

        /**
         * 保存
         *
         * @param name
         * @param testTitle
         * @param argumentRemark
         * @param testContent
         * @param blockType
         * @param companyStandardId
         * @param canInconformity
         */
        void saveCompanyItem(String name, String testTitle, String argumentRemark, String testContent, int blockType, Long companyStandardId, int canInconformity);

        /**
         * 企标详情获取
         *
         * @param companyItemId
         */
        void getDetail(Long companyItemId);

        /**
         * 项标准获取detail
         *
         * @param blockId
         */
        void getDetailByBlockId(Long blockId);

        /**
         * 校验-成功，保存-成功
         *
         * @param name
         * @param testTitle
         * @param argumentRemark
         * @param testContent
         * @param blockType
         * @param companyStandardId
         * @param canInconformity
         */
        boolean checkData(String name, String testTitle, String argumentRemark, String testContent, int blockType, Long companyStandardId, int canInconformity);
    }
}
