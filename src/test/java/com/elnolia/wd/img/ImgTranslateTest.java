/*
 * Robolectric tests of the photo translation flow. They open the photo screen from the main
 * screen, feed it a gallery picture through a faked content resolver, and check the region
 * overlay, export, editing with a second translation, a failed camera capture, the permission
 * prompt and the case with no free uses left. The helpers chain together: openMain sets userId and
 * drains the screens the app opened by itself, openPhotoScreen grants the permissions and builds
 * ImgTranslateActivity, givePicture answers its pick intent, and pickPicture builds PhotoActivity
 * once regions exist. openMain must run before any BackendServer query, since those queries are
 * keyed by userId. The camera test adds four shadows that share the static READERS map and stills
 * counter.
 */
package com.elnolia.wd.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elnolia.wd.AppTestBase;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.util.IJump;
import com.elnolia.wd.img.activity.EditTextActivity;
import com.elnolia.wd.img.activity.ImgTranslateActivity;
import com.elnolia.wd.img.activity.PhotoActivity;
import com.elnolia.wd.img.activity.TextEditTranslateActivity;
import com.elnolia.wd.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AnalyticsManager;
import stub.backend.BackendServer;

public class ImgTranslateTest extends AppTestBase {

    /**
     * The same three permissions are granted up front in openPhotoScreen and answered in the
     * permission test, which is why its result arrays hold three entries each.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    // the camera's picture sizes; the preview's size is none of them
    private static final List<Size> JPEG_SIZES = Arrays.asList(new Size(1280, 720), new Size(640, 480));
    // the camera's own format that JPEG pictures are listed under
    private static final int BLOB = 0x21;

    /**
     * Set only by openMain, so it holds the previous value until that runs; BackendServer.records
     * and setFreeUses look up the backend user by it.
     */
    private long userId;

