// Part of the web service's stand-in: logging in, today's sign-in ranking, the early-bird count, likes.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Users {

	static void register(final StubServer s) {
		final Store store = s.store;
		// username + password: "0" when refused, else the user's name, department, avatar and projects
		s.on("IsUser", p -> {
			JSONObject user = store.find("users", "name", p.get("username"));
			if (user == null || !user.getString("password").equals(p.get("password"))) {
				return "0";
			}
			JSONArray ugc = new JSONArray();
			for (JSONObject gc : store.table("projects")) {
				if (("," + gc.getString("members") + ",").contains("," + user.getString("name") + ",")) {
					JSONObject row = gc.clone();
					row.remove("members");
					ugc.add(row);
				}
			}
			JSONObject reply = new JSONObject(true);
			reply.put("uxm", user.getString("xm"));
			reply.put("ubmid", user.getString("bmid"));
			reply.put("uszp", user.getString("zp"));
			reply.put("udw", user.getString("bmmc"));
			reply.put("ugc", ugc);
			return reply.toJSONString();
		});
		// today's first sign-in of each person, ranked by time ("up" earliest first); one person's
		// row when name is given, else the top ten
		s.on("GetTodayTop10QD", p -> {
			List<JSONObject> firsts = new ArrayList<JSONObject>(firstSignIns(store, Store.now("yyyy-MM-dd")).values());
			Comparator<JSONObject> byTime = Comparator.comparing(r -> r.getString("QDXX_QDSJ"));
			Collections.sort(firsts, "up".equals(p.get("PX")) ? byTime : byTime.reversed());
			JSONArray col = new JSONArray();
			for (int i = 0; i < firsts.size(); i++) {
				JSONObject qd = firsts.get(i);
				String name = p.get("name") == null ? "" : p.get("name");
				if (name.equals("") ? col.size() < 10 : name.equals(qd.getString("QDXX_RYID"))) {
					JSONObject user = store.find("users", "name", qd.getString("QDXX_RYID"));
					JSONObject row = new JSONObject(true);
					row.put("Rownumber", "" + (i + 1));
					row.put("RYMC", qd.getString("QDXX_RYMC"));
					row.put("ZLMC", user == null ? "" : user.getString("bmmc"));
					row.put("SJ", qd.getString("QDXX_QDSJ").substring(11));
					col.add(row);
				}
			}
			JSONObject reply = new JSONObject(true);
			reply.put("col", col);
			reply.put("colCount", col.size());
			return reply.toJSONString();
		});
		// how many days the person was the first to sign in
		s.on("DJCQS", p -> {
			Map<String, JSONObject> earliest = new LinkedHashMap<String, JSONObject>();
			for (JSONObject qd : store.table("qdxx")) {
				String day = qd.getString("QDXX_QDSJ").substring(0, 10);
				if (!earliest.containsKey(day) || qd.getString("QDXX_QDSJ").compareTo(earliest.get(day).getString("QDXX_QDSJ")) < 0) {
					earliest.put(day, qd);
				}
			}
			int count = 0;
			for (JSONObject qd : earliest.values()) {
				if (qd.getString("QDXX_RYID").equals(p.get("name"))) {
					count++;
				}
			}
			return "" + count;
		});
		// the staff list (everyone, or one department's people when bmid is given), without passwords
		s.on("GetTXL", p -> {
			JSONArray staff = new JSONArray();
			for (JSONObject user : store.table("users")) {
				if (p.get("bmid") == null || p.get("bmid").equals("") || p.get("bmid").equals(user.getString("bmid"))) {
					JSONObject row = user.clone();
					row.remove("password");
					staff.add(row);
				}
			}
			return staff.toJSONString();
		});
		// a like taken back (username, touser)
		s.on("DZ", p -> {
			JSONObject row = new JSONObject(true);
			row.put("username", p.get("username"));
			row.put("touser", p.get("touser"));
			row.put("time", Store.now("yyyy-MM-dd HH:mm:ss"));
			store.table("dz").add(row);
			return "ok";
		});
	}

	/** Each person's earliest sign-in on day, by user name. */
	static Map<String, JSONObject> firstSignIns(Store store, String day) {
		Map<String, JSONObject> firsts = new LinkedHashMap<String, JSONObject>();
		for (JSONObject qd : store.table("qdxx")) {
			String who = qd.getString("QDXX_RYID");
			if (qd.getString("QDXX_QDSJ").startsWith(day)
					&& (!firsts.containsKey(who) || qd.getString("QDXX_QDSJ").compareTo(firsts.get(who).getString("QDXX_QDSJ")) < 0)) {
				firsts.put(who, qd);
			}
		}
		return firsts;
	}
}
