/*
 * Unit-tests three building blocks under Robolectric: the rules of FileExtensionFilter, how
 * FileListAdapter renders and counts its rows, and Size2D's value equality and text. Files are
 * made in a TemporaryFolder, which JUnit deletes after each test.
 */
package app

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.files.filter.FileExtensionFilter
import app.layout.geometry.Size2D
import app.ui.files.FileListAdapter
import app.ui.files.PlaceholderFile
import com.ellerel.jsonviewer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class PartsTest {
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * setLength grows the new empty file to the exact byte count, so size rows can be checked
     * without writing any content.
     */
    private fun file(name: String, size: Long = 0) =
        temp.newFile(name).also { RandomAccessFile(it, "rw").use { raf -> raf.setLength(size) } }

    @Test
    fun extensionFilterRules() {
        val hidden = file(".secret.json")
        val folder = temp.newFolder("docs")
        // Upper-case and with two dots: it passes for "json" but not for "tar", so only the part
        // after the last dot counts, in any letter case.
        val json = file("a.tar.JSON")
        val noDot = file("README")
        val endsInDot = file("notes.")

        val jsonOnly = FileExtensionFilter(false, false, "json")
        assertFalse(jsonOnly.accept(hidden))
        assertTrue(FileExtensionFilter(false, true, "json").accept(hidden))
        assertTrue(jsonOnly.accept(json))
        // A folder passes an extension list it does not match.
        assertTrue(jsonOnly.accept(folder))
        assertFalse(FileExtensionFilter(false, false, "tar").accept(json))
        assertFalse(jsonOnly.accept(noDot))
        assertFalse(jsonOnly.accept(endsInDot))
        // An empty extension matches names with no dot or with a trailing dot, both of which
        // "json" rejects.
        assertTrue(FileExtensionFilter(false, false, "").accept(noDot))
        assertTrue(FileExtensionFilter(false, false, "").accept(endsInDot))

        assertFalse(FileExtensionFilter(true, false, "json").accept(json))
        assertTrue(FileExtensionFilter(true, false, "json").accept(folder))
        // With no extensions at all, folders still pass and files do not.
        assertTrue(FileExtensionFilter(false, false, *arrayOf<String>()).accept(folder))
        assertFalse(FileExtensionFilter(false, false, *arrayOf<String>()).accept(json))
        // extensions is a writable field; set to null, it lets a file with no dot through.
        assertTrue(FileExtensionFilter(false, false).apply { extensions = null }.accept(noDot))
    }

    /**
     * A null convertView means no recycled row is handed in, so each call renders the position
     * afresh.
     */
    private fun row(adapter: FileListAdapter, position: Int) =
        adapter.getView(position, null, FrameLayout(RuntimeEnvironment.getApplication())) as View

    private fun FileListAdapter.text(position: Int, id: Int) = row(this, position).findViewById<TextView>(id)

    @Test
    fun fileListAdapterRows() {
        val adapter = FileListAdapter(RuntimeEnvironment.getApplication(), temp.root.path)
        // linkedMapOf keeps insertion order, so the file for key i is added at row i and its text
        // is checked at index i.
        val sizes = linkedMapOf(1024L to "0 KB", 1536L to "1.5 KB", 1048576L to "1024 KB", 5242880L to "5 MB")
        sizes.keys.forEach { adapter.add(file("f$it", it)) }
        sizes.values.forEachIndexed { i, text -> assertEquals(text, adapter.text(i, R.id.txt_size).text.toString()) }

        val folder = temp.newFolder("old").also { it.setLastModified(0) }
        adapter.add(folder)
        // Row 4 is the folder, added after the four files: it shows no size text and its date view
        // is GONE.
        assertEquals("", adapter.text(4, R.id.txt_size).text.toString())
        assertEquals(View.GONE, adapter.text(4, R.id.txt_date).visibility)

        assertNull(row(adapter, 0).findViewById<View>(R.id.root).background.colorFilter)
        adapter.toggleSelection(0)
        // Toggling tints the row with the adapter's own selectionFilter instance; toggling again
        // clears the tint.
        assertSame(adapter.selectionFilter, row(adapter, 0).findViewById<View>(R.id.root).background.colorFilter)
        adapter.toggleSelection(0)
        assertNull(row(adapter, 0).findViewById<View>(R.id.root).background.colorFilter)

        assertFalse(adapter.isEmpty)
        adapter.clear()
        assertTrue(adapter.isEmpty)
        adapter.add(PlaceholderFile(temp.root))
        // A list holding only the ".." row still counts as empty.
        assertTrue(adapter.isEmpty)
        adapter.add(folder)
        assertFalse(adapter.isEmpty)
    }

    @Test
    fun size2DEqualityHashAndText() {
        assertEquals(Size2D(2f, 3f), Size2D(2f, 3f))
        assertEquals(Size2D(2f, 3f).hashCode(), Size2D(2f, 3f).hashCode())
        assertNotEquals(Size2D(2f, 3f), Size2D(3f, 2f))
        // Sizes with a NaN component never compare equal, even when both are built alike.
        assertNotEquals(Size2D(Float.NaN, 1f), Size2D(Float.NaN, 1f))
        assertFalse(Size2D(2f, 3f).equals(null))
        assertFalse(Size2D(2f, 3f).equals("2.0x3.0"))
        assertEquals("2.0x3.0", Size2D(2f, 3f).toString())
    }
}
