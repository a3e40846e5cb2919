/*
 * Shows a JSON document passed in the intent, either as a "path" extra or a "documentUri" extra,
 * in a JsonViewer, and lets the user export it to PDF, copy it or share it. onCreate picks the Uri
 * and derives a title from the display name or path. It opens a stream, reads the text in a
 * coroutine, and hands that text to the viewer on the UI thread. The raw text is kept in jsonText,
 * which all three button handlers read. Until the read finishes it is empty, and each handler
 * shows a "not loaded" message instead. Any failure hides the progress bar and shows the error
 * layout with the exception message.
 */
package com.ellerel.jsonviewer.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ui.actions.PdfExportTask
import app.ui.ads.AdsHelper
import com.ellerel.jsonviewer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import sh.vex.jsonviewer.JsonViewer
import java.io.File
import java.io.IOException

class JsonViewerActivity : AppCompatActivity() {
    /**
     * Filled from the "path" extra and used only when no documentUri extra is present.
     */
    var filePath: String? = null
    var documentUri: Uri? = null
    /**
     * Stays empty until the background read finishes, and the click handlers treat empty as "not
     * loaded". A file whose content is empty is therefore also reported as not loaded.
     */
    var jsonText: String = ""
    @JvmField
    var fileTitle: String = "JsonToPDF"
    /**
     * Assigned only in launchPDFCreationTask, so reading it before the first export throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: AlertDialog
    lateinit var layoutError: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_json_viewer)

        val loadingProgress: ProgressBar = findViewById(R.id.progressBar)
        val title: TextView = findViewById(R.id.tvTitle)
        layoutError = findViewById(R.id.layoutError)
        val errorMsg: TextView = findViewById(R.id.tvErrorMsg)

        /*load native ads*/
        val adContainer: FrameLayout = findViewById(R.id.layoutAdContainer)
        AdsHelper.loadNativeAds(this, adContainer)

        filePath = intent?.getStringExtra("path")


        // Only when this extra is present does documentUri get set. If it is set, it takes
        // precedence over filePath when the Uri is chosen below.
        if (intent?.extras!!.get("documentUri") != null) {
            documentUri = intent?.extras!!.get("documentUri") as Uri
        }

        // The intent must carry at least one of the two extras. With neither, documentUri is null
        // and the cast to Uri fails.
        val uri = if (documentUri == null && filePath != null) Uri.fromFile(File(filePath!!)) else documentUri as Uri

