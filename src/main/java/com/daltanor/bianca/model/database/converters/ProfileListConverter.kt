/*
 * Room type converters that store lists of Button, Dpad, Joystick and SmartCast as JSON text and
 * rebuild them on read. Each list type has one function to JSON and one from JSON. Room picks the
 * converter by parameter and return type, and all of them share one Gson instance.
 */
package com.daltanor.bianca.model.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.daltanor.bianca.model.database.entities.Button
import com.daltanor.bianca.model.database.entities.Dpad
import com.daltanor.bianca.model.database.entities.Joystick
import com.daltanor.bianca.model.database.entities.SmartCast

class ProfileListConverter {

    private val gson = Gson()
    
    @TypeConverter
    fun buttonToJson(value: List<Button>): String = gson.toJson(value)

    @TypeConverter
    fun jsonToButton(value: String): List<Button> {
        val type = object : TypeToken<List<Button>?>() {}.type
        // Gson returns null for a JSON null or an empty string, so the elvis fallback yields an
        // empty list; the Dpad, Joystick and SmartCast readers do the same.
        return gson.fromJson(value, type) ?: ArrayList()
    }

    @TypeConverter
    fun dpadToJson(value: List<Dpad>): String = gson.toJson(value)

    @TypeConverter
    fun jsonToDpad(value: String): List<Dpad> {
        val type = object : TypeToken<List<Dpad>?>() {}.type
        return gson.fromJson(value, type) ?: ArrayList()
    }

    @TypeConverter
    fun joystickToJson(value: List<Joystick>): String = gson.toJson(value)

    @TypeConverter
    fun jsonToJoystick(value: String): List<Joystick> {
        val type = object : TypeToken<List<Joystick>?>() {}.type
        return gson.fromJson(value, type) ?: ArrayList()
    }

    @TypeConverter
    fun jsonToSmartCast(value: String): List<SmartCast> {
        val type = object : TypeToken<List<SmartCast>?>() {}.type
        return gson.fromJson(value, type) ?: ArrayList()
    }

    @TypeConverter
    fun smartCastToJson(value: List<SmartCast>): String = gson.toJson(value)
}
