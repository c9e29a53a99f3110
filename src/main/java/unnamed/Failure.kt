/*
 * Wraps a thrown exception as an Outcome; toString shows only its message.
 */
package unnamed

class Failure(val exception: Throwable) : Outcome() {
    override fun toString(): String =
        buildString { append("exception="); append(exception.message) }
}
