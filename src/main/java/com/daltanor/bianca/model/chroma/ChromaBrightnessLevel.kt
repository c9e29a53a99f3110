/*
 * Maps brightness percentages to five fixed levels, 25 points apart, and snaps any percentage to
 * the nearest level.
 */
package com.daltanor.bianca.model.chroma

import kotlin.math.abs

enum class ChromaBrightnessLevel(val percentage: Int) {
    LEVEL1(0),
    LEVEL2(25),
    LEVEL3(50),
    LEVEL4(75),
    LEVEL5(100);

    companion object {

        val DEFAULT = LEVEL5

        /**
         * Picks the entry whose percentage is closest, so 12 gives LEVEL1, 40 gives LEVEL3, 130
         * gives LEVEL5 and -10 gives LEVEL1.
         */
        fun get(percentage: Int): ChromaBrightnessLevel {
            // @formatter:off
            return entries
                .minByOrNull { abs(it.percentage - percentage) }
                ?: DEFAULT
            // @formatter:on
        }
    }
}
