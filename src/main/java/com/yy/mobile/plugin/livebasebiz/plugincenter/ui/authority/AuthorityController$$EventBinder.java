/*
 * Routes eight bus event types to the matching handler methods of an AuthorityController.
 * bindEvent subscribes each event class on the shared RxBus and stores every subscription in
 * mSniperDisposableList, all feeding one consumer. projectEventConsume then picks the handler by
 * the event's runtime type. The invoke flag links the two: binding sets it, and
 * projectEventConsume drops events while it is false. A handler that throws is caught and handed
 * to BusEventErrorHandler, so the failure does not reach the bus.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.authority;

import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onOwRightChange_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_setCancelViewState_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_setViewPagerIndex_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * Typed by its target so the handler calls work on AuthorityController directly. It is built with
 * no arguments and receives its target only in bindEvent.
 */
public class AuthorityController$$EventBinder extends EventProxy<AuthorityController>{
public AuthorityController$$EventBinder(){
}
@Override
public void bindEvent(AuthorityController target) {
   // compareAndSet lets only the first call on a binder store the target and subscribe. While the
   // flag stays true, repeated calls add no duplicate subscriptions, for example when onEventBind
   // runs again with the same binder.
   if (invoke.compareAndSet(false,true)){this.target=target;mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onGetOwUserError_EventArgs.class,true).subscribe(mProjectConsumer));
mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_getOwUserSuccess_EventArgs.class,true).subscribe(mProjectConsumer));
mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onSetOwUsers_EventArgs.class,true).subscribe(mProjectConsumer));
mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onSetOwUsersError_EventArgs.class,true).subscribe(mProjectConsumer));
mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestBasicUserInfo_EventArgs.class,true).subscribe(mProjectConsumer));
mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_setViewPagerIndex_EventArgs.class,true).subscribe(mProjectConsumer));
mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_setCancelViewState_EventArgs.class,true).subscribe(mProjectConsumer));
mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_onOwRightChange_EventArgs.class,true).subscribe(mProjectConsumer));
}
}
@Override
public void projectEventConsume(Object eventArgs) {
   // Guards against events that arrive before bindEvent has stored target, which would still be
   // null at that point.
   if (invoke.get()){
   // The checks are separate ifs rather than else-ifs, so every check is tested for each event.
   // Each handler runs in its own try, so a throw in one is reported and does not skip the checks
   // after it.
   if (eventArgs instanceof IPluginCenterClient_onGetOwUserError_EventArgs){
       try{
       target.onGetOwUserError((IPluginCenterClient_onGetOwUserError_EventArgs)eventArgs);
}catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onGetOwUserError",eventArgs,e);
}
}
if (eventArgs instanceof IPluginCenterClient_getOwUserSuccess_EventArgs){
       try{
       target.getOwUserSuccess((IPluginCenterClient_getOwUserSuccess_EventArgs)eventArgs);
}catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"getOwUserSuccess",eventArgs,e);
}
}
if (eventArgs instanceof IPluginCenterClient_onSetOwUsers_EventArgs){
       try{
       target.onSetOwUsers((IPluginCenterClient_onSetOwUsers_EventArgs)eventArgs);
}catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onSetOwUsers",eventArgs,e);
}
}
if (eventArgs instanceof IPluginCenterClient_onSetOwUsersError_EventArgs){
       try{
       target.onSetOwUsersError((IPluginCenterClient_onSetOwUsersError_EventArgs)eventArgs);
}catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onSetOwUsersError",eventArgs,e);
}
}
if (eventArgs instanceof IUserClient_onRequestBasicUserInfo_EventArgs){
       try{
       target.onRequestBasicUserInfo((IUserClient_onRequestBasicUserInfo_EventArgs)eventArgs);
}catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onRequestBasicUserInfo",eventArgs,e);
}
}
if (eventArgs instanceof IPluginCenterClient_setViewPagerIndex_EventArgs){
       try{
       target.onSetViewPagerIndex((IPluginCenterClient_setViewPagerIndex_EventArgs)eventArgs);
}catch (Throwable e){
                    // The string is only the label reported with the failure. For this event and
                    // the next, it is the event name rather than the handler method name
                    // (onSetViewPagerIndex, onSetCancelViewState).
                    BusEventErrorHandler.reportError(target,"setViewPagerIndex",eventArgs,e);
}
}
if (eventArgs instanceof IPluginCenterClient_setCancelViewState_EventArgs){
       try{
       target.onSetCancelViewState((IPluginCenterClient_setCancelViewState_EventArgs)eventArgs);
}catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"setCancelViewState",eventArgs,e);
}
}
if (eventArgs instanceof IPluginCenterClient_onOwRightChange_EventArgs){
       try{
       target.onOwRightChange((IPluginCenterClient_onOwRightChange_EventArgs)eventArgs);
}catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onOwRightChange",eventArgs,e);
}
}
   }
}
}
