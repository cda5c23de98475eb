/*
 * Holds whether the activity bar is open; setOpen maps the integer 1 to true and any other value,
 * such as 0 or 2, to false.
 */
package com.garvato.core.channel.revenue;

public class ActBarData {

    public boolean open = false; // true 打开, false 关闭

    public void setOpen(int open) {
        this.open = open == 1;
    }

    @Override
    public String toString() {
        return "ActBarData{" +
                "open=" + open +
                '}';
    }
}
