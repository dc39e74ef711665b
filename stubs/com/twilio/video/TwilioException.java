package com.twilio.video;

/**
 * Stand-in for Twilio Video's TwilioException, the error passed to the room and participant
 * listeners.
 */
public class TwilioException extends Exception {
}
