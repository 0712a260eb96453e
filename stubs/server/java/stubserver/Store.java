// Part of the web service's stand-in: its tables, seeded from stubs/server/data/*.json ("{today}" in
// a seed value stands for the current date), changed by the saves, and the files the app uploads.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

	final Path dir;
	final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	/** Uploaded files by their path below the server's root, e.g. "/uploadfile/UserHeadImage/admin.jpg". */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();

	Store(Path dir) throws IOException {
		this.dir = dir.toAbsolutePath().normalize();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		try (DirectoryStream<Path> seeds = Files.newDirectoryStream(dir, "*.json")) {
			for (Path seed : seeds) {
				JSONObject data = JSON.parseObject(new String(Files.readAllBytes(seed), "UTF-8").replace("{today}", today));
				for (String name : data.keySet()) {
					List<JSONObject> rows = table(name);
					for (Object row : data.getJSONArray(name)) {
						rows.add((JSONObject) row);
					}
				}
			}
		}
	}

	/** The rows of a table (an empty, kept list when the table is new). */
	public List<JSONObject> table(String name) {
		List<JSONObject> rows = tables.get(name);
		if (rows == null) {
			tables.put(name, rows = new ArrayList<JSONObject>());
		}
		return rows;
	}

	/** The first row of table whose key equals value, or null. */
	public JSONObject find(String table, String key, Object value) {
		for (JSONObject row : table(table)) {
			if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
				return row;
			}
		}
		return null;
	}

	/** One more than the largest int under key in table. */
	public int nextId(String table, String key) {
		int max = 0;
		for (JSONObject row : table(table)) {
			max = Math.max(max, row.getIntValue(key));
		}
		return max + 1;
	}

	/** rows as a JSON array, one page of size rows when page > 0 (pages count from 1). */
	public static String page(List<JSONObject> rows, int page, int size) {
		if (page > 0) {
			rows = rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
		}
		return new JSONArray(new ArrayList<Object>(rows)).toJSONString();
	}

	public static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
