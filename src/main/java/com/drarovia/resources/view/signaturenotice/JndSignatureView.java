/*
 * Builds a signing row from the view_signature layout: a left label, a right label, a signature
 * button that gives way to a signature image once one is set, and a reject bar with a lower and a
 * superior reject button split by a spacer. Clicks on the button, the image and the reject buttons
 * are passed on to listener fields that callers set. setSignatureButtonText shows the button and
 * hides the image, and setSignatureImg does the reverse, so whichever runs last decides what is
 * seen. setData calls them in that order.
 */
package com.drarovia.resources.view.signaturenotice;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.base.tools.ViewClickUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.common.DateUtil;
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.resources.R;
import com.drarovia.resources.base.JndBaseActivity;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.io.File;

import skin.support.widget.SkinCompatLinearLayout;

public class JndSignatureView extends SkinCompatLinearLayout {

    private LinearLayout mReject;
    private Button mRejectLower;
    private Space mView;
    private Button mRejectSuperior;
    private Context mContext;
    private TextView mTvLeftText;
    private TextView mTvRightText;
    private Button mButSignature;
    private ImageView mImSignature;
    private OnSignatureClickListener clickListener;
    private OnRejectLowerClickListener lowerClickListener;
    private OnRejectSuperiorClickListener superiorClickListener;
    private OnImageSignatureClickListener signatureClickListener;
    private String signatureImg;

    public JndSignatureView(Context context) {
        this(context, null);
    }

