/*
 * Holds a method name and its JSON parameter string. The constructor sets both, and both stay
 * mutable afterwards.
 */
package com.yy.mobile.livebizwrapper.events

 class IWebViewRunJsFunEvent{
    var method=""

    var jsonParams=""

    constructor(method:String,jsonParams:String) {
         this.method=method
         this.jsonParams=jsonParams
     }
}
