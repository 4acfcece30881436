/*
 * Builds the user's "me" screen: refreshUserInfo fills views from the UserData singleton and the
 * AnalyticsManager settings and config, and bindListeners wires rows to navigation, the audio
 * switch and the speed seek bar. Both fetch views through findViewCached, whose cachedViews map
 * lives until onDestroyView clears it, so both need the fragment's view to exist. Two rows open
 * one reused chat dialog.
 */
package app.me;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenLinearLayout;
import com.ansen.shape.AnsenRelativeLayout;
import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.util.GlideEngine;
import com.elnolia.wd.common.view.SwitchButton;
import com.elnolia.wd.me.R;
import com.elnolia.wd.me.model.MainMeModel;
import com.elnolia.wd.me.presenter.MainMePresenter;
import com.xw.repo.BubbleSeekBar;

import chat.SystemChatDialog;

import kotlin.Unit;

import app.core.AnalyticsManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.ui.BaseMvpFragment;

import contract.UserDetailView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MeFragment extends BaseMvpFragment<MainMeModel, UserDetailView, MainMePresenter>
    implements UserDetailView {
  public Function1<? super Integer, Unit> speedCallback;
  /**
   * Run by loadData; while it is null, loadData does nothing.
   */
  public Function0<Unit> refreshCallback;
  /**
   * Created lazily by showChatDialog and kept for later opens, so one dialog instance is reused.
   */
  public SystemChatDialog chatDialog;

  public final void setSpeedCallback(Function1<? super Integer, Unit> callBack) {
    speedCallback = callBack;
  }

  public final void setRefreshCallback(Function0<Unit> callBack) {
    refreshCallback = callBack;
  }


  @Override public int getLayoutId() {
    return R.layout.fragment_me_main;
  }

  @Override public MainMePresenter createPresenter() {
    return new MainMePresenter(getFragmentContext());
  }

  @Override public void loadData() {
    // The host fetches the user and config again and then calls refreshUserInfo on this view.
    if (refreshCallback != null) {
      refreshCallback.invoke();
    }
  }

  @Override public void onLoadStart() {

  }

  @Override public void onLoadFinish() {

  }

  /**
   * All values are read again on each call, so calling it again updates every view.
   */
  @Override public void refreshUserInfo() {
    ImageView ivVip = (ImageView) findViewCached(R.id.iv_vip);
    // VIP status shows the badge and the VIP content text and hides the confirm button below;
    // non-VIP users get the reverse, plus a different title.
    ivVip.setVisibility(UserData.Companion.isVip() ? View.VISIBLE : View.GONE);

    AnsenTextView tvVipTitle = (AnsenTextView) findViewCached(R.id.tv_vip_title);
    tvVipTitle.setText(getString(UserData.Companion.isVip() ? R.string.string_me_vip_title : R.string.string_no_vip_title));

    AnsenTextView tvVipContent = (AnsenTextView) findViewCached(R.id.tv_vip_content);
    tvVipContent.setVisibility(UserData.Companion.isVip() ? View.VISIBLE : View.GONE);
    tvVipContent.setText(UserData.Companion.getInstance().getVipContent());

    AnsenTextView tvVipConfirm = (AnsenTextView) findViewCached(R.id.tv_vip_confirm);
    tvVipConfirm.setVisibility(UserData.Companion.isVip() ? View.GONE : View.VISIBLE);

    GlideEngine.createGlideEngine().loadImage(getFragmentContext(),
        UserData.Companion.getInstance().getHeadUrl(), (AnsenImageView) findViewCached(R.id.iv_avatar));

    // A bound account shows its nickname and user name; otherwise the name view shows a login
    // prompt and the id view is hidden.
    if (UserData.Companion.isBinding()) {
      TextView tvName = (TextView) findViewCached(R.id.tv_name);
      tvName.setText(UserData.Companion.getInstance().getUserNickName());
      TextView tvUserId = (TextView) findViewCached(R.id.tv_userId);
      tvUserId.setText(UserData.Companion.getInstance().getUserName());
      tvUserId.setVisibility(View.VISIBLE);
    } else {
      TextView tvName = (TextView) findViewCached(R.id.tv_name);
      tvName.setText("立即登录");
      TextView tvUserId = (TextView) findViewCached(R.id.tv_userId);
      tvUserId.setVisibility(View.GONE);
    }

    SwitchButton swAudio = (SwitchButton) findViewCached(R.id.sb_read_audio);
    swAudio.setChecked(AnalyticsManager.getInstance().isAudioAutoRead());

    BubbleSeekBar bsbSpeed = (BubbleSeekBar) findViewCached(R.id.bsb_audio_speed);
    bsbSpeed.setProgress(AnalyticsManager.getInstance().getAudioSpeed());
    // Clearing first replaces any default section labels with seven fixed ones, at indexes 0 to 6,
    // running from 0.5 to 2 in steps of 0.25.
    bsbSpeed.setCustomSectionTextArray((sectionCount, array) -> {
      array.clear();
      array.put(0, "0.5");
      array.put(1, "0.75");
      array.put(2, "1");
      array.put(3, "1.25");
      array.put(4, "1.5");
      array.put(5, "1.75");
      array.put(6, "2");
      return array;
    });


    RelativeLayout llRefund = (RelativeLayout) findViewCached(R.id.ll_refund);
    // The config flag must equal 1 to show the row; any other value, such as 0 or 2, hides it.
    llRefund.setVisibility(AnalyticsManager.getInstance().getUserConfig().isShowRefund() == 1 ? View.VISIBLE : View.GONE);

    RelativeLayout llRenew = (RelativeLayout) findViewCached(R.id.ll_renew);
    llRenew.setVisibility(AnalyticsManager.getInstance().getUserConfig().isShowSubscription() == 1 ? View.VISIBLE : View.GONE);

    View vRenewLine = findViewCached(R.id.v_renew_line);
    vRenewLine.setVisibility(AnalyticsManager.getInstance().getUserConfig().isShowSubscription() == 1 ? View.VISIBLE : View.GONE);

    AnsenLinearLayout rlSystem = (AnsenLinearLayout) findViewCached(R.id.rl_system);
    // This chat row is shown only to VIP users; this method sets no visibility for the
    // ll_system_chat row that bindListeners also wires to the dialog.
    rlSystem.setVisibility(UserData.Companion.isVip() ? View.VISIBLE : View.GONE);

    TextView tvSystem = (TextView) findViewCached(R.id.tv_system);
    // Html.fromHtml builds a styled two-line notice, with a line break from the br tag and two
    // phrases set in a second colour.
    tvSystem.setText(Html.fromHtml("<font color='#333333'>如有问题，请直接联系</font>"
        + "<font color='#81A7FF'>在线客服</font>"
        + "<br>"
        + "<font color='#333333'>处理速度更快，</font>"
        + "<font color='#81A7FF'>无需联系支付宝</font>"));
  }

  /**
   * Each handler reports the view to Tracker before it acts.
   */
  @Override public void bindListeners() {
    BubbleSeekBar bsbSpeed = (BubbleSeekBar) findViewCached(R.id.bsb_audio_speed);
    bsbSpeed.setOnProgressChangedListener(new SpeedChangeListener());

    SwitchButton swAudio = (SwitchButton) findViewCached(R.id.sb_read_audio);
    swAudio.setOnCheckedChangeListener((buttonView, isChecked) -> {
      Tracker.onCheckedChanged(buttonView, isChecked);
      AnalyticsManager.getInstance().setAudioAutoRead(isChecked);
    });

    // Both this row and ll_system_chat below open the same dialog through showChatDialog.
    AnsenLinearLayout llSystemChat = (AnsenLinearLayout) findViewCached(R.id.rl_system);
    llSystemChat.setOnClickListener(v -> {
      Tracker.onClick(v);
      showChatDialog();
    });
    RelativeLayout llSystem = (RelativeLayout) findViewCached(R.id.ll_system_chat);
    llSystem.setOnClickListener(v -> {
      Tracker.onClick(v);
      showChatDialog();
    });
    RelativeLayout llAboutMe = (RelativeLayout) findViewCached(R.id.ll_about_me);
    llAboutMe.setOnClickListener(v -> {
      Tracker.onClick(v);
      AnalyticsManager.getInstance().getJumpHandler().gotoAboutMe();
    });

    AnsenTextView tvVipConfirm = (AnsenTextView) findViewCached(R.id.tv_vip_confirm);
    tvVipConfirm.setOnClickListener(v -> {
      Tracker.onClick(v);
      AnalyticsManager.getInstance().getJumpHandler().gotoRechargeWebActivity(
          "/html/translaterealtime/106/dist/index.html", "vip_entry_3");
    });

    RelativeLayout llRefund = (RelativeLayout) findViewCached(R.id.ll_refund);
    llRefund.setOnClickListener(v -> {
      Tracker.onClick(v);
      AnalyticsManager.getInstance().getJumpHandler().gotoRefundList();
    });

    RelativeLayout llCollect = (RelativeLayout) findViewCached(R.id.ll_collect);
    llCollect.setOnClickListener(v -> {
      Tracker.onClick(v);
      AnalyticsManager.getInstance().getJumpHandler().gotoCollect();
    });

    AnsenRelativeLayout llInfo = (AnsenRelativeLayout) findViewCached(R.id.rl_info);
    llInfo.setOnClickListener(v -> {
      Tracker.onClick(v);
      // Unbound users go to login with the source main_me; bound users go to their detail page.
      if (!UserData.Companion.isBinding()) {
        getPresenter().getJump().gotoLogin("main_me");
      } else {
        getPresenter().getJump().gotoUserDetail();
      }
    });

    RelativeLayout llRenew = (RelativeLayout) findViewCached(R.id.ll_renew);
    llRenew.setOnClickListener(v -> {
      Tracker.onClick(v);
      getPresenter().getJump().gotoRenewSetting();
    });
  }

  /** Creates the chat dialog on first use, dismisses it if it is showing, then shows it. */
  public final void showChatDialog() {
    if (chatDialog == null) {
      chatDialog = new SystemChatDialog();
    } else {
      // Dismissing a dialog that is already visible keeps the show call below from running on an
      // instance that is still showing.
      if (chatDialog.isVisible()) chatDialog.dismiss();
    }
    if (chatDialog != null) {
      chatDialog.show(getChildFragmentManager(), "system_chat");
    }
  }

  @Override
  public void clearViews() {
    cachedViews.clear();
  }

  @Override public void onDestroyView() {
    // Clearing after the view is torn down drops references to the old views, so a later view gets
    // fresh lookups instead of stale cached ones.
    super.onDestroyView();
    clearViews();
  }

  /**
   * Maps view resource ids to found views; filled only by findViewCached and emptied by
   * clearViews.
   */
  public Map<Integer, View> cachedViews = new LinkedHashMap<>();

  /** Finds a view under the fragment's root view and caches it by id. */
  public View findViewCached(int resId) {
    View view;
    if ((view = cachedViews.get(resId)) != null) return view;
    View parent = getView();
    // Before the view is created or after it is destroyed, getView is null and the method returns
    // null with nothing cached.
    if (parent != null) {
      view = parent.findViewById(resId);
      // Misses are not cached, so an id that is not found now is searched again on the next call.
      if (view != null) {
        cachedViews.put(resId, view);
      }
    }
    return view;
  }
}
