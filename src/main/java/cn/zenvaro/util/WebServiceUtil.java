/*
 * Builds a SOAP request by hand, posts it to Service.asmx under the server root and reads one
 * result element back. The public methods only fix parameter names and order and turn ints into
 * decimal text. All of them go through call, which blocks until the reply or a timeout, so they
 * must run off the main thread.
 */
package cn.zenvaro.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * SOAP 1.1 client of the company web service. Every call posts one method with its named text
 * values and returns the text of the method's result element, "anyType{}" when that element is
 * empty, and null when the call fails.
 */
public class WebServiceUtil {

	/** The server's root; the service and its files (FJUploadFiles/, uploads/, Content/) lie below it. */
	public static String SERVICE_URL2 = System.getProperty("xsjt.url", "http://127.0.0.1:8080/");
	/**
	 * Used both as the xmlns of the method element and as the start of the SOAPAction header, so
	 * the two always agree.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";

	public static String getURL2() {
		return SERVICE_URL2;
	}

	/** 3 text names + 1 int name, then their values, then the method. */
	public static String everycanforStr(String n1, String n2, String n3, String n4, String v1,
			String v2, String v3, int v4, String method) {
		// Names and values are interleaved into pairs for call. CameraActivity2, for example,
		// passes "" for the third and fourth names, so only userid and sImage are sent.
		return call(method, n1, v1, n2, v2, n3, v3, n4, "" + v4);
	}

	/** 5 text names + 1 int name, then their values, then the method. */
	public static String everycanforStr2(String n1, String n2, String n3, String n4, String n5,
			String n6, String v1, String v2, String v3, String v4, String v5, int v6, String method) {
		return call(method, n1, v1, n2, v2, n3, v3, n4, v4, n5, v5, n6, "" + v6);
	}

	/** 5 text names, 1 int name, 1 text name, then their values, then the method. */
	public static String everycanforStr3(String n1, String n2, String n3, String n4, String n5,
			String n6, String n7, String v1, String v2, String v3, String v4, String v5, int v6,
			String v7, String method) {
		return call(method, n1, v1, n2, v2, n3, v3, n4, v4, n5, v5, n6, "" + v6, n7, v7);
	}

	/** 3 text names + 3 int names, then their values, then the method. */
	public static String everycanforStr4(String n1, String n2, String n3, String n4, String n5,
			String n6, String v1, String v2, String v3, int v4, int v5, int v6, String method) {
		return call(method, n1, v1, n2, v2, n3, v3, n4, "" + v4, n5, "" + v5, n6, "" + v6);
	}

	public static String QDSave(String WD, String JD, String DZ, String image, String name,
			String BZ, String userid, String bmid) {
		// Pairs are sent in this order, which differs from the parameter order: JD goes out before
		// WD.
		return call("QDSave", "sJD", JD, "sWD", WD, "sDZ", DZ, "sImage", image, "sRYMC", name,
				"sBZ", BZ, "userid", userid, "bmid", bmid);
	}

	public static String GZRZ_Add(int id, String ZT, String RQ, String GS, String NR,
			String operate, String userid, String xm, String bmid) {
		return call("GZRZ_Add", "id", "" + id, "sZT", ZT, "sRQ", RQ, "sGS", GS, "sNR", NR,
				"operate", operate, "userid", userid, "xm", xm, "bmid", bmid);
	}

	public static String SaveDZGGPL(int GGID, int FID, int NM, String PLNR, String PLR,
			String PLRID) {
		return call("SaveDZGGPL", "GGID", "" + GGID, "FID", "" + FID, "NM", "" + NM, "PLNR",
				PLNR, "PLR", PLR, "PLRID", PLRID);
	}

	public static String GetZLNR(int iZLID, String method) {
		return call(method, "iZLID", "" + iZLID);
	}

	/** The argument order is the one RCAP_Info and RCAP_Info_Add pass. */
	public static String ASaveCalendar(String id, String attendees, String subject,
			String userid, String location, String description, String allDay,
			String hasAttachment, String calendarType, String instanceType, String startDate,
			String endDate, String startTime, String endTime, String remind1, String remind2,
			String remind3) {
		return call("ASaveCalendar", "id", id, "Attendees", attendees, "Subject", subject,
				"userid", userid, "Location", location, "Description", description,
				"IsAllDayEvent", allDay, "HasAttachment", hasAttachment, "CalendarType",
				calendarType, "InstanceType", instanceType, "StartDate", startDate, "EndDate",
				endDate, "StartTime", startTime, "EndTime", endTime, "Remind1", remind1,
				"Remind2", remind2, "Remind3", remind3);
	}

	public static String getweather(String cityName) {
		return call("getweather", "theCityName", cityName);
	}

	/** Posts method with the given name/value pairs; a pair with an empty name is not sent. */
	private static String call(String method, String... pairs) {
		StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
				+ method + " xmlns=\"" + NAMESPACE + "\">");
		// Pairs must come in name, value order with an even count; an odd count makes pairs[i + 1]
		// throw here, outside the try, so the exception reaches the caller instead of turning into
		// null.
		for (int i = 0; i < pairs.length; i += 2) {
			// Skipping empty names lets the fixed-arity wrappers leave slots unused; a null value
			// is sent as an empty element.
			if (pairs[i] == null || pairs[i].equals("")) {
				continue;
			}
			body.append('<').append(pairs[i]).append('>')
					.append(escape(pairs[i + 1] == null ? "" : pairs[i + 1]))
					.append("</").append(pairs[i]).append('>');
		}
		body.append("</").append(method).append("></soap:Body></soap:Envelope>");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(SERVICE_URL2 + "Service.asmx")
					.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// SOAP 1.1 routes by this header: the namespace followed by the method name, in
			// quotes.
			conn.setRequestProperty("SOAPAction", "\"" + NAMESPACE + method + "\"");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status but 200, a SOAP fault included, gives null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// The whole reply is buffered before parsing.
			for (int n; (n = in.read(buf)) > 0;) {
				reply.write(buf, 0, n);
			}
			in.close();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// Matches, for example, SaveTXResult in any namespace; only the first match is read,
			// and its text includes that of any nested elements.
			NodeList result = factory.newDocumentBuilder()
					.parse(new ByteArrayInputStream(reply.toByteArray()))
					.getElementsByTagNameNS("*", method + "Result");
			if (result.getLength() == 0) {
				return null;
			}
			String text = result.item(0).getTextContent();
			// An empty result becomes "anyType{}", so callers can tell an empty answer from a
			// failed call, which gives null.
			return text.equals("") ? "anyType{}" : text;
		} catch (Exception e) {
			// Bad URL, network, timeout and XML errors all give null, and the exception is
			// dropped.
			return null;
		}
	}

	private static String escape(String s) {
		// & is replaced first so the entities added next are not escaped again; quotes stay as
		// they are, which element text allows.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
