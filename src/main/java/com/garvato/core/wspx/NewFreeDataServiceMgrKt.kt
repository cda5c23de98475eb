/*
 * Log tag shared by the free-data manager's log calls.
 */
package com.garvato.core.wspx

const val TAG = "NewFreeDataServiceMgr"
