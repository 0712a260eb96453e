// Part of the web service's stand-in: the department tree, signing in by location, the sign-in records
// (the "qdxx" table of users.json, which today's ranking reads too) and the summary counters.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class SignIns {

	static void register(final StubServer s) {
		final Store store = s.store;
		// the departments under id (0: the top), three levels deep; SL = how many of a department
		// and its sub-departments signed in today; "childlist" = the children as JSON text
		s.on("GetDepart", p -> departs(store, p.get("id") == null ? "0" : p.get("id"), 0).toJSONString());
		// a sign-in of userid at (sWD latitude, sJD longitude), sDZ the place: "ok", or "0" for an unknown user
		s.on("QDSave", p -> {
			JSONObject user = store.find("users", "name", p.get("userid"));
			if (user == null) {
				return "0";
			}
			String now = Store.now("yyyy-MM-dd HH:mm:ss");
			JSONObject row = new JSONObject(true);
			row.put("QDXX_ID", store.nextId("qdxx", "QDXX_ID"));
			row.put("QDXX_RYID", user.getString("name"));
			row.put("QDXX_RYMC", user.getString("xm"));
			row.put("QDXX_QDSJ", now);
			row.put("QDXX_JD", p.get("sJD"));
			row.put("QDXX_WD", p.get("sWD"));
			row.put("QDXX_DZ", p.get("sDZ"));
			row.put("QDXX_Image", p.get("sImage"));
			row.put("QDXX_BZ", p.get("sBZ"));
			row.put("QDXX_BMID", p.get("bmid"));
			row.put("QDXX_JG", now.substring(11).compareTo("08:30:00") > 0 ? "迟到" : "正常");
			store.table("qdxx").add(row);
			return "ok";
		});
		// one person's sign-ins, latest first, ten to a page
		s.on("NewMyQDJLGR", p -> Store.page(records(store, p.get("name")), Integer.parseInt(p.get("pageno")), 10));
		// all of one person's sign-ins, latest first
		s.on("NewGetRY", p -> Store.page(records(store, p.get("UserName")), 0, 0));
		// yesterday's, today's, this week's and all documents (GWLZ), notices (DZGG) and sign-ins (QD;
		// UserID's own when it is given)
		s.on("QDHZ", p -> {
			JSONObject reply = new JSONObject(true);
			count(reply, "GWLZ", store.table("gczl"), "dMinSJ");
			count(reply, "DZGG", store.table("dzgg"), "sj");
			String user = p.get("UserID") == null ? "" : p.get("UserID");
			count(reply, "QD", user.equals("") ? store.table("qdxx") : records(store, user), "QDXX_QDSJ");
			return reply.toJSONString();
		});
	}

	static JSONArray departs(Store store, String parent, int level) {
		JSONArray list = new JSONArray();
		for (JSONObject d : store.table("depart")) {
			if (d.getString("BMFID").equals(parent)) {
				JSONObject row = d.clone();
				row.put("SL", signedIn(store, d.getString("BMID")));
				row.put("childlist", level < 2 ? departs(store, d.getString("BMID"), level + 1).toJSONString() : "[]");
				list.add(row);
			}
		}
		return list;
	}

	/** How many people of department bmid or of its sub-departments have signed in today. */
	static int signedIn(Store store, String bmid) {
		int count = 0;
		for (JSONObject qd : Users.firstSignIns(store, Store.now("yyyy-MM-dd")).values()) {
			JSONObject user = store.find("users", "name", qd.getString("QDXX_RYID"));
			for (JSONObject d = user == null ? null : store.find("depart", "BMID", user.getString("bmid")); d != null; d = store.find("depart", "BMID", d.getString("BMFID"))) {
				if (d.getString("BMID").equals(bmid)) {
					count++;
					break;
				}
			}
		}
		return count;
	}

	/** name's sign-ins, latest first, with every key the app's list reads. */
	static List<JSONObject> records(Store store, String name) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject qd : store.table("qdxx")) {
			if (qd.getString("QDXX_RYID").equals(name)) {
				JSONObject row = qd.clone();
				for (String key : new String[] { "QDXX_Image", "QDXX_JL", "QDXX_BZ" }) {
					if (row.getString(key) == null) {
						row.put(key, "");
					}
				}
				rows.add(row);
			}
		}
		Collections.sort(rows, Comparator.comparing((JSONObject r) -> r.getString("QDXX_QDSJ")).reversed());
		return rows;
	}

	/** Yester/Today/Weak/Total + what: the rows of table whose date (key) is yesterday, today, this week, any. */
	static void count(JSONObject reply, String what, List<JSONObject> rows, String key) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		String today = day.format(c.getTime());
		c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		String monday = day.format(c.getTime());
		c = Calendar.getInstance();
		c.add(Calendar.DATE, -1);
		String yesterday = day.format(c.getTime());
		int yester = 0, now = 0, week = 0;
		for (JSONObject row : rows) {
			String date = String.valueOf(row.getString(key));
			date = date.length() < 10 ? "" : date.substring(0, 10);
			yester += date.equals(yesterday) ? 1 : 0;
			now += date.equals(today) ? 1 : 0;
			week += date.compareTo(monday) >= 0 && date.compareTo(today) <= 0 ? 1 : 0;
		}
		reply.put("Yester" + what, yester);
		reply.put("Today" + what, now);
		reply.put("Weak" + what, week);
		reply.put("Total" + what, rows.size());
	}
}
