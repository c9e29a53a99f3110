/*
 * Wraps a device lighting effect configuration in UI-facing types. create picks the subclass that
 * matches the Effect value, and each subclass pairs that config with its name and icon resources.
 * Capability interfaces decide which controls apply: Wave has direction and speed, Spectrum has
 * speed, Static has color selection and Off has none. Setters write straight into the config's
 * flags, rate or colors fields, and getters decode those raw bytes on each read, so changes are
 * seen by anyone holding the same config.
 */
package com.daltanor.bianca.model.chroma

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.daltanor.bianca.R
import com.daltanor.bianca.dfu.usb.command.ChromaCommandProvider

sealed class ChromaEffect : ResourceOfUI {

    companion object {
        /**
         * The when is used as an expression without else, so it must cover every Effect value, and
         * a new value will not compile until it is mapped here.
         */
        fun create(config: ChromaCommandProvider.Effect): ChromaEffect {
            return when (config) {
                ChromaCommandProvider.Effect.WAVE -> Wave(config)
                ChromaCommandProvider.Effect.SPECTRUM -> Spectrum(config)
                ChromaCommandProvider.Effect.STATIC -> Static(config)
                ChromaCommandProvider.Effect.OFF -> Off(config)
            }
        }
    }

    abstract val config: ChromaCommandProvider.Effect

    class Wave(
        override val config: ChromaCommandProvider.Effect,
        @StringRes override val displayNameResId: Int = R.string.cma_wave,
        @DrawableRes override val iconDrawableID: Int = R.drawable.ic_chroma_wave,
        @DrawableRes override val selectedIconDrawableID: Int = R.drawable.ic_chroma_wave_green
    ) : ChromaEffect(), DirectionSupported, SpeedSupported {

        companion object {
            /**
             * Buckets the raw rate: below 11 is FAST, 11 to 20 is MEDIUM and anything higher is
             * SLOW. For example, 20 reads MEDIUM, 40 reads SLOW, and a negative byte reads FAST.
             */
            fun mapToSpeedType(controllerSpeedValue: Int): SpeedSupported.Speed {
                return when {
                    controllerSpeedValue < 11 -> SpeedSupported.Speed.FAST
                    controllerSpeedValue < 21 -> SpeedSupported.Speed.MEDIUM
                    else -> SpeedSupported.Speed.SLOW
                }
            }

            /**
             * Each written value falls inside the bucket that mapToSpeedType maps back to the same
             * Speed, so a set followed by a get round-trips.
             */
            fun mapToSpeedValue(speed: SpeedSupported.Speed): Byte {
                return when (speed) {
                    SpeedSupported.Speed.FAST -> 10
                    SpeedSupported.Speed.MEDIUM -> 20
                    SpeedSupported.Speed.SLOW -> 40
                }.toByte()
            }

            /**
             * Only 1 means left to right; 2 and every other byte read as right to left.
             */
            fun mapToDirectionType(directionFlagValue: Byte): DirectionSupported.Direction {
                return if (directionFlagValue == 1.toByte()) {
                    DirectionSupported.Direction.LEFT_TO_RIGHT
                } else {
                    DirectionSupported.Direction.RIGHT_TO_LEFT
                }
            }

            fun mapToDirectionValue(direction: DirectionSupported.Direction): Byte {
                return when (direction) {
                    DirectionSupported.Direction.LEFT_TO_RIGHT -> 1.toByte()
                    DirectionSupported.Direction.RIGHT_TO_LEFT -> 2.toByte()
                }
            }
        }

        /**
         * Has no backing field: the value is decoded from config.flags on every access.
         */
        override var direction: DirectionSupported.Direction
            get() = mapToDirectionType(config.flags)
            set(direction) {
                config.flags = mapToDirectionValue(direction)
            }

        /**
         * Stores the raw byte unchecked, and any value other than 1 reads back as RIGHT_TO_LEFT.
         */
        override fun setDirection(direction: Byte) {
            config.flags = direction
        }

        override var speed: SpeedSupported.Speed
            get() = mapToSpeedType(config.rate.toInt())
            set(speed) {
                config.rate = mapToSpeedValue(speed)
            }

        /**
         * Truncates the Int to a byte, so 300 is stored as 44 and then reads back as SLOW.
         */
        override fun setSpeed(speed: Int) {
            config.rate = speed.toByte()
        }

    }

