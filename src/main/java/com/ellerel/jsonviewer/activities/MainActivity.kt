/*
 * Runs the home screen, where three tapped layouts open a picked JSON file in JsonViewerActivity,
 * open ConvertedFilesActivity, or open the store listing when a network is up. The interstitialAd
 * field is shared by every handler. loadInterstitialAd fills it through a callback. A handler
 * passes it to d when it is set, or navigates at once when it is null, and then clears and reloads
 * it. On API 29 and up the system document picker is used. Below that, b.a receives two storage
 * permissions, and its callback builds a FileChooser rooted at external storage.
 */
package com.ellerel.jsonviewer.activities

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.files.FileChooser
import app.ui.actions.FileSelectionListener
import app.ui.actions.OpenDocumentCallback
import app.ui.actions.RightAlignedTextStyler
import app.ui.common.ads.Admob
import com.ellerel.jsonviewer.R
import f.c.b.a.a.f_2
import f.c.b.a.a.l
import f.c.b.a.a.m
import f.c.b.a.a.z.a
import f.e.a.a.b

class MainActivity : AppCompatActivity() {

    /**
     * Public plain field so other classes can read or replace it; null means nothing is loaded,
     * and every handler branches on that.
     */
    @JvmField
    var interstitialAd: a? = null
    /**
     * Held only so clearInterstitialAd can drop it together with interstitialAd.
     */
    private var adRequest: f_2? = null
    /**
     * Passes the interstitial_ad string and a fresh f_2 to a.a; the callback's b stores its
     * argument, while a clears both fields, so a failed load leaves later taps on the
     * direct-navigation path.
     */
    fun loadInterstitialAd() {
        val adRequestBuilder = f_2.a()
        adRequest = f_2(adRequestBuilder)
        a.a(this, getString(R.string.interstitial_ad), adRequest!!, object : f.c.b.a.a.z.b() {
            override fun b(interstitialAd: a) {
                this@MainActivity.interstitialAd = interstitialAd
            }

            override fun a(adError: m) {
                clearInterstitialAd()
            }
        })
    }

