// Stand-in for the push SDK's GTNotificationMessage: a notification event (no fields are read by the app).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