    public JndSignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JndSignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化资源引用
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is kept for inflating, reading attributes, loading images with Glide and
        // opening the picture preview.
        mContext = context;
        // The layout is inflated into this view itself, so the findViewById lookups below work
        // only after this line.
        LayoutInflater.from(mContext).inflate(R.layout.view_signature, this);
        mTvLeftText = (TextView) findViewById(R.id.tv_left_text);
        mTvRightText = (TextView) findViewById(R.id.tv_right_text);
        mButSignature = (Button) findViewById(R.id.but_signature);
        mImSignature = (ImageView) findViewById(R.id.im_signature);
        mReject = (LinearLayout) findViewById(R.id.reject);
        mRejectLower = (Button) findViewById(R.id.rejectLower);
        mView = (Space) findViewById(R.id.view);
        mRejectSuperior = (Button) findViewById(R.id.rejectSuperior);
        // initView must run after the lookups because it writes to the found views through the
        // public setters.
        initView(attrs);
        initListener();
    }

    /**
     * 初始化基本设置
     */
    private void initView(AttributeSet attrs) {
        // Attributes missing from XML give null texts and a hidden reject bar. The TypedArray is
        // recycled only after every read.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.JndSignatureView);
        String leftText = ta.getString(R.styleable.JndSignatureView_js_leftText);
        String rightText = ta.getString(R.styleable.JndSignatureView_js_rightText);
        String buttonText = ta.getString(R.styleable.JndSignatureView_js_buttonText);
        boolean isShowReject = ta.getBoolean(R.styleable.JndSignatureView_js_isShowReject, false);
        setLeftText(leftText);
        setRightText(rightText);
        // From XML the button starts enabled, because both flags are passed as true.
        setSignatureButtonText(buttonText, true, true);
        setShowReject(isShowReject);
        ta.recycle();
    }

    private void initListener() {
        // With no image listener set, a tap opens the image in ShowPictureFragment, passing the
        // path under "imaUrl" and type 1. Local paths that contain "sign.PNG" are not previewed,
        // and the context must be a JndBaseActivity for the preview to open.
        ViewClickUtil.onClick(mImSignature, 3, v -> {
            if (signatureClickListener != null) {
                signatureClickListener.onImageSignatureClick();
            } else {
                if (signatureImg.contains("sign.PNG")) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("imaUrl", signatureImg);
                bundle.putInt("type",1);
                JndBaseActivity baseActivity = (JndBaseActivity) mContext;
                if (baseActivity==null)return;
                baseActivity.addFragment(new ShowPictureFragment(), bundle);
            }
        });
        // The signature button and both reject buttons do nothing on a tap while their listener
        // field is null.
        ViewClickUtil.onClick(mButSignature, 3, v -> {
            if (clickListener != null) {
                clickListener.onSignatureClick();
            }
        });
        ViewClickUtil.onClick(mRejectLower, 3, v -> {
            if (lowerClickListener != null) {
                lowerClickListener.onRejectLowerClick();
            }
        });
        ViewClickUtil.onClick(mRejectSuperior, 3, v -> {
            if (superiorClickListener != null) {
                superiorClickListener.onRejectSuperiorClick();
            }
        });
    }

    /**
     * 设置所有内容 便于外部调用
     */
    public void setData(SigningMessagesBean bean, boolean isCanSign, boolean currentUserIsAuDegree) {
        setLeftText(bean.getName());
        // A zero finish date leaves the right text as it was. Otherwise the text is the formatted
        // date, with the user name in front when there is one; for example, user "A" gives "A："
        // followed by the date.
        if (0 != bean.getFinishDate()) {
            setRightText(TextUtils.isEmpty(bean.getUserName())?DateUtil.getYYYYMMDDHHMMSS(bean.getFinishDate()): String.format("%s：%s", bean.getUserName(),DateUtil.getYYYYMMDDHHMMSS(bean.getFinishDate())));
        }

        // The enabled flag is true unless the current user is AuDegree and the bean cannot be
        // handled. For example, currentUserIsAuDegree true with isCanHandle false gives false, so
        // the button is disabled and loses its background.
        setSignatureButtonText(bean.getRoleName(), isCanSign, !currentUserIsAuDegree||bean.isCanHandle());
        // The reject bar is shown only when currentUserIsAuDegree is true.
        setShowReject(currentUserIsAuDegree);

        // The image replaces the button only when the bean carries one. Because this runs after
        // setSignatureButtonText, the image wins.
        if (!TextUtils.isEmpty(bean.getSignatureImg())) {
            setSignatureImg(bean.getSignatureImg());
        }
    }

    /**
     * 设置左侧的文本
     */
    public void setLeftText(String strLeftText) {
        mTvLeftText.setText(strLeftText);
    }

    /**
     * 设置右侧文本
     */
    public void setRightText(String strRightText) {
        mTvRightText.setText(strRightText);
    }

    /**
     * 设置按钮的文本
     */
    public void setSignatureButtonText(String strButText, boolean isCanSign, boolean isButtonEnabled) {
        mButSignature.setVisibility(VISIBLE);
        mImSignature.setVisibility(GONE);
        // The fixed suffix is added after the role text, so a role "X" reads "X签名".
        mButSignature.setText(String.format("%s签名",strButText));
        // The button is clickable only when both isCanSign and isButtonEnabled are true.
        mButSignature.setEnabled(isCanSign && isButtonEnabled);
        // When isButtonEnabled is false the background is removed, so the button shows as plain
        // text. Otherwise the drawable follows the enabled state just set, using the white
        // variants when BaseApp.skin_2 equals 1.
        if (!isButtonEnabled) {
            mButSignature.setBackgroundResource(0);
        } else {
            if (BaseApp.skin_2==1){
                mButSignature.setBackgroundResource(mButSignature.isEnabled() ? R.drawable.background_btn_round_white : R.drawable.background_btn_round_unselect_white);
            }else {
                mButSignature.setBackgroundResource(mButSignature.isEnabled() ? R.drawable.background_btn_round : R.drawable.background_btn_round_unselect);
            }

        }
    }

    /**
     * 设置签名图片
     */
    public void setSignatureImg(String signatureImg) {
        // The path is kept for the image click handler in initListener.
        this.signatureImg = signatureImg;
        mButSignature.setVisibility(GONE);
        mImSignature.setVisibility(VISIBLE);
        // Paths that contain "sign.PNG" are loaded as local files. Any other string goes to Glide
        // as it is, such as a URL.
        if (signatureImg.contains("sign.PNG")) {
            Glide.with(mContext).load(new File(signatureImg)).into(mImSignature);
        } else {
            Glide.with(mContext).load(signatureImg).into(mImSignature);
            mImSignature.postInvalidate();
        }
    }

    /**
     * 设置驳回按钮是否展示
     */
    public void setShowReject(boolean isShow) {
        mReject.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 第一个
     */
    public void isFirstItem() {
        // The first item shows only the superior reject button and the last item only the lower
        // one. A middle item shows both, with the spacer between them.
        mRejectSuperior.setVisibility(VISIBLE);
        mView.setVisibility(GONE);
        mRejectLower.setVisibility(GONE);
    }

    /**
     * 最后一个
     */
    public void isLastItem() {
        mRejectLower.setVisibility(VISIBLE);
        mView.setVisibility(GONE);
        mRejectSuperior.setVisibility(GONE);
    }

    /**
     * 中间的
     */
    public void isMiddleItem() {
        mRejectLower.setVisibility(VISIBLE);
        mView.setVisibility(VISIBLE);
        mRejectSuperior.setVisibility(VISIBLE);
    }

    /**
     * 设置回退下级按钮是否可用及其背景
     */
    public void resetSkinRejectLower(boolean b) {
        // The background is chosen from the enabled state just set, using the same skin switch as
        // the signature button. resetSkinRejectSuperior does the same for the superior button.
        mRejectLower.setEnabled(b);
        if (BaseApp.skin_2==1) {
            mRejectLower.setBackgroundResource(mRejectLower.isEnabled() ? R.drawable.background_btn_round_white : R.drawable.background_btn_round_unselect_white);
        }else {
            mRejectLower.setBackgroundResource(mRejectLower.isEnabled() ? R.drawable.background_btn_round : R.drawable.background_btn_round_unselect);
        }
    }

    public void resetSkinRejectSuperior(boolean b) {
        mRejectSuperior.setEnabled(b);
        if (BaseApp.skin_2==1) {
            mRejectSuperior.setBackgroundResource(mRejectSuperior.isEnabled() ? R.drawable.background_btn_round_white : R.drawable.background_btn_round_unselect_white);
        }else {
            mRejectSuperior.setBackgroundResource(mRejectSuperior.isEnabled() ? R.drawable.background_btn_round : R.drawable.background_btn_round_unselect);
        }
    }

    public void setOnImageSignatureClickListener(OnImageSignatureClickListener listener) {
        signatureClickListener = listener;
    }

    /**
     * 弹出手写签名对话框
     */
    public void showDialog(FragmentActivity activity, Action0<Boolean> callback, Action1<String, String> fileCallback) {
        ToDoodleUtils.showSignDialog(activity, callback, fileCallback::call);
    }
    /**
     * 设置签名的点击回调
     */
    public void setOnSignatureClickListener(OnSignatureClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置回退下级的点击回调
     */
    public void setOnRejectLowerClick(OnRejectLowerClickListener clickListener) {
        this.lowerClickListener = clickListener;
    }

    /**
     * 设置回退上级的点击回调
     */
    public void setOnRejectSuperiorClick(OnRejectSuperiorClickListener clickListener) {
        this.superiorClickListener = clickListener;
    }

    /**
     * 签名的点击回调接口
     */
    public interface OnSignatureClickListener {
        void onSignatureClick();
    }

    /**
     * 回退下级的点击回调接口
     */
    public interface OnRejectLowerClickListener {
        void onRejectLowerClick();
    }

    /**
     * 回退上级的点击回调接口
     */
    public interface OnRejectSuperiorClickListener {
        void onRejectSuperiorClick();
    }

    /**
     * 图片签名的点击回调接口
     */
    public interface OnImageSignatureClickListener {
        void onImageSignatureClick();
    }
}
