package app.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;

import com.elnolia.wd.common.util.log.KLog;

import app.core.AnalyticsManager;

public class AudioPlayManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    public AudioPlayManager() {
    }

    /**
     * The instance is created when AudioPlayManagerHolder is first loaded; the constructor is
     * public, so other instances can still be made.
     */
    public static AudioPlayManager getInstance() {
        return AudioPlayManager.AudioPlayManagerHolder.INSTANCE;
    }

    public static class AudioPlayManagerHolder {
        public static AudioPlayManager INSTANCE = new AudioPlayManager();
    }

    /**
     * 当前播放音乐地址
     */
    public String currentUrl = "";
    /**
     * Created by initPlayer and set to null by release, so methods that don't call initPlayer
     * check it for null.
     */
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;

    /**
     * Equal or higher requests replace the held value, e.g. with 2 held, play() at 1 returns at
     * once.
     */
    public int priority = 1; //播放优先级，低于当前优先级的播放请求被忽略

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    public PlayCallback callback;

    public void setCallback(PlayCallback callback) {
        this.callback = callback;
    }

    /**
     * Guards only the stop, reset and configure steps in playWithPriority; the other methods use
     * the player without it.
     */
    public Object lock = new Object();
    /**
     * Exits once isPlaying() is false, and any exception from the player also ends the loop.
     */
    public Runnable playTimeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                while (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    try {
                        if (callback != null) {
                            callback.onProgress(mediaPlayer.getCurrentPosition());
                            KLog.INSTANCE.e("AudioPlayManager","onPlayTime");
                        }
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * 释放
     */
    public void release() {
        // Both fields go null, so the next play builds fresh ones through initPlayer; exceptions
        // here are swallowed.
        try {

            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            if (audioManager != null) {
                // Passes null to match the null listener given to requestAudioFocus.
                audioManager.abandonAudioFocus(null);
                audioManager = null;
            }

            if (callback != null) {
                callback.onRelease();
            }
        } catch (Exception exception) {
        }

        resetPriority();
    }

    /**
     * 初始化播放器
     */
    public final synchronized void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // The AudioManager is fetched once and kept until release.
        Context context = AnalyticsManager.getInstance().getContext();

        if (audioManager == null && context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // Mode and speakerphone are applied on every call, not only when the manager is first
        // fetched.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }


    /**
     * 播放
     *
     * @param url 播放地址
     */
    public void play(String url, boolean loop) {
        playWithPriority(url,loop,1);
    }

    public final void playWithPriority(String url, boolean loop, int priority) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if(priority<this.priority){
            return;
        }

        // Kept even when the call only stops playback, e.g. a toggle-off at 2 leaves 2 held.
        this.priority = priority;

        try {
            initPlayer();
            synchronized (lock) {
                // The same URL while playing acts as a toggle: playback stops and nothing new
                // starts.
                if (TextUtils.equals(url, currentUrl) && mediaPlayer.isPlaying()) {
                    stopPlayback();
                } else {
                    if (mediaPlayer.isPlaying()) {

                        stopPlayback();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.setOnPreparedListener(this);
                    mediaPlayer.setOnErrorListener(this);
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setLooping(loop);
                    // Set before focus is requested, so it names this URL even when focus is
                    // refused.
                    currentUrl = url;

                    // No focus listener is passed, so this class is never told of later focus
                    // changes.
                    int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        KLog.INSTANCE.i("AudioPlayManager", "申请获取焦点成功");
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        //播放assets资源
                        if (url.startsWith("asset://")) {
                            String path = url.substring(8);

                            AssetFileDescriptor fd = AnalyticsManager.getInstance().getContext().getAssets().openFd(path);

                            // The offset and length select this entry inside the packed asset
                            // file.
                            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                            fd.close();

                        }//播放网络资源
                        else {
                            // Any other string, such as an http URL or a file path, goes in
                            // unchanged.
                            mediaPlayer.setDataSource(url);
                        }

                        //android 6.0及以上通用设置语速
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PlaybackParams params = new PlaybackParams();
                            params.setSpeed(AnalyticsManager.getInstance().getAudioSpeed());
                            mediaPlayer.setPlaybackParams(params);
                        }
                        // Blocks the calling thread until the source is ready or throws; playback
                        // starts only in onPrepared.
                        mediaPlayer.prepare();

                    } else if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                        // Nothing plays, so lower requests may play again.
                        resetPriority();
                        if (callback != null) {
                            callback.onPlayError("没有权限");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in setup, opening or preparing tears everything down through release,
            // which also resets the priority.
            KLog.INSTANCE.e("devlog", e.getMessage());
            release();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.reset();
        // A track started at 3 keeps blocking levels 1 and 2 after it ends, until an error,
        // release or resetPriority.
        if(this.priority!=3){
            this.priority = 1;
        }

        if (callback != null) {
            callback.onComplete();
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        mp.reset();
        this.priority = 1;
        if (callback != null) {
            callback.onPlayError("播放出错 what :" + what + "; extra:" + extra);
        }
        // Returning false tells MediaPlayer the error was not handled, so it also calls
        // onCompletion.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The progress thread starts after start() because its loop ends as soon as isPlaying() is
        // false.
        mp.start();
        new Thread(playTimeRunnable).start();
        if (callback != null) {
            callback.onPrepared();
        }
    }

    public void resetPriority(){
        priority=1;
    }

    /**
     * Unlike release, this keeps the player and leaves priority and currentUrl unchanged.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            mediaPlayer.reset();
            if (callback != null) {
                callback.onStop();
            }
        }
    }

    public interface PlayCallback {
        void onStop();
        /**
         * Called on the progress thread with getCurrentPosition in milliseconds.
         */
        void onProgress(long time);

        void onComplete();

        void onPlayError(String errorMsg);

        void onRelease();

        void onPrepared();
    }

}
