package com.beltadex.toptamilvideosongsstatus.service;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener the main screen asks the user to allow in the system settings. It
 * needs no callbacks of its own: the system binds it once access is granted, and the main screen's
 * "No Thanks" stops it.
 */
public class TamilvsNotificationService extends NotificationListenerService {
}
