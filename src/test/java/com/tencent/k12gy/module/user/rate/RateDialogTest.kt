package com.tencent.k12gy.module.user.rate

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.widget.GridView
import android.widget.TextView
import com.tencent.k12gy.R
import com.tencent.k12gy.testing.Dart
import com.tencent.k12gy.testing.MainPage
import com.tencent.k12gy.testing.Pages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RateDialogTest {

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A store app whose activity opens this app's market:// details page. */
    private fun installStore(pkg: String, label: String) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName))
        shadowOf(app.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            nonLocalizedLabel = label
            activityInfo = ActivityInfo().apply {
                packageName = pkg
                name = "$pkg.Details"
                applicationInfo = ApplicationInfo().apply { packageName = pkg }
            }
        })
    }

    @Test
    fun flutterShowsTheStoresThatOpenTheAppsMarketPage() {
        installStore("com.example.store", "Store")
        installStore("com.example.shop", "Shop")
        // This store resolves the intent too but must be missing from the list, so the dialog
        // filters it out by its package.
        installStore("com.xiaomi.gamecenter", "Game Center")
        MainPage.signIn()
        MainPage.open("", "")
        Dart.call("/common_method_mjflutter", "dialog/show", Dart.map("type", 0))
        Pages.idleFor(0)
        val dialog = ShadowDialog.getLatestDialog() as RateDialog
        assertTrue(dialog.isShowing)
        val grid = Pages.find(dialog.window!!.decorView, GridView::class.java)
        // Names are compared as a set because the adapter order is not asserted; Shop's index is
        // then looked up for the cell and the click.
        val names = (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as APPInfo).name }
        assertEquals(setOf("Store", "Shop"), names.toSet())
        val shop = names.indexOf("Shop")
        val cell = grid.adapter.getView(shop, null, grid)
        assertEquals("Shop", cell.findViewById<TextView>(R.id.rate_text).text.toString())

        // The click must start an explicit intent to the store's Details activity with the market
        // data and dismiss the dialog.
        grid.performItemClick(cell, shop, shop.toLong())
        val store = shadowOf(app).nextStartedActivity
        assertEquals(ComponentName("com.example.shop", "com.example.shop.Details"), store.component)
        assertEquals("market://details?id=" + app.packageName, store.dataString)
        assertFalse(dialog.isShowing)
    }
}
