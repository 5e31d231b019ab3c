// Stand-in for WorkManager's ForegroundInfo.
package work

import android.app.Notification

class ForegroundSettings(val notificationId: Int, val notification: Notification)
