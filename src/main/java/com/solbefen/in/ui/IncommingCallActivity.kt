/*
 * Shows an incoming video call screen that wakes the device, appears over the lock screen, plays a
 * bundled ringtone and shows the caller's name and image from the launching intent. onCreate takes
 * a full wake lock and may disable the keyguard, and onDestroy undoes both and stops the ringtone,
 * so each call to finish leads back to that cleanup. Sliding answer starts VideoCallActivity with
 * the room name and access token held in fields. Sliding reject sends a reject request for the
 * caller id and closes the screen. If the user does neither, a 30-second timer closes it, and
 * onNewIntent refreshes the fields so answering uses the latest call.
 */
package com.solbefen.`in`.ui

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.util.Log
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.solbefen.`in`.R
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.ui.videocall.VideoCallActivity
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.NoInternetException
import com.solbefen.`in`.util.UbuntuTextView
import com.ncorti.slidetoact.SlideToActView
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import org.json.JSONObject

class IncommingCallActivity : AppCompatActivity() , SlideToActView.OnSlideCompleteListener {
    /**
     * Filled from the "access_token" and "room_name" extras in onCreate and onNewIntent, and
     * passed unchanged to VideoCallActivity on answer.
     */
    var accessToken: String = ""
    var roomName: String = ""
    var ringtone: Ringtone? = null
    var handler: Handler? = null
    var keyguardLock: KeyguardManager.KeyguardLock? = null
    var wakeLock: PowerManager.WakeLock? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val myKM: KeyguardManager =
            getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val locked = myKM.inKeyguardRestrictedInputMode()
        keyguardLock =
            myKM.newKeyguardLock("OnCallActivityNew")
        // The keyguard is disabled only when the device is locked, so the call screen can be
        // reached. onDestroy re-enables it and releases the wake lock.
        if (locked) {
            keyguardLock?.disableKeyguard()
        }
        val pm =
            getSystemService(Context.POWER_SERVICE) as PowerManager
        // Acquired with no timeout, so the lock is held until onDestroy releases it.
        wakeLock = pm.newWakeLock(
            PowerManager.FULL_WAKE_LOCK,
            "app:wakelocktag"
        )
        wakeLock?.acquire()
        // The mask equals the flags, so these four are turned on and other window flags keep their
        // values.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_incomming_call)


        // Both sliders report to this activity, and onSlideComplete tells them apart by view id.
        findViewById<SlideToActView>(R.id.answer).onSlideCompleteListener = this
        findViewById<SlideToActView>(R.id.reject).onSlideCompleteListener = this

        // Builds an android.resource URI from the package and the raw callsound id, so
        // RingtoneManager plays the bundled sound rather than a system tone.
        val alarmUri = Uri.parse("android.resource://com.solbefen.in/" + R.raw.callsound)
        ringtone = RingtoneManager.getRingtone(applicationContext, alarmUri)
        ringtone?.play()

        // After 30000 ms (30 s) with no answer the screen just closes, and no reject request is
        // sent.
        handler= Handler()
        handler?.postDelayed(
            {
                finish()
            },
            30000)

        findViewById<UbuntuTextView>(R.id.callername).setText(intent.getStringExtra("callerName"))
        // Picasso shows userimagecolor while the caller image loads and also when it fails to
        // load.
        Picasso.with(applicationContext).load(intent.getStringExtra("callerImage")).placeholder(R.drawable.userimagecolor).error(R.drawable.userimagecolor).into(findViewById<CircleImageView>(R.id.docimgcall))

        Log.d("accesstoken4","onCreate")
        // Both extras are read with !!, so a launch without them throws here.
        roomName = intent?.getStringExtra("room_name")!!
        accessToken = intent.getStringExtra("access_token")!!

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d("accesstoken4","onNewIntent")
        // A repeat launch replaces the intent, the room and token and the caller shown with the
        // newest call's values.
        setIntent(intent)
        roomName = intent?.getStringExtra("room_name")!!
        accessToken = intent!!.getStringExtra("access_token")!!
        findViewById<UbuntuTextView>(R.id.callername).setText(intent.getStringExtra("callerName"))
        Picasso.with(applicationContext).load(intent.getStringExtra("callerImage")).placeholder(R.drawable.userimagecolor).error(R.drawable.userimagecolor).into(findViewById<CircleImageView>(R.id.docimgcall))
    }

    /**
     * Each when block matches only one id, so a slide runs either the answer branch or the reject
     * branch.
     */
    override fun onSlideComplete(view: SlideToActView) {
        when (view.id) {
            R.id.answer -> {
                val intent =  Intent(applicationContext, VideoCallActivity::class.java)
                // The intent is started from the application context, which Android allows only
                // with FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("incomingcall",true)
                intent.putExtra("room_name",roomName)
                intent.putExtra("access_token",accessToken)
                Log.d("accesstoken4","incoming -"+accessToken)
                startActivity(intent)
                finish()
            }
        }

        when (view.id) {
            R.id.reject -> {
                // rejectCall only launches a coroutine and returns, so finish runs without waiting
                // for the server reply.
                rejectCall()
                finish()
            }
        }
    }

    override fun onDestroy() {
        ringtone?.stop()
        keyguardLock?.reenableKeyguard()
        wakeLock?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }


    /**
     * Left empty so Back cannot dismiss the call; only a slide or the timeout closes the screen.
     */
    override fun onBackPressed() {

    }

    /**
     * Sends the "callerId" extra of the current intent through ApiRepo, parses the body as JSON
     * and only logs when status is "1". ApiException and NoInternetException are ignored, and any
     * other exception's stack trace is printed.
     */
    fun rejectCall() {
        Coroutines.main {
            try {
                val api = ApiRepo(applicationContext)
                val jsonResponse =
                    (api.rejectCall(intent.getStringExtra("callerId"))).string()
                val json = JSONObject(jsonResponse)

                if (json.getString("status")=="1") {
                    Log.d("test34","reject call status 1")
                }
            } catch (e: ApiException) {
            } catch (e: NoInternetException) {

            } catch (e: Exception) {
                System.out.print(e.stackTrace)
            }
        }
    }

}
