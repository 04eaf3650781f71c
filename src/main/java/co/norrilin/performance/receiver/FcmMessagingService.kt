/*
 * Turns each incoming Firebase message into a system notification. onMessageReceived first creates
 * the channel on newer Android and sets mNotificationManager, then takes one of two branches. For
 * a logged-in user with a data payload, it builds a back stack of MainActivity plus an optional
 * task or value-history screen from the data keys, then posts an RxBus event. Otherwise it shows
 * the notification payload and opens BootstrapActivity. Both branches go through
 * buildNotification, which may download an image synchronously, and sendNotification, which posts
 * under an id taken from the current time.
 */
package co.norrilin.performance.receiver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat

import co.norrilin.performance.R
import co.norrilin.performance.event.PushNotificationEvent
import co.norrilin.performance.ui.BootstrapActivity
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.ui.task.DetailTaskActivity
import co.norrilin.performance.ui.v2.value.ValueHistoryDetailV2Activity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.value.ItemValueHistoryV2ViewModel

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/**
 * FCM Service
 * */
class FcmMessagingService : FirebaseMessagingService() {

    /**
     * Set at the start of each onMessageReceived; buildNotification and sendNotification read it,
     * so they must run only after that assignment.
     */
    lateinit var mNotificationManager: NotificationManager

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Used as both the notify id and the PendingIntent request code, so messages from
        // different milliseconds normally get separate notifications and separate PendingIntents.
        val notificationId = generateUniqueId()

        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // To display the notification in Android Oreo
        if (Build.VERSION.SDK_INT >= 26) {
            val channelName = "Happy5"
            // The builder later targets this same FcmChannel id; on API 26 and above the channel's
            // settings, not the builder's sound and defaults, decide whether sound and vibration
            // play, and here both are off.
            val channel = NotificationChannel(
                    "FcmChannel",
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH
            )
            // Notification sound (null = off)
            channel.setSound(null, null)
            // Notification vibration (false = off)
            channel.enableVibration(false)

            mNotificationManager.createNotificationChannel(channel)
        }

