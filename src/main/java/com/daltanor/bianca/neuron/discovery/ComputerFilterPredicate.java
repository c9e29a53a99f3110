/*
 * Wraps one of six DiscoveryComputerRepository tests as a Predicate. kind picks the test, and
 * argument is passed to it unchanged together with the tested object.
 */
package com.daltanor.bianca.neuron.discovery;

import java.util.function.Predicate;

import kotlin.jvm.functions.k;

// Dispatches to one of the repository's filter predicates, selected by kind.
public final class ComputerFilterPredicate implements Predicate {
    /**
     * 0 selects testReachabilityCheck, and 1 to 4 select the tests in the matching cases below.
     * Any other value falls to invokeOnComputerFoundPredicate.
     */
    public final int kind;
    public final k argument;

    public ComputerFilterPredicate(int kind, k argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.kind) {
            default: {
                return DiscoveryComputerRepository.invokeOnComputerFoundPredicate(object, this.argument);
            }
            case 4: {
                return DiscoveryComputerRepository.testRemoveRediscovering(object, this.argument);
            }
            case 3: {
                return DiscoveryComputerRepository.matchReachabilityRemoval(object, this.argument);
            }
            case 2: {
                return DiscoveryComputerRepository.matchRediscoveryPredicate(object, this.argument);
            }
            case 1: {
                return DiscoveryComputerRepository.matchStopDiscoveryPredicate(object, this.argument);
            }
            // Case 0 has an empty body, so it drops out of the switch to the final return.
            case 0: 
        }
        return DiscoveryComputerRepository.testReachabilityCheck(object, this.argument);
    }
}
