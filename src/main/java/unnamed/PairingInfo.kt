/*
 * Outcome holding a computer name and PIN; toString prints both unmasked.
 */
package unnamed

class PairingInfo(val computerName: String, val pinCode: String) : Outcome() {
    override fun toString(): String = "computerName=$computerName, pinCode=$pinCode"
}
