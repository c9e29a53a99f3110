/*
 * Pairs a RazerIdEnv with an optional, nullable reason string.
 */
package com.daltanor.bianca.manager.inter

import com.daltanor.bianca.manager.RazerIdEnv

data class RuntimeRazerIdEnv(val razerIdEnv: RazerIdEnv, val reason:String?)
