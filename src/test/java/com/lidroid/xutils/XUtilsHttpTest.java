/*
 * Checks xUtils' HttpUtils against a com.sun HttpServer on a free local port, started and stopped
 * around each test. Its contexts echo a request back, serve a ten-byte file that honours a Range
 * offset, or answer 404. Recorder logs each callback and asserts that it ran on the main looper.
 * Its await pumps that looper, because under Robolectric the results posted there run only when
 * the looper is idled. Tests compare the callback log string, the result and the handler's final
 * state.
 */
package com.lidroid.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XUtilsHttpTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and the real port is read back once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the method, query, a header, the content type's kind and the body.
        server.createContext("/echo", ex -> reply(ex, 200, (ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery()
                + " agent=" + ex.getRequestHeaders().getFirst("x-bridefen-agent")
                + " " + ex.getRequestHeaders().getFirst("Content-Type").split(";")[0] + "\n"
                + new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8)));
        // Serves "0123456789", or its tail from the offset of a "bytes=N-" Range header.
        server.createContext("/file", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            // Every non-digit is removed: "bytes=4-" gives 4, so the reply is 206 with "456789".
            // With no header the reply is 200 with all ten bytes.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            reply(ex, from == 0 ? 200 : 206, "0123456789".substring(from).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/missing", ex -> reply(ex, 404, new byte[0]));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        // Drains whatever of the request body is still unread. For /echo it has already been read,
        // so nothing is left.
        readAll(ex.getRequestBody());
        // A length of -1 tells HttpExchange to send no body, which is how /missing replies with an
        // empty 404.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        // Closing the response stream completes the exchange.
        out.close();
    }

    /** Records the callbacks and the thread they ran on. */
    static class Recorder<T> extends RequestCallBack<T> {
        final StringBuilder log = new StringBuilder();
        T result;
        HttpException error;
        boolean done;

        private void onMain() {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
        }

        @Override
        public void onStart() {
            onMain();
            log.append("start;");
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            onMain();
            // Only the final progress event is logged, so the log does not depend on how many
            // chunks were transferred.
            if (current == total) {
                log.append(isUploading ? "uploaded " : "loaded ").append(total).append(';');
            }
        }

        @Override
        public void onSuccess(ResponseInfo<T> responseInfo) {
            onMain();
            result = responseInfo.result;
            log.append("success");
            done = true;
        }

        @Override
        public void onFailure(HttpException e, String msg) {
            onMain();
            error = e;
            log.append("failure ").append(e.getExceptionCode());
            done = true;
        }

        void await() {
            // The deadline is ten seconds. Each pass runs the tasks posted to the main looper
            // while the request proceeds on another thread.
            long end = System.nanoTime() + 10_000_000_000L;
            while (!done) {
                assertTrue("no callback in time", System.nanoTime() < end);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void postSendsQueryHeadersAndFilesAsMultipart() throws Exception {
        File photo = tmp.newFile("photo.jpg");
        Files.write(photo.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        RequestParams params = new RequestParams();
        params.addHeader("x-bridefen-agent", "test-agent");
        params.addQueryStringParameter("content", "a b&c");
        params.addBodyParameter("picture0", photo);
        Recorder<String> callback = new Recorder<String>();

        HttpHandler<String> handler = new HttpUtils().send(HttpRequest.HttpMethod.POST, base + "/echo", params, callback);
        callback.await();

        assertEquals(HttpHandler.State.SUCCESS, handler.getState());
        // The uploaded byte count depends on the multipart encoding, so it is matched with \d+.
        assertTrue(callback.log.toString(), callback.log.toString().matches("start;uploaded \\d+;success"));
        String[] lines = callback.result.split("\r?\n");
        // "a b&c" travels encoded as a+b%26c: the space becomes + and & becomes %26. The header
        // arrived, and the body was sent as multipart.
        assertEquals("POST content=a+b%26c agent=test-agent multipart/form-data", lines[0]);
        assertTrue(callback.result, callback.result.contains(
                "Content-Disposition: form-data; name=\"picture0\"; filename=\"photo.jpg\""));
        // The file's bytes sit between the part's blank line and the next boundary.
        assertTrue(callback.result, callback.result.contains("\r\n\r\nJPEGDATA\r\n--"));
    }

    @Test
    public void downloadSavesOrResumesTheBodyAndAnErrorStatusReachesOnFailure() throws Exception {
        File target = new File(tmp.getRoot(), "dir/book.opf");
        Recorder<File> callback = new Recorder<File>();
        // The target's parent folder "dir" does not exist beforehand, so this succeeds only if the
        // download creates it.
        new HttpUtils().download(HttpRequest.HttpMethod.POST, base + "/file", target.getPath(), new RequestParams(),
                false, false, callback);
        callback.await();
        assertEquals("start;loaded 10;success", callback.log.toString());
        assertEquals(target, callback.result);
        assertEquals("0123456789", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

        // autoResume asks only for the bytes past the partial file and appends them.
        File partial = tmp.newFile("partial.mp4");
        // The file holds four bytes, so the resumed request sends "bytes=4-" and receives
        // "456789".
        Files.write(partial.toPath(), "0123".getBytes(StandardCharsets.UTF_8));
        Recorder<File> resumed = new Recorder<File>();
        new HttpUtils().download(base + "/file", partial.getPath(), new RequestParams(), true, false, resumed);
        resumed.await();
        // "loaded 10" shows that the progress total includes the four bytes already on disk.
        assertEquals("start;loaded 10;success", resumed.log.toString());
        assertEquals("0123456789", new String(Files.readAllBytes(partial.toPath()), StandardCharsets.UTF_8));

        Recorder<File> missing = new Recorder<File>();
        HttpHandler<File> handler = new HttpUtils().download(base + "/missing", target.getPath(), new RequestParams(),
                true, true, missing);
        missing.await();
        // A 404 gives no loading entry, only onFailure with the status as its exception code.
        assertEquals("start;failure 404", missing.log.toString());
        assertEquals(HttpHandler.State.FAILURE, handler.getState());
    }
}
