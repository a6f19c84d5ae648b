package com.alritro.qfxmerchantapplication.tool;

import android.speech.tts.TextToSpeech;

/**
 * Holds the app-wide speech engine; AgentApplication creates it at start.
 */
public class AudioTextToSpeech {
    public static TextToSpeech textToSpeech;
}
