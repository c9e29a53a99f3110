package com.daltanor.bianca.common

/**
 * Source retention: the annotation is dropped at compile time and never reaches bytecode.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AndroidVersion
