package com.daltanor.bianca.bigdata.model

/** Analytics event categories; sent lowercased as the event's category. */
enum class Category {
    App,
    Controller,
    Landing,
    Navigation,
    Neuron,
    Others,
    Settings,
    Tutorial,
}
