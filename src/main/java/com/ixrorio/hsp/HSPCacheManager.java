package com.ixrorio.hsp;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPCode;
import com.ixrorio.hsp.HSPDetailedProfile.HSPPunishmentType;
import com.ixrorio.hsp.HSPDetailedProfile.HSPRelationType;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;

/**
 * The SQLite cache every *Cache class writes to (one database, one table per class), the cache window (how long
 * cached data may be used, the launching data's cacheTTLSec) and the member the cache belongs to.
 */
public final class HSPCacheManager {
	private static final String TAG = "HSPCacheManager";

	private static final String DB_NAME = "HSPCache.db";
	private static final int DB_VERSION = 1;

	private static final String PREF_CACHE_START_TIME = "HSP_CACHE_START_TIME";
	private static final String PREF_CACHE_MEMBER_NO = "HSP_CACHE_MEMBER_NO";

	/** Table name and column definitions; dates are int seconds; a row with the same key replaces the old one. */
	private static final String[][] TABLES = {
		{ "HSPAchievement", "achievementID TEXT, gameNo INTEGER, title TEXT, detail TEXT, score INTEGER, "
				+ "achievedIconURL TEXT, unachievedIconURL TEXT, UNIQUE (gameNo, achievementID) ON CONFLICT REPLACE" },
		{ "HSPAchieved", "achievementID TEXT, gameNo INTEGER, memberNo INTEGER, achieved INTEGER, "
				+ "UNIQUE (gameNo, memberNo, achievementID) ON CONFLICT REPLACE" },
		{ "HSPDetailedProfile", "memberNo INTEGER, isAdmin INTEGER, relationTypeFromMe INTEGER, relationTypeToMe INTEGER, "
				+ "isNicknameChanged INTEGER, age INTEGER, gender TEXT, todayWords TEXT, exposeAge INTEGER, "
				+ "exposeGender INTEGER, gameUserData TEXT, phoneNo TEXT, UNIQUE (memberNo) ON CONFLICT REPLACE" },
		{ "HSPGame", "gameNo INTEGER, gameId TEXT, name TEXT, iconURL TEXT, statusCode TEXT, adminMemberNo INTEGER, "
				+ "redirectionURL TEXT, bundleId TEXT, customURL TEXT, marketURL TEXT, UNIQUE (gameNo) ON CONFLICT REPLACE" },
		{ "HSPGameLog", "gameNo INTEGER, memberNo INTEGER, firstPlayedDate INTEGER, lastPlayedDate INTEGER, "
				+ "UNIQUE (gameNo, memberNo) ON CONFLICT REPLACE" },
		{ "HSPIdpInfo", "memberNo INTEGER, idpCode TEXT, idpId TEXT, isExpose INTEGER, "
				+ "UNIQUE (memberNo, idpCode) ON CONFLICT REPLACE" },
		{ "HSPPlayedGameNo", "memberNo INTEGER, gameNo INTEGER, UNIQUE (memberNo, gameNo) ON CONFLICT REPLACE" },
		{ "HSPProfile", "memberNo INTEGER, isValid INTEGER, nickname TEXT, exposeOnline INTEGER, lastLoginDate INTEGER, "
				+ "recentPlayedGameNo INTEGER, reservedData TEXT, UNIQUE (memberNo) ON CONFLICT REPLACE" },
		{ "HSPPunishment", "memberNo INTEGER, type TEXT, count INTEGER, endDate INTEGER, "
				+ "UNIQUE (memberNo, type) ON CONFLICT REPLACE" },
		{ "HSPRanking", "factor INTEGER, period INTEGER, name TEXT, unit TEXT, reservedData TEXT, gameNo INTEGER, "
				+ "repRanking INTEGER, UNIQUE (gameNo, factor, period) ON CONFLICT REPLACE" },
		{ "HSPSocial", "memberNo INTEGER, relationType INTEGER, UNIQUE (memberNo, relationType) ON CONFLICT REPLACE" },
	};

	private static SQLiteOpenHelper sDbHelper;

	private HSPCacheManager() {
	}

	private static final class CacheDbHelper extends SQLiteOpenHelper {
		CacheDbHelper(Context context) {
			// DB_VERSION is the schema version. Raising it runs onUpgrade, which drops every
			// table.
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			for (String[] table : TABLES) {
				// IF NOT EXISTS lets onCreate run again from onUpgrade after the drops without
				// failing.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + table[0] + " (" + table[1] + ")");
			}
		}

