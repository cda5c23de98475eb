package com.yy.mobile.yyprotocol.core;

/** A message that writes its wire bytes into a ByteString (toString) and reads them back (unString). */
public interface ByteStringable {
    void toString(ByteString bs);

    void unString(ByteString bs);
}
