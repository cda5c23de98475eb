/*
 * Carries a CodeRateLineInfo as an event payload; the constructor stores it in a public field.
 */
package com.yy.mobile.ui.basicfunction.event;

import com.yy.mobile.ui.basicfunction.CodeRateLineInfo;

public class GameTplCodeRateLineEvent {

    public CodeRateLineInfo codeRateLineInfo;

    public GameTplCodeRateLineEvent(CodeRateLineInfo codeRateLineInfo){
        this.codeRateLineInfo = codeRateLineInfo;
    }
}