		/**
		 * Every caller gets its own reference to the one shared database and gives it back with dbClose, so a
		 * close on one thread never closes the database under another thread's query.
		 */
		@Override
		public SQLiteDatabase getWritableDatabase() {
			SQLiteDatabase db = super.getWritableDatabase();
			db.acquireReference();
			return db;
		}

		@Override
		public SQLiteDatabase getReadableDatabase() {
			SQLiteDatabase db = super.getReadableDatabase();
			db.acquireReference();
			return db;
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Everything here is cache, so an upgrade drops all tables and their rows and
			// recreates them empty rather than migrating.
			for (String[] table : TABLES) {
				db.execSQL("DROP TABLE IF EXISTS " + table[0]);
			}
			onCreate(db);
		}
	}

	/** The one helper of the cache database. */
	public static synchronized SQLiteOpenHelper getDbHelper(Context context) {
		if (sDbHelper == null) {
			// The application context is used because the helper lives for the whole process and
			// should hold no Activity.
			sDbHelper = new CacheDbHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return sDbHelper;
	}

	/** Gives back a reference taken by the helper's getWritableDatabase/getReadableDatabase. */
	public static void dbClose(SQLiteDatabase db) {
		// close gives back one reference, so the database stays open while other callers still
		// hold theirs. A database already closed is left alone.
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	/**
	 * Whether cached data may be used at nowMillis: only while the launching data gives a cache time (cacheTTLSec
	 * > 0). When the window has run out (or never began) the tables are emptied and a new window starts now.
	 */
	public static synchronized boolean useCacheData(long nowMillis) {
		int ttlSec = LncInfoManager.getCacheTTLTime();
		// With no cache time configured, cached data is never used and the tables are left as they
		// are.
		if (ttlSec <= 0) {
			return false;
		}
		SharedPreferences prefs = PreferenceUtil.getPreferences();
		long start = prefs.getLong(PREF_CACHE_START_TIME, 0L);
		// ttlSec * 1000L is computed in long, so a large TTL cannot overflow int; for example,
		// 3600 s gives 3,600,000 ms. nowMillis < start restarts the window if the clock was set
		// back.
		if (start <= 0 || nowMillis < start || nowMillis - start >= ttlSec * 1000L) {
			Log.d(TAG, "cache window restarts at " + nowMillis);
			truncateAllTables();
			prefs.edit().putLong(PREF_CACHE_START_TIME, nowMillis).commit();
		}
		return true;
	}

	/** Empties every cache table. */
	public static synchronized void truncateAllTables() {
		Context context = ResourceUtil.getContext();
		// Without a context nothing is emptied and the method returns quietly.
		if (context == null) {
			return;
		}
		SQLiteDatabase db = getDbHelper(context).getWritableDatabase();
		try {
			for (String[] table : TABLES) {
				db.delete(table[0], null, null);
			}
		} finally {
			dbClose(db);
		}
	}

	/** Empties the cache when the logged-in member is not the one the cache was filled for. */
	public static synchronized void checkMemberNoCanged() {
		long memberNo = HSPCore.getInstance().getMemberNo();
		SharedPreferences prefs = PreferenceUtil.getPreferences();
		long cachedMemberNo = prefs.getLong(PREF_CACHE_MEMBER_NO, 0L);
		// The preference starts at 0, so the first real login always empties the cache once.
		if (cachedMemberNo != memberNo) {
			Log.d(TAG, "member changed: " + cachedMemberNo + " -> " + memberNo);
			truncateAllTables();
			prefs.edit().putLong(PREF_CACHE_MEMBER_NO, memberNo).commit();
		}
	}

	public static HSPRelationType getRelationType(int value) {
		for (HSPRelationType type : HSPRelationType.values()) {
			if (type.getValue() == value) {
				return type;
			}
		}
		// An unknown value maps to NONE rather than null.
		return HSPRelationType.HSP_RELATIONTYPE_NONE;
	}

	public static HSPIDPCode getIdpCode(String name) {
		for (HSPIDPCode code : HSPIDPCode.values()) {
			if (code.getName().equals(name)) {
				return code;
			}
		}
		// An unknown name gives null; callers must handle that.
		return null;
	}

	public static HSPPunishmentType getPunishmentType(String value) {
		for (HSPPunishmentType type : HSPPunishmentType.values()) {
			if (type.getValue().equals(value)) {
				return type;
			}
		}
		// An unknown value gives null.
		return null;
	}
}
