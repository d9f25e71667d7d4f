/*
 * Shows a multi-step signing workflow as a coloured progress line of role names, a grid of
 * signature cells and a reject-notice panel. Data arrives either through setData or through
 * initTask, which posts to a server path and refills the shared beans list. Both routes then
 * redraw the progress line and the grid from that list. Tapping a cell stores that step's apiPath,
 * realtaskDetailId and realtaskId, which goSign later sends once the caller opens the sign dialog.
 * The showLoading callback stored by setData or initTask is reused by every later request, and
 * reject buttons post a notice and then reload the notice panel.
 */
package com.drarovia.resources.view.signaturenotice;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.common.DateUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.api.CommonApi;
import com.drarovia.api.gson.NullStringToEmptyAdapterFactory;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.base.JndBaseActivity;
import com.drarovia.resources.base.JndDialog;
import com.drarovia.resources.base.SignatureCodeFactory;
import com.drarovia.resources.bean.SignBaseBean;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * T is the request-body type that initTask and goSign serialize with Gson; the two-string initTask
 * overload passes an ArrayMap through it with an unchecked cast.
 */
public class JndSignatureNoticeView<T> extends SkinCompatLinearLayout {

    private Context mContext;
    private LinearLayoutBorderRound mLlSignature;
    private RelativeLayout mRlSignatureTitle;
    private TextView mTvSignatureLeftText;
    private TextView mTvSignatureTitle;
    private TextView mTvSignatureRightText;
    private TextView mTvProcess;
    private GridLayout mGlSignature;
    private LinearLayoutBorderRound mLlNotice;
    private TextView mTvNoticeTitle;
    private RebutRecordView mRebutNotice;

    /**
     * Every renderer reads this one list in index order, where index i is step i of the workflow;
     * it is cleared and refilled in place, never replaced.
     */
    private final List<SigningMessagesBean> beans = new ArrayList<>();

