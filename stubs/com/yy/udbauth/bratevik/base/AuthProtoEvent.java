// Stand-in for the sign-in SDK's event packet base (native side, outside code): an event decoded
// from the SDK's little-endian packet, as the signal SDK's ProtoEvent does.
package com.yy.udbauth.bratevik.base;

import com.bratevik.base.ProtoEvent;

public class AuthProtoEvent extends ProtoEvent {
}
