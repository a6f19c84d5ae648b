/*
 * Contract for speaking a piece of text and for stopping speech; SystemTTS implements it.
 */
package com.alritro.qfxmerchantapplication.tool;

public interface TTS {

    //播报文字
    void playText(String text);

    //停止播报
    void stopSpeak();

}
