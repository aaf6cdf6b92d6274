/*
 * Stores the app's local records in one SQLite database with five tables: notes, tags, names, lipa
 * and pay_reports. onCreate builds all five tables, and onUpgrade drops them and builds them
 * again. Most methods open the database, run one insert, query, update or delete, and then map
 * rows onto Note, Tags, Name or Pay_reports objects, count rows, or hand back a raw Cursor. Rows
 * move between states held as text in status-like columns: tags go from 'Pending' to 'Posted',
 * names and pay reports are hidden by setting 'deleted', and the names table's customer_type and
 * post_state columns carry 'Ready To …' markers that the getBiz_pay and getBiz_post queries select
 * on. Tags belong to a business when tags.toke equals names.tag_code, as ready_income_Biz uses.
 */
package link.elink.shoptag.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import link.elink.shoptag.database.model.Name;
import link.elink.shoptag.database.model.Note;
import link.elink.shoptag.database.model.Pay_reports;
import link.elink.shoptag.database.model.Tags;
import link.elink.shoptag.view.NotesAdapter;

/**
 * SQLiteOpenHelper calls onCreate when the database file is first created and onUpgrade when
 * DATABASE_VERSION is higher than the version stored in the file. The notes and tags tables are
 * addressed by literal column names throughout, while names, lipa and pay_reports go through the
 * constants below.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

  // Database Name
  private static final String DATABASE_NAME = "notes_db";

  // Database Version
  private static final int DATABASE_VERSION = 1;

  // Table Names
  public final static String TABLE_NAME = "names";
  /**
   * These table names are joined into SQL strings, so they must match the CREATE TABLE statements
   * in onCreate exactly.
   */
  public final static String TABLE_LIPA = "lipa";
  public final static String TABLE_PAY_REPORT = "pay_reports";

  // Common column names
  public final static String COLUMN_ID = "id";
  /**
   * Columns of the names table. onCreate spells these names out literally, so renaming a constant
   * without changing that SQL makes inserts and queries refer to a column that does not exist.
   */
  public final static String COLUMN_TAG_CODE = "tag_code";
  public final static String COLUMN_TERMINAL_KEY = "terminal_key";
  public final static String COLUMN_USER_MOBILE = "user_mobile";
  public final static String COLUMN_CUSTOMER_MOBILE = "customer_mobile";
  public final static String COLUMN_CUSTOMER_KEY = "customer_key";
  public final static String COLUMN_CUSTOMER_TYPE = "customer_type";
  public final static String COLUMN_BIZ_CLERK = "biz_clerk";
  public final static String COLUMN_STATUS = "status";

  private NotesAdapter mAdapter;

  /**
   * Columns of the lipa table. Several hold the same text as the COLUMN_ constants (id, tag_code,
   * terminal_key, user_mobile, customer_mobile, status) because both CREATE statements use those
   * names.
   */
  public final static String LIPA_ID = "id";
  public final static String LIPA_CUSTOMER_MOBILE = "customer_mobile";

  public final static String LIPA_TAG_CODE = "tag_code";
  public final static String LIPA_TERMINAL_KEY = "terminal_key";
  public final static String LIPA_USER_MOBILE = "user_mobile";

  /**
   * All of these lipa columns are VARCHAR, so amount is stored and compared as text, not as a
   * number.
   */
  public final static String LIPA_PAY_CODE = "pay_code";
  public final static String LIPA_PAY_TYPE = "pay_type";
  public final static String LIPA_PAY_STATUS = "pay_status";
  public final static String LIPA_AMOUNT = "amount";
  public final static String LIPA_STATUS = "status";

  /**
   * Columns of pay_reports. dated defaults to local time, but addReport always writes this column,
   * so the default is not used there; a null pay_time is stored as NULL.
   */
  public final static String PAY_REPORT_ID = "id";
  public final static String PAY_REPORT_CUSTOMER_NAME = "customer_name";
  public final static String PAY_REPORT_PAY_TYPE = "pay_type";
  public final static String PAY_REPORT_CONFIRM = "confirm";
  public final static String PAY_REPORT_AMOUNT = "amount";
  public final static String PAY_REPORT_DATED = "dated";
  public final static String PAY_REPORT_STATUS = "status";

  /**
   * Stays null until the first getInstance call and is then reused for the rest of the process.
   */
  private static DatabaseHelper mInstance = null;

  /**
   * Builds the helper on the first call and returns the same object on later calls. It uses the
   * application context so the cached helper does not keep the caller's Activity. The constructors
   * are public, so code that calls them directly gets a separate helper.
   */
  public static DatabaseHelper getInstance(Context ctx) {

    if (mInstance == null) {
      mInstance = new DatabaseHelper(ctx.getApplicationContext());
    }
    return mInstance;
  }

  /**
   * Opens or creates the database file named by DATABASE_NAME at DATABASE_VERSION with the default
   * cursor factory.
   */
  public DatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * Precondition: the object passed must also be a Context. Otherwise the cast throws
   * ClassCastException before the superclass constructor runs.
   */
  public DatabaseHelper(Runnable context) {
    super((Context) context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * Runs once, when no database file exists yet, and creates the tables in this order: notes,
   * tags, names, lipa, pay_reports.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    // creating required tables
    db.execSQL("CREATE TABLE notes(id INTEGER PRIMARY KEY AUTOINCREMENT,mobile TEXT,terminalkey TEXT,terminaladmin TEXT,terminalstatus TEXT,customer_reg_url TEXT,device_id TEXT,timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)");
    // tags timestamps default to device local time, while notes uses CURRENT_TIMESTAMP, which
    // SQLite fills in UTC. Both produce 'YYYY-MM-DD HH:MM:SS' text, so ORDER BY timestamp sorts
    // each table in time order.
    db.execSQL("CREATE TABLE tags(id INTEGER PRIMARY KEY AUTOINCREMENT,toke TEXT,usermobile TEXT,terminalkey TEXT,tagcode TEXT,saleamount TEXT,tagstatus TEXT,remark TEXT,lable TEXT,uui TEXT,timestamp DATETIME DEFAULT (datetime('now','localtime')))");

    // status is declared TINYINT but holds words such as 'Ready' or 'pending'. SQLite keeps text
    // that does not look like a number as text, so the string comparisons in the names queries
    // work. post_state has no constant and is used by its literal name.
    String sql = "CREATE TABLE names(id INTEGER PRIMARY KEY AUTOINCREMENT, tag_code VARCHAR, terminal_key VARCHAR, user_mobile VARCHAR, customer_mobile VARCHAR, customer_key VARCHAR, customer_type VARCHAR, biz_clerk VARCHAR, post_state VARCHAR, status TINYINT);";
    db.execSQL(sql);
    // lipa repeats the first identifying columns of names and adds payment fields. It has no
    // timestamp column.
    String sql_lipa = "CREATE TABLE lipa(id INTEGER PRIMARY KEY AUTOINCREMENT, tag_code VARCHAR, terminal_key VARCHAR, user_mobile VARCHAR, customer_mobile VARCHAR, pay_code VARCHAR, pay_type VARCHAR, pay_status VARCHAR, amount VARCHAR, status TINYINT);";
    db.execSQL(sql_lipa);
    // dated gets a local-time default, in the same way as tags.timestamp.
    String sql_pay_report = "CREATE TABLE pay_reports(id INTEGER PRIMARY KEY AUTOINCREMENT, status VARCHAR, customer_name VARCHAR, confirm VARCHAR, amount VARCHAR, pay_type VARCHAR, dated DATETIME DEFAULT (datetime('now','localtime')))";
    db.execSQL(sql_pay_report);
  }

  /**
   * Any version increase deletes every stored row: each table is dropped and onCreate rebuilds it
   * empty.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // on upgrade drop older tables
    db.execSQL("DROP TABLE IF EXISTS notes");
    db.execSQL("DROP TABLE IF EXISTS tags");

    db.execSQL("DROP TABLE IF EXISTS " + TABLE_LIPA);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAY_REPORT);

    // Persons is not created by onCreate. IF EXISTS makes this statement do nothing when no such
    // table is present.
    String sql = "DROP TABLE IF EXISTS Persons";
    db.execSQL(sql);

    // create new tables
    onCreate(db);
  }

  // ------------------------ "tags" table methods ----------------//

  /**
   * Creating a tag
   */
  public long insertTag(
      String user_mobile,
      String terminal_key,
      String biz_tag,
      String income_type,
      String amount,
      String tagstatus,
      String remark,
      String lable,
      String uui
   ) {
    // Parameters do not map to columns by name: biz_tag goes into toke, which every get_biz_* and
    // count method filters on, income_type goes into tagcode, and amount goes into saleamount.
    // SQLite fills id and timestamp. insert returns the new row id, or -1 if the insert fails.
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put("usermobile", user_mobile);
    values.put("terminalkey", terminal_key);
    values.put("toke", biz_tag);
    values.put("tagcode", income_type);
    values.put("saleamount", amount);
    values.put("tagstatus", tagstatus);
    values.put("remark", remark);
    values.put("lable", lable);
    values.put("uui", uui);

    // insert row
    long id = db.insert("tags", null, values);

    // close db connection
    db.close();

    // return tag id
    return id;
  }

  /**
   * getting all tags//
   */
  public List<Tags> getAllTags() {
    // Lists every tag of every business, newest timestamp first. toke, remark, lable and uui are
    // not copied, so those Tags fields keep their defaults. An empty table gives an empty list
    // because moveToFirst returns false.
    List<Tags> tags = new ArrayList<Tags>();
    String selectQuery = "SELECT  * FROM tags ORDER BY timestamp DESC";

    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);

    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
      do {
        Tags tag = new Tags();
        tag.setTagId(cursor.getInt(cursor.getColumnIndex("id")));
        tag.setUsermobile(cursor.getString(cursor.getColumnIndex("usermobile")));
        tag.setTerminalkey(cursor.getString(cursor.getColumnIndex("terminalkey")));
        tag.setTagcode(cursor.getString(cursor.getColumnIndex("tagcode")));
        tag.setSaleamount(cursor.getString(cursor.getColumnIndex("saleamount")));
        tag.setTagstatus(cursor.getString(cursor.getColumnIndex("tagstatus")));
        tag.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));

        tags.add(tag);
      } while (cursor.moveToNext());
    }

    // close db connection
    cursor.close();
    db.close();

    // return tags list
    return tags;
  }

  // get biz all income
  public List<Tags> get_biz_income(String biz_tag) {
    List<Tags> tags = new ArrayList<Tags>();
    // biz_tag is bound to the ? placeholder, so its text is matched as a value and not parsed as
    // SQL. Rows of any tagstatus are returned.
    String selectQuery = "SELECT  * FROM tags WHERE toke=? AND lable='Income' ORDER BY timestamp DESC";

    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, new String[] {biz_tag});

    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
      do {
        Tags tag = new Tags();
        tag.setTagId(cursor.getInt(cursor.getColumnIndex("id")));
        tag.setUsermobile(cursor.getString(cursor.getColumnIndex("usermobile")));
        tag.setTerminalkey(cursor.getString(cursor.getColumnIndex("terminalkey")));
        tag.setTagcode(cursor.getString(cursor.getColumnIndex("tagcode")));
        tag.setSaleamount(cursor.getString(cursor.getColumnIndex("saleamount")));
        tag.setTagstatus(cursor.getString(cursor.getColumnIndex("tagstatus")));
        tag.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
        tag.setRemark(cursor.getString(cursor.getColumnIndex("remark")));

        tags.add(tag);
      } while (cursor.moveToNext());
    }

    // close db connection
    cursor.close();
    db.close();

    // return tags list
    return tags;
  }

  public List<Tags> get_biz_credit(String biz_tag) {
    List<Tags> tags = new ArrayList<Tags>();
    // saleamount is a TEXT column, so SQLite applies text affinity to the 0 and compares as
    // strings: '250' passes, while '0' and '' are left out. This is the only list method that also
    // copies uui.
    String selectQuery = "SELECT  * FROM tags WHERE toke=? AND lable='Credit' AND saleamount>0 ORDER BY timestamp DESC";

    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, new String[] {biz_tag});

    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
      do {
        Tags tag = new Tags();
        tag.setTagId(cursor.getInt(cursor.getColumnIndex("id")));
        tag.setUsermobile(cursor.getString(cursor.getColumnIndex("usermobile")));
        tag.setTerminalkey(cursor.getString(cursor.getColumnIndex("terminalkey")));
        tag.setTagcode(cursor.getString(cursor.getColumnIndex("tagcode")));
        tag.setSaleamount(cursor.getString(cursor.getColumnIndex("saleamount")));
        tag.setTagstatus(cursor.getString(cursor.getColumnIndex("tagstatus")));
        tag.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
        tag.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
        tag.setUui(cursor.getString(cursor.getColumnIndex("uui")));

        tags.add(tag);
      } while (cursor.moveToNext());
    }

    // close db connection
    cursor.close();
    db.close();

    // return tags list
    return tags;
  }
  /**
   * Removes credit tags in state 'Accepted' for every business at once, because there is no toke
   * filter. Pending and Posted credits stay.
   */
  public void deleteCredit_All() {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("tags", "tagstatus = 'Accepted' AND lable='Credit'", null);
    db.close();
  }

  /**
   * Same mapping as get_biz_income, restricted to lable 'Expense'.
   */
  public List<Tags> get_biz_expense(String biz_tag) {
    List<Tags> tags = new ArrayList<Tags>();
    String selectQuery = "SELECT  * FROM tags WHERE toke=? AND lable='Expense' ORDER BY timestamp DESC";

    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, new String[] {biz_tag});

    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
      do {
        Tags tag = new Tags();
        tag.setTagId(cursor.getInt(cursor.getColumnIndex("id")));
        tag.setUsermobile(cursor.getString(cursor.getColumnIndex("usermobile")));
        tag.setTerminalkey(cursor.getString(cursor.getColumnIndex("terminalkey")));
        tag.setTagcode(cursor.getString(cursor.getColumnIndex("tagcode")));
        tag.setSaleamount(cursor.getString(cursor.getColumnIndex("saleamount")));
        tag.setTagstatus(cursor.getString(cursor.getColumnIndex("tagstatus")));
        tag.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
        tag.setRemark(cursor.getString(cursor.getColumnIndex("remark")));

        tags.add(tag);
      } while (cursor.moveToNext());
    }

    // close db connection
    cursor.close();
    db.close();

    // return tags list
    return tags;
  }

  /**
   * getting tag count//
   */
  public int getIncomeCount(String biz_tag) {
    // Counts by loading every matching row and reading getCount. Only the cursor is closed, so the
    // cached connection stays open for the next call. Returns 0 when the business has no income
    // tags.
    String countQuery = "SELECT  * FROM tags WHERE toke=? AND lable='Income'";
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, new String[] {biz_tag});

    int count = cursor.getCount();
    cursor.close();

    // return count
    return count;
  }

  /**
   * Counts only 'Pending' income rows, which are exactly the rows post_income_tags would move to
   * 'Posted'.
   */
  public int getIncomeCount_post(String biz_tag) {
    String countQuery = "SELECT  * FROM tags WHERE toke=? AND lable='Income' AND tagstatus='Pending'";
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, new String[] {biz_tag});

    int count = cursor.getCount();
    cursor.close();

    // return count
    return count;
  }

  /**
   * Counts credit tags in every state, including ones with zero amounts that get_biz_credit leaves
   * out.
   */
  public int getCreditCount(String biz_tag) {
    String countQuery = "SELECT  * FROM tags WHERE toke=? AND lable='Credit'";

    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, new String[] {biz_tag});

    int count = cursor.getCount();
    cursor.close();


    // return count
    return count;
  }

  public String getCreditSum(String biz_tag) {
    String sumQuery = "SELECT SUM(saleamount) AS TOTAL_CREDIT FROM tags WHERE toke=? AND lable='Credit'";
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(sumQuery, new String[] {biz_tag});

    cursor.close();

    return sumQuery;
  }

  /**
   * Counts the credit rows post_credit_tags would change.
   */
  public int getCreditCount_post(String biz_tag) {
    String countQuery = "SELECT  * FROM tags WHERE toke=? AND lable='Credit' AND tagstatus='Pending'";

    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, new String[] {biz_tag});

    int count = cursor.getCount();
    cursor.close();


    // return count
    return count;
  }

  /**
   * Counts expense tags of every status for one business.
   */
  public int getExpenseCount(String biz_tag) {
    String countQuery = "SELECT  * FROM tags WHERE toke=? AND lable='Expense'";
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, new String[] {biz_tag});

    int count = cursor.getCount();
    cursor.close();

    // return count
    return count;
  }

  /**
   * Counts the expense rows post_expenses_tags would change.
   */
  public int getExpenseCount_post(String biz_tag) {
    String countQuery = "SELECT  * FROM tags WHERE toke=? AND lable='Expense' AND tagstatus='Pending'";

    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, new String[] {biz_tag});

    int count = cursor.getCount();
    cursor.close();


    // return count
    return count;
  }

