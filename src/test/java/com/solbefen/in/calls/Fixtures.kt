package com.solbefen.`in`.calls

import com.google.firebase.messaging.RemoteMessage
import com.solbefen.`in`.Host
import com.solbefen.`in`.services.FcmService
import org.json.JSONObject
import org.robolectric.Robolectric

/** Delivers a push message with this data to the app's messaging service. */
internal fun push(vararg data: Pair<String, String>) =
    Robolectric.setupService(FcmService::class.java).onMessageReceived(RemoteMessage(mapOf(*data)))

/** The doctor calls: a "call" push for this room. */
internal fun pushCall(room: String) = push("type" to "call", "datetime" to "2024-05-01 10:00:00",
    "content" to JSONObject().put("room_name", room).put("caller_id", "D1").put("caller_name", "Dr. Meera Iyer")
        .put("caller_img_url", Host.url + "images/doctor.png").put("access_token", "token-$room").toString())
