// Part of the web service's stand-in: business-trip and leave requests (list, save, approve/return,
// delete) and the calendar (list, save).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class Requests {

	static void register(final StubServer s) {
		final Store store = s.store;
		// the user's requests (submitted, received or handled) of type sLX, in approval (sSW "0") or
		// ended (sSW "2"), newest first, ten a page; "0" when none
		s.on("KQList", p -> {
			String me = p.get("userid");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject kq : store.table("kqdj")) {
				boolean mine = me.equals(kq.getString("KQDJ_DJR")) || ("," + kq.getString("KQDJ_Handler") + ",").contains("," + me + ",")
						|| me.equals(kq.getString("KQDJ_WHRID"));
				boolean ended = "9999".equals(kq.getString("KQDJ_WPID"));
				if (mine && ended == "2".equals(p.get("sSW")) && (empty(p.get("sLX")) || p.get("sLX").equals(kq.getString("KQDJ_LX")))) {
					rows.add(kq);
				}
			}
			Collections.sort(rows, Comparator.comparing((JSONObject r) -> r.getString("KQDJ_DJRQ")).thenComparing(r -> r.getIntValue("KQDJ_ID")).reversed());
			String page = Store.page(rows, Integer.parseInt(p.get("iPageNo")), 10);
			return page.equals("[]") ? "0" : page;
		});
		// a new request of userid, sent to the approver of the kqsp table: "ok"
		s.on("KQWHSave", p -> {
			JSONObject user = store.find("users", "name", p.get("userid"));
			String approver = store.table("kqsp").get(0).getString("SPR");
			String now = Store.now("yyyy-MM-dd HH:mm");
			JSONObject kq = new JSONObject(true);
			kq.put("KQDJ_ID", "" + store.nextId("kqdj", "KQDJ_ID"));
			kq.put("KQDJ_DJR", p.get("userid"));
			kq.put("KQDJ_DJRQ", now);
			kq.put("KQDJ_LX", p.get("sLX"));
			kq.put("KQDJ_KSSJ", p.get("sKSSJ"));
			kq.put("KQDJ_JSSJ", p.get("sJSSJ"));
			kq.put("KQDJ_JHTS", p.get("sJHTS"));
			kq.put("KQDJ_SY", p.get("sSY"));
			kq.put("KQDJ_WPID", "0010");
			kq.put("KQDJ_Handler", approver);
			kq.put("KQDJ_Awaiter", approver);
			for (String f : new String[] { "KQDJ_FJ", "KQDJ_ZD1", "KQDJ_ZD2", "KQDJ_ZD3", "KQDJ_ZD4", "KQDJ_ZD5", "KQDJ_ZD7", "KQDJ_WHR", "KQDJ_WHRID", "KQDJ_WHSJ" }) {
				kq.put(f, "");
			}
			JSONArray lcgz = new JSONArray();
			lcgz.add(step(user.getString("xm"), now, "提交" + p.get("sLX") + "申请", "提交"));
			lcgz.add(step(store.find("users", "name", approver).getString("xm"), "", "", "待审批"));
			kq.put("lcgz", lcgz);
			store.table("kqdj").add(kq);
			return "ok";
		});
		// the awaited handler approves (sCZ "同意") or returns (sCZ "退回") request iKQID with opinion sYJ,
		// which ends its approval: "ok", or "0" when it does not await userid
		s.on("KQSP", p -> {
			JSONObject kq = store.find("kqdj", "KQDJ_ID", p.get("iKQID"));
			if (kq == null || !("," + kq.getString("KQDJ_Awaiter") + ",").contains("," + p.get("userid") + ",")) {
				return "0";
			}
			String now = Store.now("yyyy-MM-dd HH:mm");
			String xm = store.find("users", "name", p.get("userid")).getString("xm");
			JSONArray lcgz = kq.getJSONArray("lcgz");
			if (!lcgz.isEmpty() && "待审批".equals(lcgz.getJSONObject(lcgz.size() - 1).getString("zt"))) {
				lcgz.remove(lcgz.size() - 1);
			}
			lcgz.add(step(xm, now, p.get("sYJ"), p.get("sCZ")));
			kq.put("KQDJ_WPID", "9999");
			kq.put("KQDJ_Awaiter", "");
			kq.put("KQDJ_WHR", xm);
			kq.put("KQDJ_WHRID", p.get("userid"));
			kq.put("KQDJ_WHSJ", now);
			return "ok";
		});
		// request iKQID deleted: "ok", "0" when there is none
		s.on("KQWHDel", p -> store.table("kqdj").remove(store.find("kqdj", "KQDJ_ID", p.get("iKQID"))) ? "ok" : "0");
		// the calendar entries userid made or takes part in, by start time; "0" when none
		s.on("AGetCalendar", p -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject c : store.table("calendar")) {
				if (p.get("userid").equals(c.getString("UPAccount")) || ("," + c.getString("Attendees") + ",").contains("," + p.get("userid") + ",")) {
					rows.add(c);
				}
			}
			Collections.sort(rows, Comparator.comparing((JSONObject r) -> r.getString("StartTime")));
			return rows.isEmpty() ? "0" : Store.page(rows, 0, 0);
		});
		// a new entry (id "0") or changes to entry id; an edit with no Attendees keeps the old ones
		s.on("ASaveCalendar", p -> {
			JSONObject c = store.find("calendar", "Id", p.get("id"));
			if (c == null) {
				if (!"0".equals(p.get("id"))) {
					return "操作失败：没有这条日程";
				}
				c = new JSONObject(true);
				c.put("Id", store.nextId("calendar", "Id"));
				store.table("calendar").add(c);
			}
			for (String f : new String[] { "Subject", "Location", "Description", "IsAllDayEvent", "HasAttachment", "CalendarType", "InstanceType", "Remind1", "Remind2", "Remind3" }) {
				c.put(f, p.get(f));
			}
			if (!empty(p.get("Attendees")) || !c.containsKey("Attendees")) {
				c.put("Attendees", p.get("Attendees"));
			}
			c.put("StartTime", p.get("StartDate") + " " + p.get("StartTime"));
			c.put("EndTime", p.get("EndDate") + " " + p.get("EndTime"));
			if (!c.containsKey("UPAccount")) {
				c.put("UPAccount", p.get("userid"));
			}
			c.put("UPTime", Store.now("yyyy-MM-dd HH:mm:ss"));
			return "操作成功";
		});
	}

	static JSONObject step(String name, String sj, String nr, String zt) {
		JSONObject step = new JSONObject(true);
		step.put("name", name);
		step.put("sj", sj);
		step.put("nr", nr);
		step.put("zt", zt);
		return step;
	}

	static boolean empty(String s) {
		return s == null || s.equals("");
	}
}
