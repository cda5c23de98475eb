/*
 * Holds two sets of names and answers whether a given string appears in either set. toString
 * prints both sets.
 */
package tv.athena.live.streamanagerchor.bean;

import java.util.Set;

public class HardwareEncodeBlacklist {

    public final Set<String> encoders;
    public final Set<String> models;

    public HardwareEncodeBlacklist(Set<String> encoders, Set<String> models) {
        this.encoders = encoders;
        this.models = models;
    }

    /**
     * Checks the same string against both sets, so a model name passed here matches just as an
     * encoder name does. A null set field throws NullPointerException.
     */
    public boolean contains(String encoderName) {
        return encoders.contains(encoderName) || models.contains(encoderName);
    }

    @Override
    public String toString() {
        return "HardwareEncodeBlacklist{" +
            "encoders=" + encoders +
            ", models=" + models +
            '}';
    }
}
