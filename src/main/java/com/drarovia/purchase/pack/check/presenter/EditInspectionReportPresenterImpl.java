/*
 * Drives an editable packaging-material inspection report screen: it loads a report by id, sends
 * an already-checked report straight to its detail view, and otherwise fetches the A and B AQL
 * option lists for the report's put quantity. The shared item list, the re thresholds mAre and
 * mBre, and mJoin (which holds the chosen AQL values and later becomes the save request) connect
 * loading, per-item quantity entry, AQL selection and saving. getPackCheckReportById must run
 * first because it sets mPutQuantity, which the two AQL lookups send. Every quantity edit or AQL
 * change recounts item statuses and the report status before the view is refreshed.
 */
package com.drarovia.purchase.pack.check.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.base.tools.SoftKeyboardStateHelper;
import com.base.tools.action.Action1;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.exploit.PackTypeCategory;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.pack.UpPackCheckReportByIdJoin;
import com.drarovia.api.purchase.in.pack.UpPackCheckReportDetailJoin;
import com.drarovia.api.purchase.out.Aql;
import com.drarovia.api.purchase.out.GetAllAqlByPutQuantityOut;
import com.drarovia.api.purchase.out.pack.GetPackCheckReportByIdOut;
import com.drarovia.api.purchase.out.pack.PackCheckReportDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.check.contract.IEditInspectionReportContract;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditInspectionReportPresenterImpl extends BasePresenterImpl<IEditInspectionReportContract.View> implements IEditInspectionReportContract.Presenter {
    /**
     * Report id taken from the loaded data; it is sent as the save id and passed to the detail
     * screen after signing.
     */
    private long mId = 0L;
    /**
     * Id passed to the return-record detail screen from clickReturnNo.
     */
    private long mPackPutInfoId = 0L;
    private long mBasicPackId = 0L;
    /**
     * Starts empty, takes the server's description only when that is non-empty, and is then
     * overwritten on every text change; update refuses to save a failing report while it is empty.
     */
    private String mBelowDescription = "";
    /**
     * Makes the save button alternate: after a successful save the next tap reopens editing
     * instead of saving again.
     */
    private boolean isSaveCheckSuccess = false;
    /**
     * Report status as computed here: 0 when some item is still empty and nothing fails, 1 when
     * anything fails, 2 when every item is filled and passes; setStatus and resetResult both
     * recompute it.
     */
    private int mCheckReportStatus = 2;
    /**
     * Re thresholds for categories A and B: a quantity passes when it is below re, or when re is 0
     * and the quantity is also 0.
     */
    private int mAre = 0;
    private int mBre = 0;
    /**
     * Set from the loaded report before the AQL lookups are issued; it is also the quantity handed
     * to setInspectionItem by resetList.
     */
    private int mPutQuantity = 0;
    /**
     * Last non-empty option lists from the AQL lookups, kept so enterActionA and enterActionB can
     * map a chosen id back to its ac and re.
     */
    private final List<Aql> aqlsA = new ArrayList<>();
    private final List<Aql> aqlsB = new ArrayList<>();
    /**
     * Single shared item list: handleData fills it, setNumberText edits it in place, countingNum
     * rewrites statuses, and update turns it into the save payload.
     */
    private final List<PackCheckReportDetail> packCheckReportDetails = new ArrayList<>();
    /**
     * Reused save request whose A and B aql fields also act as the cached AQL choice: null means
     * nothing has been chosen yet for that category.
     */
    private final UpPackCheckReportByIdJoin mJoin = new UpPackCheckReportByIdJoin();

    @Override
    public void clickReturnNo() {
        Bundle bundle = new Bundle();
        // The return-record screen is opened with the put-info id, not the report id.
        bundle.putLong("id", mPackPutInfoId);
        getView().jumpReturnRecordDetail(bundle);
    }

    @Override
    public void onBasicPackCodeClick() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mBasicPackId);
        getView().jumpBasicPackDetail(bundle);
    }

    @Override
    public void getPackCheckReportById(Long id) {
        getView().startProgress(false);
        // The callback overrides only onSuccess, so a failed request leaves the screen without
        // data.
        addDisposable(JndPurchaseApi.getPackCheckReportById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPackCheckReportByIdOut> responseData = new ResponseData<>(response.body(), GetPackCheckReportByIdOut.class);

                // Any code other than 200, or missing data, leaves the screen empty after the
                // progress indicator closes.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetPackCheckReportByIdOut idOut = responseData.getData();
                    // 非未检
                    if (responseData.getData().getCheckStatus().intValue() >= 1) {
                        // A check status of 1 or more means the report is no longer editable, so
                        // only the detail screen is opened and no AQL lookups or item data follow.
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", responseData.getData().getId());
                        getView().jumpDetail(bundle);
                        return;
                    }
                    // Must be assigned before the two lookups below, since each sends mPutQuantity
                    // with its request.
                    mPutQuantity = idOut.getPutQuantity();
                    // A null or zero saved AQL counts as unset; compareTo is used so that 0.00
                    // also counts as zero. A saved value goes into mJoin so setAqlForA later keeps
                    // it instead of applying the server default.
                    if (idOut.getA_aql() != null && idOut.getA_aql().compareTo(new BigDecimal(0)) != 0) {
                        mJoin.setA_aql(idOut.getA_aql());
                        mJoin.setA_ac(idOut.getA_ac());
                        mJoin.setA_re(idOut.getA_re());
                        mAre = idOut.getA_re();

                        Aql aql = new Aql();
                        aql.setAql(idOut.getA_aql());
                        aql.setAc(idOut.getA_ac());
                        aql.setRe(idOut.getA_re());
                        // Id 0 means no option is matched yet; setAqlForA replaces it when a
                        // listed AQL equals this value.
                        aql.setId(0L);
                        getView().setAqlAdefault(aql);
                    }
                    if (idOut.getB_aql() != null && idOut.getB_aql().compareTo(new BigDecimal(0)) != 0) {
                        mJoin.setB_aql(idOut.getB_aql());
                        mJoin.setB_ac(idOut.getB_ac());
                        mJoin.setB_re(idOut.getB_re());
                        mBre = idOut.getB_re();

                        Aql aql = new Aql();
                        aql.setAql(idOut.getB_aql());
                        aql.setAc(idOut.getB_ac());
                        aql.setRe(idOut.getB_re());
                        aql.setId(0L);
                        getView().setAqlBdefault(aql);
                    }
                    // Both lookups are issued before handleData fills the shared list; each
                    // callback calls resetList, which recounts and redraws that list.
                    getAllAqlByPutQuantityForA();
                    getAllAqlByPutQuantityForB();
                    handleData(idOut);
                    // Pushes both thresholds once any saved A and B values have been applied.
                    getView().setRe(mAre, mBre);
                }
            }
        }));
    }

    @Override
    public void getAllAqlByPutQuantityForA() {
        getView().startProgress(false);
        addDisposable(JndPurchaseApi.getAllAqlByPutQuantity(mPutQuantity, PackTypeCategory.TYPE_A.status, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // Parses the raw body into the typed response; only code 200 with data is acted
                // on.
                ResponseData<GetAllAqlByPutQuantityOut> responseData = new ResponseData<>(response.body(), GetAllAqlByPutQuantityOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetAllAqlByPutQuantityOut beans = responseData.getData();
                    List<ChooseBaseBean> choices = new ArrayList<>();
                    // The cached list is replaced only when options arrive; an empty result still
                    // sends the view an empty choice list but keeps the previous aqlsA.
                    if (!ListUtils.isNullOrEmpty(beans.getAqls())) {
                        aqlsA.clear();
                        aqlsA.addAll(beans.getAqls());
                        for (int i = 0; i < beans.getAqls().size(); i++) {
                            // Each choice shows the AQL with trailing zeros stripped and carries
                            // the option id that enterActionA later matches.
                            choices.add(new ChooseBaseBean(MathUtil.stripTrailingZeros(beans.getAqls().get(i).getAql()), beans.getAqls().get(i).getId()));
                        }
                    }
                    getView().setAqlA(choices);
                    // Picks the displayed default before resetList recounts, so the recount uses
                    // the mAre this call may have just set.
                    setAqlForA(beans);
                    resetList();
                }
            }
        }));
    }

    /**
     * Chooses which A option to show. With nothing cached the server default wins, otherwise the
     * first listed option; with a cached value the cache is kept and only its option id is looked
     * up. Only the no-cache branches change mAre and call setRe.
     */
    private void setAqlForA(GetAllAqlByPutQuantityOut beans) {
        if (beans.getDefaultAql() != null) {
            // 无缓存
            if (mJoin.getA_aql() == null) {
                mAre = beans.getDefaultAql().getRe();
                mJoin.setA_aql(beans.getDefaultAql().getAql());
                mJoin.setA_ac(beans.getDefaultAql().getAc());
                mJoin.setA_re(beans.getDefaultAql().getRe());
                getView().setAqlAdefault(beans.getDefaultAql());
                getView().setRe(mAre, mBre);

            } else { // 有缓存
                Aql aql = new Aql();
                aql.setAql(mJoin.getA_aql());
                aql.setAc(mJoin.getA_ac());
                aql.setRe(mJoin.getA_re());
                aql.setId(0L);

                if (!ListUtils.isNullOrEmpty(beans.getAqls())) {
                    for (Aql item : beans.getAqls()) {
                        // Matches by numeric value, so a cached 1.50 matches a listed 1.5; if
                        // several entries match, the last one's id wins, and with no match the id
                        // stays 0.
                        if (item.getAql().compareTo(mJoin.getA_aql()) == 0) {
                            aql.setId(item.getId());
                        }
                    }
                }
                getView().setAqlAdefault(aql);
            }
        } else {
            // 无缓存
            if (mJoin.getA_aql() == null) {
                // When there is no default, no cache and no options, nothing is set and mJoin's A
                // fields stay null.
                if (!ListUtils.isNullOrEmpty(beans.getAqls())) {
                    Aql aql = beans.getAqls().get(0);
                    mAre = aql.getRe();
                    mJoin.setA_aql(aql.getAql());
                    mJoin.setA_ac(aql.getAc());
                    mJoin.setA_re(aql.getRe());

                    getView().setAqlAdefault(aql);
                    getView().setRe(mAre, mBre);
                }
            } else {// 有缓存
                Aql aql = new Aql();
                aql.setAql(mJoin.getA_aql());
                aql.setAc(mJoin.getA_ac());
                aql.setRe(mJoin.getA_re());
                aql.setId(0L);

                if (!ListUtils.isNullOrEmpty(beans.getAqls())) {
                    for (Aql item : beans.getAqls()) {
                        if (item.getAql().compareTo(mJoin.getA_aql()) == 0) {
                            aql.setId(item.getId());
                        }
                    }
                }
                getView().setAqlAdefault(aql);
            }
        }
    }

    @Override
    public void getAllAqlByPutQuantityForB() {
        getView().startProgress(false);
        // Same flow as the A lookup but for category B, filling aqlsB and the B choices.
        addDisposable(JndPurchaseApi.getAllAqlByPutQuantity(mPutQuantity, PackTypeCategory.TYPE_B.status, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetAllAqlByPutQuantityOut> responseData = new ResponseData<>(response.body(), GetAllAqlByPutQuantityOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetAllAqlByPutQuantityOut beans = responseData.getData();
                    List<ChooseBaseBean> choices = new ArrayList<>();
                    if (!ListUtils.isNullOrEmpty(beans.getAqls())) {
                        aqlsB.clear();
                        aqlsB.addAll(beans.getAqls());
                        for (int i = 0; i < beans.getAqls().size(); i++) {
                            choices.add(new ChooseBaseBean(MathUtil.stripTrailingZeros(beans.getAqls().get(i).getAql()), beans.getAqls().get(i).getId()));
                        }
                    }
                    getView().setAqlB(choices);
                    setAqlForB(beans);
                    resetList();
                }
            }
        }));
    }

    /**
     * Mirrors setAqlForA for the B fields; in the default branch setRe runs before mJoin is
     * updated, which is harmless because setRe reads only mAre and mBre.
     */
    private void setAqlForB(GetAllAqlByPutQuantityOut beans) {
        if (beans.getDefaultAql() != null) {
            // 无缓存
            if (mJoin.getB_aql() == null) {
                mBre = beans.getDefaultAql().getRe();
                getView().setRe(mAre, mBre);
                mJoin.setB_aql(beans.getDefaultAql().getAql());
                mJoin.setB_ac(beans.getDefaultAql().getAc());
                mJoin.setB_re(beans.getDefaultAql().getRe());
                getView().setAqlBdefault(beans.getDefaultAql());


            } else { // 有缓存
                Aql aql = new Aql();
                aql.setAql(mJoin.getB_aql());
                aql.setAc(mJoin.getB_ac());
                aql.setRe(mJoin.getB_re());
                aql.setId(0L);

                if (!ListUtils.isNullOrEmpty(beans.getAqls())) {
                    for (Aql item : beans.getAqls()) {
                        if (item.getAql().compareTo(mJoin.getB_aql()) == 0) {
                            aql.setId(item.getId());
                        }
                    }
                }
                getView().setAqlBdefault(aql);
            }
        } else {
            // 无缓存
            if (mJoin.getB_aql() == null) {
                if (!ListUtils.isNullOrEmpty(beans.getAqls())) {
                    Aql aql = beans.getAqls().get(0);
                    // The first listed option becomes the B choice when the server sends no
                    // default and nothing is cached.
                    mBre = aql.getRe();
                    mJoin.setB_aql(aql.getAql());
                    mJoin.setB_ac(aql.getAc());
                    mJoin.setB_re(aql.getRe());

                    getView().setRe(mAre, mBre);
                    getView().setAqlBdefault(aql);
                }
            } else {// 有缓存
                Aql aql = new Aql();
                aql.setAql(mJoin.getB_aql());
                aql.setAc(mJoin.getB_ac());
                aql.setRe(mJoin.getB_re());
                aql.setId(0L);

                if (!ListUtils.isNullOrEmpty(beans.getAqls())) {
                    for (Aql item : beans.getAqls()) {
                        if (item.getAql().compareTo(mJoin.getB_aql()) == 0) {
                            aql.setId(item.getId());
                        }
                    }
                }
                getView().setAqlBdefault(aql);
            }
        }
    }

    /**
     * Stores the ids used by the jump methods, renders the header rows and sampling counts, then
     * loads and normalises the items before computing the first report status.
     */
    private void handleData(GetPackCheckReportByIdOut dataBean) {
        mId = dataBean.getId();
        mPackPutInfoId = dataBean.getPackPutInfoId();
        mBasicPackId = dataBean.getBasicPackId();
        setReturnRecordInfo(dataBean);
        getView().setSamplingNumber(String.valueOf(dataBean.getTakePiece()), String.valueOf(dataBean.getTakeQuantity()));
        if (!TextUtils.isEmpty(dataBean.getBelowDescription())) {
            mBelowDescription = dataBean.getBelowDescription();
        }

        // Appends the server's items to the shared list that every later step reads and edits.
        packCheckReportDetails.addAll(dataBean.getPackCheckReportDetails());

        getView().fillEdit(dataBean.getBelowDescription());
        for (int i = 0; i < packCheckReportDetails.size(); i++) {
            // A positive quantity becomes its text, for example 3 becomes "3"; zero or less is
            // normalised to "0" with status 2, so such an item starts filled and passing rather
            // than empty.
            if (packCheckReportDetails.get(i).getBelowQuantity() > 0) {
                packCheckReportDetails.get(i).setBelowQuantityStr(String.valueOf(packCheckReportDetails.get(i).getBelowQuantity()));
            } else {
                packCheckReportDetails.get(i).setBelowQuantityStr("0");
                packCheckReportDetails.get(i).setBelowQuantity(0);
                packCheckReportDetails.get(i).setStatus(2);
            }
        }
        // Computes the initial report status from the normalised items before the view first draws
        // them.
        setStatus();
        getView().setInspectionItem(packCheckReportDetails, dataBean.getPutQuantity());
        // Signature setup uses the report id and task code from the response.
        getView().initSignature(true, dataBean.getId(), dataBean.getTaskCode());

    }

    private void setReturnRecordInfo(GetPackCheckReportByIdOut dataBean) {
        // Dates are formatted only when DateUtil accepts them; otherwise "-" is shown, and a
        // missing or invalid expiration date shows the long-term label instead.
        String putDate = DateUtil.isValidDate(dataBean.getPutDate()) ? DateUtil.getDateYYYYMMDD_java(dataBean.getPutDate()) : "-";
        String expirationDate = dataBean.getExpirationDate() != null && DateUtil.isValidDate(dataBean.getExpirationDate()) ? DateUtil.getDateYYYYMMDD_java(dataBean.getExpirationDate()) : "长期";
        String checkTime = DateUtil.isValidDate(dataBean.getCreateDate()) ? DateUtil.getDateYYYYMMDDhhmm_java(dataBean.getCreateDate().longValue()) : "-";

        dataBean.init();

        List<KeyValueBean> keyValues = new ArrayList<>();
        List<KeyValueLabelBean> keyValueLabels = new ArrayList<>();
        // A single label list attached to the batch-code row, which spans three columns.
        keyValueLabels.add(new KeyValueLabelBean("未检"));
        keyValues.add(new KeyValueBean.Builder()
                .setKey("回料批号：")
                .setValue(dataBean.getBatchCode())
                .setValueColor(R.color.textClickableColor)
                .setColumn(3)
                .setLabelList(keyValueLabels)
                .build());
        // Shown in the clickable text colour, like the batch code above.
        keyValues.add(new KeyValueBean("包材编号：", dataBean.getBasicPackCode(), R.color.textClickableColor));
        keyValues.add(new KeyValueBean("包材名：", dataBean.getBasicPackName()));
        keyValues.add(new KeyValueBean("规格：", dataBean.getSpecification()));
        keyValues.add(new KeyValueBean("包材类型：", dataBean.getBasicPackTypeStr()));
        // The unit name is inserted into the quantity label through String.format.
        keyValues.add(new KeyValueBean(String.format("回料数量(%s)：", dataBean.getUnitName()), String.valueOf(dataBean.getPutQuantity())));
        keyValues.add(new KeyValueBean("件数：", String.valueOf(dataBean.getPiece())));
        keyValues.add(new KeyValueBean("回料日期：", putDate));
        keyValues.add(new KeyValueBean("有效期：", expirationDate));
        keyValues.add(new KeyValueBean("供应商编号：", dataBean.getSupplierCode()));
        keyValues.add(new KeyValueBean("供应商名称：", dataBean.getSupplierName()));
        keyValues.add(new KeyValueBean("请检时间：", checkTime));

        getView().setReturnRecordInfo(keyValues);
    }

    @Override
    public View.OnClickListener onSaveCheckClick() {
        // Returns a new listener each call; the flag decides between reopening editing and
        // validating and saving.
        return view -> {
            if (isSaveCheckSuccess) {
                isSaveCheckSuccess = false;
                getView().setSaveCheckEdit();
            } else {
                update();
            }
        };
    }

    /**
     * Validates in a fixed order: at least one item must have text, then a failing report (status
     * 1) needs a description; only then is mJoin completed and sent.
     */
    private void update() {
        if (checkAllReportDetailIsNull()) {
            getView().showResultError(1);
            getView().showMessage("请完善检验项目");
            return;
        }
        if (mCheckReportStatus == 1 && TextUtils.isEmpty(mBelowDescription)) {
            getView().showMessage("请填写不合格描述");
            return;
        }
        // mJoin already holds the A and B AQL values chosen earlier, so only id, description and
        // status are added here.
        mJoin.setId(mId);
        mJoin.setBelowDescription(mBelowDescription);
        mJoin.setCheckReportStatus(mCheckReportStatus);

        List<UpPackCheckReportDetailJoin> upPackCheckReportDetailJoins = new ArrayList<>();

        for (int i = 0; i < packCheckReportDetails.size(); i++) {
            PackCheckReportDetail item = packCheckReportDetails.get(i);

            UpPackCheckReportDetailJoin detailItem = new UpPackCheckReportDetailJoin();
            detailItem.setPackTypeItemCategory(item.getPackTypeItemCategory());
            detailItem.setId(item.getId());

            detailItem.setStatus(item.getStatus());
            // An item with empty text is sent with a null quantity, which keeps "not entered"
            // distinct from an entered 0.
            if (!TextUtils.isEmpty(item.getBelowQuantityStr())) {
                detailItem.setBelowQuantity(item.getBelowQuantity());
            } else {
                detailItem.setBelowQuantity(null);
            }
            upPackCheckReportDetailJoins.add(detailItem);
        }
        mJoin.setUpPackCheckReportDetailJoins(upPackCheckReportDetailJoins);

        upPackCheckReportById(mJoin);
    }

    /**
     * Returns true only when every item's text is empty; one filled item makes it false, and an
     * empty list also returns true, so update refuses to save it.
     */
    private boolean checkAllReportDetailIsNull() {
        boolean isNull = false;
        for (int i = 0; i < packCheckReportDetails.size(); i++) {
            if (!TextUtils.isEmpty(packCheckReportDetails.get(i).getBelowQuantityStr())) {
                isNull = true;
            }
        }
        return !isNull;
    }

    private void upPackCheckReportById(UpPackCheckReportByIdJoin checkReportByIdJoin) {
        getView().startProgress(false);
        addDisposable(JndPurchaseApi.upPackCheckReportById(checkReportByIdJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // No body type is parsed; only the response code is checked.
                ResponseData<Void> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // Announces the save to other screens through the event bus before switching
                    // the view into its saved state.
                    EventBus.getDefault().post(new FragmentResult(795));
                    isSaveCheckSuccess = true;
                    getView().saveCheckSuccess();

                    // Signing is enabled only when the saved report is not incomplete, that is
                    // when its status is 1 or 2.
                    if (mCheckReportStatus != 0) {
                        getView().setSignEnabled(true);
                    }
                }
            }
        }));

    }

    @Override
    public JndEditTextView.OnTextChange onRemarkTextChange() {
        // Keeps mBelowDescription in step with every keystroke, so update always reads the current
        // text.
        return ((s, start, before, count) -> mBelowDescription = s);
    }

    /**
     * pos indexes the shared list. Clearing text empties an item only if it held text, and text
     * equal to the stored text is ignored, so unchanged input never triggers a recount.
     */
    @Override
    public void setNumberText(Integer pos, String num) {
        boolean isNumberChange = false;

        if (TextUtils.isEmpty(num)) {
            // An item that was cleared gets status 0, which setStatus counts as not yet inspected.
            if (!TextUtils.isEmpty(packCheckReportDetails.get(pos).getBelowQuantityStr())) {
                packCheckReportDetails.get(pos).setBelowQuantityStr("");
                packCheckReportDetails.get(pos).setBelowQuantity(0);
                packCheckReportDetails.get(pos).setStatus(0);
                isNumberChange = true;
            }
        } else {
            // Every loaded item got a text value in handleData, so this comparison has a string to
            // compare against.
            if (!packCheckReportDetails.get(pos).getBelowQuantityStr().equals(num)) {
                BigDecimal value;
                try {
                    value = new BigDecimal(num);
                } catch (NumberFormatException e) {
                    return;
                }
                packCheckReportDetails.get(pos).setBelowQuantityStr(num);

                int checkRe = packCheckReportDetails.get(pos).getPackTypeItemCategory().intValue() == PackTypeCategory.TYPE_A.status ? mAre : mBre;

                // Text that does not parse as a BigDecimal is ignored above. Below quantity under
                // re gives status 2, and re or more
                // gives 1. The category decides whether the A or the B re is used.
                if (value.compareTo(new BigDecimal(checkRe)) < 0) {
                    packCheckReportDetails.get(pos).setStatus(2);
                } else {
                    packCheckReportDetails.get(pos).setStatus(1);
                }
                // intValue drops any fraction: with re 3, "2.7" gets status 2 because 2.7 < 3 but
                // is stored as 2, while "3" gets status 1.
                packCheckReportDetails.get(pos).setBelowQuantity(value.intValue());
                isNumberChange = true;
            }
        }
        if (isNumberChange) {
            // setStatus runs first, then countingNum recomputes each filled item's status from the
            // stored integer and resetResult overwrites the report status, so the values left at
            // the end come from countingNum.
            setStatus();
            countingNum();
        }
    }

    /**
     * Counts items whose status is above 0 (1 or 2) and notes any 1. Example: statuses 2, 2, 0
     * give a count of 2 against a size of 3, so the report is 0; an empty list gives 0 equal to
     * size 0, so the report is 2.
     */
    private void setStatus() {
        int yesNumber = 0;
        boolean hasFail = false;

        for (int i = 0; i < packCheckReportDetails.size(); i++) {
            if (packCheckReportDetails.get(i).getStatus() > 0) {
                yesNumber += 1;
                if (packCheckReportDetails.get(i).getStatus() == 1) {
                    hasFail = true;
                }
            }
        }
        // 存在不合格，或者合格个数
        if (hasFail) {
            mCheckReportStatus = 1;
        } else if (yesNumber == packCheckReportDetails.size()) {
            mCheckReportStatus = 2;
        } else {
            mCheckReportStatus = 0;
        }
        getView().setStatus(mCheckReportStatus);
    }

    @Override
    public void showLoading(Boolean visible) {
        // Passes the loading flag straight to the view.
        getView().showLoading(visible);
    }

    @Override
    public void onSignatureSuccess() {
        // After signing, the detail screen opens for this report's id.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        getView().jumpDetail(bundle);
    }

    @Override
    public SoftKeyboardStateHelper.SoftKeyboardStateListener onSoftKeyboardStateListener() {
        return new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // The listener can fire after the view is detached, so the view is checked before
                // scrolling is re-enabled.
                if (isViewAttached()) {
                    getView().setRvCanScrollVerticallyEnable();
                }
            }
        };
    }

    @Override
    public Action1<Integer, ChooseBaseBean> enterActionA() {
        return (pos, bean) -> {
            for (int i = 0; i < aqlsA.size(); i++) {
                // The choice id is a primitive long and the option id is boxed, so it is unboxed
                // with longValue for the comparison.
                if (bean.getSingleChooseId() == aqlsA.get(i).getId().longValue()) {
                    getView().setAcReA(aqlsA.get(i).getAc(), aqlsA.get(i).getRe());
                    mAre = aqlsA.get(i).getRe();
                    getView().setRe(mAre, mBre);
                    mJoin.setA_aql(aqlsA.get(i).getAql());
                    mJoin.setA_ac(aqlsA.get(i).getAc());
                    mJoin.setA_re(aqlsA.get(i).getRe());
                    resetList();
                }
            }
        };
    }

    @Override
    public Action1<Integer, ChooseBaseBean> enterActionB() {
        return (pos, bean) -> {
            for (int i = 0; i < aqlsB.size(); i++) {
                if (bean.getSingleChooseId() == aqlsB.get(i).getId().longValue()) {
                    getView().setAcReB(aqlsB.get(i).getAc(), aqlsB.get(i).getRe());
                    mBre = aqlsB.get(i).getRe();
                    getView().setRe(mAre, mBre);

                    mJoin.setB_aql(aqlsB.get(i).getAql());
                    mJoin.setB_ac(aqlsB.get(i).getAc());
                    mJoin.setB_re(aqlsB.get(i).getRe());
                    resetList();
                }
            }
        };
    }

    /**
     * Recounts statuses and totals, then redraws the items with the current put quantity.
     */
    private void resetList() {
        countingNum();
        getView().setInspectionItem(packCheckReportDetails, mPutQuantity);
    }

    /**
     * Sorts each item into category A or, for any other category, B. Empty items get status -1 and
     * add nothing; filled items add their quantity to their category's total and are judged
     * against that category's re.
     */
    private void countingNum() {
        int positiveNValue = 0;
        int positivePValue = 0;

        for (int i = 0; i < packCheckReportDetails.size(); i++) {
            if (packCheckReportDetails.get(i).getPackTypeItemCategory().intValue() == PackTypeCategory.TYPE_A.status) {
                if (TextUtils.isEmpty(packCheckReportDetails.get(i).getBelowQuantityStr())) {
                    packCheckReportDetails.get(i).setStatus(-1);
                } else {
                    positiveNValue += packCheckReportDetails.get(i).getBelowQuantity();
                    // The second clause lets a zero quantity pass when re is 0. Example: re 2 and
                    // quantity 1 passes, while quantity 2 fails.
                    boolean isPass = packCheckReportDetails.get(i).getBelowQuantity() < mAre ||
                            (mAre == 0 && packCheckReportDetails.get(i).getBelowQuantity() == 0);
                    if (isPass) {
                        packCheckReportDetails.get(i).setStatus(2);
                    } else {
                        packCheckReportDetails.get(i).setStatus(1);
                    }
                }
            } else {
                if (TextUtils.isEmpty(packCheckReportDetails.get(i).getBelowQuantityStr())) {
                    packCheckReportDetails.get(i).setStatus(-1);
                } else {
                    positivePValue += packCheckReportDetails.get(i).getBelowQuantity();
                    boolean isPass = packCheckReportDetails.get(i).getBelowQuantity() < mBre ||
                            (mBre == 0 && packCheckReportDetails.get(i).getBelowQuantity() == 0);
                    if (isPass) {
                        packCheckReportDetails.get(i).setStatus(2);
                    } else {
                        packCheckReportDetails.get(i).setStatus(1);
                    }
                }
            }
        }
        // The per-category totals decide the report result, not just the individual item statuses.
        resetResult(positiveNValue, positivePValue);
    }

    private void resetResult(int positiveNValue, int positivePValue) {
        // Totals use the same rule as items, so each item can pass while the total fails. Example:
        // mAre 2 with two A items of 1 each: both items pass, but the total 2 is not below 2, so
        // isValidA is false and the report becomes 1.
        boolean isValidA = positiveNValue < mAre || (mAre == 0 && positiveNValue == 0);
        boolean isValidB = positivePValue < mBre || (mBre == 0 && positivePValue == 0);

        // This overwrites whatever setStatus computed. A report with empty items and no failure
        // stays incomplete (0).
        boolean hasEmpty = false;
        // Any item with empty text marks the report as incomplete unless a category total has
        // already failed.
        for (PackCheckReportDetail item : packCheckReportDetails) {
            if (TextUtils.isEmpty(item.getBelowQuantityStr())) {
                hasEmpty = true;
            }
        }
        if (!(isValidA && isValidB)) {
            mCheckReportStatus = 1;
        } else if (hasEmpty) {
            mCheckReportStatus = 0;
        } else {
            mCheckReportStatus = 2;
        }

        getView().setStatus(mCheckReportStatus);
        // The view receives each category's total along with whether it passed.
        getView().setAnumber(positiveNValue, isValidA);
        getView().setBnumber(positivePValue, isValidB);
    }
}
