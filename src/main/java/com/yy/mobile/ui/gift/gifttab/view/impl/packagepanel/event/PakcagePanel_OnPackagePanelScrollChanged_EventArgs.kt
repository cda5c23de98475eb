/*
 * Declares an empty marker type with no fields, used for package-panel scroll changes.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event

class PakcagePanel_OnPackagePanelScrollChanged_EventArgs