        if (PrefShareUtil.isLogin() && remoteMessage.data.isNotEmpty()) { // If user is logged-in in the system and data is present.

            // Identify the type of notification
            val notificationType = remoteMessage.data["type"]
            // Each key is optional, and a missing key gives null; the title and message fallbacks
            // are applied where buildNotification is called below.
            val notificationTargetId = remoteMessage.data["id"]
            val notificationTitle = remoteMessage.data["title"]
            val notificationMessage = remoteMessage.data["message"]
            val notificationImageUrl = remoteMessage.data["image_url"]

            val taskStackBuilder = TaskStackBuilder.create(this@FcmMessagingService)
            var resultPendingIntent: Intent? = null

            // Always the bottom of the back stack, so pressing back from a detail screen returns
            // here.
            val intent = MainActivity.newIntent(this@FcmMessagingService, 2, true)
            // Choose: redirect to objective or value history page
            when {
                // A blank type or blank message yields no detail screen, as does any type other
                // than the two handled below, leaving only MainActivity in the stack.
                notificationType.isNullOrBlank() -> resultPendingIntent = null
                notificationMessage.isNullOrBlank() -> resultPendingIntent = null
                else -> {
                    when (notificationType) {
                        "objective" -> resultPendingIntent = DetailTaskActivity.newIntent(
                                this@FcmMessagingService,
                                notificationTargetId!!.toInt(),
                                "notification", "notification"
                        )
                        "recognition_feedback" -> {
                            val subType = remoteMessage.data["subtype"]
                            val viewModel = ItemValueHistoryV2ViewModel(userId = PrefShareUtil.getCurrentUserId())
                            // Only the segment after the first "::" is compared: "x::Strength"
                            // becomes "strength" and selects value_strength, while any other
                            // segment or a null subtype selects value_weakness.
                            viewModel.valueType.set(if (subType?.split("::")?.get(1)?.toLowerCase(Locale.getDefault()) == "strength")
                                "value_strength"
                            else "value_weakness")
                            // A missing behavior_id becomes -1.
                            viewModel.behaviorId = remoteMessage.data["behavior_id"]?.toInt() ?: -1
                            viewModel.withMarginHorizontal = false
                            viewModel.isClickable = false
                            resultPendingIntent = ValueHistoryDetailV2Activity.newIntent(
                                    this@FcmMessagingService,
                                    viewModel
                            )
                        }
                    }
                }
            }
            // The first intent added is the root and the last is the screen shown on tap, so
            // MainActivity must go in before the detail intent.
            taskStackBuilder.addNextIntent(intent)
            if (resultPendingIntent != null) {
                taskStackBuilder.addNextIntent(resultPendingIntent)
            }
            // FLAG_UPDATE_CURRENT makes a PendingIntent with a matching request code carry these
            // new extras instead of keeping older ones.
            val pendingIntent = taskStackBuilder.getPendingIntent(
                    notificationId,
                    PendingIntent.FLAG_UPDATE_CURRENT
            )

            // A missing title falls back to the app name and a missing message to an empty string.
            buildNotification(
                    notificationTitle ?: getString(R.string.app_name),
                    notificationMessage.orEmpty(),
                    pendingIntent,
                    notificationId,
                    notificationImageUrl
            )

            val messageLog = "This is the notification with title $notificationTitle with message $notificationMessage"
            println(messageLog)

            // Send bus event
            RxBus.getDefault().send(PushNotificationEvent())
        } else { // If user is not logged in or there is no data, only display notifications
            // The title comes from the sender field and the body from the notification payload,
            // each falling back to an empty string.
            val fromUser = remoteMessage.from
            val body = if (remoteMessage.notification != null && remoteMessage.notification!!.body != null)
                remoteMessage.notification!!.body
            else
                ""
            val intent = Intent(this@FcmMessagingService, BootstrapActivity::class.java)
            // Request code 0 with an identical intent means every notification from this branch
            // shares one PendingIntent, all opening BootstrapActivity.
            val pendingIntent = PendingIntent.getActivity(this@FcmMessagingService, 0, intent, 0)

            buildNotification(
                    fromUser.orEmpty(),
                    body.orEmpty(),
                    pendingIntent,
                    notificationId,
                    null
            )
        }
    }

    /**
     * Builds and posts one notification; imageUrl is fetched on the calling thread, so this blocks
     * until the download finishes or times out.
     */
    private fun buildNotification(
            notificationTitle: String,
            notificationMessage: String,
            pendingIntent: PendingIntent?,
            notificationId: Int,
            imageUrl: String?
    ) {
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // The id given to the constructor is replaced by setChannelId below, so every notification
        // is posted to FcmChannel.
        val mBuilder = NotificationCompat.Builder(this@FcmMessagingService, notificationId.toString())
                .setContentTitle(notificationTitle)
                .setContentText(notificationMessage)
                .setSmallIcon(R.drawable.ic_notif)
                .setColor(ContextCompat.getColor(this@FcmMessagingService, R.color.colorAccent))
                .setTicker(resources.getString(R.string.app_name) + ": " + notificationMessage)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setOnlyAlertOnce(true)
                .setChannelId("FcmChannel")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_LIGHTS or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_SOUND)

        //Set the notification intent to open the activity
        mBuilder.setContentIntent(pendingIntent)

        // Get Bitmap from the URL
        val bitmap: Bitmap? = if (!TextUtils.isEmpty(imageUrl)) {
            // Null or empty URLs skip the network, and a failed download yields null like an
            // undecodable image.
            getBitmapFromUrlSync(imageUrl.orEmpty())
        } else null

        // let returns the non-null builder, so the Elvis branch runs only when bitmap is null: a
        // picture is shown with the message as summary, otherwise the full message text is
        // expanded.
        bitmap?.let {
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.bigPicture(bitmap)
            bigPictureStyle.setBigContentTitle(notificationTitle)
            bigPictureStyle.setSummaryText(notificationMessage)
            mBuilder.setStyle(bigPictureStyle)
        } ?: mBuilder.setStyle(
                NotificationCompat.BigTextStyle().setBigContentTitle(notificationTitle).bigText(notificationMessage)
        )

        sendNotification(mBuilder, notificationId)

        println("It was called until here")

    }

    private fun sendNotification(builder: NotificationCompat.Builder,
                                 notificationId: Int) {
        builder.build().apply {
            // This will update the notification if the notification has already been shown
            mNotificationManager.notify(notificationId, this)
        }
    }

    private fun generateUniqueId(): Int {
        // Keeps the low 32 bits of the epoch milliseconds and flips a negative result, so a
        // truncated value of -1234 becomes 1234.
        return System.currentTimeMillis().toInt().run { if (this >= 0) this else times(-1) }
    }

    /**
     * Returns null on any IOException, including a malformed URL, and also when BitmapFactory
     * cannot decode the response.
     */
    private fun getBitmapFromUrlSync(strURL: String): Bitmap? {
        var bitmap: Bitmap?
        try {
            val url = URL(strURL)
            val connection = url.openConnection() as HttpURLConnection
            // The 30-second limits apply separately to connecting and to reading, so a stalled
            // server delays the notification by that long before null is returned.
            connection.connectTimeout = 30000
            connection.readTimeout = 30000
            connection.instanceFollowRedirects = true
            connection.doInput = true
            try {
                connection.connect()
                // use closes the stream even if decoding throws, and the finally block then
                // releases the connection.
                bitmap = connection.inputStream.use { input -> BitmapFactory.decodeStream(input) }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            bitmap = null
        }

        return bitmap
    }
}
