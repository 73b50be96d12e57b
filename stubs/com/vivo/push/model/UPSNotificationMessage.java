// Stand-in for a vivo push message.
package com.vivo.push.model;

public class UPSNotificationMessage {
}
