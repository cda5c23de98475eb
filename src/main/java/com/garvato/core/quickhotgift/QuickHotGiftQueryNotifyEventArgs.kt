package com.garvato.core.quickhotgift

/**
 * Carries a quick hot gift update on RxBus; info stays null when the server reported a failure.
 */
class QuickHotGiftQueryNotifyEventArgs {

    var info: QuickHotGiftInfo? = null

}
