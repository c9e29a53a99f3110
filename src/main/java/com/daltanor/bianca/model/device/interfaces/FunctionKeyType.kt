/*
 * Enumerates three function-key kinds: M1M2, L4R4 and both together.
 */
package com.daltanor.bianca.model.device.interfaces

enum class FunctionKeyType {
    M1M2,
    L4R4,
    M1M2_AND_L4R4
}
