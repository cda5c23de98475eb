package com.garvato.core.gift;

/** Posted when the gift's recipient on the mic changed just before a send, which is then stopped. */
public class SendGiftMicChangeEventArgs {
}
