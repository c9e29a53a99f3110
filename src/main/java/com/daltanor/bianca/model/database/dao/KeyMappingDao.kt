/*
 * Non-suspending Room access to KeyMapping rows, which are looked up by package name.
 */
package com.daltanor.bianca.model.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.daltanor.bianca.model.database.entities.KeyMapping

@Dao
interface KeyMappingDao {
    /**
     * Room returns an empty list for an empty table, so the nullable type never comes into play
     * here.
     */
    @Query("SELECT * FROM KeyMapping")
    fun getAll(): List<KeyMapping>?

    @Query("SELECT * FROM KeyMapping WHERE package_name = :packageName")
    fun findByPackageName(packageName: String): KeyMapping?

    @Insert
    fun insertAll(vararg keyMappings: KeyMapping)

    @Delete
    fun delete(keyMapping: KeyMapping)

    @Query("Delete From KeyMapping ")
    fun clearAll()
}
