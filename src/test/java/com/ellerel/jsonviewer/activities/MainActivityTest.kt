/*
 * Tests MainActivity's home screen under Robolectric: the tiles, the banner, the held interstitial
 * ad and what each tile starts. Picking JSON goes through ACTION_OPEN_DOCUMENT by default, and
 * below API 29 through the storage permissions and FileChooser. With an interstitial held, the
 * next screen starts only after the main loop runs, even when that ad was already shown once; with
 * none held, it starts at once. Rate us depends on connectivity and on whether any app handles the
 * store link.
 */
package com.ellerel.jsonviewer.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.ellerel.jsonviewer.R
import f.c.b.a.a.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Runs the work posted to the main looper, such as the post from loadAd that makes an AdView
     * visible.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun below29(body: () -> Unit) {
        // SDK_INT is a static final field changed by reflection; finally sets it to 35 even when
        // the body fails, so later tests do not run at 28.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            body()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    /** Shows the held ad once, so that showing it again fails; returns it. */
    private fun spendTheAd(activity: MainActivity) = activity.interstitialAd!!.also { it.d(activity); idle() }

    @Test
    fun startShowsTilesBannerAndLoadsAnInterstitial() {
        val activity = start()
        for (id in listOf(R.id.layoutJsonViewer, R.id.layoutConvertedFile, R.id.layoutRateUs)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
        // The banner is the container's first child; it stays GONE until idle() runs the post that
        // loadAd made.
        val banner = activity.findViewById<FrameLayout>(R.id.layoutAdContainer).getChildAt(0) as AdView
        idle()
        assertEquals(View.VISIBLE, banner.visibility)
        // An interstitial is already held right after setup.
        assertNotNull(activity.interstitialAd)
    }

    /**
     * Clicks the JSON tile, checks the picker intent, answers it with JsonDocumentProvider.URI and
     * the given result code, and returns whatever started next, or null.
     */
    private fun pickDocument(activity: MainActivity, resultCode: Int): Intent? {
        activity.findViewById<View>(R.id.layoutJsonViewer).performClick()
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        assertEquals("application/json", picker.type)
        shadowOf(activity).receiveResult(picker, resultCode, Intent().setData(JsonDocumentProvider.URI))
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun pickedDocumentOpensTheViewerWithOrWithoutAnAd() {
        JsonDocumentProvider.register()
        val activity = start()
        // With no ad held, the viewer starts straight from the picker result.
        activity.interstitialAd = null
        val direct = pickDocument(activity, Activity.RESULT_OK)!!
        assertEquals(JsonViewerActivity::class.java.name, direct.component!!.className)
        assertEquals(JsonDocumentProvider.URI, direct.getParcelableExtra("documentUri"))

        idle()
        // A new interstitial is held again once the loop has run.
        assertNotNull(activity.interstitialAd)
        // With an ad held, nothing starts at once; the viewer follows only after idle(), and an ad
        // is held afterwards too.
        assertNull(pickDocument(activity, Activity.RESULT_OK))
        idle()
        assertEquals(JsonDocumentProvider.URI, shadowOf(activity).nextStartedActivity.getParcelableExtra("documentUri"))
        assertNotNull(activity.interstitialAd)

        // An ad already shown once still holds the viewer back until the loop runs, but does not
        // stop it from starting.
        spendTheAd(activity)
        assertNull(pickDocument(activity, Activity.RESULT_OK))
        idle()
        assertEquals(JsonDocumentProvider.URI, shadowOf(activity).nextStartedActivity.getParcelableExtra("documentUri"))

        // A cancelled pick starts nothing, even after the loop has run.
        assertNull(pickDocument(activity, Activity.RESULT_CANCELED))
        idle()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun below29TheChooserOpensAJsonFileAfterThePermissions() = below29 {
        // The files go straight into external storage, where the chooser starts: notes.txt is
        // filtered out and the rest is sorted after "..".
        val storage = Environment.getExternalStorageDirectory()
        File(storage, "a.json").writeText("{}")
        File(storage, "notes.txt").writeText("x")
        File(storage, "sub").mkdirs()
        File(storage, "sub/b.json").writeText("""{"b":1}""")
        val app = RuntimeEnvironment.getApplication()
        val activity = start()

        activity.findViewById<View>(R.id.layoutJsonViewer).performClick()
        // Without the permissions, the first click only asks for them and no chooser appears.
        assertNull(ShadowDialog.getLatestDialog())
        val asked = shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        assertTrue(asked.containsAll(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)))

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With no ad held, the chooser's pick starts the viewer at once.
        activity.interstitialAd = null
        activity.findViewById<View>(R.id.layoutJsonViewer).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.findViewById<ListView>(R.id.listFiles)
        fun names() = (0 until list.adapter.count).map { (list.adapter.getItem(it) as File).name }
        assertEquals(listOf("..", "a.json", "sub"), names())
        assertEquals(storage.absolutePath, dialog.findViewById<TextView>(R.id.tvPath).text.toString())

        // Tapping "sub" at its index, 2, enters it, and the list is rebuilt with its own ".." row.
        list.performItemClick(null, names().indexOf("sub"), 0)
        assertEquals(listOf("..", "b.json"), names())
        // Row 1 is b.json: choosing it dismisses the dialog and starts the viewer with its
        // absolute path.
        list.performItemClick(null, 1, 0)
        assertFalse(dialog.isShowing)
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(File(storage, "sub/b.json").absolutePath, viewer.getStringExtra("path"))
        // A viewer built from that intent shows the file name without its extension as the title.
        val title = Robolectric.buildActivity(JsonViewerActivity::class.java, viewer).setup().get()
            .findViewById<TextView>(R.id.tvTitle).text.toString()
        assertEquals("b", title)

        idle()
        spendTheAd(activity)
        // A new chooser starts at storage again, so row 1 is a.json; the spent ad only delays the
        // viewer until idle().
        activity.findViewById<View>(R.id.layoutJsonViewer).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<ListView>(R.id.listFiles).performItemClick(null, 1, 0)
        idle()
        assertEquals(File(storage, "a.json").absolutePath, shadowOf(activity).nextStartedActivity.getStringExtra("path"))
    }

    @Test
    fun convertedFilesListsOnlyThePdfsAfterTheAd() {
        val activity = start()
        // Created in the app's external Documents folder, the place ConvertedFilesActivity reads
        // at this API level.
        val folder = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Json Viewer")
        folder.mkdirs()
        for (name in listOf("a.pdf", "b.pdf", "c.txt")) File(folder, name).writeText("x")
        idle()
        activity.findViewById<View>(R.id.layoutConvertedFile).performClick()
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ConvertedFilesActivity::class.java.name, intent.component!!.className)
        val list = Robolectric.buildActivity(ConvertedFilesActivity::class.java, intent).setup().get()
            .findViewById<ListView>(R.id.listFiles)
        // Only the two PDFs are listed, in order, with no ".." row.
        assertEquals(listOf("a.pdf", "b.pdf"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as File).name })

        val shown = spendTheAd(activity)
        activity.findViewById<View>(R.id.layoutConvertedFile).performClick()
        idle()
        assertEquals(ConvertedFilesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // After the spent ad, the activity holds a different interstitial.
        assertNotSame(shown, activity.interstitialAd)
    }

    @Test
    fun rateUsOpensTheStoreOnlineAndToastsOtherwise() {
        val activity = start()
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Gives the active network Wi-Fi transport, so the device counts as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        val rateUs = activity.findViewById<View>(R.id.layoutRateUs)

        rateUs.performClick()
        assertEquals("market://details?id=com.ellerel.jsonviewer", shadowOf(activity).nextStartedActivity.dataString)

        // checkActivities(true) makes starting an intent that no activity resolves throw, and the
        // activity answers that with a toast.
        shadowOf(activity.application).checkActivities(true)
        rateUs.performClick()
        assertEquals("No app is able to perform this action", ShadowToast.getTextOfLatestToast())

        // With no active network the offline toast appears although the store check is still on,
        // so connectivity is checked before anything is started.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        rateUs.performClick()
        assertEquals("No internet connection found, Please Connect to the internet", ShadowToast.getTextOfLatestToast())
    }
}
