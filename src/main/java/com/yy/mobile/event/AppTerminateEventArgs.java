package com.yy.mobile.event;

/** Posted by CoreManager.handleAppTerminate once the databases are closed. */
public class AppTerminateEventArgs {
}
