// Part of the web service's stand-in: notices and their comments, notification files, work logs.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class Notices {

	static final int PAGE = 10;

	static void register(final StubServer s) {
		final Store store = s.store;
		// notices, newest first, one page of {"dzgg":[...]}; "0" when the page is empty
		s.on("NDZGG", p -> notices(store.table("dzgg"), p.get("pageno")));
		// notification files, the same shape, but an empty page is the service's {"dzgg":]}
		s.on("NGZTZ", p -> notices(store.table("tzwj"), p.get("pageno")).replaceFirst("^0$", "{\"dzgg\":]}"));
		// a new notice (userid, sBT, sNR), published under the user's name
		s.on("GGFBSave", p -> {
			JSONObject user = store.find("users", "name", p.get("userid"));
			JSONObject row = new JSONObject(true);
			row.put("id", store.nextId("dzgg", "id"));
			row.put("bt", p.get("sBT"));
			row.put("nr", p.get("sNR"));
			row.put("sj", Store.now("yyyy-MM-dd HH:mm:ss"));
			row.put("fbr", user == null ? p.get("userid") : user.getString("xm"));
			row.put("syr", "全体人员");
			row.put("sfyy", "否");
			row.put("dzggfj", new JSONArray());
			store.table("dzgg").add(row);
			return "ok";
		});
		// a notice deleted by id, with its comments; the result is empty
		s.on("GGFBDel", p -> {
			store.table("dzgg").remove(store.find("dzgg", "id", p.get("id")));
			for (Iterator<JSONObject> it = store.table("dzggpl").iterator(); it.hasNext();) {
				if (it.next().getString("DZGGPL_GGID").equals(p.get("id"))) {
					it.remove();
				}
			}
			return null;
		});
		// a notice's comments (DZGGID), newest first; "0" when there are none
		s.on("GetDZGGPL", p -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject pl : store.table("dzggpl")) {
				if (pl.getString("DZGGPL_GGID").equals(p.get("DZGGID"))) {
					rows.add(0, pl);
				}
			}
			return rows.isEmpty() ? "0" : Store.page(rows, 0, 0);
		});
		s.on("SaveDZGGPL", p -> {
			JSONObject row = new JSONObject(true);
			row.put("DZGGPL_ID", "" + store.nextId("dzggpl", "DZGGPL_ID"));
			row.put("DZGGPL_GGID", p.get("GGID"));
			row.put("DZGGPL_FID", p.get("FID"));
			row.put("DZGGPL_NM", p.get("NM"));
			row.put("DZGGPL_PLNR", p.get("PLNR"));
			row.put("DZGGPL_PLR", p.get("PLR"));
			row.put("DZGGPL_PLRID", p.get("PLRID"));
			row.put("DZGGPL_PLSJ", Store.now("yyyy-MM-dd HH:mm:ss"));
			store.table("dzggpl").add(row);
			return "ok";
		});
		// the user's work logs (userid, iPageNo), latest date first; "0" when the page is empty
		s.on("GZRZList", p -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject rz : store.table("gzrz")) {
				if (rz.getString("GZRZ_CreaterID").equals(p.get("userid"))) {
					rows.add(rz);
				}
			}
			Collections.sort(rows, Comparator.comparing((JSONObject r) -> r.getString("GZRZ_RQ"))
					.thenComparing(r -> r.getIntValue("GZRZ_ID")).reversed());
			String page = Store.page(rows, Integer.parseInt(p.get("iPageNo")), PAGE);
			return page.equals("[]") ? "0" : page;
		});
		// a log added (operate "N") or the log id edited ("E"); its date is kept as its create time,
		// which the editor shows
		s.on("GZRZ_Add", p -> {
			JSONObject row;
			if ("E".equals(p.get("operate"))) {
				row = store.find("gzrz", "GZRZ_ID", p.get("id"));
				if (row == null) {
					return "0";
				}
				row.put("GZRZ_ModifierID", p.get("userid"));
				row.put("GZRZ_ModifierName", p.get("xm"));
				row.put("GZRZ_ModifyTime", Store.now("yyyy-MM-dd HH:mm:ss"));
			} else {
				row = new JSONObject(true);
				row.put("GZRZ_ID", store.nextId("gzrz", "GZRZ_ID"));
				row.put("GZRZ_CreaterID", p.get("userid"));
				row.put("GZRZ_CreaterName", p.get("xm"));
				store.table("gzrz").add(row);
			}
			row.put("GZRZ_ZT", p.get("sZT"));
			row.put("GZRZ_RQ", p.get("sRQ"));
			row.put("GZRZ_CreateTime", p.get("sRQ"));
			row.put("GZRZ_GS", p.get("sGS"));
			row.put("GZRZ_NR", p.get("sNR"));
			return "ok";
		});
	}

	/**
	 * One page of notices, newest first, as {"dzgg":[...]}; each row's attachments (dzggfj) go as
	 * the text {"dzggfj":[...]}, or {"dzggfj":]} when there are none, with their count in fjs.
	 */
	static String notices(List<JSONObject> table, String pageno) {
		List<JSONObject> rows = new ArrayList<JSONObject>(table);
		Collections.sort(rows, Comparator.comparing((JSONObject r) -> r.getString("sj"))
				.thenComparing(r -> r.getIntValue("id")).reversed());
		JSONArray page = JSON.parseArray(Store.page(rows, Integer.parseInt(pageno), PAGE));
		if (page.isEmpty()) {
			return "0";
		}
		for (Object o : page) {
			JSONObject row = (JSONObject) o;
			JSONArray fj = row.getJSONArray("dzggfj");
			row.put("fjs", fj.size());
			row.put("dzggfj", fj.isEmpty() ? "{\"dzggfj\":]}" : "{\"dzggfj\":" + fj.toJSONString() + "}");
		}
		return "{\"dzgg\":" + page.toJSONString() + "}";
	}
}
