/*
 * Contract for registering a push token and handling an incoming push Intent.
 */
package com.garvato.core.push;

import android.content.Intent;

public interface IPushHandlerCore {

     void registerPushToken();

     void handlePush(Intent intent);

}
