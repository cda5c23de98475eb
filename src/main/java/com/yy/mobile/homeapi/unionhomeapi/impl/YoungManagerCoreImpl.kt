/*
 * Of all the members, only subscribeYoungState does real work. It registers a listener with the
 * YYStore singleton for YYState_YoungModuleAction and, on each change, passes the store's
 * young-module flag to the caller's action. Password, mode and dialog methods store nothing, and
 * the boolean queries return false.
 */
package com.yy.mobile.homeapi.unionhomeapi.impl

import android.app.Activity
import com.yy.mobile.baseapi.model.store.YYState
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.baseapi.model.store.action.YYState_YoungModuleAction
import com.yy.mobile.model.StateAction
import com.yy.mobile.model.StateChangedEventArgs
import com.yy.mobile.model.StateChangedListener2
import com.garvato.core.young.IYoungManagerCore
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class YoungManagerCoreImpl : IYoungManagerCore {
    override fun setPassword(pwd: String?) {
        
    }
    
    /**
     * setPassword keeps nothing, so this stays false even after setPassword has been called.
     */
    override fun isPasswordSet(): Boolean {
        return false
    }
    
    override fun showQuitDialog(activity: Activity?, listener: IYoungManagerCore.OnYoungDialogFinishListener?) {
        
    }
    
    /**
     * Returns an empty string (the interface promises a non-null value), consistent with isPasswordSet
     * always being false.
     */
    override fun getPassword(): String {
        return ""
    }
    
    override fun clearPassword() {
        
    }
    
    override fun init() {
        
    }
    
    /**
     * This does not read YYStore. Only subscribeYoungState reports the store's young-module flag.
     */
    override fun isYoungModeOn(): Boolean {
        return false
    }
    
    override fun isMinor(): Boolean {
        return false
    }
    
    override fun startYoungMode() {
        
    }
    
    override fun reportYoungEvent(event: String?, type: String?, page: String?, area: String?, extend: String?)  {
        
    }
    
    override fun showYoungDialog(activity: Activity) {
        
    }
    
    override fun verifyPassword(pwd: String): Single<Boolean> {
        return Single.create {

        }
    }
    
    override fun setYoungModeState(enabled: Boolean) {
        
    }

    override fun onLogout() {
        
    }

    override fun showYoungDialogWithListener(activity: Activity, listener: IYoungManagerCore.OnYoungDialogFinishListener?) {
        
    }
    
    override fun openYoungMode() {
        
    }
    
    override fun subscribeYoungState(action: (Boolean) -> Unit) : Disposable {
        // The Disposable from subscribe2 is handed straight back, so the caller owns ending the
        // subscription.
        return YYStore.INSTANCE.subscribe2(object : StateChangedListener2<YYState> {
            // A new list is built on each call, and it names only YYState_YoungModuleAction as the
            // action class for this listener.
            override fun getActionClasses(): List<Class<out StateAction>> {
                val list = ArrayList<Class<out StateAction>>()
                list.add(YYState_YoungModuleAction::class.java)
                return list
            }

            override fun onStateChanged(args: StateChangedEventArgs<YYState>?) {
               // args is not read, so a null args has no effect. The value comes from
               // YYStore.INSTANCE.state at the moment of the callback.
               action(YYStore.INSTANCE.state.isYoungModule())
            }
        })
    }
    
    override fun getToken(): String {
        return ""
    }

    override fun encryptPassword(pwd: String?): String? {
        return ""
    }
}
