package com.daltanor.bianca.model.database.entities

@Retention(AnnotationRetention.SOURCE)
annotation class HostVariant
