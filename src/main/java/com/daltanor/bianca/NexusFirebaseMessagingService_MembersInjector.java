/*
 * Dagger members injector that fills the messaging service's globalScope field. injectMembers
 * takes a CoroutineScope from the provider given at construction and passes it to the static
 * injectGlobalScope, which writes the field directly.
 */
package com.daltanor.bianca;

import com.daltanor.bianca.di.GlobalCoroutineScope;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NexusFirebaseMessagingService_MembersInjector implements MembersInjector<NexusFirebaseMessagingService> {
    /**
     * Raw Provider whose value is cast to CoroutineScope during injection, so a provider of
     * another type fails there with ClassCastException.
     */
    private final Provider globalScopeProvider;

    public NexusFirebaseMessagingService_MembersInjector(Provider globalScopeProvider) {
        this.globalScopeProvider = globalScopeProvider;
    }

    public static MembersInjector create(Provider globalScopeProvider) {
        return new NexusFirebaseMessagingService_MembersInjector(globalScopeProvider);
    }

    @GlobalCoroutineScope
    public static void injectGlobalScope(NexusFirebaseMessagingService nexusFirebaseMessagingService, CoroutineScope globalScope) {
        nexusFirebaseMessagingService.globalScope = globalScope;
    }

    @Override
    public void injectMembers(NexusFirebaseMessagingService nexusFirebaseMessagingService) {
        injectGlobalScope(nexusFirebaseMessagingService, (CoroutineScope) this.globalScopeProvider.get());
    }
}