    private String apiPath;
    private String dataId;
    private String realtaskDetailId;
    private String taskCode;
    private String realtaskId;
    /**
     * When false, the cells are built with their sign buttons turned off; setIsSignClick and
     * setEndTask change it and rebuild the grid.
     */
    private boolean isSignClick = true;
    private Action0<Boolean> showLoading;
    private Action0<Boolean> backRefreshView;
    private Action0<Boolean> initTaskSuccess;
    private OnSignatureClickListener signatureClickListener;
    /**
     * These two hold colour resource ids, not colour ints; initView may replace them from
     * attributes and only then resolves them with ContextCompat.getColor.
     */
    private int signatureLeftTextColor =
            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor);
    private int signatureRightTextColor =
            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor);
    /**
     * Fixed by the layout attribute; besides the reject buttons it switches which rule enables the
     * sign buttons and whether initNoticeData loads anything.
     */
    private boolean isShowReject = false;
    private boolean isShowReviewHeader = true;
    private LinearLayout mEmptyView;
    private View mLine;
    /**
     * Runtime switch set by setEndTask; reject buttons show only when both it and isShowReject are
     * true.
     */
    private boolean isShowRejectButton = true;

    public JndSignatureNoticeView(Context context) {
        this(context, null);
    }

    public JndSignatureNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The field initializers above have already run by the time init is called, so initView can
     * use their skin-resolved colour ids as attribute defaults.
     */
    public JndSignatureNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_signature_notice, this);
        mLlSignature = findViewById(R.id.ll_signature);
        mRlSignatureTitle = findViewById(R.id.rl_signature_title);
        mTvSignatureLeftText = findViewById(R.id.tv_signature_left_text);
        mTvSignatureTitle = findViewById(R.id.tv_signature_title);
        mTvSignatureRightText = findViewById(R.id.tv_signature_right_text);
        mLine = findViewById(R.id.line);
        mTvProcess = findViewById(R.id.tv_process);
        mGlSignature = findViewById(R.id.gl_signature);
        mEmptyView = findViewById(R.id.empty_view);
        mLlNotice = findViewById(R.id.ll_notice);
        mTvNoticeTitle = findViewById(R.id.tv_notice_title);
        mRebutNotice = findViewById(R.id.rebut_notice);

        // This must run after the findViewById calls, because it writes into those child views.
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // attrs is null when the one-argument constructor is used; every lookup then falls back to
        // the default passed in.
        TypedArray typedArray =
                mContext.obtainStyledAttributes(attrs, R.styleable.JndSignatureNoticeView);
        String signatureTitle =
                typedArray.getString(R.styleable.JndSignatureNoticeView_jsn_signatureTitle);
        String noticeTitle = typedArray.getString(R.styleable.JndSignatureNoticeView_jsn_noticeTitle);
        String signatureLeftText =
                typedArray.getString(R.styleable.JndSignatureNoticeView_jsn_signatureLeftText);
        signatureLeftTextColor =
                typedArray.getResourceId(R.styleable.JndSignatureNoticeView_jsn_signatureLeftTextColor,
                        signatureLeftTextColor);
        String signatureRightText =
                typedArray.getString(R.styleable.JndSignatureNoticeView_jsn_signatureRightText);
        signatureRightTextColor =
                typedArray.getResourceId(R.styleable.JndSignatureNoticeView_jsn_signatureRightTextColor,
                        signatureRightTextColor);
        isShowReject =
                typedArray.getBoolean(R.styleable.JndSignatureNoticeView_jsn_isShowReject, isShowReject);
        isShowReviewHeader =
                typedArray.getBoolean(R.styleable.JndSignatureNoticeView_jsn_isShowReviewHeader,
                        isShowReviewHeader);
        // Recycled only after every attribute has been read, because values cannot be read from a
        // recycled TypedArray.
        typedArray.recycle();


        // An empty or missing attribute text leaves the layout's own text and colour, since the
        // setters ignore empty strings.
        setSignatureLeftText(signatureLeftText, ContextCompat.getColor(mContext, signatureLeftTextColor));

        setSignatureRightText(signatureRightText, ContextCompat.getColor(mContext, signatureRightTextColor));

        if (!TextUtils.isEmpty(signatureTitle)) {
            mTvSignatureTitle.setText(signatureTitle);
        }

        if (!TextUtils.isEmpty(noticeTitle)) {
            mTvNoticeTitle.setText(noticeTitle);
        }

        // A false isShowReviewHeader removes the border, the title row and the divider together.
        mLlSignature.setShowBorder(isShowReviewHeader);
        mRlSignatureTitle.setVisibility(isShowReviewHeader ? VISIBLE : GONE);
        mLine.setVisibility(isShowReviewHeader ? VISIBLE : GONE);
    }

    /**
     * Text and colour are applied only together; an empty leftText changes neither, so the colour
     * alone cannot be set through this method.
     */
    public void setSignatureLeftText(String leftText, int color) {
        if (!TextUtils.isEmpty(leftText)) {
            mTvSignatureLeftText.setText(leftText);
            mTvSignatureLeftText.setTextColor(color);
        }
    }

    public void setSignatureRightText(String rightText, int color) {
        if (!TextUtils.isEmpty(rightText)) {
            mTvSignatureRightText.setText(rightText);
            mTvSignatureRightText.setTextColor(color);
        }
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setDataIdTaskCode(String dataId, String taskCode) {
        this.dataId = dataId;
        this.taskCode = taskCode;
    }

    // 使用registerTypeAdapterFactory方法把null转化为""
    private void setDataIdTaskCode(T json) {
        // Only non-empty values overwrite dataId and taskCode. optString gives an empty string
        // when a key is absent, so a missing key leaves only that field at its earlier value.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
        try {
            // The Gson instance above turns null string fields into "" before the round trip to
            // JSONObject, so optString sees "" rather than "null".
            JSONObject object = new JSONObject(gson.toJson(json));
            if (!TextUtils.isEmpty(object.optString("dataId"))) {
                dataId = object.optString("dataId");
            }
            if (!TextUtils.isEmpty(object.optString("taskCode"))) {
                taskCode = object.optString("taskCode");
            }
        } catch (Exception e) {
            // Any serialization or parse failure is swallowed here and leaves dataId and taskCode
            // as they were.
            e.fillInStackTrace();
        }
    }

    /**
     * Local fill with no request: the list is copied, so later changes to the caller's list do not
     * reach the view, and showLoading is kept for later sign and reject calls.
     */
    public void setData(List<SigningMessagesBean> list, Action0<Boolean> showLoading) {
        beans.clear();
        beans.addAll(list);
        this.showLoading = showLoading;

        setProcessText();
        setSignatureData();
    }

    public List<SigningMessagesBean> getData() {
        return beans;
    }

    /**
     * 获取签名的索引值,签名签到签名最后一个
     */
    public int getSignatureIndex() {
        // Example: with signature images {"a", "", ""} this returns 1; with all three signed it
        // returns 2, the last index.
        if (beans == null || beans.size() == 0) return -1;
        for (int i = 0; i < beans.size(); i++) {
            if (TextUtils.isEmpty(beans.get(i).getSignatureImg())) {
                return i;
            }
        }
        return beans.size() - 1;
    }

    /**
     * Uses whatever dataId and taskCode were set earlier by the setters or an earlier initTask.
     */
    public void initTask(String apiPath, Action0<Boolean> showLoading) {
        initTask(apiPath, dataId, taskCode, showLoading);
    }

    public void initTask(String apiPath, String dataId, String taskCode,
                         Action0<Boolean> showLoading) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Only non-empty ids become keys, so the request JSON has no dataId or taskCode entry
        // rather than an empty one.
        if (!TextUtils.isEmpty(dataId)) map.put("dataId", dataId);
        if (!TextUtils.isEmpty(taskCode)) map.put("taskCode", taskCode);

        initTask(apiPath, (T) map, showLoading);
    }

    /**
     * showLoading must be non-null, because it is called at once and again inside the response
     * handler.
     */
    public void initTask(String apiPath, T json, Action0<Boolean> showLoading) {
        // Runs before the request, so the ids that initNoticeData and later calls use are the ones
        // from this body.
        setDataIdTaskCode(json);
        this.showLoading = showLoading;
        this.showLoading.call(true);
        // The body is serialized with a plain Gson, so null fields are left out here instead of
        // turned into "".
        CommonApi.initTask(apiPath, new Gson().toJson(json), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JndSignatureNoticeView.this.showLoading.call(false);
                ResponseData<SignBaseBean> res = new ResponseData<>(response.body(), SignBaseBean.class);
                // A non-200 code, or a 200 code with no data, hides the grid, shows the empty view
                // and tells the registered callback false.
                if (res.getCode() != 200) {
                    initTaskSuccess(false);
                    BaseApp.getInstance().toast(res.getMessage());
                    return;
                }
                if (res.getData() != null) {
                    beans.clear();
                    // The server may send the steps under either field; detailOfTaskDetailInfos
                    // wins whenever it is non-null, even if it is empty.
                    if (res.getData().getDetailOfTaskDetailInfos() != null) {
                        beans.addAll(SignBaseBean.detailInfos(res.getData().getDetailOfTaskDetailInfos()));
                    } else {
                        beans.addAll(SignBaseBean.detailList(res.getData().getTaskDetailList()));
                    }

                    // The notice panel loads first, then the progress line and the grid are
                    // redrawn, and initTaskSuccess runs last so its visibility settings win.
                    initNoticeData();
                    setProcessText();
                    setSignatureData();
                    initTaskSuccess(true);
                } else {
                    initTaskSuccess(false);
                    BaseApp.getInstance().toast(res.getMessage());
                }
            }
        });
    }

    /**
     * Builds one spannable line of role names, each but the last followed by an arrow image; the
     * line is hidden when there is exactly one step.
     */
    private void setProcessText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (beans == null || beans.size() == 1) {
            mTvProcess.setVisibility(GONE);
            return;
        }

        for (int i = 0; i < beans.size(); i++) {
            SigningMessagesBean bean = beans.get(i);

            ForegroundColorSpan foregroundColorSpan;
            // Green means signed. Yellow marks an unsigned step right after a signed one, or the
            // first step when the second is also unsigned. Any other step uses the normal text
            // colour. Example: images {"a", "", ""} give green, yellow, text colour.
            if (!TextUtils.isEmpty(bean.getSignatureImg())) {
                foregroundColorSpan =
                        new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance().getColorResourceName(mContext, R.color.baseGreen)));
            } else {
                int last = i - 1;
                if (last >= 0 && !TextUtils.isEmpty(beans.get(last).getSignatureImg())) {
                    foregroundColorSpan =
                            new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                                    SkinUtil.getInstance().getColorResourceName(mContext, R.color.baseYellow)));
                } else if (i == 0) {
                    // The first step with a signed second step falls to the text colour, since the
                    // yellow mark belongs to steps that follow a signed one.
                    int next = i + 1;
                    if (next < beans.size() && TextUtils.isEmpty(beans.get(next).getSignatureImg())) {
                        foregroundColorSpan =
                                new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                                        SkinUtil.getInstance().getColorResourceName(mContext, R.color.baseYellow)));
                    } else {
                        foregroundColorSpan =
                                new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                                        SkinUtil.getInstance()
                                                .getColorResourceName(mContext, R.color.textColor)));
                    }

                } else {
                    foregroundColorSpan =
                            new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                                    SkinUtil.getInstance().getColorResourceName(mContext, R.color.textColor)));
                }
            }

            SpannableString spannableString;
            if (i == beans.size() - 1) {
                spannableString = new SpannableString(bean.getRoleName());
            } else {
                // The extra "1" is a one-character placeholder that the TextImageSpan covers with
                // the arrow drawable, so the colour span below stops before it.
                spannableString = new SpannableString(bean.getRoleName() + "1");
                spannableString.setSpan(
                        new TextImageSpan(mContext, SkinUtil.getInstance().getDrawableResourceName(mContext,
                                R.drawable.ic_long_arrow)), bean.getRoleName().length(),
                        bean.getRoleName().length() + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            spannableString.setSpan(foregroundColorSpan, 0, bean.getRoleName().length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.append(spannableString);
        }
        mTvProcess.setVisibility(VISIBLE);
        mTvProcess.setText(spannableStringBuilder);
    }

    /**
     * Rebuilds every cell from beans on each call, so the setters that change isSignClick or
     * isShowRejectButton call it again.
     */
    private void setSignatureData() {
        if (beans.size() == 0) {
            mGlSignature.setVisibility(GONE);
            mEmptyView.setVisibility(VISIBLE);
            return;
        }

        mGlSignature.setVisibility(VISIBLE);
        mEmptyView.setVisibility(GONE);
        // Old cells and placeholders are removed first; without this, each redraw would add a
        // second set of views.
        mGlSignature.removeAllViews();

        for (int i = 0; i < beans.size(); i++) {
            SigningMessagesBean bean = beans.get(i);

            JndSignatureView view = new JndSignatureView(mContext);
            view.setLeftText(bean.getName());
            // 签名时间
            if (bean.getFinishDate() != 0) {
                // finishDate 0 means the step has no finish time, and then the right text is left
                // unset; otherwise it reads "userName：time", or just the time when there is no
                // user name.
                view.setRightText(TextUtils.isEmpty(bean.getUserName()) ?
                        DateUtil.getYYYYMMDDHHMMSS(bean.getFinishDate()) :
                        String.format("%s：%s", bean.getUserName(),
                                DateUtil.getYYYYMMDDHHMMSS(bean.getFinishDate())));
            }
            // A signed step shows its image and no sign button; only unsigned steps get the
            // button.
            if (!TextUtils.isEmpty(bean.getSignatureImg())) {
                view.setSignatureImg(bean.getSignatureImg());
            } else {
                if (isShowReject) {// 页面有驳回选项
                    // In reject mode an unsigned step is enabled when it is first or its
                    // predecessor is signed, and also only when bean.isCanHandle() and isSignClick
                    // are true.
                    boolean isCanIn = (i == 0) ||
                            !TextUtils.isEmpty(bean.getSignatureImg()) ||
                            !TextUtils.isEmpty(beans.get(i - 1).getSignatureImg());
                    view.setSignatureButtonText(bean.getRoleName(), isSignClick, isCanIn && bean.isCanHandle() && isSignClick);
                } else {
                    // Without reject mode the first step is always enabled, and a later step only
                    // when its id is empty and the previous step is signed.
                    boolean isCanIn = TextUtils.isEmpty(
                            bean.getId()) && (i - 1 >= 0 && !TextUtils.isEmpty(beans.get(i - 1).getSignatureImg()));
                    view.setSignatureButtonText(bean.getRoleName(), isSignClick, i == 0 || isCanIn);
                }
            }
            view.setShowReject(isShowRejectButton && isShowReject);
            if (isShowRejectButton && isShowReject) {

                if (i == 0) {
                    view.isFirstItem();
                } else if (i == beans.size() - 1) {
                    view.isLastItem();
                } else {
                    view.isMiddleItem();
                }

                // isCanIn here is true for a step not yet reached, that is unsigned with an
                // unsigned predecessor; the first step never counts as unreached. The i != 0 test
                // also keeps beans.get(i - 1) from running when i is 0.
                boolean isCanIn =
                        ((i != 0) && TextUtils.isEmpty(bean.getSignatureImg())) &&
                        TextUtils.isEmpty(beans.get(i - 1).getSignatureImg());
                // Reject-lower needs a reached step the user can handle; reject-superior also
                // needs a following step that already has a realtaskDetailId.
                view.resetSkinRejectLower(!isCanIn && bean.isCanHandle());
                view.resetSkinRejectSuperior(!isCanIn && bean.isCanHandle() &&
                                             i + 1 < beans.size() &&
                                             !TextUtils.isEmpty(beans.get(i + 1).getRealtaskDetailId()));
            }
            // This records the tapped step in shared fields that goSign reads later, so a tap must
            // come before showDialogGoSign for the request to target the right step.
            view.setOnSignatureClickListener(() -> {
                apiPath = bean.getApiPath();
                realtaskDetailId = bean.getRealtaskDetailId();
                realtaskId = bean.getRealtaskId();

                if (signatureClickListener != null) {
                    signatureClickListener.onSignatureClick();
                }
            });
            // Opens the full-size picture of this step's signature in a ShowPictureFragment hosted
            // by the activity, with type 1.
            view.setOnImageSignatureClickListener(() -> {
                Bundle bundle = new Bundle();
                bundle.putString("imaUrl", bean.getSignatureImg());
                bundle.putInt("type", 1);
                JndBaseActivity context = (JndBaseActivity) mContext;
                if(context == null) return;
                context.addFragment(new ShowPictureFragment(), bundle);
            });

            // index is a final copy of the loop counter so the lambdas below can capture it.
            int index = i;
            // Reject-superior sends a notice aimed at the next step's detail id, and reject-lower
            // one aimed at the previous step's; both also pass this step's detail id.
            view.setOnRejectSuperiorClick(
                    () -> showCauseDialog(beans.get(index + 1).getRealtaskDetailId(),
                            bean.getRealtaskDetailId()));
            view.setOnRejectLowerClick(
                    () -> showCauseDialog(beans.get(index - 1).getRealtaskDetailId(),
                            bean.getRealtaskDetailId()));

            addSignatureView(i, view);
        }
        // Fewer than three steps are padded with empty Space cells so each real cell still takes
        // one third of the width; one step gives two placeholders.
        if(beans.size() < 3){
            addPlaceholderView(3 - beans.size());
        }
    }

    private void addSignatureView(int i, JndSignatureView view) {
        // The GridLayout.LayoutParams constructor takes the row spec first, so c puts the cell in
        // row i / 3 and r in column i % 3. Example: index 4 goes to row 1, column 1.
        GridLayout.Spec c = GridLayout.spec(i / 3, 1f);
        GridLayout.Spec r = GridLayout.spec(i % 3, 1f);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(c, r);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Width 0 with weight 1f on the column spec splits each row into equal thirds.
        params.width = 0;
        //margin
        if (i / 3 >= 1) {
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.jnd_margin_left_right);
        }
        // Only the middle column gets side margins, which makes the gaps between the three columns
        // without padding the outer edges.
        if (i % 3 == 1) {
            params.leftMargin =
                    getResources().getDimensionPixelSize(R.dimen.jnd_margin_left_right);
            params.rightMargin =
                    getResources().getDimensionPixelSize(R.dimen.jnd_margin_left_right);
        }
        mGlSignature.addView(view, params);
    }

    private void addPlaceholderView(int count){
        for (int i = 0; i < count; i++) {
            // k continues the cell numbering after the real steps, so with two steps the one
            // placeholder lands at k = 2, row 0, column 2.
            int k = beans.size() + i;
            Space space = new Space(mContext);
            //position
            GridLayout.Spec c = GridLayout.spec(k / 3, 1f);
            GridLayout.Spec r = GridLayout.spec(k % 3, 1f);
            //define row and column, weight to 1
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(c, r);
            //height
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            //width
            params.width = 0;
            //margin
            if (k / 3 == 1) {
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.jnd_margin_left_right);
            }

            if (k % 3 == 1) {
                params.leftMargin =
                        getResources().getDimensionPixelSize(R.dimen.jnd_margin_left_right);
                params.rightMargin =
                        getResources().getDimensionPixelSize(R.dimen.jnd_margin_left_right);
            }

            mGlSignature.addView(space, params);
        }
    }

    private void initNoticeData() {
        // Loads nothing unless reject mode is on and both ids are known; the panel then keeps its
        // current visibility.
        if (!isShowReject || TextUtils.isEmpty(dataId) || TextUtils.isEmpty(taskCode)) return;

        // The panel is shown only when RebutRecordView reports that its load worked.
        mRebutNotice.initDetailReject(dataId, taskCode,
                isSuccess -> {
                    if (isSuccess) {
                        mLlNotice.setVisibility(VISIBLE);
                    } else {
                        mLlNotice.setVisibility(GONE);
                    }
                });
    }

    /**
     * This overrides the visibility that setSignatureData set. The registered callback receives
     * isSuccess.
     */
    private void initTaskSuccess(boolean isSuccess) {
        // The data-loaded and empty views swap here according to the result.
        if (isSuccess) {
            mGlSignature.setVisibility(VISIBLE);
            mEmptyView.setVisibility(GONE);
        } else {
            mGlSignature.setVisibility(GONE);
            mEmptyView.setVisibility(VISIBLE);
        }

        if (initTaskSuccess != null) {
            initTaskSuccess.call(isSuccess);
        }
    }

    /**
     * After the user signs, the returned image URL goes straight to goSign with no extra body;
     * callback gets the request result.
     */
    public void showDialogGoSign(FragmentActivity activity, Action0<Boolean> callback) {
        ToDoodleUtils.showSignDialog(activity, showLoading, (type, signatureBgUrl) -> {
            goSign(signatureBgUrl, null, callback);
        });
    }

    /**
     * Same as showDialogGoSign but sends json as an extra request body.
     */
    public void showDialogGoSignJson(FragmentActivity activity, T json, Action0<Boolean> callback) {
        ToDoodleUtils.showSignDialog(activity, showLoading,
                (type, signatureBgUrl) -> goSign(signatureBgUrl, json, callback));
    }

    /**
     * Only hands the dialog's type and image URL back to the caller; no sign request is made.
     */
    public void showDialog(FragmentActivity activity,
                           Action1<String, String> callback) {

        ToDoodleUtils.showSignDialog(activity, showLoading, (type, signatureBgUrl) -> {
            callback.call(type, signatureBgUrl);
        });
    }

    /**
     * Uses the given dialog builder and passes no loading callback; the result goes back to the
     * caller as in showDialog.
     */
    public void showSignDialog(FragmentActivity activity,
                               Action1<String, String> callback,
                               JndDialog.Builder builder) {
        ToDoodleUtils.showSignDialog(activity, (type, signatureBgUrl) -> {
            callback.call(type, signatureBgUrl);
        }, builder);
    }

    /**
     * Sends the step picked by the last cell tap, along with dataId; showLoading must already be
     * set by setData or initTask.
     */
    private void goSign(String signatureBgUrl, T json, Action0<Boolean> callback) {
        showLoading.call(true);
        CommonApi.goSign(apiPath, dataId, signatureBgUrl, realtaskDetailId, realtaskId, json,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showLoading.call(false);

                        // The response is parsed with no data class; only the code and the message
                        // are used.
                        ResponseData<Object> res = new ResponseData<Object>(response.body(), null);
                        if (res.getCode() != 200) {
                            // Codes listed in SignatureCodeFactory.code report false, show the
                            // message and ask the host to refresh through backRefreshView. Any
                            // other failing code only shows the message and never calls callback.
                            if (SignatureCodeFactory.code.containsKey(res.getCode())) {
                                callback.call(false);

                                BaseApp.getInstance().toast(res.getMessage());

                                if (backRefreshView != null) {
                                    backRefreshView.call(true);
                                }
                            } else {
                                BaseApp.getInstance().toast(res.getMessage());
                            }
                            return;
                        }
                        // callback gets true only for code 200.
                        callback.call(true);

                        BaseApp.getInstance().toast("签名成功");
                    }
                });
    }

    /**
     * 通知原因框
     */
    private void showCauseDialog(String rejectId, String detailId) {
        // The text the user enters becomes the notice content for addDetailReject, with rejectId
        // as the target step and detailId as the current one.
        JNDDialogUtils.showCauseDialog("通知原因", "请输入通知描述", getContext(),
                (content, dialog) -> addDetailReject(rejectId,
                        content, detailId, showLoading));
    }

    /**
     * Uses the shared dataId and taskCode, so those must be set for the notice to point at the
     * right task.
     */
    private void addDetailReject(String rejectId, String content,
                                 String realtaskDetailId, Action0<Boolean> showLoading) {
        showLoading.call(true);
        CommonApi.goAddDetailReject(rejectId, dataId,
                content, realtaskDetailId, taskCode,
                (isSuccess, data) -> {
                    showLoading.call(false);
                    if (isSuccess) {
                        BaseApp.getInstance().toast("通知成功");
                        // A successful notice reloads the panel so the new entry appears.
                        initNoticeData();
                    } else {
                        BaseApp.getInstance().toast(data);
                    }
                });
    }

    /**
     * Enables or disables the sign buttons and redraws the grid at once.
     */
    public void setIsSignClick(boolean signClick) {
        isSignClick = signClick;
        setSignatureData();
    }

    /**
     * Ending the task also hides every reject button, since isShowRejectButton follows the same
     * flag.
     */
    public void setEndTask(boolean signClick) {
        isSignClick = signClick;
        isShowRejectButton = signClick;
        setSignatureData();
    }

    public void setOnSignatureClickListener(OnSignatureClickListener signatureClickListener) {
        this.signatureClickListener = signatureClickListener;
    }

    /**
     * 签名异常,后台配置的签名接口不正常时,返回true说明执行了刷新
     */
    public void onSignatureExceptionRefresh(Action0<Boolean> backRefreshView) {
        // Called with true after goSign gets a code listed in SignatureCodeFactory.code.
        this.backRefreshView = backRefreshView;
    }

    /**
     * 初始化任务结果回调
     */
    public void initTaskSuccess(Action0<Boolean> initTaskSuccess) {
        // Called with the result each time a request started by initTask finishes.
        this.initTaskSuccess = initTaskSuccess;
    }

    /**
     * Fired after a cell tap has stored its step's request fields, so the host can then open the
     * sign dialog.
     */
    public interface OnSignatureClickListener {
        void onSignatureClick();
    }
}
