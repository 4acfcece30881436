/*
 * Screen for the collected-records list. The Launcher starts it, BaseActivity inflates
 * activity_collect into its content stub, and initContent adds a CollectFragment into
 * frame_content.
 */
package com.elnolia.wd.collect.activity;

import android.content.Context;
import android.content.Intent;

import com.elnolia.wd.collect.R;
import com.elnolia.wd.common.base.BaseActivity;

import fl.CollectFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CollectActivity extends BaseActivity {
   public static final CollectActivity.Launcher launcher = new CollectActivity.Launcher();

   public static final class Launcher {
      public final void start(Context context) {
         Intrinsics.checkNotNullParameter(context, "context");
         context.startActivity(new Intent(context, CollectActivity.class));
      }
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_collect;
   }

   @Override
   public void initData() {}

   @Override
   public void initContent() {
      CollectFragment fragment = new CollectFragment();
      // frame_content already exists here because BaseActivity.initViews inflates getLayoutId's
      // layout before it calls initContent.
      this.getSupportFragmentManager().beginTransaction().add(R.id.frame_content, fragment).commit();
   }
}
