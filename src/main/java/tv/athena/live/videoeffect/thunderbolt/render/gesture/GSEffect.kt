/*
 * Mutable holder for one gesture sticker effect: its effect path, resource directory, assigned id
 * and cancellation flag, all printed by toString.
 */
package tv.athena.live.videoeffect.thunderbolt.render.gesture

class GSEffect(var effectPath: String, var resDir: String) {

    var gsEffectId = 0
    var canceled = false

    override fun toString(): String {
        return "GSEffect(effectPath='$effectPath', resDir='$resDir', gsEffectId=$gsEffectId, canceled=$canceled" +
                ", hashCode = ${hashCode()})"
    }
}
