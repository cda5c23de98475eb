package com.yy.mobile.testing;

import com.bratevik.utils.LoadLibraryHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The signal SDK's libraries are stand-ins (ShadowYYSdk): there is nothing to load; registered for every run. */
@Implements(LoadLibraryHelper.class)
public class ShadowLoadLibraryHelper {

    @Implementation
    protected static void loadLibrary(String name) {
    }
}
