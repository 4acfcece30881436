/*
 * Handles the answer to the app-config upload. When the server's error code is 0, the returned
 * mark id becomes the user id in UserData; any other code is ignored.
 */
package com.elnolia.wd;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.UserData;

import kotlin.jvm.internal.Intrinsics;

import app.net.BaseObserver;

public final class UploadCallback extends BaseObserver<BaseBean> {
   @Override
   public void handleResult(BaseBean data, String msg) {
      Intrinsics.checkNotNullParameter(data, "data");
      if (data.getErrorCode() == 0) {
         UserData.Companion.getInstance().setUId(data.getMarkId());
      }
   }
}
