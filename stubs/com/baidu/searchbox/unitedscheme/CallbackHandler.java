// Stand-in for the host's scheme router: where a scheme action sends its answer back (no member is called here).
package com.baidu.searchbox.unitedscheme;

public interface CallbackHandler {
}
