/*
 * Fetches a company item's test requirement by id and turns it into WebViews for the view. On a
 * 200 response with non-null data, the title and content strings are each split on the five-hyphen
 * separator. Each content segment gets its own configured WebView, which loads that segment
 * wrapped in a fixed HTML page. The WebViews and the title segments are then passed together to
 * onTestTitleContents. The two lists are built independently, so they line up only when both
 * strings have the same number of segments.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.standard.CompanyItem;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.ITestRequirementContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestRequirementPresenterImpl extends
        BasePresenterImpl<ITestRequirementContract.View> implements
        ITestRequirementContract.Presenter {

    @Override
    public void getCompanyItemTestRequireById(long companyItemId) {
        // The loading indicator is turned on before the request and turned off first thing in
        // onSuccess.
        getView().showLoading(true);
        // The request handle returned by CellApi is registered with the base presenter through
        // addDisposable.
        addDisposable(CellApi.getCompanyItemTestRequireById(companyItemId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed into a CompanyItem. A code other than 200, or null data,
                // leaves the view untouched once loading is hidden.
                ResponseData<CompanyItem> responseData = new ResponseData<>(response.body(),
                        CompanyItem.class);
                if (responseData.getCode() == 200) {
                    CompanyItem companyItem = responseData.getData();
                    if (companyItem != null) {
                        setTestTitleContent(companyItem);
                    }
                }
            }
        }));
    }

    private void setTestTitleContent(CompanyItem item) {
        // Segments are separated by five hyphens, so "A-----B" gives ["A", "B"]. String.split
        // drops trailing empty segments, and a null getter gives no segments.
        String[] testTitle = item.getTestTitle() == null ? new String[0] : item.getTestTitle().split("-----");
        String[] testContent = item.getTestContent() == null ? new String[0] : item.getTestContent().split("-----");
        // There is one WebView per content segment, so null or empty content yields an empty list.
        List<WebView> listWebView = new ArrayList<>();
        for (String s : testContent) {
            WebView webView = new WebView(getView().getContext());
            webView.setBackgroundColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(webView.getContext(), R.color.richtextBgColo)));
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // A wide viewport plus overview mode makes the page load zoomed out to fit the view
            // width.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            if (webView.isHardwareAccelerated()) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            // TEXT_AUTOSIZING exists from API 19; earlier releases fall back to NORMAL.
            if (Build.VERSION.SDK_INT >= 19) {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            // A null base URL is passed, and the segment is sent as UTF-8 HTML after wrapping.
            webView.loadDataWithBaseURL(null, getHtmlData(s), "text/html", "UTF-8", null);
            listWebView.add(webView);
        }
        // Arrays.asList gives a fixed-size list backed by the title array.
        getView().onTestTitleContents(listWebView, Arrays.asList(testTitle));
    }

    /**
     * Wraps a fragment in a page with a device-width, non-scalable viewport and inline CSS: 15px
     * page padding, 13px text, #222222 paragraphs and 1.3 line height. The fragment is inserted as
     * is, so "<p>x</p>" ends up between the head string and "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>html{padding:15px;} "
                + "body{word-wrap:break-word;font-size:13px;padding:0px;margin:0px;} "
                + "p{padding:0px;margin:0px;font-size:13px;color:#222222;line-height:1.3;} "
                + "</style>"
                + "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }
}
