/*
 * Groups integer constants in companion objects: RenderIndex holds render index values from -110
 * to 121, and Res holds codes from 0 down to -3. All are compile-time constants, inlined where
 * they are used.
 */
package tv.athena.live.videoeffect

class VideoEffectConstant {

    class RenderIndex {
        companion object {
            const val indexMinus110 = -110

            const val indexMinus100 = -100

            const val indexMinus90 = -90

            const val indexMinus60 = -60

            const val indexMinus70 = -70

            /**
             * Has the same value as indexMinus70, so the two names cannot be told apart at
             * runtime.
             */
            const val indexMinus70Alt = -70

            const val index100 = 100

            const val index110 = 110

            const val index120 = 120

            const val index121 = 121
        }
    }

    class Res {

        companion object {

            const val codeZero = 0

            const val codeMinusOne = -1

            const val codeMinusTwo = -2

            const val codeMinusThree = -3
        }
    }
}