/**
 * Deletes by the tag's id only if the row is not 'Posted'. For a posted row the delete affects 0
 * rows and no error is raised.
 */
public void deleteTag(Tags tags) {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("tags", "id = ? AND tagstatus!='Posted'",
        new String[] { String.valueOf(tags.getTagId()) });
    db.close();
  }

/**
 * Stricter than deleteTag: only a 'Pending' row is removed, so 'Posted' and 'Accepted' credits
 * stay.
 */
public void deleteTagCredit(Tags tags) {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("tags", "id = ? AND tagstatus='Pending'",
        new String[] { String.valueOf(tags.getTagId()) });
    db.close();
  }
  /**
   * Deleting all tags
   */
  public void deleteAllTags() {
    // A null where clause removes every row in tags, across all businesses and states.
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("tags", null, null);
    db.close();
  }
  public void deleteProcessedTags() {
    SQLiteDatabase db = this.getWritableDatabase();
    // Keeps only 'Pending' rows. Rows whose tagstatus is NULL also stay, because comparing NULL
    // with != gives NULL rather than true.
    db.delete("tags", "tagstatus != 'Pending'", null);
    db.close();
  }


  /**
   * Returns at most 10 'Posted' rows, lowest id first, so repeated calls walk from the oldest
   * inserts once earlier ones get another status, for example through updateTagStatus. The caller
   * owns the cursor and must close it.
   */
  public Cursor getUnsyncedTags() {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT * FROM tags WHERE tagstatus = 'Posted' ORDER BY  id ASC LIMIT 10;";
    return db.rawQuery(sql, null);
  }


  /**
   * Moves all Pending income tags of one business to 'Posted', which makes them eligible for
   * getUnsyncedTags. Returns true whether or not any row changed.
   */
  public boolean post_income_tags(String biz_tag){
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put("tagstatus", "Posted");
    db.update("tags", contentValues, "toke=? AND lable='Income' AND tagstatus='Pending'", new String[]{biz_tag});
    db.close();
    return true;
  }

  /**
   * Same transition as post_income_tags, for lable 'Credit'.
   */
  public boolean post_credit_tags(String biz_tag){
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put("tagstatus", "Posted");
    db.update("tags",
        contentValues,
        "toke=? AND lable='Credit' AND tagstatus='Pending'",
        new String[]{biz_tag});
    db.close();
    return true;
  }

  /**
   * Same transition as post_income_tags, for lable 'Expense'.
   */
  public boolean post_expenses_tags(String biz_tag){
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put("tagstatus", "Posted");
    db.update("tags", contentValues, "toke=? AND lable='Expense' AND tagstatus='Pending'", new String[]{biz_tag});
    db.close();
    return true;
  }

  /**
   * Sets the status of one row. id is an int, so joining it into the where clause can only add
   * digits or a minus sign. Returns true even when no row has that id.
   */
  public boolean updateTagStatus(int id, String tagstatus){
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put("tagstatus", tagstatus);
    db.update("tags", contentValues, "id=" + id, null);
    db.close();

    return true;
  }

  /**
   * Edits amount, code and remark only while the row is 'Pending'. Returns the number of rows
   * changed, which is 0 for a posted row or an unknown id.
   */
  public int update_income(Tags tags) {
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put("saleamount", tags.getSaleamount());
    values.put("tagcode", tags.getTagcode());
    values.put("remark", tags.getRemark());

    // updating row
    return db.update("tags", values, "id = ? AND tagstatus='Pending'",
        new String[]{String.valueOf(tags.getTagId())});
  }
  /**
   * Changes saleamount by id with no status condition, so it also affects 'Posted' or 'Accepted'
   * rows. Returns the number of rows changed.
   */
  public int update_collect(Tags tags) {
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put("saleamount", tags.getSaleamount());

    // updating row
    return db.update("tags", values, "id = ?",
        new String[] { String.valueOf(tags.getTagId()) });
  }



  // ------------------------ "notes" table methods ----------------//

  /**
   * Creating a note
   */
  public long insertNote(String mobile,
      String terminalkey,
      String terminaladmin,
      String terminalstatus,
      String device_id) {
    // customer_reg_url stays NULL until updateNote or updateNameStatus writes it. timestamp is
    // filled in UTC by the column default.
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put("mobile", mobile);
    values.put("terminalkey", terminalkey);
    values.put("terminaladmin", terminaladmin);
    values.put("terminalstatus", terminalstatus);
    values.put("device_id", device_id);

    // insert row
    long id = db.insert("notes", null, values);

    // close db connection
    db.close();

    // return note id
    return id;
  }

  /**
   * get single note
   */
  public Note getNote(long id) {
    // Only the eight listed columns are fetched, matched on id as a bound argument.
    SQLiteDatabase db = this.getReadableDatabase();

    Cursor cursor = db.query("notes",
        new String[]{"id", "mobile", "terminalkey",
            "terminaladmin", "terminalstatus", "customer_reg_url", "device_id",
            "timestamp"},
        "id=?",
        new String[]{String.valueOf(id)}, null, null, null, null);

    // Precondition: a row with this id must exist. If the cursor is empty, moveToFirst returns
    // false and the column reads that follow throw CursorIndexOutOfBoundsException. The
    // constructor receives timestamp before customer_reg_url and device_id, which is not the order
    // of the query's column list.
    if (cursor != null) cursor.moveToFirst();

    // prepare note object
    Note note = new Note(
        cursor.getInt(cursor.getColumnIndex("id")),
        cursor.getString(cursor.getColumnIndex("mobile")),
        cursor.getString(cursor.getColumnIndex("terminalkey")),
        cursor.getString(cursor.getColumnIndex("terminaladmin")),
        cursor.getString(cursor.getColumnIndex("terminalstatus")),
        cursor.getString(cursor.getColumnIndex("timestamp")),
        cursor.getString(cursor.getColumnIndex("customer_reg_url")),
        cursor.getString(cursor.getColumnIndex("device_id")));

    // close the cursor
    cursor.close();

    return note;
  }

  /**
   * getting all notes//
   */
  public List<Note> getAllNotes() {
    // Returns every note, newest first, with all eight columns copied into setters.
    List<Note> notes = new ArrayList<Note>();
    String selectQuery = "SELECT  * FROM notes ORDER BY timestamp DESC";

    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);

    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
      do {
        Note note = new Note();
        note.setId(cursor.getInt(cursor.getColumnIndex("id")));
        note.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
        note.setTerminalkey(cursor.getString(cursor.getColumnIndex("terminalkey")));
        note.setTerminaladmin(cursor.getString(cursor.getColumnIndex("terminaladmin")));
        note.setTerminalstatus(
            cursor.getString(cursor.getColumnIndex("terminalstatus")));
        note.setCustomer_reg_url(
            cursor.getString(cursor.getColumnIndex("customer_reg_url")));
        note.setDevice_id(cursor.getString(cursor.getColumnIndex("device_id")));
        note.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));

        notes.add(note);
      } while (cursor.moveToNext());
    }

    // close db connection
    cursor.close();
    db.close();

    // return notes list
    return notes;
  }

  /**
   * getting note count//
   */
  public int getNotesCount() {
    // Loads every notes row and counts them. The connection is left open and only the cursor is
    // closed.
    String countQuery = "SELECT  * FROM notes";
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, null);

    int count = cursor.getCount();
    cursor.close();


    // return count
    return count;
  }

  /**
   * Updating a single note
   */
  public int updateNote(Note note) {
    // Rewrites five columns of the note with note.getId(). device_id and timestamp are untouched.
    // Returns the number of rows changed, 0 if the id is unknown.
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put("mobile", note.getMobile());
    values.put("terminalkey", note.getTerminalkey());
    values.put("terminaladmin", note.getTerminaladmin());
    values.put("terminalstatus", note.getTerminalstatus());
    values.put("customer_reg_url", note.getCustomer_reg_url());

    // updating row
    return db.update("notes", values, "id = ?",
        new String[]{String.valueOf(note.getId())});
  }

  /**
   * Deleting a note
   */
  public void deleteNote(Note note) {
    // Deletes only the note whose id matches note.getId().
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("notes", "id = ?",
        new String[]{String.valueOf(note.getId())});
    db.close();
  }

  /**
   * Deleting all notes
   */
  public void deleteAllNotes() {
    // Empties notes completely. Methods such as getAnyTerminal then return an empty cursor.
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("notes", null, null);
    db.close();
  }

  /**
   * Reads notes, not names, and selects the same rows as getUnverifiedTerminal. The caller must
   * close the cursor.
   */
  public Cursor getUnsyncedNames() {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT * FROM notes WHERE terminalstatus = 'Unverified';";
    return db.rawQuery(sql, null);
  }

  public Cursor getLogTerminalState() {
    SQLiteDatabase db = this.getReadableDatabase();
    // terminalstatus is TEXT, so the 0 is compared as the string '0'. Any status that starts with
    // a letter, such as 'Live' or 'Pending', sorts after '0' and matches, while a NULL status does
    // not.
    String sql = "SELECT * FROM notes WHERE terminalstatus > 0;";
    return db.rawQuery(sql, null);
  }

  /**
   * Rows whose terminalstatus is exactly 'Live'. The match is case-sensitive.
   */
  public Cursor getLiveTerminal() {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT * FROM notes WHERE terminalstatus = 'Live';";
    return db.rawQuery(sql, null);
  }

  /**
   * Rows whose terminalstatus is exactly 'Unverified'.
   */
  public Cursor getUnverifiedTerminal() {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT * FROM notes WHERE terminalstatus = 'Unverified';";
    return db.rawQuery(sql, null);
  }

  /**
   * Selects rows in any of three states: 'Pending', 'Rejected' or 'Unverified'. 'Live' rows are
   * excluded.
   */
  public Cursor getPendingTerminal() {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT * FROM notes"
        + " WHERE terminalstatus = 'Pending'"
        + " OR terminalstatus = 'Rejected'"
        + " OR terminalstatus = 'Unverified' ;";
    return db.rawQuery(sql, null);
  }

  /**
   * Every notes row regardless of status. An empty cursor means insertNote has not run since the
   * table was last emptied.
   */
  public Cursor getAnyTerminal() {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT * FROM notes";
    return db.rawQuery(sql, null);
  }

  /**
   * There is no where clause, so all three columns change on every row of notes. With a single
   * row, that row is updated. Returns true even if the table is empty.
   */
  public boolean updateNameStatus(String terminaladmin, String terminalstatus, String home_url){
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put("terminaladmin", terminaladmin);
    contentValues.put("terminalstatus", terminalstatus);
    contentValues.put("customer_reg_url", home_url);
    db.update("notes", contentValues, null, null);
    db.close();

    return true;
  }

  /**
   * The remark argument is stored in the device_id column. As in updateNameStatus, every notes row
   * is updated.
   */
  public boolean update_key_details(String terminalkey, String terminaladmin,String terminalstatus, String remark){

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put("terminalkey", terminalkey);
    contentValues.put("terminaladmin", terminaladmin);
    contentValues.put("terminalstatus", terminalstatus);
    contentValues.put("device_id", remark);
    db.update("notes", contentValues, null, null);
    db.close();

    return true;
  }

  /**
   * Changes only status and device_id, on every notes row.
   */
  public boolean update_terminal_sync(String terminalstatus, String remark ){

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();

    contentValues.put("terminalstatus", terminalstatus);
    contentValues.put("device_id", remark);
    db.update("notes", contentValues, null, null);
    db.close();

    return true;
  }

  /**
   * Sets terminalstatus on every notes row, for example to 'Live', which moves the row between the
   * getLiveTerminal and getPendingTerminal results.
   */
  public boolean update_valid_key(String key_status){

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();

    contentValues.put("terminalstatus", key_status);
    db.update("notes", contentValues, null, null);
    db.close();

    return true;
  }


  /**
   * Like updateNameStatus, but leaves customer_reg_url unchanged.
   */
  public boolean updateNameStatus_pap(String terminaladmin, String terminalstatus){

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put("terminaladmin", terminaladmin);
    contentValues.put("terminalstatus", terminalstatus);
    db.update("notes", contentValues, null, null);
    db.close();

    return true;
  }

  /**
   * Inserts a names row without tag_code or biz_clerk, so those stay NULL. The row appears in
   * getUnsyncedBiz only if status is 'pending' or 'Unpaid'. Returns the new id, or -1 if the
   * insert fails.
   */
  public long addName(
      String user_mobile,
      String terminal_key,
      String customer_mobile,
      String customer_key,
      String status) {

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put(COLUMN_STATUS, status);
    contentValues.put(COLUMN_USER_MOBILE, user_mobile);
    contentValues.put(COLUMN_TERMINAL_KEY, terminal_key);
    contentValues.put(COLUMN_CUSTOMER_MOBILE, customer_mobile);
    contentValues.put(COLUMN_CUSTOMER_KEY, customer_key);

    long id = db.insert(TABLE_NAME, null, contentValues);
    db.close();

    return id;

  }

  /**
   * Comparisons are case-sensitive: 'pending' is excluded but 'Pending' would be listed. Rows with
   * a NULL status are excluded, because != on NULL is not true. Sorting by id descending puts the
   * newest inserts first.
   */
  public List<Name> getAllBiz() {
    List<Name> names = new ArrayList<Name>();
    String selectQuery = "SELECT  * FROM " + TABLE_NAME +  " WHERE " + COLUMN_STATUS + " != 'deleted'" + " AND " + COLUMN_STATUS + " != 'pending'" + " AND " + COLUMN_STATUS + " != 'Rejected'" + " ORDER BY "  + COLUMN_ID + " DESC" ;

    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);

    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
      do {
        Name name = new Name();
        name.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
        name.setCustomer_mobile(cursor.getString(cursor.getColumnIndex(COLUMN_CUSTOMER_MOBILE)));
        name.setCustomer_key(cursor.getString(cursor.getColumnIndex(COLUMN_CUSTOMER_KEY)));
        name.setStatus(cursor.getString(cursor.getColumnIndex(COLUMN_STATUS)));
        name.setTag_code(cursor.getString(cursor.getColumnIndex(COLUMN_TAG_CODE)));
        name.setBiz_clerk(cursor.getString(cursor.getColumnIndex(COLUMN_BIZ_CLERK)));

        names.add(name);
      } while (cursor.moveToNext());
    }

    // close db connection
    cursor.close();
    db.close();

    // return names list
    return names;
  }

  /**
   * createBiz stores the business name in customer_mobile, so this sorts 'Ready' rows by that name
   * in reverse text order. Only id, name, type and status are copied.
   */
  public List<Name> get_ready_biz() {
    List<Name> names = new ArrayList<Name>();
    String selectQuery = "SELECT  * FROM " + TABLE_NAME +  " WHERE " + COLUMN_STATUS + " = 'Ready'" + " ORDER BY "  + COLUMN_CUSTOMER_MOBILE + " DESC" ;

    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);

    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
      do {
        Name name = new Name();
        name.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
        name.setCustomer_mobile(cursor.getString(cursor.getColumnIndex(COLUMN_CUSTOMER_MOBILE)));
        name.setCustomer_key(cursor.getString(cursor.getColumnIndex(COLUMN_CUSTOMER_KEY)));
        name.setStatus(cursor.getString(cursor.getColumnIndex(COLUMN_STATUS)));
        names.add(name);
      } while (cursor.moveToNext());
    }

    // close db connection
    cursor.close();
    db.close();

    // return names list
    return names;
  }

  /**
   * Rewrites the remark 'this_biz' to 'Clear this_biz' on every tag, across all businesses.
   */
  public void clear_income_Biz(){

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put("remark", "Clear this_biz");
    db.update("tags", contentValues, "remark = ?", new String[] { "this_biz" });
    db.close();
  }

  /**
   * Stamps the business's tag code into remark on every tag whose toke equals that code. This is
   * the link from a names row to its tags.
   */
  public void ready_income_Biz(Name names){

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put("remark", String.valueOf(names.getTag_code()));
    db.update("tags", contentValues, "toke = ?", new String[] { String.valueOf(names.getTag_code()) });
    db.close();
  }

  /**
   * Updates the business with this local id. customer_type is used to hold error_mess.
   */
  public boolean updateRegStatus(int id, String customer_key, String error_mess, String status){

    // id is bound as an argument. Returns true even if no row has this id.
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put(COLUMN_CUSTOMER_KEY, customer_key);
    contentValues.put(COLUMN_CUSTOMER_TYPE, error_mess);
    contentValues.put(COLUMN_STATUS, status);
    db.update(TABLE_NAME, contentValues, COLUMN_ID + " = ?", new String[] { String.valueOf(id) });
    db.close();

    return true;
  }

  /**
   * Returns every names row, including soft-deleted ones. The caller must close the cursor.
   */
  public Cursor getNames() {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT * FROM " + TABLE_NAME;
    return db.rawQuery(sql, null);
  }

  /**
   * Picks the single newest row, by id, whose status is 'pending' or 'Unpaid'. An empty cursor
   * means nothing is waiting. After updateRegStatus gives that row another status, the next call
   * returns the next-newest match.
   */
  public Cursor getUnsyncedBiz() {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT * FROM " + TABLE_NAME
        + " WHERE " + COLUMN_STATUS + " = 'pending'"
        + " OR "  + COLUMN_STATUS + " = 'Unpaid'"
        + " ORDER BY "  + COLUMN_ID + " DESC"
        + " LIMIT 1";
    return db.rawQuery(sql, null);
  }

  /**
   * Removes every names row, whatever its status.
   */
  public void deleteAllNames() {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete(TABLE_NAME, null, null);
    db.close();
  }

  public void delete_Bad_Biz() {
    SQLiteDatabase db = this.getWritableDatabase();
    // Deletes every row whose status is not 'Ready', including rows soft-deleted by deleteMessage.
    // Rows with a NULL status stay, because the comparison gives NULL.
    db.delete(TABLE_NAME, COLUMN_STATUS + " != ?", new String[] { String.valueOf("Ready") });
    db.close();
  }

  public void deletePending_Biz() {
    SQLiteDatabase db = this.getWritableDatabase();
    // Matches only the lowercase 'pending' that getUnsyncedBiz and getAllBiz test for.
    db.delete(TABLE_NAME, COLUMN_STATUS + " = 'pending'", null);
    db.close();
  }

  /**
   * Counts the rows that getAllBiz lists: soft-deleted, pending and rejected rows are left out.
   */
  public int getMessage_Count_valid() {
    // Uses the same three exclusions as getAllBiz, so rows with a NULL status are left out here
    // too.
    String countQuery = "SELECT  * FROM " + TABLE_NAME+ " WHERE " + COLUMN_STATUS + " != 'Rejected' " + " AND "+ COLUMN_STATUS + " != 'pending'" + " AND " + COLUMN_STATUS + " != 'deleted'";
    Cursor cursor = this.getReadableDatabase().rawQuery(countQuery, null);
    int count = cursor.getCount();
    cursor.close();

    // return count
    return count;
  }

