/*
 * Facade over the AudioPlayManager singleton: it installs the caller's callback, replacing any
 * earlier one, then plays at the lowest priority.
 */
package app.audio;

public class AudioPlayer {

    public AudioPlayer(){

    }

    public static AudioPlayer getInstance(){
        return AudioPlayerHolder.INSTANCE;
    }
    /**
     * 设置回调并播放音频
     * @param url 播放地址
     */
    public void  playUrl(String url, boolean loop,AudioPlayManager.PlayCallback callback){
        AudioPlayManager.getInstance().setCallback(callback);
        AudioPlayManager.getInstance().play(url,loop);
    }

    public void stop(){
        // Stopping fully releases the shared player instead of only stopping it.
        AudioPlayManager.getInstance().release();
    }

    public void play(String url,AudioPlayManager.PlayCallback callback){
        playUrl(url,false,callback);
    }

    public boolean isPlaying(){
        return AudioPlayManager.getInstance().isPlaying();
    }
    public static class AudioPlayerHolder{
        public static AudioPlayer INSTANCE = new AudioPlayer();
    }
}
