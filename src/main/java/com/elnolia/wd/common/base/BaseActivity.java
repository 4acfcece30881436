/*
 * Base for screens built on one root layout. onCreate sets orientation and analytics before
 * super.onCreate, then sets activity_root and inflates the subclass layout into its content stub.
 * It then calls initContent, initData and afterCreate in that order, and registers with EventBus
 * and ActivityTracker; onDestroy undoes both registrations. A loading view is inflated lazily from
 * a second stub, the top-bar helpers cache the views they find, and finishRefreshing ends the
 * states of a refresh layout.
 */
package com.elnolia.wd.common.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.R;
import com.elnolia.wd.common.util.StatusBarHelper;
import com.elnolia.wd.common.view.LoadingInitView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import app.core.AnalyticsManager;

import callback.LoadingCallback;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.Event;

import uc.ActivityTracker;

public abstract class BaseActivity extends RxAppCompatActivity implements LoadingCallback {
   /**
    * Set by the first showLoading call and reused afterwards, because a ViewStub can be inflated
    * only once.
    */
   public LoadingInitView initLoadingView;
   /**
    * onCreate reads this to decide whether AnalyticsManager.initSdk runs. A subclass must change
    * it through setInitEnabled before onCreate, for example in its constructor.
    */
   public boolean initEnabled = true;
   public TextView topCenterText;
   public TextView topRightText;
   public ImageView topStartImage;
   /**
    * Both stubs are assigned in initViews. showLoading needs initLoadingStub, so it must not run
    * before onCreate has called initViews.
    */
   public ViewStub contentStub;
   public ViewStub initLoadingStub;
   public View topStartView;
   public View topRightView;

   // Creates the (otherwise unused) companion holder when the class loads.
   static {
      new BaseActivity.ActivityCompanion();
   }

   public abstract void initData();

   public abstract void initContent();

   public abstract int getLayoutId();

   @Override
   public void hideInitLoading() {
      this.showLoading(false);
   }

   @Override
   public void showInitLoading() {
      this.showLoading(true);
   }

   /**
    * Serves both showing and hiding, and the first call inflates the stub even when hiding.
    * Visibility, the loading flag and the click listener are then set on every call. If
    * initLoadingStub is unset, the Kotlin uninitialized-property exception is thrown.
    */
   public final void showLoading(boolean show) {
      if (this.initLoadingView == null) {
         ViewStub stub = this.initLoadingStub;
         if (stub == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewStubInitLoading");
            stub = null;
         }

         this.initLoadingView = stub.inflate().findViewById(R.id.view_init_loading);
      }

      if (this.initLoadingView != null) {
         this.initLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
      }

      if (this.initLoadingView != null) {
         this.initLoadingView.setLoading(show);
      }

      if (this.initLoadingView != null) {
         // The listener is replaced on each call and only reports the click to Tracker.
         this.initLoadingView.setOnClickListener(view -> onViewClick(view));
      }

   }

