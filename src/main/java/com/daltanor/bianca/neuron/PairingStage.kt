package com.daltanor.bianca.neuron

import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.api.interfaces.IPairingManager

/**
 * Every stage carries isAutomatic and computerDetails, so observers can read them without matching
 * the subclass. Because the class is sealed, a `when` over the stages needs no else branch.
 */
sealed class PairingStage(
    val isAutomatic: Boolean,
    val computerDetails: ComputerDetails
) {
    /**
     * The start of the pairing process.
     */
    class Start(isAutomatic: Boolean, computerDetails: ComputerDetails, val pinCode: String) : PairingStage(isAutomatic, computerDetails)

    /**
     * The pairing process was already finished.
     */
    class AlreadyPaired(isAutomatic: Boolean, computerDetails: ComputerDetails) : PairingStage(isAutomatic, computerDetails)

    /**
     * Stage when The pin code is displayed to the user.
     */
    class ShowPinCode(isAutomatic: Boolean, computerDetails: ComputerDetails, val pinCode: String) : PairingStage(isAutomatic, computerDetails)

    /**
     * PairManager has started.
     */
    class Pairing(isAutomatic: Boolean, computerDetails: ComputerDetails) : PairingStage(isAutomatic, computerDetails)

    /**
     * The progress of the pairing.
     */
    class PairingProgress(isAutomatic: Boolean, computerDetails: ComputerDetails, val pairingStep: IPairingManager.PairingStep) : PairingStage(isAutomatic, computerDetails) {
        /**
         * Relies on the declaration order of IPairingManager.PairingStep: Step3 and every step
         * declared after it count as past authentication. Reordering or inserting enum entries
         * changes this result without any compile error.
         */
        val hasPassedAuth: Boolean
            get() = pairingStep.ordinal >= IPairingManager.PairingStep.Step3.ordinal
    }

    /**
     * PairManager has succeeded or failed.
     */
    class Success(isAutomatic: Boolean, computerDetails: ComputerDetails, val paired: Boolean) : PairingStage(isAutomatic, computerDetails)

    /**
     * Exception or failure.
     */
    class Error(isAutomatic: Boolean, computerDetails: ComputerDetails, val e: Throwable) : PairingStage(isAutomatic, computerDetails)

    /**
     * Getting Razer ID status.
     */
    class GettingRazerIdStatus(isAutomatic: Boolean, computerDetails: ComputerDetails) : PairingStage(isAutomatic, computerDetails)
}
