/*
 * Shows a record's translated text in landscape and, when the record has a content URL, lets the
 * user play that audio. Companion.start puts the RecordBean into the launch intent under
 * EXTRA_CONTENT_TRANSLATE. initData reads it back, fills tv_content and stores contentUrl, which
 * playSound later reads. afterCreate wires the close and sound buttons, and every view lookup goes
 * through the findViewCached map. The TtsPlayer is created on the first play and stopped in
 * onDestroy if it exists.
 */
package com.elnolia.wd.text.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.base.BaseActivity;
import com.elnolia.wd.common.bean.RecordBean;
import com.elnolia.wd.common.util.log.KLog;
import com.elnolia.wd.text.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import audio.TtsPlayer;

/**
 * 预览文本
 */

public final class PreViewTextActivity extends BaseActivity {
    /**
     * start() writes and initData() reads the extra under this key, so both sides must keep using
     * this constant.
     */
    public static final String EXTRA_CONTENT_TRANSLATE = "content_translate";

    public static final class Companion {

        public Companion() { }

        /**
         * Both arguments are checked and a null throws. The record travels as an intent extra, so
         * the activity reads it again rather than sharing the object.
         */
        public final void start(Context context, RecordBean recordBean) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(recordBean, "recordBean");
            Intent i = new Intent(context, PreViewTextActivity.class);
            i.putExtra(getExtraKey(), recordBean);
            context.startActivity(i);
        }

        public final String getExtraKey() {
            return EXTRA_CONTENT_TRANSLATE;
        }
   }
    /**
     * Stays null until playSound runs with a non-empty URL, so onDestroy only stops a player that
     * was actually created.
     */
    public TtsPlayer player;
    /**
     * Maps a view id to the view found for it. It is created in the constructor, so findViewCached
     * can use it without a null check.
     */
    public Map<Integer, View> viewCache;
    /**
     * initData overwrites the initial empty value, possibly with null. Both the sound-button
     * hiding and playSound treat null and empty the same way.
     */
    public String contentUrl = "";
    /**
     * The shared instance through which callers reach start() and getExtraKey().
     */
    public static final PreViewTextActivity.Companion companion = new PreViewTextActivity.Companion();

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_text;
    }

    @Override
    public void initContent() {
    }

    @Override
    public int getOrientation() {
        // The same orientation as requested in onCreate().
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void initData() {
        RecordBean bean = this.getIntent().getParcelableExtra(EXTRA_CONTENT_TRANSLATE);
        TextView contentView = (TextView)this.findViewCached(R.id.tv_content);
        contentView.setText(bean != null ? bean.getTranslatedText() : null);
        // A null record or URL leaves the field null, which counts as empty below.
        this.contentUrl = bean != null ? bean.getContentUrl() : null;
        if(TextUtils.isEmpty(contentUrl)) {
            // The sound button takes no space when there is no URL.
            this.findViewCached(R.id.iv_sound).setVisibility(View.GONE);
        }

    }

    @Override
    public void afterCreate() {
        // The lambdas pass the activity to static handlers, which take it as an explicit parameter
        // instead of using an implicit this.
        this.findViewCached(R.id.iv_close).setOnClickListener(view -> onCloseClick(this, view));
        this.findViewCached(R.id.iv_sound).setOnClickListener(view -> onSoundClick(this, view));
    }

    /**
     * Reports the click to Tracker before finishing, so the click is recorded even though the
     * screen closes right away.
     */
    public static final void onCloseClick(PreViewTextActivity activity, View view) {
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    public static final void onSoundClick(PreViewTextActivity activity, View view) {
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.playSound();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The landscape request is made before super.onCreate() runs the base setup, and it
        // matches getOrientation().
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Gives the orientation back to the system once the screen closes.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Stops any audio still playing so it does not outlive the screen.
        if(this.player != null) {
            this.player.stop();
        }

    }

    /**
     * Does nothing when contentUrl is null or empty. Otherwise it reuses or creates the single
     * player, stops a playback already in progress, and starts the URL again, handing the sound
     * icon's ImageView to play().
     */
    public final void playSound() {
        if(!TextUtils.isEmpty(contentUrl)) {
            if(this.player == null) this.player = new TtsPlayer();
            TtsPlayer currentPlayer = this.player;
            Intrinsics.checkNotNull(currentPlayer);
            if(currentPlayer.isPlaying()) {
                TtsPlayer playingPlayer = this.player;
                Intrinsics.checkNotNull(playingPlayer);
                playingPlayer.stop();
            }

            KLog.INSTANCE.d("devuser", contentUrl);
            currentPlayer = this.player;
            Intrinsics.checkNotNull(currentPlayer);
            currentPlayer.play(this, contentUrl, (ImageView)this.findViewCached(R.id.iv_sound));
        }
    }

   // Looks a view up by id and keeps found views in the cache.
   public View findViewCached(int id) {
      // Example: the first lookup of R.id.tv_content misses the map, calls findViewById and stores
      // the result. Later lookups return the stored view. A null result is never stored, so it is
      // searched again on each call. Callers here use the result directly, so the ids must exist
      // in the layout.
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         View found = this.findViewById(id);
         if (found != null) {
            cache.put(id, found);
            view = found;
         } else {
            view = null;
         }
      }
      return view;
   }

      /**
       * The cache is filled in here so it exists before any lifecycle callback calls
       * findViewCached.
       */
      public PreViewTextActivity() {
         super();
         this.viewCache = new LinkedHashMap<>();
      }

}
