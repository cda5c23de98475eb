package com.yy.mobile.yyprotocol.core;

/** A structure that writes itself to a Pack and reads itself back from an Unpack in the same order. */
public interface Marshallable {
    void marshall(Pack pack);

    void unmarshall(Unpack unpack);
}
