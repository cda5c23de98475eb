/*
 * A clickable span for revenue notice text, drawn without an underline. A tap passes the stored
 * command, the handler's activity and the handler JSON's "hiidoEvent" object to the controller's
 * onDialogActionClick; optJSONObject yields null when that key is absent.
 */
package com.yy.live.module.commonfuncnotice;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/* package */ final class RevenueMessageClickSpan extends ClickableSpan {
    /* package */ final String command;
    private final RevenueMessageHandler outer;

    /* package */ RevenueMessageClickSpan(RevenueMessageHandler outer, String command) {
        this.outer = outer;
        this.command = command;
    }

    @Override
    public void onClick(View view) {
        outer.controller.onDialogActionClick(outer.activity, this.command, outer.object.optJSONObject("hiidoEvent"));
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
    }
}
