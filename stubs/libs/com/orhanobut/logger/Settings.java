// Stand-in for Logger 1.x Settings: the chained options set by Logger.init.
package com.orhanobut.logger;

public final class Settings {
    String tag;
    boolean showThreadInfo = true;
    LogLevel logLevel = LogLevel.FULL;
    int methodOffset;

    public Settings hideThreadInfo() {
        showThreadInfo = false;
        return this;
    }

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    /** How many wrapper frames lie between the logging call site and Logger. */
    public Settings methodOffset(int offset) {
        methodOffset = offset;
        return this;
    }
}
