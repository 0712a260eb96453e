// Stand-in for the company's web service (not part of the app): a small SOAP 1.1 server that answers
// the methods the app calls from a store seeded by stubs/server/data/*.json, and serves the files
// under its root (stubs/server/data/files, plus what the app uploads).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StubServer {

	/** One web method: its named values in, its result text out (null for an empty result). */
	public interface Method {
		String call(Map<String, String> p) throws Exception;
	}

	public final Store store;
	private final Map<String, Method> methods = new HashMap<String, Method>();
	private final HttpServer http;

	public StubServer(int port) throws IOException {
		store = new Store(Paths.get("stubs/server/data"));
		Users.register(this);
		Notices.register(this);
		SignIns.register(this);
		Workflows.register(this);
		Requests.register(this);
		Projects.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public void on(String name, Method method) {
		methods.put(name, method);
	}

	/** The method answering name, so that a test can answer in its stead and hand on to it. */
	public Method method(String name) {
		return methods.get(name);
	}

	/** The root that the app's WebServiceUtil.SERVICE_URL2 is pointed at. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (ex.getRequestMethod().equals("POST") && path.endsWith(".asmx")) {
				soap(ex);
				return;
			}
			byte[] file = store.files.get(path);
			Path disk = store.dir.resolve("files" + path).normalize();
			if (file == null && disk.startsWith(store.dir) && Files.isRegularFile(disk)) {
				file = Files.readAllBytes(disk);
			}
			send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, null);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e).getBytes("UTF-8"), "text/plain; charset=utf-8");
		}
	}

	private void soap(HttpExchange ex) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		byte[] request = ex.getRequestBody().readAllBytes();
		Element body = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(request))
				.getDocumentElement().getElementsByTagNameNS("*", "Body").item(0);
		Element call = firstElement(body.getFirstChild());
		String name = call.getLocalName();
		Map<String, String> p = new HashMap<String, String>();
		for (Element e = firstElement(call.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
			p.put(e.getLocalName(), e.getTextContent());
		}
		Method method = methods.get(name);
		if (method == null) {
			throw new IllegalArgumentException("no web method " + name);
		}
		String result;
		synchronized (store) {
			result = method.call(p);
		}
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
				+ name + "Response xmlns=\"http://tempuri.org/\">"
				+ (result == null ? "<" + name + "Result />" : "<" + name + "Result>" + escape(result) + "</" + name + "Result>")
				+ "</" + name + "Response></soap:Body></soap:Envelope>";
		send(ex, 200, xml.getBytes("UTF-8"), "text/xml; charset=utf-8");
	}

	private static Element firstElement(Node n) {
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	/** Runs the stand-in on the port given (8080 by default), where the app's default setting points. */
	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub web service at " + server.url());
	}
}
