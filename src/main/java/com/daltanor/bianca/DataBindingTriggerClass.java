package com.daltanor.bianca;

/**
 * This will trigger the android data binding annotation processor.
 */
public class DataBindingTriggerClass {
}
