/*
 * Plain event object whose only content is a public, mutable Android Handler field.
 */
package com.yy.mobile.baseapi.event;

import android.os.Handler;

public class EntLiveGetCoreEvent {

    public Handler handler;

}