   public void initViews() {
      // Each lookup is checked for null, so activity_root must contain all five stubs or initViews
      // throws.
      View view = this.findViewById(R.id.view_stub_content);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.view_stub_content)");
      this.contentStub = (ViewStub)view;
      view = this.findViewById(R.id.view_stub_init_loading);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.view_stub_init_loading)");
      this.initLoadingStub = (ViewStub)view;
      View transLoadingView = this.findViewById(R.id.view_stub_trans_loading);
      Intrinsics.checkNotNullExpressionValue(transLoadingView, "findViewById(R.id.view_stub_trans_loading)");
      ViewStub mViewStubTransLoading = (ViewStub)transLoadingView;
      View errorView = this.findViewById(R.id.view_stub_error);
      Intrinsics.checkNotNullExpressionValue(errorView, "findViewById(R.id.view_stub_error)");
      ViewStub mViewStubError = (ViewStub)errorView;
      View nodataView = this.findViewById(R.id.view_stub_nodata);
      Intrinsics.checkNotNullExpressionValue(nodataView, "findViewById(R.id.view_stub_nodata)");
      ViewStub mViewStubNodata = (ViewStub)nodataView;
      ViewStub stub = this.contentStub;
      if (stub == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewStubContent");
         stub = null;
      }

      // The layout resource must be set before inflate. The subclass's getLayoutId layout then
      // takes the place of the content stub.
      stub.setLayoutResource(this.getLayoutId());
      stub = this.contentStub;
      if (stub == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewStubContent");
         stub = null;
      }

      stub.inflate();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      this.setRequestedOrientation(this.getOrientation());
      AnalyticsManager.getInstance().setActivity(this);
      // initSdk runs for each activity created while initEnabled is true, not only for the first.
      if (this.initEnabled) {
         AnalyticsManager.getInstance().initSdk();
      }

      super.onCreate(savedInstanceState);
      StatusBarHelper.translucent(this);
      this.setContentView(R.layout.activity_root);
      this.initViews();
      // initContent comes before initData, so data loading can rely on the views and fragments
      // that initContent added.
      this.initContent();
      this.initData();
      this.afterCreate();
      // EventBus registration needs at least one @Subscribe method, which onEvent supplies.
      // onDestroy undoes it.
      EventBus.getDefault().register(this);
      ActivityTracker tracker = ActivityTracker.Companion.getInstance();
      if (tracker != null) {
         tracker.addActivity(this);
      }

   }

   /**
    * Portrait. Override to change it.
    */
   public int getOrientation() {
      return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
   }

   public void afterCreate() {
   }

   @Override
   public void onResume() {
      super.onResume();
      // Set again on each resume, so AnalyticsManager holds the activity now in front, not the
      // last one created.
      AnalyticsManager.getInstance().setActivity(this);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
      ActivityTracker tracker = ActivityTracker.Companion.getInstance();
      if (tracker != null) {
         tracker.removeActivity(this);
      }

   }

   /**
    * Both the refresh and the load-more animations are finished either way. With noData true,
    * load-more ends in the no-more-data state and the footer shows for 3000 ms; with false, that
    * state is reset so loading more works again.
    */
   public final void finishRefreshing(SmartRefreshLayout refreshLayout, boolean noData) {
      Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
      if (noData) {
         refreshLayout.finishLoadMoreWithNoMoreData();
         View loadFooterView = refreshLayout.findViewById(R.id.classicsfooter);
         if (loadFooterView != null) {
            loadFooterView.setVisibility(View.VISIBLE);
            loadFooterView.postDelayed(() -> hideFooter(loadFooterView), 3000L);
         }
      } else {
         refreshLayout.resetNoMoreData();
      }

   }

   public static final void hideFooter(View view) {
      // INVISIBLE, so the footer keeps its space in the layout.
      view.setVisibility(View.INVISIBLE);
   }

   /**
    * The view is looked up in the first viewGroup that finds it and then reused, even when a later
    * call passes another viewGroup. If it is not found, the field stays null and the next call
    * looks again. The other top-bar helpers below cache the same way.
    */
   public final View getTopStartView(View viewGroup) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      if (this.topStartView == null) {
         this.topStartView = viewGroup.findViewById(R.id.view_top_start);
      }

      return this.topStartView;
   }

   /**
    * Does nothing when iv_top_start is not found.
    */
   public final void setTopStartImage(View viewGroup, int resId) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      if (this.topStartImage == null) {
         this.topStartImage = viewGroup.findViewById(R.id.iv_top_start);
      }

      if (this.topStartImage != null) {
         this.topStartImage.setImageResource(resId);
      }

   }

   public final void setTopCenterText(View viewGroup, String txt) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      Intrinsics.checkNotNullParameter(txt, "txt");
      if (this.topCenterText == null) {
         this.topCenterText = viewGroup.findViewById(R.id.txt_top_center);
      }

      if (this.topCenterText != null) {
         this.topCenterText.setText(txt);
      }

   }

   public final View getTopRightView(View viewGroup) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      if (this.topRightView == null) {
         this.topRightView = viewGroup.findViewById(R.id.view_top_right);
      }

      return this.topRightView;
   }

   public final void setTopRightText(View viewGroup, String txt) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      Intrinsics.checkNotNullParameter(txt, "txt");
      if (this.topRightText == null) {
         this.topRightText = viewGroup.findViewById(R.id.btn_top_right);
      }

      if (this.topRightText != null) {
         this.topRightText.setText(txt);
      }

   }

   public final void setInitEnabled(boolean initEnabled) {
      this.initEnabled = initEnabled;
   }

   /**
    * Receives any Event posted on the default bus, on the main thread. The body only checks for
    * null, so subclasses override this to react.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public <T> void onEvent(Event<T> event) {
      Intrinsics.checkNotNullParameter(event, "event");
   }

   /**
    * Only reports the click to Tracker.
    */
   public static final void onViewClick(View view) {
      Tracker.onClick(view);
   }

   public static final class ActivityCompanion {
      public ActivityCompanion() {
      }
   }
}
