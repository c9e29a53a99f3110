/*
 * Room data access for per-app profiles keyed by package name. The calls are blocking, so callers
 * must keep them off the main thread.
 */
package com.daltanor.bianca.model.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.daltanor.bianca.model.database.entities.Profile

@Dao
interface ProfileDao {
    @Query("SELECT * FROM profile WHERE package_name = :packageName")
    fun findByPackageName(packageName: String): Profile?

    @Query("SELECT * FROM profile WHERE package_name IN (:packageNames)")
    fun queryByPackageNames(packageNames: Set<String?>): List<Profile>

    /**
     * IGNORE keeps a stored profile unchanged when its key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(vararg profile: Profile)

    @Delete fun delete(profile: Profile)

    @Query("DELETE FROM profile")
    fun deleteAll()
}
