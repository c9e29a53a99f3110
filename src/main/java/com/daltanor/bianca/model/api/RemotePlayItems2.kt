/*
 * Concrete list type lets Gson read a top-level item array directly.
 */
package com.daltanor.bianca.model.api

class RemotePlayItems2 : ArrayList<RemotePlayItem2>()
