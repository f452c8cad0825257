/*
 * Lets the user type a report about a post or a comment and send it from the title bar's right
 * text. The ids come from the launching intent, and the text is read from the edit field at send
 * time. The presenter does the sending and calls reportSuccess, which shows the message and closes
 * the screen. The keyboard opens shortly after the window gains focus and is hidden on pause.
 */
package com.calrifen.photo.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.contract.ReportContract;
import com.calrifen.photo.presenter.ReportPresenter;
import com.calrifen.photo.ui.widget.HeadTitleView;
import com.calrifen.photo.uimode.AppUiMode;

public class ReportActivity extends BaseActivity implements ReportContract.View {
    @BindView(R.id.mReportEdit)
    EditText mReportEdit;
    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;

    /**
     * Either extra is null when the launching intent did not carry it. Both are passed to the
     * presenter unchanged.
     */
    private String mPostId, mDiscussId;
    private ReportPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPostId = getIntent().getStringExtra("postId");
        mDiscussId = getIntent().getStringExtra("discussId");

        mHeadTitleView.setOnRightTextClickListener(new HeadTitleView.OnRightTextClickListener() {
            @Override
            public void onTitleRightTextClick() {
                // The text is read when the button is tapped, so it is whatever the user has typed
                // at that moment, possibly empty.
                mPresenter.report(mPostId, mDiscussId, mReportEdit.getText().toString());
            }
        });
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new ReportPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .keyboardEnable(true)
                .titleBar(R.id.mHeadTitleView)
                .init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The 300 ms delay lets the window settle before the keyboard is asked for. It runs on
            // every gain of focus, including a return from another app.
            mReportEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftKeyboard(mReportEdit);
                }
            }, 300);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen goes to the background, so it does not linger over
        // other screens.
        hideSoftKeyboard();
    }

    @Override
    public void reportSuccess(String message) {
        showMessage(message);
        // Closes only after success. A failed report leaves the typed text in place.
        finish();
    }
}
