package com.duowan.mobile.entlive.events;

/**
 * Asks the room to offer binding a phone number (a dialog leading to the bind page).
 */
public final class ShowBindPhoneDialogEventArgs {
}
