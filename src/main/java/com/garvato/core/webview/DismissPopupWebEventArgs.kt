package com.garvato.core.webview

/**
 * Asks the popup web view to close; it carries nothing else.
 */
class DismissPopupWebEventArgs
