/*
 * Connects a PublishNormalActivity to its layout. The constructor finds 41 required views and
 * assigns them to the activity's fields. It gives nineteen views a debounced click listener, and
 * every one of those listeners forwards to the single method onViewClicked. Eight of those
 * clickable views get no field and are reached only through the listener. unbind must be called
 * once, after which the activity's fields are null and all nineteen listeners are detached.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.SwitchButton;
import com.calrifen.photo.ui.widget.VoiceLineView;

public class PublishNormalActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It doubles as the "still bound" flag that unbind checks and clears.
   */
  private PublishNormalActivity target;

  /**
   * Each viewXXX field holds one view that received a click listener, and unbind needs all
   * nineteen of them to detach those listeners. Views without a listener are not remembered here,
   * only in the activity's fields.
   */
  private View view7f0801e8;

  private View view7f08011a;

  private View view7f0801f8;

  private View view7f08028e;

  private View view7f080291;

  private View view7f08026c;

  private View view7f080177;

  private View view7f080292;

  private View view7f0802de;

  private View view7f080116;

  private View view7f080117;

  private View view7f08011d;

  private View view7f08011b;

  private View view7f08011c;

  private View view7f080119;

  private View view7f080248;

  private View view7f080115;

  private View view7f0802dd;

  private View view7f0802e1;

  @UiThread
  public PublishNormalActivity_ViewBinding(PublishNormalActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishNormalActivity_ViewBinding(final PublishNormalActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException with the quoted description if the id is
    // absent or the view cannot be cast. A layout that drops or retypes a view therefore fails at
    // bind time.
    target.mPostBgImg = Utils.findRequiredViewAsType(source, R.id.mPostBgImg, "field 'mPostBgImg'", ImageView.class);
    target.mEditTagLayout = Utils.findRequiredViewAsType(source, R.id.mEditTagLayout, "field 'mEditTagLayout'", RelativeLayout.class);
    target.mEditLinkLayout = Utils.findRequiredViewAsType(source, R.id.mEditLinkLayout, "field 'mEditLinkLayout'", RelativeLayout.class);
    target.mEditMoreLayout = Utils.findRequiredViewAsType(source, R.id.mEditMoreLayout, "field 'mEditMoreLayout'", RelativeLayout.class);
    target.mHistoryTagLayout = Utils.findRequiredViewAsType(source, R.id.mHistoryTagLayout, "field 'mHistoryTagLayout'", LinearLayout.class);
    // Views that are both a field and a click target are found once as a plain View and then
    // type-checked by castView. Their description names the method too, so a missing id also
    // reports the lost handler.
    view = Utils.findRequiredView(source, R.id.mInputTagDoneTv, "field 'mInputTagDoneTv' and method 'onViewClicked'");
    target.mInputTagDoneTv = Utils.castView(view, R.id.mInputTagDoneTv, "field 'mInputTagDoneTv'", TextView.class);
    // Stored before the listener is set, so unbind can always reach every view that has one.
    view7f0801e8 = view;
    // The debouncing listener ignores a click that comes before the main thread has run the
    // re-enable step queued by the previous click. This guard is shared across debouncing
    // listeners, so two fast taps on any bound views yield one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The two text inputs get no listener; the activity reads or watches them itself.
    target.mInputTagEdit = Utils.findRequiredViewAsType(source, R.id.mInputTagEdit, "field 'mInputTagEdit'", EditText.class);
    target.mInputLinkEdit = Utils.findRequiredViewAsType(source, R.id.mInputLinkEdit, "field 'mInputLinkEdit'", EditText.class);
    target.mMoreTriangleImg = Utils.findRequiredViewAsType(source, R.id.mMoreTriangleImg, "field 'mMoreTriangleImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mAddMoreTv, "field 'mAddMoreTv' and method 'onViewClicked'");
    target.mAddMoreTv = Utils.castView(view, R.id.mAddMoreTv, "field 'mAddMoreTv'", TextView.class);
    view7f08011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.mImageRv, "field 'mImageRv'", RecyclerView.class);
    // The three tag containers are library views; the lookup only accepts a view of that type or a
    // subclass of it.
    target.mTagNormalLayout = Utils.findRequiredViewAsType(source, R.id.mTagNormalLayout, "field 'mTagNormalLayout'", TagContainerLayout.class);
    target.mTagHistoryLayout = Utils.findRequiredViewAsType(source, R.id.mTagHistoryLayout, "field 'mTagHistoryLayout'", TagContainerLayout.class);
    target.mTagSelectedLayout = Utils.findRequiredViewAsType(source, R.id.mTagSelectedLayout, "field 'mTagSelectedLayout'", TagContainerLayout.class);
    target.mSelectedLayout = Utils.findRequiredViewAsType(source, R.id.mSelectedLayout, "field 'mSelectedLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mLinkCancelTv, "field 'mLinkCancelTv' and method 'onViewClicked'");
    target.mLinkCancelTv = Utils.castView(view, R.id.mLinkCancelTv, "field 'mLinkCancelTv'", TextView.class);
    view7f0801f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The switches are bound as fields only, so any toggle handling must be set up by the activity
    // and is not undone by unbind.
    target.mFriendSwitch = Utils.findRequiredViewAsType(source, R.id.mFriendSwitch, "field 'mFriendSwitch'", SwitchButton.class);
    target.mMapSwitch = Utils.findRequiredViewAsType(source, R.id.mMapSwitch, "field 'mMapSwitch'", SwitchButton.class);
    // Debouncing matters most for this publish view, where a double tap inside one frame reaches
    // onViewClicked only once.
    view = Utils.findRequiredView(source, R.id.mPublishTv, "field 'mPublishTv' and method 'onViewClicked'");
    target.mPublishTv = Utils.castView(view, R.id.mPublishTv, "field 'mPublishTv'", TextView.class);
    view7f08028e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRadioImg, "field 'mRadioImg' and method 'onViewClicked'");
    target.mRadioImg = Utils.castView(view, R.id.mRadioImg, "field 'mRadioImg'", ImageView.class);
    view7f080291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPlayRadioTv, "field 'mPlayRadioTv' and method 'onViewClicked'");
    target.mPlayRadioTv = Utils.castView(view, R.id.mPlayRadioTv, "field 'mPlayRadioTv'", TextView.class);
    view7f08026c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDelRadioTv, "field 'mDelRadioTv' and method 'onViewClicked'");
    target.mDelRadioTv = Utils.castView(view, R.id.mDelRadioTv, "field 'mDelRadioTv'", TextView.class);
    view7f080177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The chronometers and the progress bar are plain fields with no listener here.
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.mChronometer, "field 'mChronometer'", Chronometer.class);
    target.mAllChronometer = Utils.findRequiredViewAsType(source, R.id.mAllChronometer, "field 'mAllChronometer'", Chronometer.class);
    target.mRadioBar = Utils.findRequiredViewAsType(source, R.id.mRadioBar, "field 'mRadioBar'", ProgressBar.class);
    // The enclosing layout is clickable as well, and its clicks reach the same onViewClicked with
    // this layout as the argument.
    view = Utils.findRequiredView(source, R.id.mRadioLayout, "field 'mRadioLayout' and method 'onViewClicked'");
    target.mRadioLayout = Utils.castView(view, R.id.mRadioLayout, "field 'mRadioLayout'", RelativeLayout.class);
    view7f080292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mBusinessCountLayout = Utils.findRequiredViewAsType(source, R.id.mBusinessCountLayout, "field 'mBusinessCountLayout'", RelativeLayout.class);
    target.mBusinessCountTv = Utils.findRequiredViewAsType(source, R.id.mBusinessCountTv, "field 'mBusinessCountTv'", TextView.class);
    target.mBusinessSwitch = Utils.findRequiredViewAsType(source, R.id.mBusinessSwitch, "field 'mBusinessSwitch'", SwitchButton.class);
    target.mAddBtnLayout = Utils.findRequiredViewAsType(source, R.id.mAddBtnLayout, "field 'mAddBtnLayout'", LinearLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLayout, "field 'mBottomLayout'", RelativeLayout.class);
    target.mVoiceLineView = Utils.findRequiredViewAsType(source, R.id.mVoiceLineView, "field 'mVoiceLineView'", VoiceLineView.class);
    // The refresh layout and its header must be exactly these library types, or a subclass, or the
    // cast check throws.
    target.mTwoLevelHeader = Utils.findRequiredViewAsType(source, R.id.mTwoLevelHeader, "field 'mTwoLevelHeader'", TwoLevelHeader.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mPostPublishBaseLayout = Utils.findRequiredViewAsType(source, R.id.mPostPublishBaseLayout, "field 'mPostPublishBaseLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mSortImg, "field 'mSortImg' and method 'onViewClicked'");
    target.mSortImg = Utils.castView(view, R.id.mSortImg, "field 'mSortImg'", ImageView.class);
    view7f0802de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mSortLayout = Utils.findRequiredViewAsType(source, R.id.mSortLayout, "field 'mSortLayout'", RelativeLayout.class);
    target.mSortRv = Utils.findRequiredViewAsType(source, R.id.mSortRv, "field 'mSortRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mAddLinkCheckTv, "field 'mAddLinkCheckTv' and method 'onViewClicked'");
    target.mAddLinkCheckTv = Utils.castView(view, R.id.mAddLinkCheckTv, "field 'mAddLinkCheckTv'", TextView.class);
    view7f080116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddLinkDoneTv, "field 'mAddLinkDoneTv' and method 'onViewClicked'");
    target.mAddLinkDoneTv = Utils.castView(view, R.id.mAddLinkDoneTv, "field 'mAddLinkDoneTv'", TextView.class);
    view7f080117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mSortTipsTv = Utils.findRequiredViewAsType(source, R.id.mSortTipsTv, "field 'mSortTipsTv'", TextView.class);
    // From here on, views are bound for clicks only. They get no activity field, and the
    // description names just the method, so a missing id reports the handler that would be lost.
    view = Utils.findRequiredView(source, R.id.mAddTagTv, "method 'onViewClicked'");
    view7f08011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddTagBgImg, "method 'onViewClicked'");
    view7f08011b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddTagCancelTv, "method 'onViewClicked'");
    view7f08011c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddMoreBgImg, "method 'onViewClicked'");
    view7f080119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMoreCancelTv, "method 'onViewClicked'");
    view7f080248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddImg, "method 'onViewClicked'");
    view7f080115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSortCancelTv, "method 'onViewClicked'");
    view7f0802dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last of the nineteen listeners; every view stored above must have a matching removal in
    // unbind.
    view = Utils.findRequiredView(source, R.id.mSortSureTv, "method 'onViewClicked'");
    view7f0802e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishNormalActivity target = this.target;
    // Throws on a second call because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a failure partway through still leaves the binding
    // marked as released.
    this.target = null;

    // After this the activity's view fields are null until a new binding is made. Activity code
    // running after unbind must not touch them.
    target.mPostBgImg = null;
    target.mEditTagLayout = null;
    target.mEditLinkLayout = null;
    target.mEditMoreLayout = null;
    target.mHistoryTagLayout = null;
    target.mInputTagDoneTv = null;
    target.mInputTagEdit = null;
    target.mInputLinkEdit = null;
    target.mMoreTriangleImg = null;
    target.mAddMoreTv = null;
    target.mImageRv = null;
    target.mTagNormalLayout = null;
    target.mTagHistoryLayout = null;
    target.mTagSelectedLayout = null;
    target.mSelectedLayout = null;
    target.mLinkCancelTv = null;
    target.mFriendSwitch = null;
    target.mMapSwitch = null;
    target.mPublishTv = null;
    target.mRadioImg = null;
    target.mPlayRadioTv = null;
    target.mDelRadioTv = null;
    target.mChronometer = null;
    target.mAllChronometer = null;
    target.mRadioBar = null;
    target.mRadioLayout = null;
    target.mBusinessCountLayout = null;
    target.mBusinessCountTv = null;
    target.mBusinessSwitch = null;
    target.mAddBtnLayout = null;
    target.mBottomLayout = null;
    target.mVoiceLineView = null;
    target.mTwoLevelHeader = null;
    target.mSmartRefreshLayout = null;
    target.mPostPublishBaseLayout = null;
    target.mSortImg = null;
    target.mSortLayout = null;
    target.mSortRv = null;
    target.mAddLinkCheckTv = null;
    target.mAddLinkDoneTv = null;
    target.mSortTipsTv = null;

    // Each listener is removed before its reference is dropped, because the listener captures the
    // activity. A view left out of this list would keep its listener, and through it the activity.
    // The order does not matter, but the set must match the nineteen views stored in the
    // constructor.
    view7f0801e8.setOnClickListener(null);
    view7f0801e8 = null;
    view7f08011a.setOnClickListener(null);
    view7f08011a = null;
    view7f0801f8.setOnClickListener(null);
    view7f0801f8 = null;
    view7f08028e.setOnClickListener(null);
    view7f08028e = null;
    view7f080291.setOnClickListener(null);
    view7f080291 = null;
    view7f08026c.setOnClickListener(null);
    view7f08026c = null;
    view7f080177.setOnClickListener(null);
    view7f080177 = null;
    view7f080292.setOnClickListener(null);
    view7f080292 = null;
    view7f0802de.setOnClickListener(null);
    view7f0802de = null;
    view7f080116.setOnClickListener(null);
    view7f080116 = null;
    view7f080117.setOnClickListener(null);
    view7f080117 = null;
    view7f08011d.setOnClickListener(null);
    view7f08011d = null;
    view7f08011b.setOnClickListener(null);
    view7f08011b = null;
    view7f08011c.setOnClickListener(null);
    view7f08011c = null;
    view7f080119.setOnClickListener(null);
    view7f080119 = null;
    view7f080248.setOnClickListener(null);
    view7f080248 = null;
    view7f080115.setOnClickListener(null);
    view7f080115 = null;
    view7f0802dd.setOnClickListener(null);
    view7f0802dd = null;
    view7f0802e1.setOnClickListener(null);
    view7f0802e1 = null;
  }
}
