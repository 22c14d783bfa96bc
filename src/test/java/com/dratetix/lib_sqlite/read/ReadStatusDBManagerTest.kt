/*
 * Checks that read ids go into a table named after the account in SharedPreferencesHelper, and
 * that the account is read at each call rather than when the manager is created.
 */
package com.dratetix.lib_sqlite.read

import android.content.ContentValues
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReadStatusDBManagerTest {

    @Test
    fun readIdsAreKeptPerAccount() {
        SharedPreferencesHelper.setAccount("13800000000")
        val manager = ReadStatusDBManager.getInstance(RuntimeEnvironment.getApplication())
        manager.writableDatabase.run {
            insert("read_status_13800000000", null, ContentValues().apply { put("read_id", "a1") })
            // A second account's table, made by hand, with a row that must not show up in the
            // first account's query.
            execSQL("CREATE TABLE read_status_13900000000 (read_id TEXT PRIMARY KEY)")
            insert("read_status_13900000000", null, ContentValues().apply { put("read_id", "b1") })
        }
        assertEquals(listOf("a1"), manager.queryReadIds().blockingFirst())
    }

    @Test
    fun readIdsFollowTheAccountLoggedInLater() {
        SharedPreferencesHelper.setAccount("13800000000")
        // The manager is obtained under one account and used under others, so the table choice is
        // tested at call time.
        val manager = ReadStatusDBManager.getInstance(RuntimeEnvironment.getApplication())
        SharedPreferencesHelper.setAccount("13900000001")
        manager.insertReadId("c1").blockingFirst()
        SharedPreferencesHelper.setAccount("13900000002")
        // A third account sees no ids. Switching back to the second account shows c1 again.
        assertEquals(emptyList<String>(), manager.queryReadIds().blockingFirst())
        SharedPreferencesHelper.setAccount("13900000001")
        assertEquals(listOf("c1"), manager.queryReadIds().blockingFirst())
    }
}
