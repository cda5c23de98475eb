/*
 * Holds mutable playback flags, slot occupancy and display rectangles for stream light effects. A
 * Point carries slot positions, x for portrait and y for landscape, and setPoint, setLandscape and
 * activateSlot turn it into the two-entry slotState array. currentRect aliases either the custom
 * or the default rectangle, picked by orientation or by whichever rect setter was called last.
 */
package com.yy.mobile.ui.streamlight;

import android.graphics.Point;
import android.graphics.Rect;

public class StreamLightProxy {
    public static final int MAX_SLOTS = 10;
    public static final int SLOT_LEFT = 1; ///< Left slot.
    public static final int SLOT_RIGHT = 2; ///< Right slot.
    public static final int SLOT_RESET = 3; ///< Both slot.
    public boolean playing = false; ///< Indicate the stream light playing state.
    public boolean paused = false; ///< Indicate the stream light paused state.
    public boolean finished = false; ///< Indicate the stream light finished state.
    public boolean ready = false; ///< Indicate the stream light ready state.
    public boolean stopped = false; ///< Indicate the stream light stopped state.
    /**
     * Both axes start at SLOT_RESET, so no slot is occupied until setPoint supplies a position.
     */
    public Point point = new Point(SLOT_RESET, SLOT_RESET); ///< Occupation slot state.
    public Rect defaultRect = new Rect(0, 0, 0, 0);
    public Rect customRect = new Rect(0, 0, 0, 0);
    public Rect currentRect = customRect;
    public boolean landscape = false;
    /**
     * Index 0 is the left slot and index 1 the right; 1 means taken, 0 means free.
     */
    public int[] slotState = new int[]{0, 0};
    /**
     * True places the stream lights at the top of their container instead of the bottom.
     */
    public boolean alignTop = false;

    public StreamLightProxy() {
    }

    /**
     * Only ever sets single entries to 1; SLOT_RESET frees both, and any other value is ignored.
     */
    private void updateSlot(int currentSlot) {
        if (currentSlot == SLOT_LEFT) {
            slotState[0] = 1;
        } else if (currentSlot == SLOT_RIGHT) {
            slotState[1] = 1;
        } else if (currentSlot == SLOT_RESET) {
            slotState[0] = slotState[1] = 0;
        }
    }

    public int[] getSlotState() {
        return slotState;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean getPlaying() {
        return this.playing;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean getPaused() {
        return paused;
    }

    public boolean getReady() {
        return ready;
    }

    /**
     * Zeroing currentRect also zeroes whichever rectangle it aliases; ready, stopped, landscape
     * and alignTop are left unchanged.
     */
    public void reset() {
        slotState[0] = slotState[1] = 0;
        if (null != defaultRect) {
            defaultRect.left = defaultRect.top = defaultRect.bottom = defaultRect.right = 0;
        }
        customRect.left = customRect.top = customRect.bottom = customRect.right = 0;
        point.x = point.y = SLOT_RESET;
        if (null != currentRect) {
            currentRect.left = currentRect.top = currentRect.right = currentRect.bottom = 0;
        }
        playing = false;
        paused = false;
        finished = false;
    }

    public void setPoint(Point point) {
        if (null == point) {
            return;
        }
        // Stores the caller's object, not a copy, then marks the slot for the current orientation;
        // point (2, 3) in portrait sets slotState[1] to 1.
        this.point = point;
        if (landscape) {
            updateSlot(this.point.y);
        } else {
            updateSlot(this.point.x);
        }
    }

    public boolean getFinished() {
        return finished;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean getStopped() {
        return stopped;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setCustomRect(Rect rect) {
        if (null == rect) {
            return;
        }
        this.customRect = rect;
        currentRect = customRect;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        // Landscape reads point.y and uses the default rectangle, portrait reads point.x and uses
        // the custom one; slots already taken stay taken.
        if (landscape) {
            currentRect = defaultRect;
            updateSlot(point.y);
        } else {
            currentRect = customRect;
            updateSlot(point.x);
        }
    }

    public boolean isAlignTop() {
        return alignTop;
    }

    public Rect getCurrentRect() {
        return currentRect;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setDefaultRect(Rect rect) {
        this.defaultRect = rect;
        // Switches to the default rectangle whatever the current orientation.
        currentRect = defaultRect;
    }

    /**
     * Activate the specified slot. For some state calculation and UI contents layout.
     *
     * @param slotPos The slot to be activated.
     * @return Whether the slot was activated.
     */
    public boolean activateSlot(int slotPos) {
        if (null == point) {
            return false;
        }
        // If the coordinate for the current orientation is SLOT_RESET, the requested slot is freed
        // and the call fails.
        if ((point.x == SLOT_RESET && !landscape) || (point.y == SLOT_RESET && landscape)) {
            if (slotPos >= 1 && slotPos <= slotState.length) {
                slotState[slotPos - 1] = 0;
            }
            return false;
        }

        // Matches on either coordinate: in landscape with point (1, 2), activateSlot(1) passes the
        // reset check since y is 2, then succeeds since x is 1.
        if ((point.x == SLOT_LEFT || point.y == SLOT_LEFT) && slotPos == SLOT_LEFT) {
            slotState[0] = 1;
            return true;
        } else if ((point.x == SLOT_RIGHT || point.y == SLOT_RIGHT) && slotPos == SLOT_RIGHT) {
            slotState[1] = 1;
            return true;
        }

        return false;
    }
}
