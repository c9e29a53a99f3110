/*
 * Empty abstract class with no members; it declares nothing for subclasses.
 */
package com.daltanor.bianca.common;

public abstract class CommonBase {
}
