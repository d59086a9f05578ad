/*
 * The part of the singleton component that sending code reaches: the SMS sync manager and the
 * notification helper.
 */
package app.delivery;

import app.core.NotificationHelper;
import app.sms.SmsSyncManager;

public interface DeliveryComponent {
    SmsSyncManager smsSyncManager();

    NotificationHelper notificationHelper();
}
