// Stand-in for the push SDK's GTCmdMessage: a command result (no fields are read by the app).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
