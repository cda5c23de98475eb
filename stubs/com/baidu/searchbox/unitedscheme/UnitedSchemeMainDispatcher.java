// Stand-in for the host's scheme router (the top dispatcher of "baiduboxapp://" style schemes); only created here, to warm it up.
package com.baidu.searchbox.unitedscheme;

public class UnitedSchemeMainDispatcher {
    public UnitedSchemeMainDispatcher() {
    }
}
