/*
 * Wraps one of three DiscoveryComputerRepository functions as a UnaryOperator over
 * ComputerDetails. kind chooses the function, and operand carries that function's extra argument.
 */
package com.daltanor.bianca.neuron.discovery;

import com.daltanor.bianca.model.database.entities.ComputerDetails;

import java.util.LinkedHashMap;
import java.util.function.UnaryOperator;

// Dispatches to one of the repository's ComputerDetails update functions, selected by kind.
public final class ComputerDetailsOperator implements UnaryOperator {
    public final int kind;
    /**
     * Its runtime type must match kind: a LinkedHashMap for 0, a ComputerDetails for 1, and a
     * String for any other value. A mismatch makes apply throw ClassCastException.
     */
    public final Object operand;

    public ComputerDetailsOperator(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            default: {
                return DiscoveryComputerRepository.selectUnpairedComputer((String)this.operand, (ComputerDetails)object);
            }
            case 1: {
                return DiscoveryComputerRepository.mergePairedComputer((ComputerDetails)this.operand, (ComputerDetails)object);
            }
            // Case 0 has no body, so control leaves the switch and reaches the return below.
            case 0: 
        }
        return DiscoveryComputerRepository$2$1.access$invoke$lambda$1$lambda$0((LinkedHashMap)this.operand, (ComputerDetails)object);
    }
}
