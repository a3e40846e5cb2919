/*
 * Helpers shared by the activity tests. A ContentProvider serves one fixed JSON document under a
 * test authority. A loop runs the main looper until the work of a background thread has reported
 * back.
 */
package com.ellerel.jsonviewer.activities

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Serves one JSON document, "orders.json", as a content Uri with a display name. */
class JsonDocumentProvider : ContentProvider() {
    override fun onCreate() = true

    /**
     * Every query, whatever its Uri or projection, gets one DISPLAY_NAME row, which the viewer
     * turns into the title "orders".
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("orders.json")) }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // A fresh temporary file is made for each open, so each read starts at the beginning of
        // ORDERS.
        val file = File.createTempFile("orders", ".json").apply { writeText(ORDERS) }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri) = "application/json"
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        const val ORDERS = """{"orders":[{"id":7,"item":"tea"}]}"""
        val URI: Uri = Uri.parse("content://com.ellerel.jsonviewer.test/orders")

        /**
         * Must be called before URI is resolved; the authority given here is URI's authority.
         */
        fun register() {
            Robolectric.setupContentProvider(JsonDocumentProvider::class.java, "com.ellerel.jsonviewer.test")
        }
    }
}

/** Runs the main loop until the condition holds, for work that a background thread hands back. */
fun idleUntil(condition: () -> Boolean) {
    // The loop idles first and checks afterwards, so a result posted on the last turn still
    // counts. Past 20 seconds, check throws "timed out", and each 20 ms sleep gives the worker
    // thread time to run.
    val end = System.currentTimeMillis() + 20000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