        var fileName: String? = null
        if (uri.scheme == "content") {
            val cursor = contentResolver?.query(uri, null, null, null, null)
            cursor!!.use {
                if (it.moveToFirst()) {
                    fileName = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
                it.close()
            }
        }

        // Used for non-content URIs or when no display name is found. The text up to the last
        // '/' is dropped, so "/sdcard/a/data.json" becomes "data.json".
        if (fileName == null) { // file_path
            fileName = uri.path!!
            // lastIndexOf returns -1 when the path has no '/', and in that case the whole path is
            // kept as the name.
            var cut: Int? = fileName!!.lastIndexOf('/')
            if (cut != -1) {
                fileName = fileName!!.substring(cut!! + 1)
            }
        }

        fileTitle = fileName!!
        // strip the extension
        val dotIndex = fileTitle.lastIndexOf(".")
        // For example, "data.json" becomes "data" and "a.b.json" becomes "a.b", while a name with
        // no dot stays unchanged.
        if (dotIndex != -1) {
            fileTitle = fileTitle.substring(0, dotIndex)
        }

        title.text = fileTitle

        val jsonViewer: JsonViewer = findViewById(R.id.jsonViewer)
        val btnConvertToPdf: LinearLayout = findViewById(R.id.layoutConvertToPdf)
        val btnCopyJsonData: LinearLayout = findViewById(R.id.layoutCopyJsonData)
        val btnShareContent: LinearLayout = findViewById(R.id.layoutShareContent)

        try {
            loadingProgress.visibility = View.VISIBLE
            // Only opening the stream happens inside this try. Reading and parsing run later in
            // the coroutine, so the catches below only see failures from opening; a failed read is
            // caught in the coroutine and shown the same way.
            val inputStream = contentResolver?.openInputStream(uri)

            // The read runs off the main thread. Each view change inside the coroutine goes
            // through runOnUiThread, because views may only be touched on the main thread.
            GlobalScope.launch {

                try {
                    // use closes the reader, and with it the stream, after readText returns or
                    // throws.
                    inputStream?.bufferedReader()?.use { jsonText = it.readText() }
                } catch (e: IOException) {
                    runOnUiThread {
                        loadingProgress.visibility = View.GONE
                        layoutError.visibility = View.VISIBLE
                        errorMsg.text = e.message
                    }
                    return@launch
                }

                runOnUiThread {
                    try {
                        // setJson is where parsing happens, so a JSONException surfaces here.
                        // jsonText stays filled even when parsing fails, so the copy, share and
                        // PDF buttons still act on the raw text.
                        jsonViewer.setJson(jsonText)
                        loadingProgress.visibility = View.GONE
                    } catch (e: JSONException) {
                        loadingProgress.visibility = View.GONE

                        layoutError.visibility = View.VISIBLE
                        errorMsg.text = e.message
                    }
                }
            }
        } catch (e: IOException) {
            loadingProgress.visibility = View.GONE
            layoutError.visibility = View.VISIBLE
            errorMsg.text = e.message
        } catch (e: JSONException) {
            loadingProgress.visibility = View.GONE
            layoutError.visibility = View.VISIBLE
            errorMsg.text = e.message
        } catch (e: Exception) {
            loadingProgress.visibility = View.GONE
            layoutError.visibility = View.VISIBLE
            errorMsg.text = e.message
        }

        // The PDF export only starts once text has been read. Before that, a long toast is shown
        // instead.
        btnConvertToPdf.setOnClickListener() {
            if (jsonText.isNotEmpty()) {
                launchPDFCreationTask(this, jsonText)
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.str_json_file_not_loaded),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }

        btnCopyJsonData.setOnClickListener() {
            val msg: String?
            if (jsonText.isNotEmpty()) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // "Copied Text" is only the clip's label. The clip's content is the whole raw
                // jsonText.
                val clip = ClipData.newPlainText("Copied Text", jsonText)
                clipboard.setPrimaryClip(clip)
                msg = "Json data is copied to clipboard successfully"
            } else {
                msg = getString(R.string.str_json_file_not_loaded)
            }
            showToast(this, msg)
        }

        btnShareContent.setOnClickListener() {
            if (jsonText.isNotEmpty()) {
                // The raw text is sent as EXTRA_TEXT in a plain-text ACTION_SEND intent, wrapped
                // in a chooser titled with str_share_via.
                val contentIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    putExtra(Intent.EXTRA_TEXT, jsonText)
                }
                startActivity(Intent.createChooser(contentIntent, getString(R.string.str_share_via)))
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.str_json_file_not_loaded),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    }

    /**
     * Shows a progress dialog, then starts PdfExportTask with the activity and the JSON as the
     * block of a GlobalScope coroutine.
     */
    private fun launchPDFCreationTask(activity: JsonViewerActivity, json: String) {
        val progressText = activity.getString(R.string.str_converting_json_to_pdf)
        val layoutInflater = LayoutInflater.from(activity)
        val dialogView =
            layoutInflater.inflate(R.layout.layout_dialog, null)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvDialogTitle)
        tvTitle.text = progressText

        // Because the dialog is not cancelable, the back button and taps outside cannot close it.
        // The only dismiss shown here is the one in the catch below.
        activity.loadingDialog = AlertDialog.Builder(activity).create().also {
            it.setView(dialogView)
            it.setCancelable(false)
        }
        activity.loadingDialog.show()
        try {
            @Suppress("CAST_NEVER_SUCCEEDS")
            GlobalScope.launch(block = PdfExportTask(
                    activity,
                    json,
                    null
                ) as suspend CoroutineScope.() -> Unit)
        } catch (e: Exception) {
            // This catch only sees exceptions thrown while building or launching the task.
            // Exceptions raised inside the started coroutine do not reach it.
            Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            activity.loadingDialog.dismiss()
        }
    }

    companion object {
        /**
         * Shows msg as a long toast using the given activity as context.
         */
        fun showToast(activity: JsonViewerActivity, msg: String?) {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG)
                .show()
        }
    }
}
