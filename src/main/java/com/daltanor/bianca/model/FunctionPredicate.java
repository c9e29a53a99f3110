/*
 * Adapts the stored function to java.util.function.Predicate: test hands each element and the
 * function to GameList$nonPlaylistGames$2.testWithPredicate and returns its boolean result
 * unchanged.
 */
package com.daltanor.bianca.model;

import java.util.function.Predicate;

import kotlin.jvm.functions.k;

public final class FunctionPredicate implements Predicate {

    public final k function;

    public FunctionPredicate(k function) {
        this.function = function;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return GameList$nonPlaylistGames$2.testWithPredicate(obj, this.function);
    }
}
