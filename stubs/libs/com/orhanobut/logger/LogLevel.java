// Stand-in for Logger 1.x LogLevel: FULL logs everything, NONE logs nothing.
package com.orhanobut.logger;

public enum LogLevel {
    FULL,
    NONE
}
