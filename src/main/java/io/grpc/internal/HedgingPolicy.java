/*
 * Holds three hedging settings in final fields: an attempt limit, a delay in nanoseconds and a set
 * of non-fatal status codes, which the constructor passes through m0.s before storing. equals,
 * hashCode and toString each use all three fields.
 */
package io.grpc.internal;

import java.util.Arrays;
import java.util.Set;

public final class HedgingPolicy {
    public final int maxAttempts;
    public final long hedgingDelayNanos;
    public final com.google.common.collect.m0 nonFatalStatusCodes;

    public HedgingPolicy(int maxAttempts, long hedgingDelayNanos, Set nonFatalStatusCodes) {
        this.maxAttempts = maxAttempts;
        this.hedgingDelayNanos = hedgingDelayNanos;
        this.nonFatalStatusCodes = com.google.common.collect.m0.s(nonFatalStatusCodes);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // An exact class check, so null or an object of any other class is never equal.
        if (other != null && HedgingPolicy.class == other.getClass()) {
            HedgingPolicy that = (HedgingPolicy) other;
            return this.maxAttempts == that.maxAttempts && this.hedgingDelayNanos == that.hedgingDelayNanos && com.google.common.base.c.o(this.nonFatalStatusCodes, that.nonFatalStatusCodes);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.maxAttempts, this.hedgingDelayNanos, this.nonFatalStatusCodes});
    }

    @Override
    public String toString() {
        androidx.compose.runtime.v0 helper = com.google.common.base.c.t(this);
        helper.i(this.maxAttempts, "maxAttempts");
        helper.j(this.hedgingDelayNanos, "hedgingDelayNanos");
        helper.k(this.nonFatalStatusCodes, "nonFatalStatusCodes");
        return helper.toString();
    }
}