    @Test
    public void galleryPictureShowsEachRegionTranslated() {
        ImgTranslateActivity activity = openPhotoScreen();
        TextView free = activity.findViewById(R.id.tv_free);
        // The free-use label is read before any picture is given; it starts at 3 and each
        // successful translation lowers it.
        assertEquals("(今日免费次数3次)", free.getText().toString());

        PhotoActivity photo = pickPicture(activity);

        // 800 x 600: two columns of 400 and three rows of 200, read as English and shown in Chinese
        ViewGroup regions = photo.findViewById(R.id.fl_regions);
        // The 800 x 600 picture from givePicture yields six region views, added in reading order,
        // each holding its translated text.
        assertEquals(6, regions.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals("区域" + (i + 1), ((TextView) regions.getChildAt(i)).getText().toString());
        }
        View first = regions.getChildAt(0);
        View last = regions.getChildAt(5);
        // Worked example: in an 800-wide overlay, the first region's width and the last region's
        // left edge are both 400. The tolerance of 1 absorbs rounding when the overlay's width is
        // odd.
        assertEquals(regions.getWidth() / 2, first.getWidth(), 1);
        assertEquals(regions.getWidth() / 2, last.getLeft(), 1);
        // The last region sits in the third row, so its top lies two row heights down; the
        // tolerance of 2 allows one pixel of rounding per row.
        assertEquals(first.getHeight() * 2, last.getTop(), 2);
        // One picture spends exactly one free use: the label goes from 3 to 2.
        assertEquals("(今日免费次数2次)", free.getText().toString());

        // copied from the export dialog: every region's translation
        photo.findViewById(R.id.tv_export).performClick();
        // The copy button puts every region's translation on the clipboard, joined by newlines in
        // region order, and then closes the export dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) photo.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("区域1\n区域2\n区域3\n区域4\n区域5\n区域6", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exportSavesThePictureToTheGallery() {
        PhotoActivity photo = pickPicture(openPhotoScreen());
        photo.findViewById(R.id.tv_export).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        // The save button reports success with a toast, which is the only effect checked here.
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editedTextIsTranslatedAgainAndStored() {
        PhotoActivity photo = pickPicture(openPhotoScreen());
        photo.findViewById(R.id.tv_edit).performClick();
        // The edit button starts TextEditTranslateActivity for a result. Robolectric only records
        // that start, so the test builds the screen itself from the recorded intent.
        Intent intent = shadowOf(photo).getNextStartedActivityForResult().intent;
        TextEditTranslateActivity edit = Robolectric.buildActivity(TextEditTranslateActivity.class, intent).setup().get();
        TextView from = edit.findViewById(R.id.tv_from);
        TextView to = edit.findViewById(R.id.tv_to);
        // The source lines come from the regions in the same order as the translations and use the
        // same newline separator.
        assertEquals("region 1\nregion 2\nregion 3\nregion 4\nregion 5\nregion 6", from.getText().toString());
        assertEquals("区域1\n区域2\n区域3\n区域4\n区域5\n区域6", to.getText().toString());

        from.performClick();
        // The recorded request is kept because its intent is needed again when the editor's result
        // is handed back.
        ShadowActivity.IntentForResult editor = shadowOf(edit).getNextStartedActivityForResult();
        EditTextActivity editText = Robolectric.buildActivity(EditTextActivity.class, editor.intent).setup().get();
        ((EditText) editText.findViewById(R.id.et_from)).setText("thank you");
        // back with a change asks first; cancelling keeps the edit
        editText.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling lets the back key's confirmation dialog appear before its button is looked up.
        waitIdle(100);
        // android.R.id.button2 is the dialog's negative button; pressing it must leave the editor
        // open with the typed text.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        waitIdle(100);
        assertFalse(editText.isFinishing());
        // The title bar's top-right button accepts the edit. Robolectric does not deliver results
        // between screens, so the next line passes the editor's result code and intent to the edit
        // screen by hand.
        editText.findViewById(R.id.ll_title).findViewById(R.id.view_top_right).performClick();
        shadowOf(edit).receiveResult(editor.intent, shadowOf(editText).getResultCode(), shadowOf(editText).getResultIntent());
        // The edit is translated and stored asynchronously; waiting for the first backend record
        // ensures both the screen and the store have been updated.
        waitFor(() -> !BackendServer.records(userId).isEmpty());

        assertEquals("thank you", from.getText().toString());
        assertEquals("谢谢", to.getText().toString());
        assertEquals("thank you", BackendServer.records(userId).get(0).originalText);
        assertEquals("谢谢", BackendServer.records(userId).get(0).translatedText);
    }

    /**
     * The four shadows apply only to this test.
     */
    @Test
    @Config(shadows = {PreviewSurfaceView.class, CurrentLooperCamera.class, CompletingCaptureSession.class, SizedImageReader.class})
    public void captureWithoutAFrameAsksToTryAgain() throws Exception {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // The camera offers three sizes in its default format and the two JPEG sizes under BLOB. A
        // picture reader sized 400 x 300 would therefore fail session setup in
        // CurrentLooperCamera.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1280, 720)).addOutputSize(new Size(640, 480)).addOutputSize(new Size(400, 300))
                .addOutputSize(BLOB, JPEG_SIZES.get(0)).addOutputSize(BLOB, JPEG_SIZES.get(1)).build());
        // A single camera registered as "0" is the only one the activity can find.
        shadowOf(cameras).addCamera("0", characteristics);
        ImgTranslateActivity activity = openPhotoScreen();

        AutoFitSurfaceView preview = activity.findViewById(R.id.surface_view);
        SurfaceHolder holder = preview.getHolder();
        // The fake holder never fires its own callbacks, so each registered callback is told by
        // hand that the surface exists; this is what starts the preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        waitIdle(100);
        // the largest size that fits the 320 x 470 screen
        assertEquals(400f / 300, preview.aspectRatio, 0.001f);

        // stills is static, so it is reset here to count only the captures made by the click
        // below.
        CompletingCaptureSession.stills = 0;
        activity.findViewById(R.id.tv_confirm).performClick();
        // Advancing the main looper's clock by 600 ms runs work the click scheduled with a delay;
        // the idle that follows lets any resulting callbacks finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitIdle(300);

        // the still is taken; no frame reaches the reader: nothing is spent and nothing opens
        assertEquals(1, CompletingCaptureSession.stills);
        assertEquals("拍照异常，请重新再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With no picture, no free use is spent and the label still reads 3.
        assertEquals("(今日免费次数3次)", ((TextView) activity.findViewById(R.id.tv_free)).getText().toString());
    }

    @Test
    public void permissionIsAskedFirstAndRefusalOpensNothing() {
        MainActivity main = openMain();
        // Without granted permissions, the photo button shows the app's permission dialog and
        // starts no screen.
        main.findViewById(R.id.tv_photo).performClick();
        waitIdle(100);
        assertNull(shadowOf(main).getNextStartedActivity());

        // the dialog's confirm asks the system; a refusal opens nothing
        clickDialogButton(main, android.R.id.button1);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Discards any intent the confirm click queued, so the null check below sees only what the
        // refusal opens.
        shadowOf(main).getNextStartedActivity();
        // -1 is PackageManager.PERMISSION_DENIED, given once for each of the three requested
        // permissions.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1, -1});
        assertNull(shadowOf(main).getNextStartedActivity());

        // granted from the Home card, the photo screen opens under that entry's tag
        main.findViewById(R.id.rl_camera).performClick();
        waitIdle(100);
        clickDialogButton(main, android.R.id.button1);
        request = shadowOf(main).getLastRequestedPermission();
        shadowOf(main).getNextStartedActivity();
        // The grant is applied before the callback, so any permission check the app makes inside
        // it passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // 0 is PackageManager.PERMISSION_GRANTED for all three permissions.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImgTranslateActivity.class.getName(), intent.getComponent().getClassName());
        // The Home card's entry tag is "menu_photo_tra", while the bottom bar's (checked in
        // openPhotoScreen) is "home_photo_tra".
        assertEquals("menu_photo_tra", intent.getStringExtra(ImgTranslateActivity.Companion.getExtraKey()));
    }

    @Test
    public void noFreeUsesLeftGoesToRechargeAndOpensNothing() {
        ImgTranslateActivity activity = openPhotoScreen();
        // The backend now reports no uses left, while the screen still shows the 3 it read when it
        // opened.
        BackendServer.setFreeUses(userId, 3, 0);
        List<String> jumps = new ArrayList<>();
        // The app's jump handler is replaced by a proxy that records each call as its method name
        // plus first argument and returns null. The recharge screen is therefore recorded, not
        // opened.
        AnalyticsManager.getInstance().getAppConfig().jump = (IJump) Proxy.newProxyInstance(IJump.class.getClassLoader(),
                new Class<?>[]{IJump.class}, (proxy, method, args) -> {
                    jumps.add(method.getName() + " " + args[0]);
                    return null;
                });

        givePicture(activity);
        // The jump happens asynchronously. The extra idle gives any later label change or screen
        // start the chance to happen, so the checks below would catch it.
        waitFor(() -> !jumps.isEmpty());
        waitIdle(300);

        // Exactly one jump is expected: gotoRecharge with the tag "photo_pay_int".
        assertEquals("[gotoRecharge photo_pay_int]", jumps.toString());
        assertEquals("(今日免费次数3次)", ((TextView) activity.findViewById(R.id.tv_free)).getText().toString());
    }

    // the app's start, with the screens it opened by itself (the first-open offer) set aside
    private MainActivity openMain() {
        // startBound gives the main screen, and the user id is read only after it, once UserData
        // holds that user.
        MainActivity main = startBound().get();
        userId = UserData.Companion.getInstance().getUserId();
        // Drains every queued start, so later getNextStartedActivity calls return only the starts
        // this test causes.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    // Through the bottom bar's photo button, with the permissions already granted.
    private ImgTranslateActivity openPhotoScreen() {
        MainActivity main = openMain();
        // Granting before the click means no permission dialog appears and the photo screen starts
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        main.findViewById(R.id.tv_photo).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("home_photo_tra", intent.getStringExtra(ImgTranslateActivity.Companion.getExtraKey()));
        ImgTranslateActivity activity = Robolectric.buildActivity(ImgTranslateActivity.class, intent).setup().get();
        // The free-use label becomes visible only after the count has loaded; tests that read it
        // depend on this wait.
        waitFor(() -> activity.findViewById(R.id.tv_free).getVisibility() == View.VISIBLE);
        return activity;
    }

    // The gallery hands back an 800 x 600 picture.
    private void givePicture(ImgTranslateActivity activity) {
        // The photo button must start an ACTION_PICK intent; that same intent is answered at the
        // end of this method.
        activity.findViewById(R.id.iv_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A blank 800 x 600 ARGB bitmap is encoded as PNG at quality 100, so the app decodes
        // exactly 800 x 600.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The supplier builds a new stream on every open, so the app can read the picture more
        // than once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picture,
                () -> new ByteArrayInputStream(png.toByteArray()));
        // A RESULT_OK answer carrying the content URI as its data is what a gallery returns after
        // a pick.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private PhotoActivity pickPicture(ImgTranslateActivity activity) {
        givePicture(activity);
        // The translation screen starts after an asynchronous step. peekNextStartedActivity waits
        // without consuming the intent, and the next line then takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        // Waits for the first region, then idles 100 ms so layout and the free-use label settle
        // before any sizes or texts are read.
        waitFor(() -> ((ViewGroup) photo.findViewById(R.id.fl_regions)).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return photo;
    }

    /** The preview surface that the system hands a SurfaceView once it is on screen. */
    @Implements(SurfaceView.class)
    public static class PreviewSurfaceView extends ShadowSurfaceView {
        /**
         * One holder per shadow returns the same Surface on every call, so the preview target and
         * the surface the camera session receives are one object.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        /**
         * getHolder and getFakeSurfaceHolder return the same holder, so callbacks the view
         * registers through getHolder are the ones the camera test fires.
         */
        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }
    }

    /**
     * As on a device: a null handler means the current thread's looper, and a session fails whose
     * picture reader has none of the camera's JPEG sizes.
     */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class CurrentLooperCamera extends ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler)
                throws CameraAccessException {
            // A surface with no mapped reader, such as the preview, always passes. A reader
            // surface passes only at a JPEG size: 1280 x 720 passes, 400 x 300 fails.
            boolean supported = true;
            for (Surface output : outputs) {
                ImageReader reader = SizedImageReader.READERS.get(output);
                supported &= reader == null || JPEG_SIZES.contains(new Size(reader.getWidth(), reader.getHeight()));
            }
            // When unsupported, the wrapper turns both onConfigured and onConfigureFailed into
            // onConfigureFailed, so the app sees setup fail either way.
            CameraCaptureSession.StateCallback device = supported ? callback : new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    callback.onConfigureFailed(session);
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    callback.onConfigureFailed(session);
                }
            };
            // A null handler is replaced by one on the calling thread's looper, so the callbacks
            // run on that thread.
            super.createCaptureSession(outputs, device, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    /** Keeps each reader under its surface, so that the camera sees the size of what it fills. */
    @Implements(ImageReader.class)
    public static class SizedImageReader extends ShadowImageReader {
        /**
         * Static and shared by every test that uses this shadow; keyed by the Surface each reader
         * hands out.
         */
        static final Map<Surface, ImageReader> READERS = new HashMap<>();

        @RealObject
        private ImageReader reader;

        @Implementation
        @Override
        protected Surface nativeGetSurface() {
            // Each surface handed out is recorded with the reader it belongs to, which lets
            // CurrentLooperCamera read that reader's width and height.
            Surface surface = super.nativeGetSurface();
            READERS.put(surface, reader);
            return surface;
        }
    }

    /** A still capture completes, with no frame for its targets. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class CompletingCaptureSession extends ShadowCameraCaptureSessionImpl {
        /**
         * Counts capture calls across all sessions; the camera test resets it before clicking.
         */
        static int stills;

        @RealObject
        private CameraCaptureSession session;

        @Implementation
        @Override
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            // The capture completes at once on the calling thread with an empty TotalCaptureResult
            // and never sends a frame. The return value 1 is the sequence id handed back to the
            // caller.
            stills++;
            callback.onCaptureCompleted(session, request, Shadow.newInstanceOf(TotalCaptureResult.class));
            return 1;
        }
    }

    /**
     * Finds the permission DialogFragment by its tag, spelled as the app spells it, clicks the
     * given button of its dialog, and idles so the click's effects run.
     */
    private void clickDialogButton(MainActivity main, int button) {
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("comfirm_permission_dialog");
        dialog.getDialog().findViewById(button).performClick();
        waitIdle(100);
    }
}
