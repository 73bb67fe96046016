/*
 * Drives the offline-page update flow against an in-process test server's offline store. A zipped
 * package holding config.json, optional verify.json and verify.signature, and page entries is put
 * on the server. A check then downloads and unzips it under HtmlCheckUpdate's directories, and
 * OfflineVerify judges its signature. Packages are signed with an RSA key generated on each build,
 * and the tests expect OfflineVerify to refuse them and the web view not to serve the page from
 * the package. Other tests map each check outcome to its result code and probe OfflineVerify with
 * missing or incomplete verify files.
 */
package com.tencent.edu.webview.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.k12gy.kernel.webview.K12OfflineWebMgr;
import com.tencent.k12gy.kernel.webview.K12WebView;
import com.tencent.k12gy.kernel.webview.K12WebViewBindingAdapter;
import com.tencent.k12gy.module.web.waterproof.WaterProofViewModel;
import com.tencent.k12gy.module.web.waterproof.WaterProofWebBridge;
import com.tencent.k12gy.testing.Looping;
import com.tencent.tiny.server.Offline;
import com.tencent.tiny.server.TinyServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HtmlCheckUpdateTest {
    /**
     * Serves both as the page's entry name inside the zip and as host and path of the URL, so the
     * unzipped page lands at htmlDir/bid/ followed by this value.
     */
    private static final String PAGE = "gy.fudao.qq.com/exam.html";
    private final Offline server = TinyServer.get().offline;

    @Test
    public void packageFoundByTheCheckIsDownloadedAndUnzippedThenRefusedBySignature() throws Exception {
        String bid = "YOUR_OFFLINE_APP_ID";
        byte[] page = "<html>offline exam</html>".getBytes(StandardCharsets.UTF_8);
        // A version "2" package with all three verify entries plus the page.
        server.put(bid, packageZip("2", page, "config.json", "verify.json", "verify.signature", PAGE));
        K12OfflineWebMgr.INSTANCE.checkUpdate();
        // Waits until the download for this business is no longer in progress, with a limit of
        // 10000.
        Looping.idleUntil(() -> !HtmlCheckUpdate.isDownloading(bid), 10000);
        assertEquals("2", HtmlCheckUpdate.getConfig(bid).getString("version"));
        // The downloaded zip in tmpDir is gone after unzipping, while the page itself is in place
        // under htmlDir.
        assertFalse(new File(HtmlCheckUpdate.tmpDir + bid + ".zip").exists());
        assertTrue(new File(HtmlCheckUpdate.htmlDir + bid + "/" + PAGE).exists());
        assertFalse(new OfflineVerify(HtmlCheckUpdate.htmlDir + bid).verifySignature());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        K12WebView view = new K12WebView(activity);
        K12WebViewBindingAdapter.setWebBridge(view, new WaterProofWebBridge(new WaterProofViewModel()));
        // The K12WebView's first child is taken as the system WebView whose client the shadow
        // exposes.
        WebView web = (WebView) view.getChildAt(0);
        String url = "https://" + PAGE + "?_bid=" + bid;
        // A null result means the client does not answer the request itself. The test expects this
        // for a package whose signature was refused. The anonymous request is a main-frame GET
        // with no headers that carries the business id in its query.
        assertNull(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }));
    }

    @Test
    public void checkAnswersEachOutcomeWithItsCode() throws Exception {
        // Gives initEnv the app's files directory before htmlDir is read by the assertions below.
        HtmlCheckUpdate.initEnv(RuntimeEnvironment.getApplication().getFilesDir().getPath());
        byte[] page = "x".getBytes(StandardCharsets.UTF_8);
        assertEquals(List.of(HtmlCheckUpdate.CODE_FAILED), check(null)); // a business the server does not know
        // A package whose config says version "0" is expected to end in the too-frequent code.
        assertEquals(List.of(HtmlCheckUpdate.CODE_TOO_FREQUENT), check(packageZip("0", page, "config.json", PAGE)));
        // An entry named with parent-directory steps makes the unzip fail; the next two assertions
        // check that no file escaped htmlDir and that no folder for the business was left.
        assertEquals(List.of(HtmlCheckUpdate.CODE_UNZIP_FAILED), check(packageZip("2", page, "config.json", "../../outside.html")));
        assertFalse(new File(HtmlCheckUpdate.htmlDir + "../outside.html").exists());
        assertFalse(new File(HtmlCheckUpdate.htmlDir + "unit_bid").exists());
    }

    /** One forced check of business "unit_bid" once the server has the package, if any (a second one meanwhile is told it is under way). */
    private List<Integer> check(byte[] zip) throws Exception {
        if (zip != null) server.put("unit_bid", zip);
        List<Integer> codes = check();
        // The second check, started while the first is under way, has already reported the
        // downloading code when it returns.
        assertEquals(List.of(HtmlCheckUpdate.CODE_DOWNLOADING), check());
        // The first check's code arrives later, and the caller compares the whole list, so exactly
        // one code is expected from it.
        Looping.idleUntil(() -> !codes.isEmpty(), 10000);
        return codes;
    }

    private static List<Integer> check() {
        // Synchronized so that a callback arriving on another thread and the polling on the test
        // thread do not race on the list.
        List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
        HtmlCheckUpdate.checkUpdateForce(RuntimeEnvironment.getApplication(), "unit_bid", "0", new HtmlCheckUpdate.CheckUp.LoadedBack() {
            public void loaded(int code) { codes.add(code); }
            public void onReport(int code) { }
        }, true);
        return codes;
    }

    @Test
    public void verifyRefusesPackagesWithoutAValidSignature() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "verify_unit");
        root.mkdirs();
        File page = new File(root, "a.html");
        Files.write(page.toPath(), "<html/>".getBytes(StandardCharsets.UTF_8));
        // Each step adds one piece and expects refusal: an empty root, then a folder with only the
        // page, then verify.json listing the page's SHA-1, then a 128-byte signature file.
        assertFalse(new OfflineVerify("").verifySignature());
        assertFalse(new OfflineVerify(root.getPath()).verifySignature());
        Files.write(new File(root, "verify.json").toPath(),
                new JSONObject().put("a.html", sha1(Files.readAllBytes(page.toPath()))).toString().getBytes(StandardCharsets.UTF_8));
        assertFalse(new OfflineVerify(root.getPath()).verifySignature());
        Files.write(new File(root, "verify.signature").toPath(), new byte[128]);
        OfflineVerify verify = new OfflineVerify(root.getPath());
        assertFalse(verify.verifySignature());
        assertFalse(verify.verifyFile(page.getPath()));
        // Called twice to show that a repeated whole-package check gives the same refusal.
        assertFalse(verify.verifyAllFiles());
        assertFalse(verify.verifyAllFiles());
    }

    /** A package of the version as the check's server gives one, its verify.json signed with a key made here. */
    private static byte[] packageZip(String version, byte[] page, String... names) throws Exception {
        // verify.json maps the page name to the page's SHA-1 in hex. The signature covers exactly
        // these bytes with SHA1withRSA under a newly generated key pair.
        byte[] verify = new JSONObject().put(PAGE, sha1(page)).toString().getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
        signer.update(verify);
        byte[] signature = signer.sign();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                // config.json gets version, frequency 30 and loadmode 1. Any name other than the
                // three fixed files gets the page bytes. Names left out are simply absent, as in
                // the packages without verify files.
                zip.write(name.equals("config.json") ? ("{\"version\":\"" + version + "\",\"frequency\":30,\"loadmode\":1}").getBytes(StandardCharsets.UTF_8)
                        : name.equals("verify.json") ? verify : name.equals("verify.signature") ? signature : page);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String sha1(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        // %02x on a byte prints it unsigned in two lowercase digits, so -1 becomes "ff" and 10
        // becomes "0a", and a 20-byte digest gives 40 characters.
        for (byte b : MessageDigest.getInstance("SHA1").digest(data)) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
