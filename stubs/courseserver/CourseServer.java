package courseserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.JsonArray;
import com.selrivia.practiceapp.utility.CipherUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's course server: every URL path the app uses, on one port of 127.0.0.1.
 *
 *   POST /live/service.php        body obj=CipherUtils.encrypt(json)&encType=2, reply encrypted (Service)
 *   POST /live/upload.php         multipart token, file_name, format, file_data (403 when refused)
 *   GET  /view/profile_pic/NAME   an uploaded picture (404 when there is none)
 *   GET  /live/tse_data.json      the profile option lists, plain JSON
 *   POST /content/CODE/chNNN.zip  a chapter zip, the zipurl of the course JSON (GET works too)
 *
 * Run: java courseserver.CourseServer [port] (default 8080). The sample data is read from the
 * folder of the system property courseserver.sample, by default stubs/courseserver/sample under
 * the working directory. A test calls start(0) and asks the result for its port.
 */
public class CourseServer {

	// servers started and not yet stopped
	private static final List<CourseServer> sRunning = new ArrayList<CourseServer>();

	private HttpServer mServer;
	private ExecutorService mExecutor;
	private Service mService;
	private Catalogue mCatalogue;

	private CourseServer() {
	}

	/**
	 * Loads the sample data and starts serving on 127.0.0.1:port (0 picks a free port).
	 */
	public static CourseServer start(int port) throws IOException {
		CourseServer cs = new CourseServer();
		cs.mCatalogue = new Catalogue(new File(System.getProperty("courseserver.sample", "stubs/courseserver/sample")));
		cs.mService = new Service(cs.mCatalogue);
		cs.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		cs.mServer.createContext("/", cs.new Handler());
		cs.mExecutor = Executors.newCachedThreadPool();
		cs.mServer.setExecutor(cs.mExecutor);
		cs.mServer.start();
		synchronized (sRunning) {
			sRunning.add(cs);
		}
		return cs;
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	/**
	 * "http://127.0.0.1:port", the value of -Dpracticeapp.server for this server.
	 */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		synchronized (sRunning) {
			sRunning.remove(this);
		}
		mServer.stop(0);
		mExecutor.shutdownNow();
	}

	/**
	 * Test hook: the paid course counts as bought by the user of the SSO id, on every running
	 * server. Nothing in the server or the app calls it.
	 */
	public static void markBought(String userSsoId, String courseCode) {
		synchronized (sRunning) {
			for (CourseServer cs : sRunning) {
				cs.mService.markBought(userSsoId, courseCode);
			}
		}
	}

	/**
	 * Test hook: the course is out in a new version on every running server (the version the
	 * catalogue tells the app and the one in the course JSON it serves). Nothing in the server or
	 * the app calls it.
	 */
	public static void setVersion(String courseCode, int version) {
		synchronized (sRunning) {
			for (CourseServer cs : sRunning) {
				synchronized (cs.mService) {
					Catalogue.Course course = cs.mCatalogue.getCourse(courseCode);
					course.version = version;
					course.courseJson.getAsJsonObject("course").addProperty("version", version);
				}
			}
		}
	}

	/**
	 * Test hook: the rows the user sent with a decree ("track", "pushanswer", "componentProgress",
	 * "rating", "readAloud", "trackReadAloud", "ordercopy", "scanedQR", "user_device_token",
	 * "user_course_signup").
	 */
	public JsonArray stored(String userSsoId, String decree) {
		return mService.stored(userSsoId, decree);
	}

	/**
	 * Test hook: whether a user registered under the SSO id.
	 */
	public boolean hasUser(String userSsoId) {
		return mService.hasUser(userSsoId);
	}

	public static void main(String[] args) throws IOException {
		CourseServer cs = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Course server on " + cs.getUrl() + " (run the app with -Dpracticeapp.server=" + cs.getUrl() + ")");
	}

	private class Handler implements HttpHandler {
		@Override
		public void handle(HttpExchange ex) throws IOException {
			try {
				String path = ex.getRequestURI().getPath();
				byte[] body = readAll(ex.getRequestBody());
				if (path.equals("/live/service.php")) {
					service(ex, body);
				} else if (path.equals("/live/upload.php")) {
					upload(ex, body);
				} else if (path.startsWith("/view/profile_pic/")) {
					byte[] pic = mService.getFile(path.substring("/view/profile_pic/".length()));
					send(ex, pic == null ? 404 : 200, "image/jpeg", pic == null ? new byte[0] : pic);
				} else if (path.equals("/live/tse_data.json")) {
					send(ex, 200, "application/json; charset=utf-8", mCatalogue.getTseData().getBytes(StandardCharsets.UTF_8));
				} else if (path.startsWith("/content/")) {
					byte[] zip = mCatalogue.getZip(path.substring("/content/".length()));
					send(ex, zip == null ? 404 : 200, "application/zip", zip == null ? new byte[0] : zip);
				} else {
					send(ex, 404, "text/plain", new byte[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", new byte[0]);
			}
		}
	}

	/**
	 * The value of obj is everything between the leading "obj=" and the last "&encType=", taken as
	 * it is (the app does not URL-encode it).
	 */
	private void service(HttpExchange ex, byte[] body) throws IOException {
		String raw = new String(body, StandardCharsets.UTF_8).trim();
		String enc = raw.startsWith("obj=") ? raw.substring(4) : raw;
		int end = enc.lastIndexOf("&encType=");
		if (end >= 0) {
			enc = enc.substring(0, end);
		}
		String json = CipherUtils.getInstance().decrypt(enc);
		String host = ex.getRequestHeaders().getFirst("Host");
		String baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
		String reply = mService.handle(json == null ? "" : json, baseUrl);
		// the app reads the reply with readLine, so it must stay on one line
		send(ex, 200, "text/plain; charset=utf-8", CipherUtils.getInstance().encrypt(reply).getBytes(StandardCharsets.UTF_8));
	}

	private void upload(HttpExchange ex, byte[] body) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		Map<String, byte[]> parts = b < 0 ? new LinkedHashMap<String, byte[]>() : multipart(body, type.substring(b + 9).replace("\"", ""));
		boolean done = mService.upload(text(parts.get("token")), text(parts.get("file_name")), text(parts.get("format")), parts.get("file_data"));
		String reply = done ? "{\"retCode\":\"SUCCESS\",\"retStat\":\"OK\",\"retVal\":{\"msg\":\"\"}}"
				: "{\"retCode\":\"FAILURE\",\"retStat\":\"Refused\",\"retVal\":{\"msg\":\"The upload was refused.\"}}";
		send(ex, done ? 200 : 403, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Splits a multipart/form-data body into its parts by field name.
	 */
	private static Map<String, byte[]> multipart(byte[] body, String boundary) {
		Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headersEnd > 0 && headersEnd < next) {
				String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
				int n = headers.indexOf("name=\"");
				if (n >= 0) {
					String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
					// the content ends with the CRLF before the next delimiter
					int contentEnd = next - 2;
					int from = headersEnd + 4;
					byte[] content = new byte[Math.max(0, contentEnd - from)];
					System.arraycopy(body, from, content, 0, content.length);
					parts.put(name, content);
				}
			}
			pos = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static String text(byte[] b) {
		return b == null ? "" : new String(b, StandardCharsets.UTF_8);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
