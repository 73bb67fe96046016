// Stand-in for the COS v4 storage SDK: keeps objects in a local folder (<files dir>/cos/<appId>/<bucket>/<cosPath>),
// reports progress and the outcome to the request's listener on the calling thread, and gives back an http URL
// that names the stored object (http://127.0.0.1:<port>/<appId>/<bucket>/<cosPath>); a server on this machine
// serves the stored objects at those URLs, as the storage's download host does.
package com.tencent.cos;

import android.content.Context;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.DeleteObjectRequest;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class COSClient {
    private static HttpServer server;
    /** The folder that the server serves: files/cos of the latest client's app. */
    private static volatile File served;
    private final File root;
    private final String appId;

    /**
     * The config and persistenceId are ignored and nothing leaves the device. The COS SDK sends
     * its requests to the endpoint and protocol set in the config.
     */
    public COSClient(Context context, String appId, COSConfig config, String persistenceId) {
        served = new File(context.getFilesDir(), "cos");
        root = new File(served, appId);
        this.appId = appId;
    }

    private static synchronized int port() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                File file = new File(served, exchange.getRequestURI().getPath());
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, file.length());
                    try (OutputStream out = exchange.getResponseBody()) {
                        Files.copy(file.toPath(), out);
                    }
                }
                exchange.close();
            });
            server.start();
        }
        return server.getAddress().getPort();
    }

    private File objectFile(COSRequest request) {
        return new File(new File(root, request.getBucket()), request.getCosPath());
    }

    /**
     * The request's sign is never read, so an upload succeeds whatever sign it carries. The COS
     * service checks the sign before it stores an object.
     */
    @SuppressWarnings("unchecked")
    public PutObjectResult putObject(PutObjectRequest request) {
        IUploadTaskListener listener = request.getListener();
        PutObjectResult result = new PutObjectResult();
        File dst = objectFile(request);
        if ("1".equals(request.getInsertOnly()) && dst.exists()) {
            return failed(request, result, "object exists: " + request.getCosPath());
        }
        File src = new File(request.getSrcPath());
        dst.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (listener != null) listener.onProgress(request, done, src.length());
            }
            result.j = "http://127.0.0.1:" + port() + "/" + appId + "/" + request.getBucket() + "/" + request.getCosPath().replaceFirst("^/", "");
        } catch (IOException e) {
            return failed(request, result, e.toString());
        }
        result.b = "SUCCESS";
        if (listener != null) listener.onSuccess(request, result);
        return result;
    }

    @SuppressWarnings("unchecked")
    public COSResult deleteObject(DeleteObjectRequest request) {
        COSResult result = new COSResult();
        if (!objectFile(request).delete()) {
            return failed(request, result, "no such object: " + request.getCosPath());
        }
        result.b = "SUCCESS";
        if (request.getListener() != null) request.getListener().onSuccess(request, result);
        return result;
    }

    @SuppressWarnings("unchecked")
    private <T extends COSResult> T failed(COSRequest request, T result, String message) {
        result.a = -1;
        result.b = message;
        if (request.getListener() != null) request.getListener().onFailed(request, result);
        return result;
    }
}
