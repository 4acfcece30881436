/*
 * Adds a presenter to BaseActivity. onCreate creates it, attaches the activity as its view and
 * binds it to the activity's lifecycle before BaseActivity.onCreate runs initContent and initData,
 * so those can call getPresenter. onDestroy detaches the view after the base teardown.
 * getPresenter throws until the presenter is set.
 */
package com.elnolia.wd.common.base;

import android.os.Bundle;

import com.elnolia.wd.common.mvp.BaseModel;
import com.elnolia.wd.common.mvp.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseMvpActivity<M extends BaseModel, V, P extends BasePresenter<M, V>> extends BaseActivity {
   public P presenter;

   public abstract P createPresenter();

   public final P getPresenter() {
      P current = this.presenter;
      if (current != null) {
         return current;
      }

      Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
      return null;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      this.setPresenter(this.createPresenter());
      this.getPresenter().attachView(this);
      this.getPresenter().bindLifecycle(this);
      super.onCreate(savedInstanceState);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.getPresenter().detachView();
   }

   public final void setPresenter(P presenter) {
      Intrinsics.checkNotNullParameter(presenter, "<set-?>");
      this.presenter = presenter;
   }
}
