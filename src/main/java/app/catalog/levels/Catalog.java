/*
 * Builds a catalog from one JSON object: two integer values, two optional Bounds, an optional
 * LevelList of Level entries and a list of Item entries. The Catalog constructor drives all
 * parsing and builds the nested objects in turn, each reading its own fields from a sub-object or
 * array element. Parse errors are caught and printed, so an object keeps whatever fields were set
 * before the failure and defaults for the rest. The static block runs once when the class loads,
 * before any instance exists.
 */
package app.catalog.levels;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;
import app.nativebridge.NativeLogger;

import android.support.util.ktEE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Catalog {
	public String tag = Catalog.class.getSimpleName();

	public int primaryValue;
	public int secondaryValue;

	public Bounds primaryBounds;
	public Bounds secondaryBounds;

	public LevelList levels;

	public List<Item> items;
	public HashMap<String, Item> itemsByKey;

	/**
	 * On null input this logs and returns at once, so items and itemsByKey stay null rather than
	 * empty and callers must check for null.
	 */
	public Catalog(JSONObject data) {
		if (data == null) {
			NativeLogger.log(tag, StringDecoder.decryptString(new byte[] { }, 112 ^ 18));
			return;
		}
		try {
			primaryValue = data.optInt(XorDecoder.decode(new byte[] { (byte) 191, (byte) 215, (byte) 184, (byte) 207, (byte) 144, (byte) 253, (byte) 156, (byte) 228 }, 204));
			secondaryValue = data.optInt(StringDecoder.decryptString(new byte[] { }, 97));

			// Bounds are built only when the key maps to a JSON object; otherwise the field stays
			// null.
			if (data.optJSONObject(XorDecoder.decode(new byte[] { }, 154)) != null) {
				primaryBounds = new Bounds(data.optJSONObject(XorDecoder.decode(new byte[] { }, 93)));
			}

			if (data.optJSONObject(XorDecoder.decode(new byte[] { }, 218)) != null) {
				secondaryBounds = new Bounds(data.optJSONObject(StringDecoder.decryptString(new byte[] { }, 241)));
			}
			else {
				// Only a missing secondary bounds object is logged; a missing primary one is
				// silent.
				NativeLogger.log(tag, XorDecoder.decode(new byte[] { }, 246));
			}

			if (data.optJSONArray(StringDecoder.decryptString(new byte[] { }, 148)) != null) {
				levels = new LevelList(data.optJSONArray(StringDecoder.decryptString(new byte[] { }, 240)));
			}

			JSONArray items_data = data.optJSONArray(XorDecoder.decode(new byte[] { }, 79));
			// The collections are created before the loop, so a missing or empty array gives empty
			// collections. An exception thrown earlier in the try block leaves them null.
			items = new ArrayList<>();
			itemsByKey = new HashMap<>();
			if (items_data != null && items_data.length() > 0) {
				for (int i = 0; i < items_data.length(); i++) {
					JSONObject data_item = items_data.getJSONObject(i);
					Item item = new Item(data_item);
					// A duplicate name replaces the earlier entry in the map while the list keeps
					// both, so two items with the same name give a list of size 2 and a map of
					// size 1.
					itemsByKey.put(Item.getName(item), item);
					items.add(item);
				}
			}
		}
		catch (Exception e) {
			// A failing element stops the loop, and the items parsed before it stay in both
			// collections.
			e.printStackTrace();
		}
	}

	public native int O0O0Oo0();

	public native Bounds O0OOoO();

	public native Bounds OOO0OOO0();

	public native int OOO0o();

	public native LevelList OOoooO0();

	public class Level {
		public String key;
		public int index;
		public int timeLimit;
		public int moves;
		public int stars;
		public int score;
		public int par;
		public int difficulty;
		public int bonus;

		public Level(JSONObject data) {
			key = data.optString(XorDecoder.decode(new byte[] { }, 106));
			index = data.optInt(XorDecoder.decode(new byte[] { }, 24));
			timeLimit = data.optInt(XorDecoder.decode(new byte[] { }, 159));
			moves = data.optInt(XorDecoder.decode(new byte[] { }, 114));
			stars = data.optInt(XorDecoder.decode(new byte[] { }, 144));
			score = data.optInt(XorDecoder.decode(new byte[] { }, 230));
			par = data.optInt(StringDecoder.decryptString(new byte[] { }, 209));
			difficulty = data.optInt(XorDecoder.decode(new byte[] { }, 158));
			// The bonus defaults to -1 when the key is missing or not numeric, while the other
			// fields default to 0.
			bonus = data.optInt(XorDecoder.decode(new byte[] { }, 199), -1);
		}
	}

	public class Item {
		public String name;
		public int id;
		public int count;
		public int rarity;
		public int group;

		public Item(JSONObject data) {
			name = data.optString(XorDecoder.decode(new byte[] { }, 168));
			// The id and group default to -1, unlike count and rarity, which default to 0.
			id = data.optInt(StringDecoder.decryptString(new byte[] { }, 93), -1);
			count = data.optInt(XorDecoder.decode(new byte[] { }, 72));
			rarity = data.optInt(StringDecoder.decryptString(new byte[] { }, 213));
			group = data.optInt(StringDecoder.decryptString(new byte[] { }, 183), -1);
		}

		public static String getName(Item item) {
			return item.name;
		}
	}

	public class Bounds {
		public int right;
		public int top;
		public int left;
		public int bottom;

		public Bounds(JSONObject data) {
			this.right = data.optInt(StringDecoder.decryptString(new byte[] { }, 213));
			this.top = data.optInt(StringDecoder.decryptString(new byte[] { }, 221));
			// read but not kept
			data.optInt(StringDecoder.decryptString(new byte[] { }, 155));
			this.left = data.optInt(StringDecoder.decryptString(new byte[] { }, 10));
			this.bottom = data.optInt(StringDecoder.decryptString(new byte[] { }, 168));
			data.optInt(StringDecoder.decryptString(new byte[] { }, 138));
		}
	}

	public class LevelList {
		public List<Level> list;
		public HashMap<String, Level> byKey;

		public LevelList(JSONArray levels_data) {
			list = new ArrayList<>();
			byKey = new HashMap<>();

			try {
				// Levels follow the same rules as items: a repeated key keeps the last level in
				// byKey, and a failing element ends the loop early.
				for (int i = 0; i < levels_data.length(); i++) {
					JSONObject data_level = levels_data.getJSONObject(i);
					Level level = new Level(data_level);

					list.add(level);
					byKey.put(level.key, level);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static {
		ktEE.classes3Init0(559);
	}
}
