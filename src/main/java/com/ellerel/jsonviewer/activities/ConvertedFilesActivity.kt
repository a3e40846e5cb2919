/*
 * Lists, once in onCreate, what a pdf-only FileExtensionFilter lets through in the app-named
 * folder under Documents, sorted by path; nothing refreshes the list later.
 */
package com.ellerel.jsonviewer.activities

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import app.files.filter.FileExtensionFilter
import app.ui.files.FileListAdapter
import com.ellerel.jsonviewer.R
import java.io.File

/**
 * Lists the PDFs in the folder that PdfExportTask writes to.
 */
class ConvertedFilesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_converted_files)
        // The same folder as PdfExportTask's for each API level.
        val pdfFolder = if (Build.VERSION.SDK_INT >= 29) {
            // From API 29 the folder is inside the app's own external files directory; below 29 it
            // is in the shared public Documents directory.
            File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString(), getString(R.string.app_name))
        } else {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), getString(R.string.app_name))
        }

        // Unlike FileChooser, no ".." row is added, so the list holds only the folder's matching
        // entries.
        val adapter = FileListAdapter(this, pdfFolder.absolutePath)
        // No folder yet gives null, and so an empty list.
        pdfFolder.listFiles(FileExtensionFilter(false, false, "pdf"))?.sorted()?.let { adapter.addAll(it) }
        val listFiles: ListView = findViewById(R.id.listFiles)
        listFiles.adapter = adapter
    }
}
