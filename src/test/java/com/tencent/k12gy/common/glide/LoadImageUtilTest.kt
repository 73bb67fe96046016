package com.tencent.k12gy.common.glide

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import com.sun.net.httpserver.HttpServer
import com.tencent.k12gy.R
import com.tencent.k12gy.testing.Looping
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class LoadImageUtilTest {

    @Test
    fun loadsARemoteImageAtTheAskedSizeAndALocalOne() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", it) }.toByteArray()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/head.png") { exchange ->
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            val page = Robolectric.buildActivity(Activity::class.java).setup().get()
            val head = ImageView(page)
            val icon = ImageView(page)
            page.setContentView(LinearLayout(page).apply {
                addView(head, 48, 48)
                addView(icon, 48, 48)
            })
            head.loadResizeImage("http://127.0.0.1:${server.address.port}/head.png", 32, 32, isCrossFade = false)
            icon.loadCircleImage(R.drawable.complete, false)
            Looping.idleUntil({ head.drawable != null && icon.drawable != null }, 10_000)
            assertEquals(32, (head.drawable as BitmapDrawable).bitmap.width)
        } finally {
            server.stop(0)
        }
    }
}
