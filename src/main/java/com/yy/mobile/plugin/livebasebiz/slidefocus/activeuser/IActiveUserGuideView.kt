/*
 * Declares a guide view that shows items by index and shows messages, refreshes or dismisses
 * itself, and passes confirm, cancel and close to listeners.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser

interface IActiveUserGuideView {
         public fun showItemAt(index : Int) : Unit
     
         public fun dismissGuide() : Unit
     
         public fun showMessage(msg : String?) : Unit
     
         public fun setOnConfirmListener(listener : (Unit) -> Unit)
     
         public fun setOnCancelListener(listener : (Unit) -> Unit)
     
         public fun refreshGuide() : Unit
     
         public fun setOnCloseListener(listener : (Unit) -> Unit)
     
  }
