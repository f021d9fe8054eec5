/*
 * Integration test for the GbkJsp servlet: a class-wide temporary folder is filled with
 * GBK-encoded files, and an embedded Jetty server on a free loopback port serves it with GbkJsp
 * mounted twice, plainly at /gbk and with the DO-JSMIN init parameter at /min. Each test fetches
 * over HTTP and compares GBK-decoded bodies. start must run before any test, since it sets base;
 * stop shuts the server after all of them.
 */
package bof;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs GbkJsp in an embedded servlet container, over a web root written to a temporary folder. */
public class GbkJspTest {
	/**
	 * As a ClassRule the folder exists before start and is deleted after stop, so the files live
	 * for the whole class.
	 */
	@ClassRule
	public static TemporaryFolder root = new TemporaryFolder();
	private static Server server;
	private static String base;

	private static final String CSS = "body {\n  color: red;\n}\n";
	private static final String MAIN_JS = "var a = 1; // one\n";
	private static final String UTIL_JS = "/* util */\nfunction f(x) {\n  return x;\n}\n";
	/**
	 * Every refused request's body must begin with this text.
	 */
	private static final String NOT_FOUND = "HTTP Status 404 . filename not found: ";

	private static void write(String path, String text) throws Exception {
		File file = new File(root.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("GBK"));
	}

	@BeforeClass
	public static void start() throws Exception {
		write("vision/css/site.css", CSS);
		write("vision/js/app/main.js", MAIN_JS);
		write("vision/js/lib/util.js", UTIL_JS);
		// The file's content lets the refusal test check that nothing under WEB-INF leaks into a
		// response.
		write("WEB-INF/web.xml", "secret");
		// Port 0 lets the system pick a free port, which is read back from the connector once the
		// server has started.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setResourceBase(root.getRoot().getAbsolutePath());
		context.addServlet(GbkJsp.class, "/gbk");
		ServletHolder minifying = new ServletHolder(GbkJsp.class);
		minifying.setInitParameter("DO-JSMIN", "true");
		context.addServlet(minifying, "/min");
		server.setHandler(context);
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static String body(HttpURLConnection connection) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A 404 gives its body through getErrorStream; getInputStream would throw instead.
		try (InputStream in = connection.getResponseCode() == 404 ? connection.getErrorStream() : connection.getInputStream()) {
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
		}
		return out.toString("GBK");
	}

	private static String get(String path) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
		// The type is compared after dropping spaces and lowercasing, so "text/plain; charset=GBK"
		// passes too.
		assertEquals("text/plain;charset=gbk", connection.getContentType().replace(" ", "").toLowerCase());
		return body(connection);
	}

	@Test
	public void servesOneResourceByGetAndPost() throws Exception {
		assertEquals(CSS, get("/gbk?name=vision/css/site.css"));

		HttpURLConnection post = (HttpURLConnection) new URL(base + "/gbk").openConnection();
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = post.getOutputStream()) {
			out.write("name=vision/css/site.css".getBytes("GBK"));
		}
		assertEquals(CSS, body(post));
	}

	@Test
	public void combinesScriptsWithTheMarkerAfterEach() throws Exception {
		// The test expects names to be dot paths under vision/js, so app.main gives main.js, each
		// file followed by the marker.
		assertEquals(MAIN_JS + "!@#$%^&*()" + UTIL_JS + "!@#$%^&*()", get("/gbk?names=app.main,lib.util"));
	}

	@Test
	public void minifiesOnlyScriptsWhenAsked() throws Exception {
		String minified = get("/min?name=vision/js/app/main.js");
		assertTrue(minified, minified.contains("var a=1;"));
		assertFalse(minified, minified.contains("one"));
		// A stylesheet through the minifying mount must come back byte for byte.
		assertEquals(CSS, get("/min?name=vision/css/site.css"));
	}

	@Test
	public void refusesWhatMayNotBeServed() throws Exception {
		// Cases: WEB-INF named directly, reached through .. in other letter case, a path above the
		// root, a missing file, a list with one missing script, and no parameter at all.
		for (String query : new String[] { "name=WEB-INF/web.xml", "name=vision/../web-inf/web.xml",
				"name=../vision/css/site.css", "name=vision/missing.css", "names=app.main,lib.missing", "" }) {
			String body = get("/gbk?" + query);
			assertTrue(query + " gave " + body, body.startsWith(NOT_FOUND));
			assertFalse(query + " gave " + body, body.contains("secret") || body.contains("color") || body.contains("var"));
		}
	}
}
