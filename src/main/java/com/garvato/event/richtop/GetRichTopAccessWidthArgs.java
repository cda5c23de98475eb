package com.garvato.event.richtop;

/**
 * The rich-top entrance has been laid out: its width in pixels, posted after each layout pass so
 * neighbouring views can make room for it.
 */
public final class GetRichTopAccessWidthArgs {
    private final int width;

    public GetRichTopAccessWidthArgs(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
