/*
 * Room data access for overlay apps keyed by package name. The calls are blocking, and Room
 * rejects them on the main thread unless the database allows it.
 */
package com.daltanor.bianca.model.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.daltanor.bianca.model.database.entities.OverlayApp

@Dao
interface OverlayAppDao {
    /**
     * Returns null when no overlay app has this package name.
     */
    @Query("SELECT * FROM overlay_app WHERE package_name = :packageName")
    fun findByPackageName(packageName: String): OverlayApp?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(vararg overlayApp: OverlayApp)

    @Delete fun delete(overlayApp: OverlayApp)

    @Query("DELETE FROM overlay_app")
    fun deleteAll()
}
