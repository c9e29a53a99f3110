/*
 * Adapts the stored function to java.util.function.Consumer: accept passes each element together
 * with that function to Addresses.dispatchToHandler.
 */
package com.daltanor.bianca.model;

import java.util.function.Consumer;

import kotlin.jvm.functions.k;

public final class FunctionConsumer implements Consumer {

    public final k function;

    public FunctionConsumer(k function) {
        this.function = function;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Addresses.dispatchToHandler(obj, this.function);
    }
}
