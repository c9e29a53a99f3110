/*
 * Room data access for user apps keyed by package name, with suspend reads and blocking insert,
 * update and delete.
 */
package com.daltanor.bianca.model.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.daltanor.bianca.model.database.entities.UserApp

@Dao
interface UserAppDao {
    @Query("SELECT * FROM user_app")
    suspend fun getAll(): List<UserApp>

    /**
     * Returns null when no app has this package name.
     */
    @Query("SELECT * FROM user_app WHERE package_name = :packageName")
    suspend fun getByPackageName(packageName: String): UserApp?

    @Insert
    fun insertAll(vararg app: UserApp)

    @Update
    fun update(app: UserApp)

    @Delete
    fun delete(app: UserApp)
}
