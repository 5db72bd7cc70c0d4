/*
 * Speaks a number aloud by chaining short clips, one per digit or unit word (ten, hundred,
 * thousand), and can also play a single clip on request. playSupineAudio builds the clip list
 * through loadNumSouds and getResId. playMultiAudios then plays that list on a background thread,
 * one clip at a time. playSingAudio runs on its own thread and shares one MediaPlayer across
 * calls, releasing the previous player first. Players are built from the application instance
 * rather than from a caller's context.
 */
package com.evnera.fitbill.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;

import java.util.ArrayList;

/**
 * The type Audio message.
 */
public class AudioMessage {
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static AudioMessage voice;
    private Handler mHandler = new Handler();
    /**
     * Player used by playSingAudio, kept between calls so the next call can release it.
     */
    private MediaPlayer mSingPlayer;
    /**
     * Set false before each clip in playMultiAudios and set true by that clip's completion
     * listener; the playback thread polls it to know when to start the next clip.
     */
    private boolean isCompletion = false;
    private Thread th;
    private Context mContext;

    // 声音文件对应的ID
    public static final int V_0 = R.raw.v_0;
    public static final int V_1 = R.raw.v_1;
    public static final int V_2 = R.raw.v_2;
    public static final int V_3 = R.raw.v_3;
    public static final int V_4 = R.raw.v_4;
    public static final int V_5 = R.raw.v_5;
    public static final int V_6 = R.raw.v_6;
    public static final int V_7 = R.raw.v_7;
    public static final int V_8 = R.raw.v_8;
    public static final int V_9 = R.raw.v_9;
    public static final int V_10 = R.raw.v_10;
    public static final int V_100 = R.raw.v_100;
    public static final int V_1000 = R.raw.v_1000;

    public static AudioMessage getInstance() {
        if (voice == null) {
            voice = new AudioMessage();
        }
        return voice;
    }

    /**
     * 构造函数，使用的App全局的Context
     */
    public AudioMessage() {
        mContext = MyApp.getInstance();
    }

    /**
     * Play supine audio.
     *
     * @param count the count
     */
    public void playSupineAudio(float count) {
        ArrayList<Integer> soundsRes = new ArrayList<Integer>();
        loadNumSouds(count, soundsRes);
        playMultiAudios(soundsRes);
    }

    /**
     * Play sing audio.
     *
     * @param voiceRes the voice res
     */
    public void playSingAudio(final int voiceRes) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (mSingPlayer != null) {
                    mSingPlayer.release();
                }
                // MediaPlayer.create returns null when the clip cannot be prepared; that case is
                // only logged.
                mSingPlayer = MediaPlayer.create(mContext, voiceRes);
                if (mSingPlayer == null) {
                    Log.e("AudioMessage", "MediaPlayer is null !");
                } else {
                    mSingPlayer.setVolume(0.5f, 0.5f);// 设置声音
                    mSingPlayer
                            .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // reset returns the player to idle without releasing it; the
                                    // next playSingAudio call releases it.
                                    mSingPlayer.reset();
                                }
                            });
                    mSingPlayer.start();// 播放声音
                }
            }
        }).start();
    }

    private void loadNumSouds(float count, ArrayList<Integer> soundsRes) {

        // Splits count into thousands, hundreds, tens and units digits. The float is truncated, so
        // 12.7 gives units 2 and the fraction is dropped. The thousands digit is not capped at 9.
        int f_1000 = (int) (count / 1000);
        int f_100 = (int) ((count % 1000) / 100);
        int f_10 = (int) ((count % 100) / 10);
        int f_1 = (int) (count % 10);

        if (f_1000 > 0) {
            soundsRes.add(getResId(f_1000));
            soundsRes.add(getResId(1000));
        }
        if (f_100 > 0) {
            soundsRes.add(getResId(f_100));
            soundsRes.add(getResId(100));
        } else if (f_1000 > 0 && (f_10 > 0 || f_1 > 0)) {
            soundsRes.add(getResId(0));
        }
        if (f_10 > 0) {
            // The tens digit is spoken before "ten" except for a lone leading one: 15 gives [ten,
            // 5], while 20 gives [2, ten] and 115 gives [1, hundred, 1, ten, 5].
            if (f_100 > 0 || f_1000 > 0 || f_100 > 0 || f_1000 > 0 || f_10 > 1) {
                soundsRes.add(getResId(f_10));
            }
            soundsRes.add(getResId(10));
        } else if (f_100 > 0 && f_1 > 0) {
            soundsRes.add(getResId(0));
        }

        if (f_1 > 0) {
            soundsRes.add(getResId(f_1));
        } else if (f_1000 == 0 && f_100 == 0 && f_10 == 0) {
            soundsRes.add(getResId(0));
        }
    }

    /**
     * Maps 0 to 10, 100 and 1000 to their clip IDs; any other number, such as a thousands digit
     * above 10, yields 0.
     */
    private int getResId(int num) {
        int resId = 0;
        switch (num) {
            case 0:
                resId = V_0;
                break;
            case 1:
                resId = V_1;
                break;
            case 2:
                resId = V_2;
                break;
            case 3:
                resId = V_3;
                break;
            case 4:
                resId = V_4;
                break;
            case 5:
                resId = V_5;
                break;
            case 6:
                resId = V_6;
                break;
            case 7:
                resId = V_7;
                break;
            case 8:
                resId = V_8;
                break;
            case 9:
                resId = V_9;
                break;
            case 10:
                resId = V_10;
                break;
            case 100:
                resId = V_100;
                break;
            case 1000:
                resId = V_1000;
                break;

            default:
                break;
        }
        return resId;
    }

    private void playMultiAudios(final ArrayList<Integer> list) {
        th = new Thread(new Runnable() {
            @Override
            public void run() {
                // Clips play strictly in list order, and a clip that cannot be created ends the
                // rest of the sequence.
                for (int i = 0; i < list.size(); i++) {
                    isCompletion = false;
                    MediaPlayer mPlayer = MediaPlayer.create(mContext,
                            list.get(i).intValue());
                    if (mPlayer == null) {
                        Log.e("AudioMessage", "MediaPlayer is null !");
                        break;
                    } else {
                        mPlayer.setVolume(0.5f, 0.5f);// 设置声音
                        mPlayer
                                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // Each clip's player is released as soon as that clip
                                        // finishes.
                                        isCompletion = true;
                                        mp.release();
                                    }
                                });
                        mPlayer.start();// 播放声音
                        // Busy-waits in 1 ms sleeps until the completion listener fires; an
                        // interrupt is only printed, and the wait goes on.
                        while (!isCompletion) {
                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        // Each call starts a new thread, and th keeps only the latest one.
        th.start();
    }
}
