/*
 * Hosts the main screen, a bottom bar whose home and mine buttons swap two fragments in one
 * container while the photo, audio and text buttons jump straight to other screens. Tab clicks go
 * through onTabSelected, which drops repeats, marks the bar, then shows, reuses by tag or adds the
 * fragment. On each resume a loader is shown and the user is refreshed or registered through the
 * presenter; prepare and refresh hide it again. prepare may also route a non-VIP user onward and
 * shows or removes a draggable promo view whose button bobs in an endless up/down animation.
 */
package com.elnolia.wd.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.me.MeFragment;
import app.core.AnalyticsManager;

import com.bytedance.applog.tracker.Tracker;
import com.igexin.sdk.PushManager;
import com.elnolia.wd.common.base.BaseMvpActivity;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.util.ToastUtil;
import com.elnolia.wd.common.util.log.KLog;
import com.elnolia.wd.common.view.AlertDialogFragment;
import com.elnolia.wd.common.view.DraggableFloatView;
import com.elnolia.wd.main.R;
import com.elnolia.wd.main.model.MainModel;
import com.elnolia.wd.main.presenter.MainPresenter;

import callbacks.TouchListener;

import kotlin.Unit;

import app.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is also its own TouchListener view, and createPresenter hands this instance to the
 * presenter.
 */
public final class MainActivity extends BaseMvpActivity<MainModel, TouchListener, MainPresenter> implements TouchListener {

    public static final Companion Companion = new Companion();

    /**
     * Both fragment fields stay null until their tab is first shown, and each use checks them for
     * null.
     */
    public HomeFragment homeFragment;
    public MeFragment mineFragment;

    /**
     * These tags let showTabFragment find a fragment the fragment manager already holds, so a
     * recreated activity does not add a second copy.
     */
    public String homeFragmentTag = "HomeFragment";
    public String mineFragmentTag = "MineFragment";

    /**
     * Holds the view id of the selected tab. It starts at 0, so the first selection from initView
     * passes the id check.
     */
    public int lastTabId;
    /**
     * True only while onTabSelected is running, so a selection arriving during a switch is
     * dropped.
     */
    public boolean tabSwitching;

    /**
     * Records whether showFloatWindow has inflated floatView, so repeated prepare calls do not
     * inflate a second copy.
     */
    public boolean floatViewShown;
    public View floatView;

    public final String[] REQ_PERMISSION = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Codes 22 and 23 tell apart a photo request from the bottom bar and one from the home
     * fragment's photo click. They also pick the source tag given to the photo translation screen.
     */
    public final int REQUEST_PERMISSION_PHOTO;
    public final int REQUEST_PERMISSION_PHOTO_MENU;
    /**
     * Built lazily by showPermissionDialog and then reused. permissionRequestCode holds the code
     * of the latest request, for the dialog's confirm button.
     */
    public AlertDialogFragment permissionDialog;
    public int permissionRequestCode;

    public final View.OnClickListener tabClickListener;

    public static final class Companion {
        public Companion() {
        }

        /**
         * Launches this screen from any Context with a plain explicit intent.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }

    public MainActivity() {
        super();
        this.REQUEST_PERMISSION_PHOTO = 22;
        this.REQUEST_PERMISSION_PHOTO_MENU = 23;
        // One listener is shared by all five bottom-bar buttons. Home and mine switch tabs, photo
        // goes through the permission check with code 22, and audio and text open their screens at
        // once with fixed source tags.
        this.tabClickListener = v -> {
            Tracker.onClick(v);
            int id = v.getId();

            if (id == R.id.tv_home) {
                onTabSelected(v);
            } else if (id == R.id.tv_photo) {
                checkPermissionsAndOpenPhoto(REQUEST_PERMISSION_PHOTO);
            } else if (id == R.id.tv_mine) {
                onTabSelected(v);
            } else if (id == R.id.tv_audio) {
                getPresenter().getJump().gotoVoiceActivity("home_voice_tra");
            } else if (id == R.id.tv_text) {
                getPresenter().getJump().gotoTextTraslate("home_text_tra");
            }
        };
    }

    @Override
    public void reset() {
        // Reloads user info and config, then asks the home fragment, if created, to refresh its
        // user state.
        refreshUserData();
        if (homeFragment != null) {
            homeFragment.refreshUserState();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Home is the starting tab; selecting it marks the bar and adds the home fragment.
        onTabSelected(findViewById(R.id.tv_home));
    }

    /**
     * Re-selecting the current tab does nothing. lastTabId changes only after showTabFragment
     * returns, so tapping mine twice runs the switch once.
     */
    public final void onTabSelected(View view) {
        if (view.getId() != lastTabId && !tabSwitching) {
            tabSwitching = true;
            updateTabSelection(view.getId());
            showTabFragment(view.getId());
            lastTabId = view.getId();
            tabSwitching = false;
        }
    }

