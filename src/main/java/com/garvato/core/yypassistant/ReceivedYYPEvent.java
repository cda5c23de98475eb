/*
 * Pairs a decoded message with the context it arrived in, so both travel together as one delayed
 * bus event.
 */
package com.garvato.core.yypassistant;

import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.v2.EntContextV2;

public class ReceivedYYPEvent {
    public IEntProtocol protocol;
    public EntContextV2 context;
    public ReceivedYYPEvent(IEntProtocol pro, EntContextV2 c){
        protocol = pro;
        context = c;
    }
}
