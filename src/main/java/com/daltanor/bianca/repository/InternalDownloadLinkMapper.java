/*
 * Adapts DiscoveryRepository.mapCompletedGame to a raw UnaryOperator by casting each input to
 * DiscoveryGame. An input of any other type throws ClassCastException.
 */
package com.daltanor.bianca.repository;

import com.daltanor.bianca.model.database.entities.DiscoveryGame;

import java.util.function.UnaryOperator;

public final class InternalDownloadLinkMapper implements UnaryOperator {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return DiscoveryRepository.mapCompletedGame((DiscoveryGame) obj);
    }
}
