package com.daltanor.bianca;

/**
 * Declares an empty final class with no fields or methods.
 */
public final class BiancaApplication_ComponentTreeDeps {
}
