// Part of the web service's stand-in: mail, and a project's related units, document folders, site photos and documents.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class Projects {

	/** The keys of a document row that GetZLListAllByGC completes with "" when the store has none. */
	static final String[] ZL_KEYS = { "sGCMC", "sZLBH", "sZLMC", "sZLZT", "sDCLR", "dMaxSJ", "dMinSJ", "sJSDW", "sXMJL",
			"sSGDW", "sZJLGCS", "sJLDW", "sJDY", "sWPID", "sWFInst", "sWFID", "WJM", "sWHR", "sWHRTX", "step", "GetLog", "WFID" };

	static void register(final StubServer s) {
		final Store store = s.store;
		// iPageNo + uname: the user's mail, newest first, 10 a page; "0" when the page is empty
		s.on("GetEmail", p -> {
			List<JSONObject> mail = rows(store, "mail", "ShouUser", p.get("uname"));
			Collections.sort(mail, Comparator.comparing((JSONObject m) -> m.getString("TimeStr")).reversed());
			String page = Store.page(mail, Integer.parseInt(p.get("iPageNo")), 10);
			return page.equals("[]") ? "0" : page;
		});
		// DWLX (category) + GCID: the project's units of that category
		s.on("AGetXGDW", p -> Store.page(rows(store, "gcdw", "GCID", p.get("GCID"), "DWLX", p.get("DWLX")), 0, 0));
		// pageNo + gcid + pid (0 = top): one page (10) of the folder's entries, sub-folders and pictures, in their
		// order, each with the count of entries it holds (ZLLB_XXM)
		s.on("AGetQQZLML", p -> {
			List<JSONObject> entries = new ArrayList<JSONObject>();
			for (JSONObject row : rows(store, "qqzl", "GCID", p.get("gcid"), "ZLLB_FID", p.get("pid"))) {
				JSONObject entry = row.clone();
				entry.put("ZLLB_XXM", rows(store, "qqzl", "GCID", p.get("gcid"), "ZLLB_FID", row.get("ZLLB_ID")).size());
				entries.add(entry);
			}
			Collections.sort(entries, Comparator.comparing((JSONObject e) -> e.getIntValue("ZLLB_PXH")));
			return Store.page(entries, Integer.parseInt(p.get("pageNo")), 10);
		});
		// pageNo + GCID: the file names (below uploads/) of one page (24) of the project's photos, comma-separated
		s.on("AGetZLTPNameByGC", p -> {
			List<JSONObject> photos = rows(store, "gctp", "GCID", p.get("GCID"));
			int page = Integer.parseInt(p.get("pageNo"));
			StringBuilder names = new StringBuilder();
			for (int i = (page - 1) * 24; i < Math.min(photos.size(), page * 24); i++) {
				names.append(names.length() == 0 ? "" : ",").append(photos.get(i).getString("TPMC"));
			}
			return names.toString();
		});
		// pageNo + gcid: one page (10) of the project's documents, as {"gczl": [...]}, without their contents
		s.on("GetZLListAllByGC", p -> {
			List<JSONObject> docs = new ArrayList<JSONObject>();
			for (JSONObject row : rows(store, "projectdocs", "GCID", p.get("gcid"))) {
				JSONObject doc = row.clone();
				doc.remove("nr");
				for (String key : ZL_KEYS) {
					doc.putIfAbsent(key, "");
				}
				doc.putIfAbsent("sFJS", 0);
				doc.putIfAbsent("WFInst", 0);
				docs.add(doc);
			}
			return "{\"gczl\":" + Store.page(docs, Integer.parseInt(p.get("pageNo")), 10) + "}";
		});
		// iZLID: the document's content (HTML), "0" when there is none
		s.on("GetZLNR", p -> {
			JSONObject doc = store.find("projectdocs", "iZLID", p.get("iZLID"));
			return doc == null || doc.getString("nr") == null ? "0" : doc.getString("nr");
		});
	}

	/** The rows of table whose keys (given in pairs with their values) all hold those values. */
	static List<JSONObject> rows(Store store, String table, Object... pairs) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : store.table(table)) {
			boolean all = true;
			for (int i = 0; i < pairs.length; i += 2) {
				all &= String.valueOf(row.get(pairs[i])).equals(String.valueOf(pairs[i + 1]));
			}
			if (all) {
				found.add(row);
			}
		}
		return found;
	}
}