    // Shows the interstitial ad if one is loaded, otherwise opens the picked document right away
    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A cancelled picker returns another result code, so nothing happens.
        if (it.resultCode == RESULT_OK) {
            // A missing result intent or a missing data URI skips the whole block silently.
            it.data?.let { intent ->
                intent.data?.let { uri ->
                    contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    interstitialAd?.let {
                        it.d(this)
                    } ?: run {
                        // The path is null because only a content URI exists here;
                        // JsonViewerActivity receives both extras and one of them is empty.
                        openJsonViewer(null, uri)
                        clearInterstitialAd()
                        // Starting a new load right away lets the next tap find a loaded object.
                        loadInterstitialAd()
                    }

                    // Registers OpenDocumentCallback on the same object after d; in the null
                    // branch this safe call does nothing, because the field was already cleared.
                    interstitialAd?.b(OpenDocumentCallback(uri, this))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val layoutJsonViewer: RelativeLayout = findViewById(R.id.layoutJsonViewer)
        val layoutConvertedFile: RelativeLayout = findViewById(R.id.layoutConvertedFile)
        val layoutRateUs: RelativeLayout = findViewById(R.id.layoutRateUs)
        val layoutAdContainer: FrameLayout = findViewById(R.id.layoutAdContainer)
        Admob.showBannerAd(this, layoutAdContainer)
        loadInterstitialAd()
        layoutJsonViewer.setOnClickListener {
            when {
                // From API 29 the document picker hands back a content URI, so this branch asks
                // for no storage permission.
                Build.VERSION.SDK_INT >= 29 -> {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        // Only documents the provider reports as application/json are offered.
                        type = "application/json"
                        addCategory(Intent.CATEGORY_OPENABLE)
                        // Requests read access, which the result handler then makes persistable.
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    }

                    filePickerLauncher.launch(intent)
                }
                else -> {
                    val permissions = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )

                    b.a(this@MainActivity, permissions, null, null, object : f.e.a.a.a() {
                        override fun b() {
                            FileChooser(this@MainActivity).apply {
                                setStartFolder(Environment.getExternalStorageDirectory().absolutePath)
                                setFilter(false, false, "json")
                                showPath = true
                                titleFollowsFolder = true
                                pathViewStyler = RightAlignedTextStyler.INSTANCE
                                selectionListener = FileSelectionListener(this@MainActivity)
                                build()
                            }.show()
                        }
                    })
                }
            }
        }
        // Follows the same pattern as the picker handler: call d when loaded, otherwise open
        // ConvertedFilesActivity, clear and reload.
        layoutConvertedFile.setOnClickListener {
            if (Build.VERSION.SDK_INT >= 29) {
                interstitialAd?.let {
                    it.d(this)
                } ?: run {
                    openConvertedFiles()
                    clearInterstitialAd()
                    loadInterstitialAd()
                }

                // Both overrides of l do the same three steps, so whichever one fires, the user
                // reaches ConvertedFilesActivity and a new load begins.
                interstitialAd?.b(object : l() {
                    override fun a() {
                        openConvertedFiles()
                        clearInterstitialAd()
                        loadInterstitialAd()
                    }

                    override fun b(adError: f.c.b.a.a.a) {
                        openConvertedFiles()
                        clearInterstitialAd()
                        loadInterstitialAd()
                    }
                })
            } else {
                val permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )

                // Below API 29 the identical sequence runs only when the f.e.a.a.a callback's b is
                // called.
                b.a(this@MainActivity, permissions, null, null, object : f.e.a.a.a() {
                    override fun b() {
                        interstitialAd?.let {
                            it.d(this@MainActivity)
                        } ?: run {
                            openConvertedFiles()
                            clearInterstitialAd()
                            loadInterstitialAd()
                        }

                        interstitialAd?.b(object : l() {
                            override fun a() {
                                openConvertedFiles()
                                clearInterstitialAd()
                                loadInterstitialAd()
                            }

                            override fun b(adError: f.c.b.a.a.a) {
                                openConvertedFiles()
                                clearInterstitialAd()
                                loadInterstitialAd()
                            }
                        })
                    }
                })
            }
        }
        layoutRateUs.setOnClickListener{
            // On API 23 and up, true needs an active network with Wi-Fi, cellular or Ethernet
            // transport; for example, a Wi-Fi network yields true, while no active network, or a
            // network with none of those three transports, yields false. Older versions use
            // activeNetworkInfo.isConnected.
            val isNetworkAvailable = run {
                val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    connectivityManager.activeNetwork?.let {
                        connectivityManager.getNetworkCapabilities(it)?.let {
                            when {
                                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                                it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                                it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                                else -> false
                            }
                        } ?: false
                    } ?: false
                } else {
                    connectivityManager.activeNetworkInfo?.let {
                        it.isConnected
                    } ?: false
                }
            }

            if(isNetworkAvailable) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        // The market scheme is handled by an installed store app; when none
                        // exists, startActivity throws ActivityNotFoundException, and that
                        // exception shows the first toast.
                        data = Uri.parse("market://details?id=" + this@MainActivity.packageName)
                    }

                    this@MainActivity.startActivity(intent)
                }catch (e: ActivityNotFoundException) {
                    Toast.makeText(this@MainActivity, "No app is able to perform this action", Toast.LENGTH_SHORT).show()
                }
            }else {
                Toast.makeText(this@MainActivity, "No internet connection found, Please Connect to the internet", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun openJsonViewer(path: String?, uri: Uri?) {
        val intent = Intent(this, JsonViewerActivity::class.java).apply {
            // CLEAR_TOP finishes any activities above an existing JsonViewerActivity in the task
            // instead of stacking another copy.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("path", path)
            // Uri is Parcelable, so it can travel as an extra next to the String path.
            putExtra("documentUri", uri)
        }

        startActivity(intent)
    }

    fun openConvertedFiles() {
        // Uses the same flags as openJsonViewer, so repeated taps reuse an existing
        // ConvertedFilesActivity in the task.
        val intent = Intent(this, ConvertedFilesActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        startActivity(intent)
    }

    /**
     * Called before every reload, so a used object is never handed to d a second time.
     */
    fun clearInterstitialAd() {
        interstitialAd = null
        adRequest = null
    }

    companion object {
        const val defaultIndex = 0
    }
}
