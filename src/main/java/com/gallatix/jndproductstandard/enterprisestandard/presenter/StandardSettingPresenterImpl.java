/*
 * Drives a screen that configures one company standard item. It loads either an existing item
 * (getDetail, then its test content) or a bare block (getDetailByBlockId), turns parameters into
 * RequestBeans and result options into ResultBeans, and renders the results as a table. mData and
 * mBlockData hold whichever source loaded, and saving prefers mData, so one of the two loads must
 * have succeeded before saveCompanyItem or checkData is called. Saving validates result options
 * first, then parameter values, then posts an add when there is no mData or an update carrying
 * mData's id.
 */
package com.gallatix.jndproductstandard.enterprisestandard.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.product_stander.OptionStatus;
import com.drarovia.api.annotate.product_stander.ResultTypeAnnotation;
import com.drarovia.api.productstandard.JndStanderApi;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.api.productstandard.enterprise_standard.in.AddCompanyItemJoin;
import com.drarovia.api.productstandard.enterprise_standard.in.CompanyItemArgumentJoin;
import com.drarovia.api.productstandard.enterprise_standard.in.CompanyItemOptionJoin;
import com.drarovia.api.productstandard.enterprise_standard.out.GetCompanyItemByIdOut;
import com.drarovia.api.productstandard.standard.BlockRequireArgument;
import com.drarovia.api.productstandard.standard.CompanyItem;
import com.drarovia.api.productstandard.standard.entity.Block;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.enterprisestandard.contract.IStandardSettingContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class StandardSettingPresenterImpl extends BasePresenterImpl<IStandardSettingContract.View> implements IStandardSettingContract.Presenter {
    /**
     * Set only by a successful getDetail; when non-null the screen edits an existing item and
     * saving sends an update instead of an add.
     */
    private ResponseData<GetCompanyItemByIdOut> mData;
    /**
     * Set only by a successful getDetailByBlockId; it is the block source whenever mData is null.
     */
    private ResponseData<Block> mBlockData;

    @Override
    public void getDetailByBlockId(Long id) {
        // The view receives the block only on code 200 with non-null data; any other reply just
        // hides the spinner and keeps the previous mBlockData.
        getView().showLoading(true);
        addDisposable(JndStanderApi.getBlockById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Block> responseData = new ResponseData(response.body(), Block.class);
                if (responseData.getCode() == 200) {
                    if (responseData.getData() != null) {
                        mBlockData = responseData;
                        getView().setData(mBlockData.getData());
                    }
                }
            }
        }));
    }

    @Override
    public void handleJudgeParamByBlock(List<BlockRequireArgument> requestList) {
        // Replaces requestBeans wholesale, so rows from an earlier call are dropped; the values
        // later entered in these beans are what the argument checks read at save time.
        requestBeans = new ArrayList<>();
        for (int i = 0; i < requestList.size(); i++) {
            BlockRequireArgument blockRequireArgument = requestList.get(i);
            RequestBean requestBean = new RequestBean();
            requestBean.setChineseName(blockRequireArgument.getChineseName());
            requestBean.setId(blockRequireArgument.getId());
            requestBean.setEnglishName(blockRequireArgument.getEnglishName());
            requestBean.setValue(MathUtil.stripTrailingZeros(null));
            requestBeans.add(requestBean);
        }
        getView().setRecyclerView(requestBeans);
    }

    @Override
    public void getDetail(Long id) {
        // On success this stores the item and chains getTestDetail, so the view gets setData
        // before setTestContent.
        getView().showLoading(true);
        addDisposable(JndStanderApi.getCompanyItemById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCompanyItemByIdOut> responseData = new ResponseData(response.body(), GetCompanyItemByIdOut.class);
                if (responseData.getCode() == 200) {
                    if (responseData.getData() != null) {
                        mData = responseData;
                        getView().setData(mData.getData());
                        // The second request uses the id from the response body, not the id
                        // argument.
                        getTestDetail(mData.getData().getId());
                    }
                }
            }
        }));
    }

    /**
     * Fetches the item's test requirement through CellApi and hands only its test content to the
     * view; a non-200 reply leaves the content as it was.
     */
    private void getTestDetail(Long id) {
        getView().showLoading(true);
        addDisposable(CellApi.getCompanyItemTestRequireById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyItem> responseData = new ResponseData(response.body(), CompanyItem.class);
                if (responseData.getCode() == 200) {
                    if (responseData.getData() != null) {
                        getView().setTestContent(responseData.getData().getTestContent());
                    }
                }
            }
        }));
    }

    /**
     * Parameter rows shown in the recycler view, rebuilt by handleJudgeParam or
     * handleJudgeParamByBlock; null until one of them runs, which both argument checks treat as
     * having no parameters.
     */
    private List<RequestBean> requestBeans;
    /**
     * Result rows backing the table; created lazily by addResultBean when no stored options were
     * loaded, and the list both option checks walk.
     */
    private List<ResultBean> resultBeans;

    @Override
    public void handleCheckResultData(List<CompanyItemOption> checkResultList) {
        // Maps the unqualified result type to the unqualified label and every other type to the
        // qualified label; each row gets the delete label as its operation text.
        resultBeans = new ArrayList<>();
        for (int i = 0; i < checkResultList.size(); i++) {
            CompanyItemOption companyItemOption = checkResultList.get(i);
            ResultBean resultBean = new ResultBean();
            resultBean.setTag(companyItemOption.getResultType());
            resultBean.setTitle(companyItemOption.getResultValue());
            resultBean.setOperationStr("删除");
            resultBean.setTagStr(companyItemOption.getResultType() == ResultTypeAnnotation.UN_QUALIFIED.status ? "不合格" : "合格");
            resultBean.setSort(i + 1);
            resultBeans.add(resultBean);
        }
        handleResultTable();
    }

    private void handleResultTable() {
        // Renumbering before each redraw keeps the sequence column contiguous, e.g. deleting the
        // second of rows 1, 2, 3 leaves 1, 2.
        for (int i = 0; i < resultBeans.size(); i++) {
            resultBeans.get(i).setSort(i + 1);
        }
        // The second argument of each Column names the ResultBean field it shows, so these must
        // stay in step with ResultBean's sort, title, tagStr and operationStr.
        Column sortColumn = new Column("序号", "sort");
        Column titleColumn = new Column("结果描述", "title");
        Column tagColumn = new Column("结果判定", "tagStr");
        Column operationColumn = new Column("操作", "operationStr");
        titleColumn.setWidth(623);
        tagColumn.setWidth(253);
        // Draws the operation cell as a button whose color is the skin's resolved dangerous-button
        // color.
        operationColumn.setDrawFormat(new ButtonColorDrawFormat(5, 80.0F) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
            }
        });
        operationColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // The row is not removed here; the view gets the position, and removal happens
                // through onDeleteResultBean.
                getView().displayDeleteDialog(position);
            }
        });
        TableData<ResultBean> resultTableData = new TableData<>("", resultBeans, sortColumn, titleColumn, tagColumn, operationColumn);
        getView().showTable(resultTableData, resultBeans);
    }

    @Override
    public void handleJudgeParam(List<CompanyItemArgument> judgeParamList) {
        // Same as handleJudgeParamByBlock, but each argument comes from a stored item argument and
        // its saved value is pre-filled through MathUtil.stripTrailingZeros.
        requestBeans = new ArrayList<>();
        for (int i = 0; i < judgeParamList.size(); i++) {
            BlockRequireArgument blockRequireArgument = judgeParamList.get(i).getBlockRequireArgument();
            RequestBean requestBean = new RequestBean();
            requestBean.setChineseName(blockRequireArgument.getChineseName());
            requestBean.setId(blockRequireArgument.getId());
            requestBean.setEnglishName(blockRequireArgument.getEnglishName());
            requestBean.setValue(MathUtil.stripTrailingZeros(judgeParamList.get(i).getValue()));
            requestBeans.add(requestBean);
        }
        getView().setRecyclerView(requestBeans);
    }

    @Override
    public void onRequestValueChange(List<RequestBean> requestBeans) {
        // Only relays the edited list to the view; the parameter shadows the field, so
        // requestBeans is not reassigned here.
        getView().onRequestValueChange(requestBeans);
    }

    @Override
    public void addResultBean(ResultBean resultBean) {
        // Lets rows be added on a new item where handleCheckResultData never ran.
        if (resultBeans == null) {
            resultBeans = new ArrayList<>();
        }

        resultBean.setOperationStr("删除");
        resultBean.setTagStr(resultBean.getTag() == ResultTypeAnnotation.UN_QUALIFIED.status ? "不合格" : "合格");
        resultBeans.add(resultBean);
        // The redraw gives the new row the next sequence number, e.g. a fourth row is numbered 4.
        handleResultTable();
    }

    @Override
    public void onDeleteResultBean(int position) {
        // position is the table row, which matches the list index because the table is built
        // straight from resultBeans; an index outside the list throws.
        resultBeans.remove(position);
        handleResultTable();
    }

    @Override
    public void saveCompanyItem(String name, String testTitle, String argumentRemark, String testContent, int blockType, Long companyStandardId, int canInconformity) {

        // An existing item supplies its embedded block, otherwise the block loaded by id is used;
        // block id, type, option status and sort all come from it.
        Block currentBlock = mData != null ? mData.getData().getBlock() : mBlockData.getData();
        AddCompanyItemJoin addCompanyItemJoin = new AddCompanyItemJoin();
        addCompanyItemJoin.setName(name);
        addCompanyItemJoin.setCompanyStandardId(companyStandardId);
        addCompanyItemJoin.setBlockId(currentBlock.getId());
        addCompanyItemJoin.setArgumentRemark(argumentRemark);
        addCompanyItemJoin.setBlockType(currentBlock.getType());
        addCompanyItemJoin.setCanInconformity(canInconformity);
        addCompanyItemJoin.setItemType(blockType);
        addCompanyItemJoin.setOptionStatus(currentBlock.getOptionStatus());
        addCompanyItemJoin.setSort(currentBlock.getSort());
        addCompanyItemJoin.setTestContent(testContent);
        addCompanyItemJoin.setTestTitle(testTitle);
        List<CompanyItemOptionJoin> companyItemOptionJoins = new ArrayList<>();
        List<CompanyItemArgumentJoin> companyItemArgumentJoins = new ArrayList<>();

        // Options are checked before parameters, so an option error is shown first; for an
        // existing item the option status is read from the item, not from its block.
        if (!buildAndCheckCompanyItemOptionJoin(addCompanyItemJoin, companyItemOptionJoins, mData != null ? mData.getData().getOptionStatus() : mBlockData.getData().getOptionStatus())) {
            return;
        }

        if (!buildAndCheckCompanyItemArgumentJoin(addCompanyItemJoin, companyItemArgumentJoins, currentBlock)) {
            return;
        }

        // Loading is shown only after both checks pass, so a failed check never raises the
        // spinner.
        getView().showLoading(true);

        // No mData means a new item is added; otherwise the existing id is set so the request
        // updates that item.
        if (mData == null) {
            addBlock(addCompanyItemJoin);
        } else {
            addCompanyItemJoin.setId(mData.getData().getId());
            updateBlock(addCompanyItemJoin);
        }
    }

    @Override
    public boolean checkData(String name, String testTitle, String argumentRemark, String testContent, int blockType, Long companyStandardId, int canInconformity) {
        Block currentBlock = mData != null ? mData.getData().getBlock() : mBlockData.getData();
        // An existing item is always treated as valid
        if (mData != null) {
            return true;
        }

        // Same checks as saveCompanyItem, but silent and without attaching the lists to any
        // request.
        List<CompanyItemOptionJoin> companyItemOptionJoins = new ArrayList<>();
        List<CompanyItemArgumentJoin> companyItemArgumentJoins = new ArrayList<>();

        if (!checkCompanyItemOptionJoin(companyItemOptionJoins, mData != null ? mData.getData().getOptionStatus() : mBlockData.getData().getOptionStatus())) {
            return false;
        }

        if (!checkCompanyItemArgumentJoin(companyItemArgumentJoins, currentBlock)) {
            return false;
        }
        return mData != null;
    }

    /**
     * On code 200 it shows the update message, posts FragmentResult 2512 on the default EventBus
     * for its subscribers, and closes the screen; other codes only hide the spinner.
     */
    private void updateBlock(AddCompanyItemJoin addCompanyItemJoin) {
        addDisposable(JndStanderApi.upCompanyItemById(addCompanyItemJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("修改成功");
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().back();
                }
            }
        }));
    }

    /**
     * Same flow as updateBlock, but calls the add endpoint and shows the save message.
     */
    private void addBlock(AddCompanyItemJoin addCompanyItemJoin) {
        addDisposable(JndStanderApi.addCompanyItem(addCompanyItemJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("保存成功");
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().back();
                }
            }
        }));
    }

    /**
     * Silent form of buildAndCheckCompanyItemArgumentJoin: the first empty value returns false
     * with no message, and a null or empty requestBeans passes. A non-empty value is parsed with
     * new BigDecimal, so text that is not a number throws NumberFormatException.
     */
    private boolean checkCompanyItemArgumentJoin(List<CompanyItemArgumentJoin> companyItemArgumentJoins, Block currentBlock) {
        if (!ListUtils.isNullOrEmpty(requestBeans)) {
            for (int i = 0; i < requestBeans.size(); i++) {
                RequestBean requestBean = requestBeans.get(i);
                String value = requestBean.getValue();
                CompanyItemArgumentJoin companyItemArgumentJoin = new CompanyItemArgumentJoin();
                companyItemArgumentJoin.setBlockRequireArgumentId(requestBean.getId());
                companyItemArgumentJoin.setEnglishName(requestBean.getEnglishName());
                if (TextUtils.isEmpty(value)) {
                    return false;
                }
                companyItemArgumentJoin.setValue(new BigDecimal(requestBean.getValue()));
                companyItemArgumentJoins.add(companyItemArgumentJoin);
            }
        }
        return true;
    }

    /**
     * Builds one argument join per parameter row. The first empty value shows a message, scrolls
     * the view to the parameters and aborts, and the list is attached to the request only when
     * every row has a value. With values "2" and "", the second row fails; a null or empty
     * requestBeans passes and attaches nothing.
     */
    private boolean buildAndCheckCompanyItemArgumentJoin(AddCompanyItemJoin addCompanyItemJoin, List<CompanyItemArgumentJoin> companyItemArgumentJoins, Block currentBlock) {
        if (!ListUtils.isNullOrEmpty(requestBeans)) {
            for (int i = 0; i < requestBeans.size(); i++) {
                RequestBean requestBean = requestBeans.get(i);
                String value = requestBean.getValue();
                CompanyItemArgumentJoin companyItemArgumentJoin = new CompanyItemArgumentJoin();
                companyItemArgumentJoin.setBlockRequireArgumentId(requestBean.getId());
                companyItemArgumentJoin.setEnglishName(requestBean.getEnglishName());
                if (TextUtils.isEmpty(value)) {
                    getView().showMessage("请完善判定参数");
                    getView().scrollToParam();
                    return false;
                }
                companyItemArgumentJoin.setValue(new BigDecimal(requestBean.getValue()));
                companyItemArgumentJoins.add(companyItemArgumentJoin);
            }
            addCompanyItemJoin.setCompanyItemArguments(companyItemArgumentJoins);
        }
        return true;
    }

    /**
     * Silent form of buildAndCheckCompanyItemOptionJoin: with option status HAS it fails on an
     * empty list, a missing qualified or unqualified row, or a repeated title and tag pair; any
     * other status passes.
     */
    private boolean checkCompanyItemOptionJoin(List<CompanyItemOptionJoin> companyItemOptionJoins, int status) {
        if (status == OptionStatus.HAS.status) {
            if (ListUtils.isNullOrEmpty(resultBeans)) {
                return false;
            }

            boolean isHasQualifiedResult = false;
            boolean isHasUnqualifiedResult = false;
            boolean hasSameResult = false;
            Map<String, Integer> strMap = new ArrayMap<>();
            for (ResultBean resultBean : resultBeans) {
                CompanyItemOptionJoin companyItemOptionJoin = new CompanyItemOptionJoin();
                companyItemOptionJoin.setResultType(resultBean.getTag());
                companyItemOptionJoin.setResultValue(resultBean.getTitle());
                if (resultBean.getTag() == ResultTypeAnnotation.UN_QUALIFIED.status) {
                    isHasUnqualifiedResult = true;
                } else if (resultBean.getTag() == ResultTypeAnnotation.QUALIFIED.status) {
                    isHasQualifiedResult = true;
                }
                // Title and tag are joined into one key, e.g. title "pass" with tag 1 gives
                // "pass1", so the same title under a different tag is not a duplicate.
                String resultString = resultBean.getTitle() + resultBean.getTag();
                if (strMap.containsKey(resultString)) {
                    hasSameResult = true;
                } else {
                    strMap.put(resultString, 1);
                }
                companyItemOptionJoins.add(companyItemOptionJoin);
            }
            if (isHasQualifiedResult && isHasUnqualifiedResult && hasSameResult == false) {
            } else {
                if (!isHasQualifiedResult) {
                    return false;
                } else if (!isHasUnqualifiedResult) {
                    return false;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Result rows are checked only when the option status is HAS: there must be at least one row,
     * at least one qualified and one unqualified row, and no two rows with the same title and tag.
     * Only then are the built options attached to the request; any other status passes without
     * options.
     */
    private boolean buildAndCheckCompanyItemOptionJoin(AddCompanyItemJoin addCompanyItemJoin, List<CompanyItemOptionJoin> companyItemOptionJoins, int status) {
        if (status == OptionStatus.HAS.status) {
            if (ListUtils.isNullOrEmpty(resultBeans)) {
                getView().showMessage("结果判断配置不能为空");
                return false;
            }

            boolean isHasQualifiedResult = false;
            boolean isHasUnqualifiedResult = false;
            boolean hasSameResult = false;
            Map<String, Integer> strMap = new ArrayMap<>();
            for (ResultBean resultBean : resultBeans) {
                CompanyItemOptionJoin companyItemOptionJoin = new CompanyItemOptionJoin();
                companyItemOptionJoin.setResultType(resultBean.getTag());
                companyItemOptionJoin.setResultValue(resultBean.getTitle());
                if (resultBean.getTag() == ResultTypeAnnotation.UN_QUALIFIED.status) {
                    isHasUnqualifiedResult = true;
                } else if (resultBean.getTag() == ResultTypeAnnotation.QUALIFIED.status) {
                    isHasQualifiedResult = true;
                }
                String resultString = resultBean.getTitle() + resultBean.getTag();
                if (strMap.containsKey(resultString)) {
                    hasSameResult = true;
                } else {
                    strMap.put(resultString, 1);
                }
                companyItemOptionJoins.add(companyItemOptionJoin);
            }
            if (isHasQualifiedResult && isHasUnqualifiedResult && hasSameResult == false) {
                addCompanyItemJoin.setCompanyItemOptions(companyItemOptionJoins);
            } else {
                // Messages follow a fixed order: missing qualified, then missing unqualified, then
                // duplicates; e.g. all-unqualified rows that also repeat report only the missing
                // qualified row.
                if (!isHasQualifiedResult) {
                    getView().showMessage("判定结果必需有合格项");
                    return false;
                } else if (!isHasUnqualifiedResult) {
                    getView().showMessage("判定结果必需有不合格项");
                    return false;
                } else {
                    getView().showMessage("判定结果中不能有重复项");
                    return false;
                }
            }
        }
        return true;
    }
}
