/*
 * Builds the "poker" SQLite database from SQL held in four raw XML resources, and rebuilds it when
 * the schema version changes. On first open, onCreate parses each resource, collects its statement
 * elements and runs their text through execSQL, in the order schedule, mytournaments, rooms, live.
 * onUpgrade drops three tables and calls onCreate again, so an upgrade replaces data instead of
 * migrating it.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.facebook.android.R;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "poker";
	/**
	 * When this number is higher than an installed database's version, SQLiteOpenHelper calls
	 * onUpgrade the next time the database is opened.
	 */
	public static final int DATABASE_VERSION = 60;
	protected Context context;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Kept so that onCreate can reach the raw resources, which it needs whenever the helper
		// creates or rebuilds the database.
		this.context = context;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each resource has its own try block, so an error in one file stops only that file's
		// remaining statements and later files still run; the error itself is discarded.
		try {
			InputStream in = context.getResources().openRawResource(R.raw.schedule);
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in, null);
			NodeList nl = doc.getElementsByTagName("statement");
			for (int i = 0; i < nl.getLength(); i++) {
				// The statement's first child node is taken as its SQL text, so an empty statement
				// element throws and ends this file's loop; statements run in document order, so
				// one may depend on tables made earlier.
				String sql = nl.item(i).getChildNodes().item(0).getNodeValue();
				db.execSQL(sql);
			}
		} catch (Throwable t) {
		}
		try {
			InputStream in = context.getResources().openRawResource(R.raw.mytournaments);
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in, null);
			NodeList nl = doc.getElementsByTagName("statement");
			for (int i = 0; i < nl.getLength(); i++) {
				String sql = nl.item(i).getChildNodes().item(0).getNodeValue();
				db.execSQL(sql);
			}
		} catch (Throwable t) {
		}
		try {
			InputStream in = context.getResources().openRawResource(R.raw.rooms);
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in, null);
			NodeList nl = doc.getElementsByTagName("statement");
			for (int i = 0; i < nl.getLength(); i++) {
				String sql = nl.item(i).getChildNodes().item(0).getNodeValue();
				db.execSQL(sql);
			}
		} catch (Throwable t) {
		}
		try {
			InputStream in = context.getResources().openRawResource(R.raw.live);
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in, null);
			NodeList nl = doc.getElementsByTagName("statement");
			for (int i = 0; i < nl.getLength(); i++) {
				String sql = nl.item(i).getChildNodes().item(0).getNodeValue();
				db.execSQL(sql);
			}
		} catch (Throwable t) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only these three tables are dropped before onCreate reruns all four resources;
		// oldVersion and newVersion are not read, so every upgrade takes the same path.
		db.execSQL("DROP TABLE IF EXISTS schedule");
		db.execSQL("DROP TABLE IF EXISTS rooms");
		db.execSQL("DROP TABLE IF EXISTS live");
		onCreate(db);

	}
}
