/*
 * Room data access for the settings table, with blocking calls and lookups by the row's name.
 */
package com.daltanor.bianca.model.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.daltanor.bianca.model.database.entities.Settings

@Dao
interface SettingsDao {
    /**
     * Without an argument this reads the row named settings; limit 1 returns at most one row, or
     * null when there is none.
     */
    @Query("SELECT * FROM settings WHERE name = :name limit 1")
    fun findByName(name: String = "settings"): Settings?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg settings: Settings)

    @Delete fun delete(settings: Settings)

    @Query("DELETE FROM settings")
    fun deleteAll()
}
