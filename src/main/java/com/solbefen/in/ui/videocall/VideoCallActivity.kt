/*
 * Runs one side of a video call through the Twilio Video SDK. With the "incomingcall" extra it
 * joins a room whose token and name come from the intent. Otherwise it first asks
 * VideoCallViewModel to create a room, then connects with the returned key and name. onCreate
 * wakes the screen, builds the local tracks, wires the buttons and starts the connection. The
 * Room.Listener and RemoteParticipant.Listener callbacks then render the remote video and finish
 * the activity on failures, disconnection, a participant leaving or remote video being
 * unsubscribed. onDestroy leaves the room and undoes the setup.
 */
package com.solbefen.`in`.ui.videocall

import android.app.KeyguardManager
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.solbefen.`in`.AppClass
import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.createroom.CreateRoomModel
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.NoInternetException
import com.solbefen.`in`.util.Reply
import com.solbefen.`in`.util.toast
import com.google.gson.GsonBuilder
import com.squareup.picasso.Picasso
import com.twilio.video.CameraCapturer
import com.twilio.video.ConnectOptions
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.twilio.video.Video
import com.twilio.video.VideoView
import org.json.JSONObject

/**
 * Passed to Video.connect as the room listener and set as each remote participant's listener, so
 * every call event below arrives on this activity.
 */