    class Spectrum(
        override val config: ChromaCommandProvider.Effect,
        @StringRes override val displayNameResId: Int = R.string.cma_spectrum_cycling,
        @DrawableRes override val iconDrawableID: Int = R.drawable.ic_chroma_spectrum,
        @DrawableRes override val selectedIconDrawableID: Int = R.drawable.ic_chroma_spectrum_green
    ) : ChromaEffect(), SpeedSupported {

        companion object {
            /**
             * Spectrum uses discrete codes rather than ranges: 1 is SLOW, 2 is FAST, and 0 or any
             * other value is MEDIUM.
             */
            fun mapToSpeedType(controllerSpeedValue: Int): SpeedSupported.Speed {
                return when (controllerSpeedValue) {
                    1 -> SpeedSupported.Speed.SLOW
                    2 -> SpeedSupported.Speed.FAST
                    else -> SpeedSupported.Speed.MEDIUM
                }
            }

            fun mapToSpeedValue(speed: SpeedSupported.Speed): Byte {
                return when (speed) {
                    SpeedSupported.Speed.MEDIUM -> 0
                    SpeedSupported.Speed.SLOW -> 1
                    SpeedSupported.Speed.FAST -> 2
                }.toByte()
            }
        }

        override var speed: SpeedSupported.Speed
            get() = mapToSpeedType(config.rate.toInt())
            set(speed) {
                config.rate = mapToSpeedValue(speed)
            }

        /**
         * A raw value outside 0 to 2 is kept as it is but reads back as MEDIUM.
         */
        override fun setSpeed(speed: Int) {
            config.rate = speed.toByte()
        }

    }

    class Static(
        override val config: ChromaCommandProvider.Effect,
        @StringRes override val displayNameResId: Int = R.string.cma_static,
        @DrawableRes override val iconDrawableID: Int = R.drawable.ic_chroma_static,
        @DrawableRes override val selectedIconDrawableID: Int = R.drawable.ic_chroma_static_green
    ) : ChromaEffect(), ColorSupported {

        /**
         * Returns the same flags byte that setActiveColorIndexAndColors writes, widened to Int, so
         * a negative byte gives a negative index.
         */
        override fun getActiveColorIndex(): Int {
            return config.flags.toInt()
        }

        /**
         * Always returns null, so this effect never provides a ChromaColor.
         */
        override fun getActiveColor(): ChromaColor? {
            return null
        }

        /**
         * Sets the index and the color bytes together, and the index is what getActiveColorIndex
         * later returns.
         */
        override fun setActiveColorIndexAndColors(index: Byte, colors: ByteArray) {
            config.flags = index
            config.colors = colors
        }
    }

    /**
     * Has no capabilities and reuses the static effect's icons.
     */
    class Off(
        override val config: ChromaCommandProvider.Effect,
        @StringRes override val displayNameResId: Int = R.string.cma_off,
        @DrawableRes override val iconDrawableID: Int = R.drawable.ic_chroma_static,
        @DrawableRes override val selectedIconDrawableID: Int = R.drawable.ic_chroma_static_green
    ) : ChromaEffect()

    /**
     * Shared by every subclass; the resource ids are printed as raw ints, not as resolved strings
     * or drawables.
     */
    override fun toString(): String {
        return "ChromaMode{" +
            ", displayNameResId=" + displayNameResId +
            ", iconDrawableID=" + iconDrawableID +
            ", selectedIconDrawableID=" + selectedIconDrawableID +
            ", config=" + config +
            '}'
    }
}
