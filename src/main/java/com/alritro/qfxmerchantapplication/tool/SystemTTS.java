/*
 * Speaks text aloud through the Android TextToSpeech engine in Chinese, or plays a bundled raw
 * sound when the engine fails to start or lacks Chinese. A lazily created singleton owns the
 * engine and the application context. The engine's init callback runs asynchronously and sets the
 * two flags that playText reads to choose between speech and sound. Until that callback has run,
 * both flags stay true, so early calls go to speak. Each fallback playback uses its own
 * MediaPlayer, prepared asynchronously and started from its prepared callback.
 */
package com.alritro.qfxmerchantapplication.tool;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.alritro.qfxmerchantapplication.R;

import java.io.IOException;
import java.util.Locale;

public class SystemTTS extends UtteranceProgressListener implements TTS, TextToSpeech.OnUtteranceCompletedListener {
    private TextToSpeech textToSpeech;
    private static SystemTTS singleton = null;
    private Context mContext;
    //是否可以播报
    private boolean isSuccess = true;
    //是否使用系统语音播报，否则播放提示音
    private boolean isPay = true;
    /**
     * Fixed by the first getInstance call: 1 selects the openshengyin sound and any other value
     * selects the shoukuan sound.
     */
    private int type;


    private SystemTTS(Context context, int type) {
        this.type = type;
        // The application context is kept so that the long-lived singleton holds no Activity.
        mContext = context.getApplicationContext();
        textToSpeech = new TextToSpeech(mContext,
                status -> {
                    if (status == TextToSpeech.SUCCESS) {

                        int result = textToSpeech.setLanguage(Locale.CHINA);
                        textToSpeech.setPitch(1.0f);
                        textToSpeech.setSpeechRate(1.0f);
                        textToSpeech.setOnUtteranceProgressListener(this);
                        textToSpeech.setOnUtteranceCompletedListener(this);
                        // The listeners are already registered above, but a missing or unsupported
                        // Chinese voice turns both flags off, which sends later playText calls to
                        // the fallback sound.
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {

                            isSuccess = false;
                            isPay = false;
                            Log.e("TTS", "系统不支持中文播报");
                        }
                    } else {
                        isPay = false;
                        Log.e("TTS", "系统不支持播报");
                    }
                });
    }

    /**
     * Only the first call builds the instance; the context and type passed on later calls are
     * ignored.
     */
    public static SystemTTS getInstance(Context context, int type) {
        if (singleton == null) {
            synchronized (SystemTTS.class) {
                if (singleton == null) {
                    singleton = new SystemTTS(context, type);
                }
            }
        }
        return singleton;
    }

    @Override
    public void playText(String text) {
        if (isPay) {
            if (!isSuccess) {
                return;
            }
            if (textToSpeech != null) {
                // QUEUE_FLUSH drops whatever is speaking or queued, so the newest text replaces
                // the old.
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        } else {
            try {
                playerSk(mContext);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void stopSpeak() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }


    @Override
    public void onUtteranceCompleted(String utteranceId) {
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
    }

    @Override
    public void onError(String utteranceId) {

    }

    public void playerSk(Context context) throws IOException {
        if (type == 1) {
            palyer(R.raw.openshengyin, context);
        } else {
            palyer(R.raw.shoukuan, context);
        }
    }

    /**
     * Each call creates a new MediaPlayer, which starts from the prepared callback once
     * prepareAsync finishes and is released when it completes.
     */
    public void palyer(int MusicId, Context context) throws IOException {
        MediaPlayer mediaPlayer = new MediaPlayer();
        AssetFileDescriptor file = context.getResources().openRawResourceFd(MusicId);
        // The offset and length are passed because a raw resource is a slice of the package file,
        // not a file of its own.
        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        // Released once played (or failed), so players do not pile up.
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        // Preparation is asynchronous, so this method returns before any sound plays.
        mediaPlayer.prepareAsync();
    }
}