/**
 * Soft delete: the row stays in the table with status 'deleted', so getAllBiz and
 * getMessage_Count_valid skip it, and delete_Bad_Biz removes it later.
 */
public void deleteMessage(Name names) {
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put(COLUMN_STATUS, "deleted");
    db.update(TABLE_NAME, contentValues, COLUMN_ID + " = ?", new String[] { String.valueOf(names.getId()) });
    db.close();
  }

  /**
   * Marks every row with 'Clear Ready To Renew', which drops all of them from getBiz_pay.
   * customer_type also holds error messages from updateRegStatus and remarks from syncBiz, so
   * those are overwritten.
   */
  public void clear_pay_Biz(){

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put(COLUMN_CUSTOMER_TYPE, "Clear Ready To Renew");
    db.update(TABLE_NAME, contentValues, null, null);
    db.close();
  }

  /**
   * Resets post_state on every row, so getBiz_post returns nothing until readypost_Biz marks a row
   * again.
   */
  public void clear_post_Biz(){

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put("post_state", "Clear Ready To Post");
    db.update(TABLE_NAME, contentValues, null, null);
    db.close();
  }

  /**
   * Marks one row, by id, 'Ready To Renew', so getBiz_pay returns it after a clear_pay_Biz.
   */
  public void readypay_Biz(Name names){

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put(COLUMN_CUSTOMER_TYPE, "Ready To Renew");
    db.update(TABLE_NAME, contentValues, COLUMN_ID + " = ?", new String[] { String.valueOf( names.getId() )});
    db.close();
  }

  /**
   * Marks one row, by id, 'Ready To Post', so getBiz_post returns it.
   */
  public void readypost_Biz(Name names){

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put("post_state", "Ready To Post");
    db.update(TABLE_NAME, contentValues, COLUMN_ID + " = ?", new String[] { String.valueOf( names.getId() )});
    db.close();
  }

  /**
   * Reuses columns of names: biz_name goes into customer_mobile, biz_type into customer_key and
   * biz_tag into tag_code. customer_type and post_state stay NULL. Returns the new id, or -1 if
   * the insert fails.
   */
  public long createBiz(
      String user_mobile,
      String terminal_key,
      String biz_name,
      String biz_type,
      String biz_tag,
      String biz_status,
      String biz_clerk) {
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put(COLUMN_USER_MOBILE, user_mobile);
    values.put(COLUMN_TERMINAL_KEY, terminal_key);
    values.put(COLUMN_CUSTOMER_MOBILE, biz_name);
    values.put(COLUMN_CUSTOMER_KEY, biz_type);
    values.put(COLUMN_TAG_CODE, biz_tag);
    values.put(COLUMN_STATUS, biz_status);
    values.put(COLUMN_BIZ_CLERK, biz_clerk);

    // insert row
    long id = db.insert(TABLE_NAME, null, values);

    // close db connection
    db.close();

    // return biz id
    return id;
  }

  /**
   * Changes only the name and type columns of the row with names.getId(). Returns the number of
   * rows changed.
   */
  public int updateBiz(Name names) {
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put(COLUMN_CUSTOMER_MOBILE, names.getCustomer_mobile());
    values.put(COLUMN_CUSTOMER_KEY, names.getCustomer_key());

    // updating row
    return db.update(TABLE_NAME, values, COLUMN_ID + " = ?",
        new String[]{String.valueOf(names.getId())});
  }

  /**
   * Overwrites six columns of the row with this local id. biz_remark goes into customer_type, the
   * column getBiz_pay filters on. Returns true regardless of whether the row exists.
   */
  public boolean syncBiz(int id, String biz_tag, String biz_name,String biz_type,String biz_status,String biz_remark, String biz_clerk){

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put(COLUMN_STATUS, biz_status);
    values.put(COLUMN_TAG_CODE, biz_tag);
    values.put(COLUMN_CUSTOMER_MOBILE, biz_name);
    values.put(COLUMN_CUSTOMER_KEY, biz_type);
    values.put(COLUMN_CUSTOMER_TYPE, biz_remark);
    values.put(COLUMN_BIZ_CLERK, biz_clerk);
    db.update(TABLE_NAME, values, COLUMN_ID + "=" + id, null);
    db.close();

    return true;
  }

  /**
   * Matches by tag_code, so every row sharing that code gets the new clerk.
   */
  public boolean syncBiz_Clerk(String biz_tag, String biz_clerk){

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put(COLUMN_BIZ_CLERK, biz_clerk);
    db.update(TABLE_NAME, values, COLUMN_TAG_CODE + "=?", new String[] { String.valueOf(biz_tag) });
    db.close();

    return true;
  }

  /**
   * Like readypay_Biz, but selects rows by tag_code instead of local id.
   */
  public boolean readypay_Biz_Tag(String biz_tag){

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put(COLUMN_CUSTOMER_TYPE, "Ready To Renew");
    db.update(TABLE_NAME, values, COLUMN_TAG_CODE + "=?", new String[] { String.valueOf(biz_tag) });
    db.close();

    return true;
  }

  /**
   * Like syncBiz, but keyed by tag_code, and it leaves status unchanged.
   */
  public boolean syncBiz_Back(String biz_tag, String biz_name,String biz_type,String biz_status,String biz_remark, String biz_clerk){

    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();

    values.put(COLUMN_CUSTOMER_MOBILE, biz_name);
    values.put(COLUMN_CUSTOMER_KEY, biz_type);
    values.put(COLUMN_CUSTOMER_TYPE, biz_remark);
    values.put(COLUMN_BIZ_CLERK, biz_clerk);
    db.update(TABLE_NAME, values, COLUMN_TAG_CODE + "=?", new String[] { String.valueOf(biz_tag) });
    db.close();

    return true;
  }

  /**
   * Writes the same value into status and customer_type. For example, renewBiz(7, "Ready") makes
   * row 7 listable by get_ready_biz and, because customer_type is no longer the cleared marker,
   * returned again by getBiz_pay.
   */
  public boolean renewBiz(int id, String biz_status){

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put(COLUMN_STATUS, biz_status);
    values.put(COLUMN_CUSTOMER_TYPE, biz_status);
    db.update(TABLE_NAME, values, COLUMN_ID + "=" + id, null);
    db.close();

    return true;
  }

  /**
   * AUTOINCREMENT ids only increase, so the highest id is the most recently inserted row. The
   * cursor is empty when the table is empty.
   */
  public Cursor getBiz_last() {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT  * FROM " + TABLE_NAME
        + " ORDER BY " + COLUMN_ID + " DESC"
        + " LIMIT 1";
    Cursor c = db.rawQuery(sql, null);
    return c;
  }

  /**
   * Rows whose customer_type is NULL, as after createBiz or addName, are not returned, because !=
   * on NULL is not true.
   */
  public Cursor getBiz_pay() {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT  * FROM " + TABLE_NAME + " WHERE "  + COLUMN_CUSTOMER_TYPE + " !='Clear Ready To Renew' " ;
    Cursor c = db.rawQuery(sql, null);
    return c;
  }

  /**
   * Returns every row whose post_state is 'Ready To Post', whatever the tag code. The caller must
   * close the cursor.
   */
  public Cursor getBiz_post(String biz_tag) {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT  * FROM " + TABLE_NAME + " WHERE post_state ='Ready To Post' " ;
    Cursor c = db.rawQuery(sql, null);
    return c;
  }

  public long addLipa(
      String tag_code,
      String status,
      String user_mobile,
      String terminal_key,
      String amount,
      String pay_type,
      String pay_code) {

    // customer_mobile and pay_status stay NULL until updateLipaStatus fills them. Returns the new
    // id, or -1 if the insert fails.
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put(LIPA_TAG_CODE, tag_code);
    contentValues.put(LIPA_STATUS, status);
    contentValues.put(LIPA_USER_MOBILE, user_mobile);
    contentValues.put(LIPA_TERMINAL_KEY, terminal_key);
    contentValues.put(LIPA_AMOUNT, amount);
    contentValues.put(LIPA_PAY_TYPE, pay_type);
    contentValues.put(LIPA_PAY_CODE, pay_code);

    long id = db.insert(TABLE_LIPA, null, contentValues);
    db.close();

    return id;

  }

  /**
   * Updates the lipa row with this id.
   */
  public boolean updateLipaStatus(int id, String customer, String pay_code, String pay_status, String status){

    // Giving status any value other than 'Pending' takes the row out of getUnsyncedLipa.
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put(LIPA_CUSTOMER_MOBILE, customer);
    contentValues.put(LIPA_PAY_CODE, pay_code);
    contentValues.put(LIPA_PAY_STATUS, pay_status);
    contentValues.put(LIPA_STATUS, status);
    db.update(TABLE_LIPA, contentValues, LIPA_ID + " = ?", new String[] { String.valueOf(id) });
    db.close();

    return true;
  }

  /**
   * All lipa rows in table order. The caller closes the cursor.
   */
  public Cursor getLipa() {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT * FROM " + TABLE_LIPA;
    return db.rawQuery(sql, null);
  }

  /**
   * All rows with status exactly 'Pending', with no limit and no ordering.
   */
  public Cursor getUnsyncedLipa() {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT * FROM " + TABLE_LIPA
        + " WHERE " + LIPA_STATUS + " = 'Pending';";
    return db.rawQuery(sql, null);
  }

  public void deleteAll_Lipa() {
    // Physically removes every lipa row, unlike the soft delete used for pay reports.
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete(TABLE_LIPA, null, null);
    db.close();
  }

  /* Adding a pay report*/
  public long addReport(
      String customer_name, String status, String confirm, String amount, String pay_type, String pay_time) {

    // Writes pay_time into dated explicitly, so the table's local-time default is not applied.
    // Returns the new id, or -1 if the insert fails.
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put(PAY_REPORT_CUSTOMER_NAME, customer_name);
    contentValues.put(PAY_REPORT_STATUS, status);
    contentValues.put(PAY_REPORT_CONFIRM, confirm);
    contentValues.put(PAY_REPORT_AMOUNT, amount);
    contentValues.put(PAY_REPORT_PAY_TYPE, pay_type);
    contentValues.put(PAY_REPORT_DATED, pay_time);

    long id = db.insert(TABLE_PAY_REPORT, null, contentValues);
    db.close();

    return id;
  }

  /**
   * Includes rows marked 'deleted'. Use getAllReports for the visible set.
   */
  public Cursor getReport() {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT * FROM " + TABLE_PAY_REPORT;
    return db.rawQuery(sql, null);
  }

  /**
   * Soft delete: every row is marked 'deleted' but kept, so getReport and getReports_Count still
   * include them.
   */
  public void deleteAllReports() {
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put(PAY_REPORT_STATUS, "deleted");
    db.update(TABLE_PAY_REPORT, contentValues, null, null);
    db.close();
  }

  public int getReports_Count_valid() {
    // Counts rows not marked 'deleted'. Rows with a NULL status are also left out.
    String countQuery = "SELECT  * FROM " + TABLE_PAY_REPORT+ " WHERE " + PAY_REPORT_STATUS + " != 'deleted'";
    Cursor cursor = this.getReadableDatabase().rawQuery(countQuery, null);
    int count = cursor.getCount();
    cursor.close();
    return count;
  }

  /**
   * Counts every row, including soft-deleted ones, so it is always at least
   * getReports_Count_valid.
   */
  public int getReports_Count() {
    String countQuery = "SELECT  * FROM " + TABLE_PAY_REPORT;
    Cursor cursor = this.getReadableDatabase().rawQuery(countQuery, null);

    int count = cursor.getCount();
    cursor.close();

    // return count
    return count;
  }

  /**
   * amount is VARCHAR, so ORDER BY compares text: '900' sorts above '1500' because '9' > '1'. The
   * row returned is the largest amount by that text order, not the newest row.
   */
  public Cursor getMessage_last() {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT  * FROM " + TABLE_PAY_REPORT
        + " ORDER BY " + PAY_REPORT_AMOUNT + " DESC"
        + " LIMIT 1";
    return db.rawQuery(sql, null);
  }
  /* List all the reports*/
  public List<Pay_reports> getAllReports() {
    // Lists reports not marked 'deleted', ordered by amount as text, in the same way as
    // getMessage_last. Rows marked 'read' stay in the list.
    List<Pay_reports> reports = new ArrayList<Pay_reports>();
    String selectQuery = "SELECT  * FROM " + TABLE_PAY_REPORT +  " WHERE " + PAY_REPORT_STATUS + " != 'deleted'" + " ORDER BY "  + PAY_REPORT_AMOUNT + " DESC" ;

    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);

    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
      do {
        Pay_reports payReports = new Pay_reports();
        payReports.setId(cursor.getInt(cursor.getColumnIndex(PAY_REPORT_ID)));
        payReports.setStatus(cursor.getString(cursor.getColumnIndex(PAY_REPORT_STATUS)));
        payReports.setCustomer_name(cursor.getString(cursor.getColumnIndex(PAY_REPORT_CUSTOMER_NAME)));
        payReports.setConfirm(cursor.getString(cursor.getColumnIndex(PAY_REPORT_CONFIRM)));
        payReports.setAmount(cursor.getString(cursor.getColumnIndex(PAY_REPORT_AMOUNT)));
        payReports.setPay_type(cursor.getString(cursor.getColumnIndex(PAY_REPORT_PAY_TYPE)));
        payReports.setDated(cursor.getString(cursor.getColumnIndex(PAY_REPORT_DATED)));

        reports.add(payReports);
      } while (cursor.moveToNext());
    }

    // close db connection
    cursor.close();
    db.close();

    // return reports list
    return reports;
  }

  /**
   * Soft delete of one report by id. The row still counts in getReports_Count.
   */
  public void deleteReport(Pay_reports reports) {
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put(PAY_REPORT_STATUS, "deleted");
    db.update(TABLE_PAY_REPORT, contentValues, PAY_REPORT_ID+ " = ?", new String[]{String.valueOf(reports.getId())});
    db.close();
  }

  /**
   * Setting 'read' keeps the row visible in getAllReports and counted by getReports_Count_valid,
   * because only 'deleted' is excluded.
   */
  public void readReport(Pay_reports reports){
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put(PAY_REPORT_STATUS, "read");
    db.update(TABLE_PAY_REPORT, contentValues, PAY_REPORT_ID + " = ?",
        new String[] { String.valueOf( reports.getId() )});
    db.close();
  }



}
