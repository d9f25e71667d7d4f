/*
 * Shows one help document: an optional video player above a WebView that renders the document's
 * HTML content. The organization id comes from the "id" Bundle extra. getData asks the presenter
 * for the detail, and showDocumentDetail fills the player and the WebView. heightPixels is
 * measured after the title bar lays out and becomes the body's minimum height in the wrapped HTML.
 * onPause reloads the page and releases the video players.
 */
package com.drarovia.jndsystem.document.view;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.out.DocumentDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.document.contract.HelpDocumentDetailContract;
import com.drarovia.jndsystem.document.presenter.HelpDocumentDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.todoodle.util.DisplayUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class HelpDocumentDetailFragment extends JndFragment implements HelpDocumentDetailContract.View {
    /**
     * Read from the "id" extra; Bundle.getLong returns 0 when the key is absent.
     */
    private Long documentOrganizationId;

    private HelpDocumentDetailContract.Presenter mPresenter;
    private JCVideoPlayerStandard mVideoView;
    private WebView mWebview;
    /**
     * Screen height minus title bar height. It stays 0 until the posted runnable runs, so HTML
     * built earlier gets min-height:0px.
     */
    private int heightPixels;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HelpDocumentDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        // Posted so it runs after the title bar is laid out; before that getHeight() would report
        // 0.
        titleBar.post(() -> heightPixels = (DisplayUtil.getScreenHeight(titleBar.getContext()) - titleBar.getHeight()));

        titleBar.setTitle("帮助文档详情");
        titleBar.setLeftImageResource(R.drawable.arrow_left);
        titleBar.setOnLeftClickListener(() -> removeFragment(HelpDocumentDetailFragment.this));
    }

    @Override
    protected void getData() {
        mPresenter.getDocumentDetailByDocumentOrganizationId(documentOrganizationId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_help_document_detail;
    }

    @Override
    protected void onView(android.view.View view) {
        mVideoView = (JCVideoPlayerStandard) view.findViewById(R.id.videoView);
        mWebview = (WebView) view.findViewById(R.id.webview);

        initWebView();
    }

    private void initWebView() {
        mWebview.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(mWebview.getContext(),R.color.richtextBgColo)));
        mWebview.setOverScrollMode(android.view.View.OVER_SCROLL_NEVER);
        WebSettings settings = mWebview.getSettings();
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setBuiltInZoomControls(true);// 显示放大缩小 controler
        settings.setJavaScriptEnabled(true);//支持js
        settings.setUseWideViewPort(true);// 将图片调整到适合webview的大小（关键点）
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
        settings.setGeolocationEnabled(true);//是否使用地理位置
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        if (mWebview.isHardwareAccelerated()) {
            mWebview.setLayerType(android.view.View.LAYER_TYPE_HARDWARE, null);// 开启硬件加速
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 判断版本
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);// SDK>=19（4.4）适应内容大小
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // These are static fields on JCVideoPlayer, so landscape applies to every player in the
        // process, both in full screen and in normal mode.
        JCVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//全屏状态是否横屏状态
        JCVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//竖屏状态是否横屏状态
    }

    /**
     * Wraps the body in a page whose viewport is fixed to the device width with user zoom off. The
     * page has 15px padding and 13px text, and images are capped at the page width. For example,
     * with heightPixels at 1800 the body gets min-height:1800px.
     */
    private String getHtmlData(String bodyHTML) {
        Log.e("aaaaaaaa", heightPixels + "");

        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>html{padding:15px;} body{word-wrap:break-word;font-size:13px;padding:0px;margin:0px;height:100%;min-height:" + heightPixels + "px} p{padding:0px;margin:0px;font-size:13px;line-height:1.3;} img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}</style>" +
                "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        documentOrganizationId = extras.getLong("id");
    }

    @Override
    public void showDocumentDetail(DocumentDetail detail) {
        // A null or empty video path hides the player; otherwise the player is prepared with that
        // path.
        if (!TextUtils.isEmpty(detail.getVideoPath())) {
            mVideoView.setVisibility(android.view.View.VISIBLE);
            mVideoView.setUp(detail.getVideoPath(), 0, "");
        } else {
            mVideoView.setVisibility(android.view.View.GONE);
        }


        // WebView加载web资源
        mWebview.loadDataWithBaseURL(null, getHtmlData(detail.getContent()), "text/html", "UTF-8", null);
    }

    @Override
    public void onPause() {
        // releaseAllVideos is static and stops every JCVideoPlayer, not only this fragment's.
        mWebview.reload();
        JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }
}
