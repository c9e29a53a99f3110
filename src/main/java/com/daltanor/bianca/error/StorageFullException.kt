/*
 * IOException subtype that carries only a message, so any IOException handler also catches it.
 */
package com.daltanor.bianca.error

import java.io.IOException

class StorageFullException(msg: String) : IOException(msg)
