/*
 * Holds an array of stream visibility rules, which may be null, and formats them for logging
 * through MessageUtils.
 */
package tv.athena.live.streamaudience.audience.monitor;

import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.utils.MessageUtils;

public class AcceptanceRulesV2 {
    public final StreamCliMsg2CThunder.StreamVisibilityRule[] visibilityRules;

    public AcceptanceRulesV2(StreamCliMsg2CThunder.StreamVisibilityRule[] rules, long id) {
        visibilityRules = rules;
    }


    /**
     * Builds an instance whose rules array is null. toString passes that null on to MessageUtils.
     */
    public static AcceptanceRulesV2 empty(long id) {
        return new AcceptanceRulesV2(null, id);
    }

    @Override
    public String toString() {
        return "AcceptanceRules{" +
                "visibilityRules=" + MessageUtils.describeVisibilityRules(visibilityRules) +
                '}';
    }
}
