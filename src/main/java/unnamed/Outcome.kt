package unnamed

/**
 * The states the manual pairing screen reports to its view.
 */
sealed class Outcome

/**
 * The host answered and pairing got past authentication.
 */
object Connected : Outcome()

object PairingSucceeded : Outcome()

/**
 * A task started; [tag] names it so the matching [LoadingStopped] can end it.
 */
class Loading(val tag: String? = null) : Outcome()

/**
 * A null tag stops every loading indicator.
 */
class LoadingStopped(val tag: String?) : Outcome()
