// Stand-in for the push SDK's IUserLoggerInterface: receives the SDK's debug log lines.
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String s);
}
