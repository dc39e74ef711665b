/*
 * Handles Firebase Cloud Messaging data messages by their "type" key, but only when the stored
 * login id is longer than one character. A "call" message opens IncommingCallActivity with caller
 * and room fields taken from the JSON "content", unless AppClass already holds a
 * videoCallActivity. A "call_rejected" message shows a toast on that activity and then finishes
 * it. A "notification" message builds a PendingIntent, plays a bundled sound and posts a
 * notification through showNotification. When isAppRunning finds the package's process, it also
 * sends a local "new_notification" broadcast.
 */
package com.solbefen.`in`.services

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.solbefen.`in`.AppClass
import com.solbefen.`in`.R
import com.solbefen.`in`.ui.IncommingCallActivity
import com.solbefen.`in`.ui.home.HomeActivity
import com.solbefen.`in`.util.SharedPref
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.Locale

import kotlin.random.Random

import org.json.JSONObject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

class FcmService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("onmessagerecieved",remoteMessage.data.keys.toString())
        // The `!!` throws if no login id is stored; an empty or one-character id makes the service
        // drop every message without acting on it.
        var loginid = SharedPref(applicationContext).loginid
        if (loginid!!.length>1  )
        {
            // Kotlin's nullable equals returns false for a missing "type", so such a message
            // matches no branch and is ignored.
            if (remoteMessage.data["type"].equals("call"))
            {
                // An incoming call is ignored while AppClass still holds a video call activity.
                if ((applicationContext as AppClass).videoCallActivity == null)
                {


                    // Content that is not a JSON object, or a missing key in the getString calls
                    // below, throws here, and nothing in this branch catches it.
                    val remoteMessageData= JSONObject(remoteMessage.data["content"])

                   // The `!!` throws if "datetime" is absent; the computed delay is only logged
                   // and never used to drop a stale call.
                   Log.d("onmessagerecieved","call221"+getTimeDiff(remoteMessage.data["datetime"]!!))

                    var intent = Intent(applicationContext,IncommingCallActivity::class.java)
                    // The room name is stored under both "roomName" and "room_name".
                    intent.putExtra("roomName",remoteMessageData.getString("room_name"))
                    intent.putExtra("callerId",remoteMessageData.getString("caller_id"))
                    intent.putExtra("callerName",remoteMessageData.getString("caller_name"))
                    intent.putExtra("callerImage",remoteMessageData.getString("caller_img_url"))
                    intent.putExtra("access_token",remoteMessageData.getString("access_token"))
                    intent.putExtra("room_name",remoteMessageData.getString("room_name"))
                    // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK;
                    // without it startActivity throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                }
            }else if (remoteMessage.data["type"].equals("call_rejected"))
            {
                if ((applicationContext as AppClass).videoCallActivity != null)
                {
                    (applicationContext as AppClass).videoCallActivity?.runOnUiThread(
                        Runnable {
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.callrejected),
                                Toast.LENGTH_SHORT
                            ).show()
                        })
                    (applicationContext as AppClass).videoCallActivity?.finish()
                }
            }
            else if (remoteMessage.data["type"].equals("notification"))
            {
                // Stays null unless the content parses as a prescription_added click action, which
                // leads to the fallback below.
                var pendingIntent : PendingIntent? =null
                // Any parse failure, or a missing click_action, type or appoinment_id, lands in
                // the catch block and leaves pendingIntent null.
                try { var data = JSONObject(remoteMessage.data["content"].toString())
                    Log.d("test45",data.toString())
                    var clickAction = JSONObject(remoteMessage.data["content"].toString()).getJSONObject("click_action")
                    Log.d("test45",clickAction.toString())
                    // For example, content
                    // {"click_action":{"type":"prescription_added","appoinment_id":"42"}} opens
                    // HomeActivity with for=precription_list and id=42.
                    if (JSONObject(remoteMessage.data["content"].toString()).getJSONObject("click_action").getString("type").equals("prescription_added"))
                    {
                        Log.d("test46","equals type")
                        val intent = Intent(applicationContext, HomeActivity::class.java)
                        intent.putExtra("for", "precription_list")
                        intent.putExtra("id",JSONObject(remoteMessage.data["content"].toString()).getJSONObject("click_action").getString("appoinment_id"))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The random request code gives each PendingIntent its own identity, so
                        // FLAG_UPDATE_CURRENT cannot overwrite the extras of an earlier
                        // notification's intent.
                        pendingIntent =
                            PendingIntent.getActivity(
                                applicationContext,
                                Random.nextInt(),
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )}

                }catch (e :Exception)
                {
                    e.printStackTrace()
                }

                // The fallback is a plain HomeActivity intent with request code 0 and no extras,
                // so every such notification shares one PendingIntent.
                if (pendingIntent == null)
                {
                    val intent = Intent(applicationContext, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    pendingIntent =
                        PendingIntent.getActivity(
                            applicationContext,
                            0,
                            intent,
                            0
                        );

                }

                // The sound is played directly from the raw resource; getRingtone may return null,
                // which is why the call below is safe-called.
                var path = Uri.parse("android.resource://com.solbefen.in/" + R.raw.notifiation_sound)
                val ringtone = RingtoneManager.getRingtone(applicationContext, path)
                ringtone?.play()

                // Both branches post the same notification; a running process only adds the local
                // broadcast so that in-app receivers can react. The `!!` on title and body throws
                // if either key is missing.
                if (isAppRunning(applicationContext,"com.solbefen.in")){
                    val localBroadcastManager= LocalBroadcastManager.getInstance(this)
                    localBroadcastManager.sendBroadcast(Intent("new_notification"))
                    showNotification(remoteMessage.data["title"]!!,remoteMessage.data["body"]!!,pendingIntent!!)


                }
                else
                {
                    showNotification(remoteMessage.data["title"]!!,remoteMessage.data["body"]!!,pendingIntent!!)
                }

            }
        }
    }

    /**
     * On Android O and later the channel is created on every call; re-registering an existing id
     * updates its name and description but keeps the importance the user may have changed.
     */
    fun showNotification(title:String,content:String,pendingIntent: PendingIntent)
    {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = getString(R.string.channel1)
                val descriptionText = getString(R.string.channel1)
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel("54", name, importance).apply {
                    description = descriptionText
                }
                // Register the channel with the system

                val notificationManager:NotificationManager = getSystemService(
                    NotificationManager::class.java)
                notificationManager.createNotificationChannel(channel)
            }

        // The channel id must match the "54" registered above; before Android O, setPriority takes
        // the place of the channel importance.
        val notificationBuilder = NotificationCompat.Builder(this, "54")
            .setSmallIcon(R.drawable.logo)
            .setContentTitle(title)
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent) // Set the intent that will fire when the user taps the notification
            .setAutoCancel(true) // Automatically removes the notification when the user taps it
        with(NotificationManagerCompat.from(this)) {
            // a random id keeps each notification separate
            notify(Random.nextInt(), notificationBuilder.build())
        }
    }


    /**
     * Matches process names exactly against packageName and returns false when the system gives no
     * process list.
     */
    fun isAppRunning(context: Context, packageName: String): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val procInfos = activityManager.runningAppProcesses
        if (procInfos != null) {
            for (processInfo in procInfos) {
                if (processInfo.processName == packageName) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Parses only the "yyyy-MM-dd HH:mm:ss" pattern; any other format throws a
     * DateTimeParseException.
     */
    fun getTimeDiff(notificationTime:String) :Long{
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val date =LocalDateTime.parse(notificationTime, formatter)

        // the timestamp is local time at UTC+5:30
        var timeInMillis = date.atOffset(ZoneOffset.UTC).toInstant().toEpochMilli()
        // The clock time is first read as UTC, then moved back 19,800,000 ms (5.5 hours). For
        // example, a clock time of 12:00:00 becomes 06:30:00 UTC, so a device clock at 06:30:05
        // UTC on the same day returns 5000.
        return System.currentTimeMillis()-(timeInMillis-(5.5*60*60*1000)).toLong()
    }


}
