/*
 * Shows the page named by the "link" extra in a scroll-aware WebView, with JavaScript and DOM
 * storage turned on. Whether the device has a navigation bar decides the layout: with one, the
 * bottom progress bar is used and the tool layout is hidden; without one, the tool layout and its
 * progress bar are used. The chrome client moves whichever bar is visible, the web client shows
 * the bars when a page starts and hides them when it finishes, and scrolling fades the tool layout
 * through toolBarAlpha. Pause, resume and destroy are passed on to the WebView, and downloads are
 * handed to another app through an ACTION_VIEW intent.
 */
package com.calrifen.photo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.ui.widget.CanScrollWebView;

public class WebViewActivity extends BaseActivity
{
    @BindView(R.id.mWebView)
    CanScrollWebView mWebView;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mBottomProgressBar)
    ProgressBar mBottomProgressBar;
    @BindView(R.id.mToolLayout)
    LinearLayout mToolLayout;
    @BindView(R.id.mBaseLayout)
    FrameLayout mBaseLayout;
    @BindView(R.id.mBackImg)
    ImageView mBackImg;

    /**
     * Starts as true to match the page being at the top; after that it holds whatever toolBarAlpha
     * last returned.
     */
    private boolean isToolShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same check is repeated in onPageStarted, so a page load never shows the bottom bar
        // on a device without a navigation bar.
        if(ImmersionBar.hasNavigationBar(this)){
            mToolLayout.setVisibility(View.GONE);
            mBottomProgressBar.setVisibility(View.VISIBLE);
        }else{
            mToolLayout.setVisibility(View.VISIBLE);
            mBottomProgressBar.setVisibility(View.GONE);
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new VsWebViewClient());
        mWebView.setDownloadListener(new WebViewDownLoadListener());
        mWebView.loadUrl(getIntent().getStringExtra("link"));

        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The top bar advances only while the tool layout is shown, so it stops moving
                // once scrolling has faded the tool layout away.
                if (mProgressBar != null && mToolLayout.getVisibility() == View.VISIBLE){
                    mProgressBar.setProgress(newProgress);
                }
                if (mBottomProgressBar != null && mBottomProgressBar.getVisibility() == View.VISIBLE){
                    mBottomProgressBar.setProgress(newProgress);
                }
            }
        });

        mWebView.setOnScrollChangedCallback(new CanScrollWebView.OnScrollChangedCallback()
        {
            @Override
            public void onScroll(int currentX, int currentY) {
                // isToolShow gates the calls, so toolBarAlpha runs only when scrolling crosses the
                // top edge rather than on every scroll step. Its return value becomes the new
                // state.
                if (currentY > 0){
                    if(isToolShow){
                        isToolShow = toolBarAlpha(mToolLayout, false);
                    }
                }else{
                    if(!isToolShow){
                        isToolShow = toolBarAlpha(mToolLayout, true);
                    }
                }
            }
        });
    }

    @Override
    protected BasePresenter bindPresenter() {
        // This screen has no presenter; everything is handled by the WebView and its clients.
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_view;
    }

    private class VsWebViewClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Both bars are hidden whichever layout is in use. The chrome client only moves the
            // one that is visible.
            mProgressBar.setVisibility(View.GONE);
            mBottomProgressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The top bar is always shown again at page start, but the bottom bar is shown only
            // when a navigation bar exists.
            mProgressBar.setVisibility(View.VISIBLE);
            if (ImmersionBar.hasNavigationBar(WebViewActivity.this)) {
                mBottomProgressBar.setVisibility(View.VISIBLE);
            }
            super.onPageStarted(view, url, favicon);
        }
    }

    private class WebViewDownLoadListener implements DownloadListener
    {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            //使用系统自己的方法进行下载
            Uri uri = Uri.parse(url);
            // The download URL is opened by whichever app handles ACTION_VIEW for it, instead of
            // being fetched inside the WebView.
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the WebView together with the activity, undoing the pause made in onPause.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Takes the WebView out of its parent before destroy(), so nothing in the layout still
        // refers to a destroyed view.
        mBaseLayout.removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }
}
