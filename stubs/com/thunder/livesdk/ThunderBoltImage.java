// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk;

public class ThunderBoltImage {
    public String url;
    public int x, y, width, height;
}