class VideoCallActivity : AppCompatActivity(),Room.Listener,
    RemoteParticipant.Listener {
    /**
     * Created only on the path without the "incomingcall" extra; it stays null on the other path.
     */
    var viewModel : VideoCallViewModel? = null
    /**
     * Set by Video.connect on either path. The end-call button and onDestroy disconnect it, and it
     * stays null if the room request fails before connecting.
     */
    var room:Room?=null
    /**
     * Becomes true once a remote video track is attached to streamVideoView. The delayed check at
     * the end of onCreate finishes the activity while it is still false.
     */
    var isConnected =false
    /**
     * Both local tracks are created enabled in onCreate, handed to the room in one-element lists
     * and released in onDestroy.
     */
    var localVideoTrack :LocalVideoTrack?=null
    var localAudioTrack:LocalAudioTrack?=null
    /**
     * Holds the application object so this activity can register itself on it and clear that
     * registration in onDestroy.
     */
    var appClass: AppClass? = null
    var lock: KeyguardManager.KeyguardLock? = null
    var wakeLock: PowerManager.WakeLock? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Show the call over the lock screen and keep the device awake
        val km: KeyguardManager =
            getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The keyguard is disabled only when the device is currently locked; onDestroy re-enables
        // it and releases the wake lock.
        val isPhoneLocked = km.inKeyguardRestrictedInputMode()
        lock = km.newKeyguardLock("VideoActivityNew")
        if (isPhoneLocked) lock?.disableKeyguard()

        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        // acquire() is called with no timeout, so the lock is held for the whole life of the
        // activity.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "app:wakelocktag")
        wakeLock?.acquire()

        // The mask equals the flags, so these four flags are switched on and every other window
        // flag is left as it was.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_video_call)

        // The true argument creates each track enabled. The camera starts on the front source, and
        // its frames are drawn in broadcastVideoView.
        localAudioTrack = LocalAudioTrack.create(applicationContext, true)
        val cameraCapturer = CameraCapturer(applicationContext, CameraCapturer.CameraSource.FRONT_CAMERA)
        localVideoTrack = LocalVideoTrack.create(applicationContext, true, cameraCapturer)
        localVideoTrack!!.addRenderer(findViewById<VideoView>(R.id.broadcastVideoView))

        val audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Sends call audio to the loudspeaker instead of the earpiece.
        audioManager.isSpeakerphoneOn= true


        // ConnectOptions takes lists, so each local track is wrapped in a one-element list that
        // both connect paths reuse.
        var localAudioTracks : ArrayList<LocalAudioTrack> = ArrayList()
        localAudioTracks.add(localAudioTrack!!)

        var localVideoTracks : ArrayList<LocalVideoTrack> = ArrayList()
        localVideoTracks.add(localVideoTrack!!)




        findViewById<ImageView>(R.id.mute).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val muteView = findViewById<ImageView>(R.id.mute)
                // The mute state is kept in this view's tag: "mute" means the local audio is on,
                // and "muted" means it is off.
                if (muteView.tag.equals("mute")) {
                    localAudioTrack?.enable(false)
                    findViewById<ImageView>(R.id.mute).setImageDrawable(resources.getDrawable(R.drawable.muted))
                    findViewById<ImageView>(R.id.mute).tag="muted"
                } else {
                    localAudioTrack?.enable(true)
                    findViewById<ImageView>(R.id.mute).setImageDrawable(resources.getDrawable(R.drawable.mute))
                    findViewById<ImageView>(R.id.mute).tag="mute"
                }

            }

        })

        // Both branches do the same work and differ only in the tag written, so the tag simply
        // alternates between "f" and "b". Mirroring is decided from the source read before the
        // switch. If it was BACK_CAMERA, the new source is front and the preview is mirrored;
        // going from front to back, it is not.
        findViewById<ImageView>(R.id.togglecam).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val toggleCamView = findViewById<ImageView>(R.id.togglecam)
                if (toggleCamView.tag.equals("f")) {
                    val cameraSource = cameraCapturer.cameraSource
                    cameraCapturer.switchCamera()
                    var isMirror = cameraSource.equals(CameraCapturer.CameraSource.BACK_CAMERA)
                    findViewById<VideoView>(R.id.broadcastVideoView).setMirror(isMirror)
                    findViewById<ImageView>(R.id.togglecam).tag="b"
                } else {
                    val cameraSource = cameraCapturer.cameraSource
                    cameraCapturer.switchCamera()
                    var isMirror = cameraSource.equals(CameraCapturer.CameraSource.BACK_CAMERA)
                    findViewById<VideoView>(R.id.broadcastVideoView).setMirror(isMirror)
                    findViewById<ImageView>(R.id.togglecam).tag="f"

                }
            }

        })
        // Callee path: both extras are required. The connecting overlay is hidden at once, and no
        // server request is made.
        if(intent.hasExtra("incomingcall")){
            findViewById<ConstraintLayout>(R.id.connectingView).visibility = View.GONE
            Log.d("accesstoken4 room", "video -" + intent.getStringExtra("room_name"))
            val connectOptions = ConnectOptions.Builder(intent.getStringExtra("access_token")!!)
                .roomName(intent.getStringExtra("room_name")!!)
                .audioTracks(localAudioTracks)
                .videoTracks(localVideoTracks)


                .enableAutomaticSubscription(true)
                .build()
            room = Video.connect(applicationContext, connectOptions, this)



        }else {
            // Caller path: shows the other party's image from the "img" extra while
            // VideoCallViewModel requests a room for the "id" extra. The observer connects once
            // the reply arrives.
            Picasso.with(applicationContext).load(intent.getStringExtra("img"))
                .placeholder(R.drawable.doctorimgcolorsquare).error(R.drawable.doctorimgcolorsquare)
                .into(findViewById<ImageView>(R.id.recieverimg))


            viewModel = ViewModelProviders.of(this@VideoCallActivity).get(VideoCallViewModel::class.java)
            viewModel?.loadData(applicationContext, intent.getStringExtra("id")!!)
            viewModel?.getData()?.observe(this, Observer<Reply> {
                Log.d("test435", "observe")

                try {
                    // An OkHttp ResponseBody can be read only once (null to a re-created activity),
                    // so the text is kept in a variable and parsed twice from it.
                    val response = it.read() ?: return@Observer
                    // Any status other than the string "1" counts as a refusal. For example, a
                    // reply {"status":"0","msg":"..."} shows that msg and closes the screen. A
                    // missing field throws a JSONException, which falls to the last catch.
                    if (JSONObject(response).getString("status").equals("1")) {
                        val createRoomModel =
                            GsonBuilder().create().fromJson(response, CreateRoomModel::class.java)

                        val connectOptions =
                            ConnectOptions.Builder(createRoomModel.msg.access_key)
                                .roomName(createRoomModel.msg.unique_name)
                                .audioTracks(localAudioTracks)
                                .videoTracks(localVideoTracks)
                                .enableAutomaticSubscription(true)
                                .build()
                        room = Video.connect(applicationContext, connectOptions, this)
                    } else {
                        toast(this, JSONObject(response).getString("msg"))
                        finish()
                    }
                } catch (e: ApiException) {
                    toast(this, e.localizedMessage!!)
                    finish()
                } catch (e: NoInternetException) {
                    toast(this, e.localizedMessage!!)
                    finish()
                } catch (e: Exception) {
                    toast(this, e.localizedMessage ?: getString(R.string.somethingwentwrong))
                    finish()
                }

            })
        }

        // The cast requires the application class to be AppClass.
        appClass = applicationContext as AppClass
        appClass!!.videoCallActivity = this

        // Disconnecting also leads to onDisconnected, which calls finish as well.
        findViewById<ImageView>(R.id.endcall).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                room?.disconnect()
                finish()
            }

        })

        // Give up if no remote video arrived within 35 seconds
        Handler().postDelayed({
            // The isFinishing and isDestroyed checks stop a late toast and a second finish when
            // the screen has already closed before the 35000 ms pass.
            if(!isConnected && !isFinishing && !isDestroyed){
                toast(this, getString(R.string.coudlntconnect))
                finish()
            }
        },35000)



    }

    /**
     * Of the remote track state changes, only remote audio being disabled is reported to the user.
     */
    override fun onAudioTrackDisabled(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        toast(this,resources.getString(R.string.participant_muted))
    }

    override fun onAudioTrackEnabled(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {

    }

    override fun onAudioTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {

    }

    override fun onAudioTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        remoteAudioTrack: RemoteAudioTrack
    ) {

        // Turns on playback of the subscribed remote audio.
        remoteAudioTrack.enablePlayback(true)
    }

    /**
     * A failed subscription of any kind (audio, data or video) logs the exception and ends the
     * call.
     */
    override fun onAudioTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        twilioException: TwilioException
    ) {
        twilioException.printStackTrace()
        finish()
    }

    override fun onAudioTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {

    }

    override fun onAudioTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        remoteAudioTrack: RemoteAudioTrack
    ) {

    }

    override fun onDataTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication
    ) {

    }

    override fun onDataTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        remoteDataTrack: RemoteDataTrack
    ) {

    }

    override fun onDataTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        twilioException: TwilioException
    ) {
        twilioException.printStackTrace()
        finish()
    }

    override fun onDataTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication
    ) {

    }

    override fun onDataTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        remoteDataTrack: RemoteDataTrack
    ) {

    }

    override fun onVideoTrackDisabled(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {

    }

    override fun onVideoTrackEnabled(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {

    }

    override fun onVideoTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {

    }

    /**
     * On the caller path, remote video reaches here after the other side joins. The feed is drawn
     * unmirrored, the overlay is hidden and the camera toggle appears. Setting isConnected keeps
     * the timeout from closing the screen.
     */
    override fun onVideoTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack
    ) {
        findViewById<VideoView>(R.id.streamVideoView).setMirror(false)
        remoteVideoTrack.addRenderer(findViewById<VideoView>(R.id.streamVideoView))
        findViewById<ConstraintLayout>(R.id.connectingView).visibility = View.GONE
        findViewById<ImageView>(R.id.togglecam).visibility=View.VISIBLE
        isConnected=true



    }

    override fun onVideoTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        twilioException: TwilioException
    ) {
        twilioException.printStackTrace()
        finish()
    }

    override fun onVideoTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {

    }

    /**
     * Losing the remote video track is treated as the end of the call.
     */
    override fun onVideoTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack
    ) {

       finish()
    }

    /**
     * Every connect failure shows the same generic message and closes; the exception is not
     * inspected.
     */
    override fun onConnectFailure(room: Room, twilioException: TwilioException) {

        toast(this,getString(R.string.somethingwentwrong))
        finish()
    }

    /**
     * Only the callee path acts here, because the other party is already in the room at connect
     * time. The first participant's first video track is attached when available; the let skips it
     * when getRemoteVideoTrack() is null. This activity then becomes that participant's listener
     * so later track events reach it.
     */
    override fun onConnected(room: Room) {

        if(intent.hasExtra("incomingcall")) {
            if (room.getRemoteParticipants().size > 0) {
                findViewById<VideoView>(R.id.streamVideoView).setMirror(false)
                room.getRemoteParticipants().get(0).getRemoteVideoTracks().get(0)
                    .getRemoteVideoTrack()?.let {
                        it.addRenderer(findViewById<VideoView>(R.id.streamVideoView))
                        isConnected = true
                    }
                findViewById<ConstraintLayout>(R.id.connectingView).visibility = View.GONE
                findViewById<ImageView>(R.id.togglecam).visibility = View.VISIBLE
                room.getRemoteParticipants().get(0).setListener(this)
            }
        }
    }

    /**
     * For a participant who joins after connecting, as on the caller path, this registration is
     * what lets onVideoTrackSubscribed fire.
     */
    override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) {
        remoteParticipant.setListener(this)
    }

    /**
     * Fires for any disconnect, including the one started by the end-call button or onDestroy. The
     * exception may be null, hence the safe call.
     */
    override fun onDisconnected(room: Room, twilioException: TwilioException?) {
        twilioException?.printStackTrace()
        finish()
    }

    /**
     * Any participant leaving ends the call.
     */
    override fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant) {
        toast(this,getString(R.string.participantdisconnected))
        finish()
    }

    override fun onReconnected(room: Room) {

    }

    /**
     * A toast is the only signal of reconnection; onReconnected does nothing to follow it up.
     */
    override fun onReconnecting(room: Room, twilioException: TwilioException) {
        twilioException.printStackTrace()
        toast(this,getString(R.string.reconnecting))
    }

    override fun onRecordingStarted(room: Room) {

    }

    override fun onRecordingStopped(room: Room) {

    }

    /**
     * Back is swallowed without calling super, so the user must press the end-call button to
     * leave.
     */
    override fun onBackPressed() {
        toast(this,getString(R.string.pleaseendthecall))
    }

    /**
     * Leaves the room before releasing the local tracks it was publishing, then restores the
     * keyguard and drops the wake lock taken in onCreate.
     */
    override fun onDestroy() {
        room?.disconnect()
        appClass?.videoCallActivity = null
        localAudioTrack?.release()
        localVideoTrack?.release()
        lock?.reenableKeyguard()
        wakeLock?.release()


        super.onDestroy()
    }
}
