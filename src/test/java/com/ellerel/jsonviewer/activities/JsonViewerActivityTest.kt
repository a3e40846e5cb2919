/*
 * Drives JsonViewerActivity under Robolectric, opened either with a "path" extra to a file in
 * filesDir or with a "documentUri" served by JsonDocumentProvider. Loading finishes off the main
 * thread, so every open waits with idleUntil until the progress bar is GONE. Only then are the
 * title, the reformatted JSON, the error layout, the copy, share and PDF buttons, and the toast
 * for nothing loaded checked.
 */
package com.ellerel.jsonviewer.activities

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.ellerel.jsonviewer.R
import com.lowagie.text.pdf.PdfReader
import com.lowagie.text.pdf.parser.PdfTextExtractor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.IOException
import java.io.InputStream

@RunWith(RobolectricTestRunner::class)
class JsonViewerActivityTest {

    private fun open(intent: Intent): JsonViewerActivity {
        // setup() takes the activity through create, start and resume; the progress bar turning
        // GONE is the sign that the load has ended.
        val activity = Robolectric.buildActivity(JsonViewerActivity::class.java, intent).setup().get()
        idleUntil { activity.findViewById<ProgressBar>(R.id.progressBar).visibility == View.GONE }
        return activity
    }

    private fun openFile(name: String, text: String): JsonViewerActivity {
        // Written into the app's filesDir, which the activity reaches through the absolute path
        // alone.
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        file.writeText(text)
        return open(Intent().putExtra("path", file.absolutePath))
    }

    private fun text(activity: JsonViewerActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun documentShowsItsTitleAndIndentedJson() {
        JsonDocumentProvider.register()
        val activity = open(Intent().putExtra("documentUri", JsonDocumentProvider.URI))
        // The title is the display name "orders.json" without its extension.
        assertEquals("orders", text(activity, R.id.tvTitle))
        // A line break followed by a two-space indent shows the text is laid out anew rather than
        // shown as served.
        assertTrue(text(activity, R.id.jsonViewer).contains("\n  \"orders\": ["))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutError).visibility)
    }

    @Test
    fun textThatIsNotJsonShowsTheParserMessage() {
        val activity = openFile("broken.json", "not json")
        assertEquals("broken", text(activity, R.id.tvTitle))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutError).visibility)
        // The expected message comes from org.json for the same input, so the check holds whatever
        // its wording.
        val parserMessage = runCatching { JSONObject("not json") }.exceptionOrNull()!!.message
        assertEquals(parserMessage, text(activity, R.id.tvErrorMsg))

        val gone = File(RuntimeEnvironment.getApplication().filesDir, "gone.json")
        val failing = object : InputStream() { override fun read(): Int = throw IOException("Storage went away") }
        // gone.json is never written; the test relies on the activity opening a path through the
        // content resolver as a file Uri, where this stream throws on the first read.
        shadowOf(activity.contentResolver).registerInputStream(Uri.fromFile(gone), failing)
        val unread = open(Intent().putExtra("path", gone.absolutePath))
        assertEquals(View.VISIBLE, unread.findViewById<View>(R.id.layoutError).visibility)
        assertEquals("Storage went away", text(unread, R.id.tvErrorMsg))
    }

    @Test
    fun copyAndShareTheLoadedText() {
        val activity = openFile("data.json", "[1, 2]")
        activity.findViewById<View>(R.id.layoutCopyJsonData).performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // The clip holds the raw loaded text.
        assertEquals("[1, 2]", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Json data is copied to clipboard successfully", ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.layoutShareContent).performClick()
        // Sharing goes through a chooser that wraps a plain-text ACTION_SEND carrying the same raw
        // text.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("[1, 2]", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun nothingLoadedOnlyToasts() {
        // An empty file counts as nothing loaded.
        val activity = openFile("empty.json", "")
        val notLoaded = activity.getString(R.string.str_json_file_not_loaded)
        for (button in listOf(R.id.layoutCopyJsonData, R.id.layoutShareContent, R.id.layoutConvertToPdf)) {
            // Reset so that each button's toast is checked on its own, not left over from the
            // previous click.
            ShadowToast.reset()
            activity.findViewById<View>(button).performClick()
            assertEquals(notLoaded, ShadowToast.getTextOfLatestToast())
        }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun convertToPdfWritesHeadingAndJson() {
        val activity = openFile("shop.json", """{"shop":"corner"}""")
        // The conversion shows a dialog at once and dismisses it when the write is done, which
        // idleUntil waits for.
        activity.findViewById<View>(R.id.layoutConvertToPdf).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        idleUntil { !dialog.isShowing }
        assertEquals("Json data is successfully converted into pdf", ShadowToast.getTextOfLatestToast())

        // At the test's API level the PDF goes to the app's external Documents folder, the folder
        // ConvertedFilesActivity reads from API 29 on.
        val pdf = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Json Viewer/shop.pdf")
        assertEquals("%PDF", pdf.readText().take(4))
        // The text of page 1 holds both the heading line and the JSON as written in the file.
        val text = PdfTextExtractor(PdfReader(pdf.absolutePath)).getTextFromPage(1)
        assertTrue(text, text.contains("Created by: Json Viewer"))
        assertTrue(text, text.contains("""{"shop":"corner"}"""))
        assertFalse(dialog.isShowing)
    }
}
