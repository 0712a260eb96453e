// Part of the web service's stand-in: the workbench, the weather, documents and workflows (lists,
// deleting, templates, handling forms) and setting a user's avatar.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Workflows {

	/** The keys of a "gczl" row that the app reads; a key a row lacks is sent empty. */
	static final String[] KEYS = { "sGCMC", "iMBID", "sZLBH", "sZLMC", "sZLZT", "sDCLR", "dMaxSJ", "dMinSJ",
			"sJSDW", "sXMJL", "sSGDW", "sZJLGCS", "sJLDW", "sJDY", "sWPID", "sWFInst", "sWFID", "sWHR", "sWHRTX",
			"step", "GetLog", "WorkFlowInfoList" };

	static void register(final StubServer s) {
		final Store store = s.store;
		// the workbench of uname (a user's name or login): project, document and attachment counts,
		// today's ones, the to-do count and the three latest pictures
		s.on("AGetGZT", p -> {
			JSONObject user = user(store, p.get("uname"));
			if (user == null) {
				return "0";
			}
			String today = Store.now("yyyy-MM-dd");
			int xms = 0, fjs = 0, jrtps = 0;
			for (JSONObject gc : store.table("projects")) {
				if (("," + gc.getString("members") + ",").contains("," + user.getString("name") + ",")) {
					xms++;
				}
			}
			Set<String> todays = new LinkedHashSet<String>();
			List<String> pictures = new ArrayList<String>();
			for (JSONObject zl : latestFirst(store.table("gczl"))) {
				boolean isToday = zl.getString("dMaxSJ").startsWith(today);
				if (isToday) {
					todays.add(zl.getString("sGCMC"));
				}
				for (String f : files(zl)) {
					fjs++;
					if (f.toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
						pictures.add(f);
						jrtps += isToday ? 1 : 0;
					}
				}
			}
			JSONObject reply = new JSONObject(true);
			reply.put("XMS", "" + xms);
			reply.put("ZLS", "" + store.table("gczl").size());
			reply.put("FJS", "" + fjs);
			reply.put("ZXTP", String.join(",", pictures.subList(0, Math.min(3, pictures.size()))));
			reply.put("DCLZLS", "" + select(store, "GetZLListDCL1", user.getString("name"), p).size());
			reply.put("JRXMS", "" + todays.size());
			reply.put("JRTPS", "" + jrtps);
			return reply.toJSONString();
		});
		s.on("getweather", p -> {
			JSONObject w = store.find("weather", "city", p.get("theCityName"));
			return w == null ? "0" : w.getString("city") + " " + w.getString("weather");
		});
		// documents: to do (DCL), done (YCL) or all, latest first, 5 a page, narrowed by the search
		// values when given: project (search), applicant (sqr), first date within dRQS..dRQE; "0"
		// when the page is empty
		for (final String method : new String[] { "GetZLListDCL", "GetZLListDCL1", "GetZLListYCL1", "GetZLList1" }) {
			s.on(method, p -> {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject zl : select(store, method, p.get("userid"), p)) {
					JSONObject row = new JSONObject(true);
					row.put("iZLID", zl.getIntValue("iZLID"));
					for (String key : KEYS) {
						row.put(key, zl.getString(key) == null ? "" : zl.getString(key));
					}
					row.put("sFJS", files(zl).size());
					row.put("WJM", files(zl).isEmpty() ? "nofilename" : zl.getString("WJM"));
					rows.add(row);
				}
				int page = p.get("pageNo") == null ? 1 : Integer.parseInt(p.get("pageNo"));
				String found = Store.page(rows, Math.max(page, 1), 5);
				return found.equals("[]") ? "0" : "{\"gczl\":" + found + "}";
			});
		}
		s.on("GCZLDel", p -> {
			JSONObject zl = store.find("gczl", "iZLID", p.get("id"));
			return zl != null && store.table("gczl").remove(zl) ? "ok" : "0";
		});
		// the templates and folders below pid (FID "0" marks a folder)
		s.on("GetZLLB", p -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject lb : store.table("zllb")) {
				if (lb.getString("PID").equals(p.get("pid"))) {
					rows.add(lb);
				}
			}
			return Store.page(rows, 0, 0);
		});
		// a template's form sent on (operate "S", to the template's approver) or back to its sender
		// ("R"), with the sender's opinion in the handling log
		s.on("SaveZLCL", p -> {
			JSONObject lb = store.find("zllb", "ID", p.get("iMBID"));
			if (lb == null) {
				return "0";
			}
			boolean send = "S".equals(p.get("operate"));
			JSONObject handler = store.find("users", "name", send ? lb.getString("SPR") : p.get("userid"));
			String now = Store.now("yyyy-MM-dd HH:mm");
			int id = store.nextId("gczl", "iZLID");
			Matcher gcmc = Pattern.compile("id=\"GCMC\"[^>]*value=\"([^\"]*)\"").matcher(String.valueOf(p.get("sNR")));
			JSONObject zl = new JSONObject(true);
			zl.put("iZLID", id);
			zl.put("iMBID", lb.getString("ID"));
			zl.put("sGCMC", gcmc.find() ? gcmc.group(1) : "");
			zl.put("sZLBH", "LC" + id);
			zl.put("sZLMC", lb.getString("MC"));
			zl.put("sZLZT", send ? "审批中" : "已退回");
			zl.put("dclr", handler == null ? "" : handler.getString("name"));
			zl.put("sDCLR", handler == null ? "" : handler.getString("xm"));
			zl.put("ycl", p.get("userid"));
			zl.put("sWHR", p.get("xm"));
			zl.put("sJDY", p.get("userid"));
			zl.put("dMinSJ", now);
			zl.put("dMaxSJ", now);
			zl.put("step", send ? "2" : "1");
			zl.put("GetLog", now + " " + p.get("xm") + (send ? " 上报：" : " 退回：") + p.get("sYJ"));
			zl.put("sNR", p.get("sNR"));
			store.table("gczl").add(zl);
			return "ok";
		});
		// a new avatar (sImage, base64) for userid, served from then on at the user's avatar path
		s.on("SaveTX", p -> {
			JSONObject user = store.find("users", "name", p.get("userid"));
			if (user == null || p.get("sImage") == null || p.get("sImage").isEmpty()) {
				return "0";
			}
			store.files.put(user.getString("zp"), Base64.getMimeDecoder().decode(p.get("sImage")));
			return "ok";
		});
	}

	static JSONObject user(Store store, String name) {
		JSONObject user = store.find("users", "name", name);
		return user != null ? user : store.find("users", "xm", name);
	}

	static List<String> files(JSONObject zl) {
		String wjm = zl.getString("WJM");
		List<String> names = new ArrayList<String>();
		if (wjm != null && !wjm.isEmpty() && !wjm.equals("nofilename")) {
			Collections.addAll(names, wjm.split(","));
		}
		return names;
	}

	static List<JSONObject> latestFirst(List<JSONObject> rows) {
		List<JSONObject> sorted = new ArrayList<JSONObject>(rows);
		Collections.sort(sorted, Comparator.comparing((JSONObject r) -> r.getString("dMaxSJ")).reversed());
		return sorted;
	}

	/** The documents of one list method for userid, with the search values of p applied. */
	static List<JSONObject> select(Store store, String method, String userid, Map<String, String> p) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject zl : latestFirst(store.table("gczl"))) {
			boolean mine = method.startsWith("GetZLListDCL") ? userid.equals(zl.getString("dclr"))
					: !method.equals("GetZLListYCL1") || ("," + zl.getString("ycl") + ",").contains("," + userid + ",");
			String day = day(zl.getString("dMinSJ"));
			if (mine && contains(zl.getString("sGCMC"), p.get("search")) && contains(zl.getString("sWHR"), p.get("sqr"))
					&& (empty(p.get("dRQS")) || day.compareTo(day(p.get("dRQS"))) >= 0)
					&& (empty(p.get("dRQE")) || day.compareTo(day(p.get("dRQE"))) <= 0)) {
				rows.add(zl);
			}
		}
		return rows;
	}

	/** The date part of a "yyyy-MM-dd ..." time. */
	static String day(String time) {
		return time.length() > 10 ? time.substring(0, 10) : time;
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	static boolean contains(String value, String part) {
		return empty(part) || (value != null && value.contains(part));
	}
}
