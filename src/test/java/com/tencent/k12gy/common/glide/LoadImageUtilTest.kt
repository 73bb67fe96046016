/*
 * Loads a network image and a bundled drawable into two image views on a real activity layout. A
 * local HTTP host serves a generated PNG. The test waits until both views show something and
 * checks that the network image was scaled to the size that was asked for.
 */
package com.tencent.k12gy.common.glide

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import com.tencent.k12gy.R
import com.tencent.k12gy.testing.HttpHost
import com.tencent.k12gy.testing.Looping
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class LoadImageUtilTest {

    @Test
    fun loadsARemoteImageAtTheAskedSizeAndALocalOne() {
        // Builds a 64 by 64 transparent PNG in memory, so the host serves real image bytes and the
        // decoded width can be compared.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", it) }.toByteArray()
        // The host answers "/head.png" with status 200 and the PNG bytes; use closes it when the
        // block ends.
        HttpHost().on("/head.png") { HttpHost.reply(it, 200, png) }.use { host ->
            val page = Robolectric.buildActivity(Activity::class.java).setup().get()
            val head = ImageView(page)
            val icon = ImageView(page)
            page.setContentView(LinearLayout(page).apply {
                addView(head, 48, 48)
                addView(icon, 48, 48)
            })
            // The request asks for 32 by 32, which is smaller than both the 64 pixel source and
            // the 48 pixel view, so a width of 32 shows that the requested size wins.
            head.loadResizeImage(host.url("/head.png"), 32, 32, isCrossFade = false)
            icon.loadCircleImage(R.drawable.complete, false)
            // Both loads finish asynchronously, so the looper is run for up to ten seconds until
            // each view has a drawable; the circle image is only checked to be present.
            Looping.idleUntil({ head.drawable != null && icon.drawable != null }, 10_000)
            assertEquals(32, (head.drawable as BitmapDrawable).bitmap.width)
        }
    }
}
