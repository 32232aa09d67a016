package com.evdevex.haoqinsheng.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.evdevex.haoqinsheng.App.BaseApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** ImageLoaderUtil (started by BaseApplication) loads http images through app.server, and drawable:// ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderUtilTest {
    private HttpServer server;
    private String savedSetting;
    private volatile String path;

    @Before
    public void startServer() throws Exception {
        // This makes a 7 by 5 solid red image drawn with native graphics, so the decoded result
        // can be checked by size and by pixel.
        Bitmap red = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xffff0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the pixel read back is exactly 0xffff0000.
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().toString();
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        savedSetting = System.getProperty("app.server");
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        if (savedSetting == null) System.clearProperty("app.server");
        else System.setProperty("app.server", savedSetting);
    }

    @Test
    public void loadsAnHttpImageFromTheSetServer() {
        // The example host is replaced by app.server; only the path and query reach the server, as
        // the path check shows.
        Bitmap bitmap = ImageLoaderUtil.getInstance().getBitMap("http://www.apphost.example/files/red.png?v=2");
        assertNotNull(bitmap);
        assertEquals(7, bitmap.getWidth());
        assertEquals(0xffff0000, bitmap.getPixel(3, 2));
        assertEquals("/files/red.png?v=2", path);
    }

    @Test
    public void loadsADrawableById() {
        // This passes a raw resource id, and only checks that some bitmap comes back, not which
        // one.
        assertNotNull(ImageLoaderUtil.getInstance().getBitMap("drawable://2130837509"));
    }
}