    @Override
    public void initData() {
        // Asks the push SDK to open notification settings only when notifications are currently
        // off.
        if (!PushManager.getInstance().areNotificationsEnabled(this)) {
            PushManager.getInstance().openNotification(this);
        }
    }

    @Override
    public void initListener() {
        // showTabFragment runs this method again after it fills the mine field. Re-running sets
        // the same listener on these buttons once more.
        findViewById(R.id.tv_home).setOnClickListener(tabClickListener);
        findViewById(R.id.tv_photo).setOnClickListener(tabClickListener);
        findViewById(R.id.tv_mine).setOnClickListener(tabClickListener);
        findViewById(R.id.tv_audio).setOnClickListener(tabClickListener);
        findViewById(R.id.tv_text).setOnClickListener(tabClickListener);

        // Runs again when the mine tab gets its fragment, so that fragment gets these callbacks.
        if (mineFragment != null) {
            mineFragment.setRefreshCallback(() -> {
                refreshUserData();
                return Unit.INSTANCE;
            });
        }

        if (mineFragment != null) {
            // A speed value of 1 shows the loader; any other value hides it.
            mineFragment.setSpeedCallback(number -> {
                int value = number;
                if (value == 1) {
                    showLoading();
                } else {
                    hideLoading();
                }
                return Unit.INSTANCE;
            });
        }

        if (homeFragment != null) {
            // The home fragment's photo click uses code 23, so a later grant opens photo
            // translation with the menu source tag.
            homeFragment.setOnPhotoClick(() -> {
                checkPermissionsAndOpenPhoto(REQUEST_PERMISSION_PHOTO_MENU);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Only home and mine hold a selected state. Photo, audio and text are actions and are never
     * marked.
     */
    public final void updateTabSelection(int selectedId) {
        findViewById(R.id.tv_home).setSelected(false);
        findViewById(R.id.tv_mine).setSelected(false);

        if (selectedId == R.id.tv_home) {
            findViewById(R.id.tv_home).setSelected(true);
        } else if (selectedId == R.id.tv_mine) {
            findViewById(R.id.tv_mine).setSelected(true);
        }
    }

    public final void showTabFragment(int tabId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every created fragment is hidden first, then the chosen one is shown or added in the
        // same transaction. Only one is visible once it runs.
        hideFragments(transaction);

        if (tabId == R.id.tv_home) {
            if (homeFragment == null) {
                // With an empty field, a fragment still held under the tag is reused and shown; a
                // new one is added only when none exists.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(homeFragmentTag);
                homeFragment = fragment instanceof HomeFragment ? (HomeFragment) fragment : null;
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.frame_content, homeFragment, homeFragmentTag);
                } else {
                    transaction.show(homeFragment);
                }
            } else {
                transaction.show(homeFragment);
            }
        } else if (tabId == R.id.tv_mine) {
            if (mineFragment == null) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(mineFragmentTag);
                mineFragment = fragment instanceof MeFragment ? (MeFragment) fragment : null;
                if (mineFragment == null) {
                    mineFragment = new MeFragment();
                    transaction.add(R.id.frame_content, mineFragment, mineFragmentTag);
                } else {
                    transaction.show(mineFragment);
                }
                // Runs only right after the mine field is filled, so its refresh and speed
                // callbacks get hooked to this instance.
                initListener();
            } else {
                transaction.show(mineFragment);
            }
        }
        // commit() schedules the transaction; the fragment manager applies it afterwards rather
        // than inside this call.
        transaction.commit();
    }

    public final void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    public final void refreshUserData() {
        getPresenter().fetchUserInfo();

        getPresenter().fetchUserConfig();
    }

    public final void checkPermissionsAndOpenPhoto(int requestCode) {
        // With all three permissions held, photo translation opens at once. Otherwise the dialog
        // path takes over and onRequestPermissionsResult finishes the jump. Code 22 maps to the
        // home tag, and any other code to the menu tag.
        if (checkPermissions(REQ_PERMISSION, requestCode)) {
            AnalyticsManager.getInstance().getJumpHandler().gotoImgTraslate(requestCode == REQUEST_PERMISSION_PHOTO ? "home_photo_tra" : "menu_photo_tra");
        }
    }

    /**
     * A result other than PERMISSION_GRANTED counts as missing. On any miss, the dialog is
     * shown with the full list and false is returned, so the caller opens nothing yet.
     */
    public final boolean checkPermissions(String[] permissions, int requestCode) {
        List<String> notPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                notPermissions.add(permission);
            }
        }
        if (notPermissions.size() > 0) {
            showPermissionDialog(permissions, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The dialog is built once and kept; it asks with the request code of the latest call. A
     * visible copy is dismissed before show() so the same fragment is not added twice under one tag.
     */
    public final void showPermissionDialog(String[] permissions, int requestCode) {
        permissionRequestCode = requestCode;
        if (permissionDialog == null) {
            permissionDialog = new AlertDialogFragment.Builder()
                .setTitle("权限")
                .setContent("请先授予摄像头、存储权限，用以拍照翻译功能。")
                .setNegative("取消")
                .setPositive("确定")
                .setListener(new AlertDialogFragment.AlertDialogListener() {
                    @Override
                    public void onCancel(View view) {
                        ToastUtil.INSTANCE.showToast("需要授予权限");
                    }

                    @Override
                    public void onConfirm(View view) {
                        // Reads the field rather than the parameter, so a reused dialog requests
                        // with the newest code. The permissions array is captured at first build;
                        // it matches later calls because each caller passes REQ_PERMISSION.
                        ActivityCompat.requestPermissions(MainActivity.this, permissions, permissionRequestCode);
                    }
                })
                .build();
        } else {
            permissionDialog.dismiss();
        }
        if (permissionDialog != null) {
            permissionDialog.show(getSupportFragmentManager(), "comfirm_permission_dialog");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides. For REQ_PERMISSION that is the camera entry. An
        // empty result array, as when the request is interrupted, opens nothing.
        if (requestCode == REQUEST_PERMISSION_PHOTO) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            AnalyticsManager.getInstance().getJumpHandler().gotoImgTraslate("home_photo_tra");
        } else if (requestCode == REQUEST_PERMISSION_PHOTO_MENU) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            AnalyticsManager.getInstance().getJumpHandler().gotoImgTraslate("menu_photo_tra");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is raised before super.onCreate, so it is already set for all of the base
        // creation work.
        AnalyticsManager.getInstance().initFlag = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The push SDK sees the intent first. Then a targetLocation extra of home or mine switches
        // tab, while any other value or a missing extra leaves the tab unchanged.
        AnalyticsManager.getInstance().handlePushIntent(intent, this);

        String targetLocation = intent != null ? intent.getStringExtra("targetLocation") : null;

        if ("home".equals(targetLocation)) {
            View homeView = findViewById(R.id.tv_home);
            onTabSelected(homeView);
        } else if ("mine".equals(targetLocation)) {
            View mineView = findViewById(R.id.tv_mine);
            onTabSelected(mineView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on to the mine fragment only once it is added to this activity.
        if (mineFragment != null && mineFragment.isAdded()) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void prepare() {
        // Clears the loader shown in onResume.
        hideLoading();

        // Only when the presenter's sync count is exactly 1 is a non-VIP user routed. An unbound
        // account with auth version 1 goes to login; otherwise the user goes to the recharge web
        // page with the first-open source tag.
        if (getPresenter().getSyncCount() == 1) {
            UserData.Companion companion = UserData.Companion;
            if (!companion.isVip()) {
                if (!companion.isBinding() && companion.getInstance().isAuthVersion() == 1) {
                    getPresenter().getJump().gotoLogin("main");
                } else {
                    AnalyticsManager.getInstance().getJumpHandler()
                            .gotoRechargeWebActivity("/html/translaterealtime/106/dist/index.html", "from_first_open_auto");
                }
            }
        }

        // A fragment is asked to refresh only after it reports being loaded.
        if (mineFragment != null && mineFragment.isLoaded()) {
            mineFragment.refreshUserInfo();
        }

        if (homeFragment != null && homeFragment.isLoaded()) {
            homeFragment.refreshData();
        }

        showFloatWindow();
    }

    public final void showFloatWindow() {
        UserData.Companion companion = UserData.Companion;
        // A show-window value of 0 removes a displayed view. Any other value inflates the view
        // once, fills price and title from HTML, wires the buttons and passes it to
        // DraggableFloatView. While floatViewShown stays true, later non-zero calls return early.
        if (companion.getInstance().getShowWindow() == 0) {
            if (floatViewShown && floatView != null) {
                floatViewShown = false;
                ((RelativeLayout) findViewById(R.id.rootView)).removeView(floatView);
            }
        } else {
            if (floatViewShown) {
                return;
            }
            floatViewShown = true;
            floatView = View.inflate(this, R.layout.layout_main_float_view, null);

            TextView price = floatView != null ? floatView.findViewById(R.id.tv_price) : null;
            TextView title = floatView != null ? floatView.findViewById(R.id.tv_title) : null;
            if (price != null) {
                price.setText(Html.fromHtml(companion.getInstance().getShowWindowPrice()));
            }
            if (title != null) {
                title.setText(Html.fromHtml(companion.getInstance().getShowWindowTitle()));
            }
            TextView confirm = floatView != null ? floatView.findViewById(R.id.tv_confirm) : null;
            // Runs even when the confirm view is missing; startFloatAnimation then loads the
            // animations but plays nothing.
            startFloatAnimation(confirm);
            if (confirm != null) {
                confirm.setText(companion.getInstance().getShowWindowBtn());
                confirm.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    getPresenter().getJump()
                            .gotoRechargeWebActivity("/html/translaterealtime/106/dist/index.html", "from_main_float_view");
                });
            }
            if (floatView != null) {
                ImageView imageView = floatView.findViewById(R.id.iv_close);
                if (imageView != null) {
                    imageView.setOnClickListener(v -> {
                        Tracker.onClick(v);
                        ((RelativeLayout) findViewById(R.id.rootView)).removeView(floatView);
                    });
                }
            }
            DraggableFloatView.show(this, (RelativeLayout) findViewById(R.id.rootView), (RelativeLayout) floatView, 101, 20);
        }
    }

    /**
     * Each call loads fresh up and down animations, and the up listener then plays the down one.
     * Fill-after keeps the view at each phase's end offset, so the next phase starts there without
     * a jump. Because the down listener calls back here, the cycle does not stop on its own.
     */
    public final void startFloatAnimation(TextView view) {
        Animation upAnimation = AnimationUtils.loadAnimation(this, R.anim.float_anim_up);
        Animation downAnimation = AnimationUtils.loadAnimation(this, R.anim.float_anim_down);
        upAnimation.setAnimationListener(new FloatUpAnimationListener(downAnimation, view, this));
        upAnimation.setFillAfter(true);
        downAnimation.setFillAfter(true);
        if (view != null) {
            view.startAnimation(upAnimation);
        }
    }

    @Override
    public void refresh() {
        hideLoading();
    }

    private static void recordSsid() {
        // Copies the analytics ssid into the app config, then logs it.
        AnalyticsManager.getInstance().getAppConfig().ssid = AnalyticsManager.getInstance().getSsid();
        KLog.INSTANCE.d("devlog", "ssid---" + AnalyticsManager.getInstance().getAppConfig().ssid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // prepare or refresh hides this loader again.
        showLoading();
        // A logged-in user reloads info and config; otherwise the presenter first registers a
        // user.
        if (UserData.Companion.isLogin()) {
            refreshUserData();
        } else {
            getPresenter().registerUser();
        }

        // new Handler() binds to the main thread's looper here. Each resume schedules one more
        // ssid copy 3000 ms later.
        new Handler().postDelayed(MainActivity::recordSsid, 3000L);
        // The oaid is fetched only while the stored value is empty; otherwise it is just logged.
        if (TextUtils.isEmpty(AnalyticsManager.getInstance().getAppConfig().oaid)) {
            AnalyticsManager.getInstance().initOaid();
        } else {
            KLog.INSTANCE.d("devlog", "oaid---" + AnalyticsManager.getInstance().getAppConfig().oaid);
        }
        KLog.INSTANCE.d("devlog", AnalyticsManager.getInstance().getAppConfig().channel);
    }
}
