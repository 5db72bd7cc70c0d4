/*
 * Plays one of seven raw sound resources, chosen by an index from 0 to 6. Each call creates its
 * own MediaPlayer from the application context and releases it when playback completes, so
 * overlapping calls play at the same time. It extends Activity but gets its context from the MyApp
 * singleton in its constructor, so it can be built with new.
 */
package com.evnera.fitbill.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;

import java.io.IOException;

/**
 * 播放本地raw文件
 */
public class PlayVoiceLocalFile extends Activity {

    private Context mContext;
    private MediaPlayer mMediaPlayer;

    /**
     * These constants hold resource ids, whereas playAudio expects the index 0 to 6; they are
     * listed in the same order as the indexes.
     */
    public static final int ready = com.evnera.fitbill.R.raw.ready;
    public static final int finish = com.evnera.fitbill.R.raw.finish;
    public static final int failed = com.evnera.fitbill.R.raw.failed;
    public static final int success = com.evnera.fitbill.R.raw.success;
    public static final int timealarm = com.evnera.fitbill.R.raw.timealarm;
    public static final int failedraw = com.evnera.fitbill.R.raw.failedraw;
    public static final int success1 = com.evnera.fitbill.R.raw.success1;

    public PlayVoiceLocalFile() {
        mContext = MyApp.getInstance();
    }

    /**
     * 播放音频
     */
    public void playAudio(int index) {
        playVoice(getVoiceId(index));
    }

    private void playVoice(int voiceId) {
        // create returns null when the resource cannot be opened; in that case the error is only
        // logged and nothing plays.
        MediaPlayer mPlayer = MediaPlayer.create(mContext, voiceId);
        if (mPlayer == null) {
            Log.e("AudioMessage", "MediaPlayer is null !");
        } else {
            // Exceptions from prepare are ignored, and start still runs.
            try {
                mPlayer.prepare();
            } catch (IllegalStateException | IOException e) {
            }
            mPlayer.start();

            // The listener releases the player only when playback reaches its end.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }

    }

    private int getVoiceId(int index) {
        int voiceId = 0;
        switch (index) {
            case 0:
                voiceId = R.raw.ready;
                break;
            case 1:
                voiceId = R.raw.finish;
                break;
            case 2:
                voiceId = R.raw.failed;
                break;
            case 3:
                voiceId = R.raw.success;
                break;
            case 4:
                voiceId = R.raw.timealarm;
                break;
            case 5:
                voiceId = R.raw.failedraw;
                break;
            case 6:
                voiceId = R.raw.success1;
                break;
            // Any index outside 0 to 6 gives 0.
            default:
                break;
        }
        return voiceId;
    }

}
