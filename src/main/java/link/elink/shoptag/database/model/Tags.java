/*
 * Describes the "tags" table, which records tag sales waiting to be uploaded, through column
 * constants, a CREATE statement and a mutable row holder. TagSyncService reads unsynced rows
 * through these constants and posts them; a successful reply then sets the tagstatus column. All
 * values except id are TEXT, so the sale amount is stored and sent as a string.
 */
package link.elink.shoptag.database.model;

public class Tags {
    public static final String TABLE_TAGS = "tags";

    public static final String COLUMN_ID = "id";
    /**
     * The token field is stored in a column spelled "toke". Renaming the constant's value would
     * point queries at a column that old databases do not have.
     */
    public static final String COLUMN_TOKEN = "toke";
    public static final String COLUMN_USER = "usermobile";
    public static final String COLUMN_KEY = "terminalkey";
    public static final String COLUMN_TAG = "tagcode";
    public static final String COLUMN_SALE = "saleamount";
    public static final String COLUMN_STATUS = "tagstatus";
    public static final String COLUMN_REMARK = "remark";
    public static final String COLUMN_LABLE = "lable";
    public static final String COLUMN_UUI = "uui";
    public static final String COLUMN_TIMESTAMP = "timestamp";


    private int id;
    private String token;
    private String usermobile;
    private String terminalkey;
    private String tagcode;
    private String saleamount;
    private String tagstatus;
    private String timestamp;
    private String remark;
    private String lable;
    private String uui;

    /**
     * Unlike the notes table, the timestamp defaults to local time through
     * datetime('now','localtime'). Timestamps from the two tables therefore differ by the device's
     * UTC offset.
     */
    public static final String CREATE_TABLE_TAGS = "CREATE TABLE "
            + TABLE_TAGS + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_TOKEN + " TEXT,"
            + COLUMN_USER + " TEXT,"
            + COLUMN_KEY + " TEXT,"
            + COLUMN_TAG + " TEXT,"
            + COLUMN_SALE + " TEXT,"
            + COLUMN_STATUS + " TEXT,"
            + COLUMN_REMARK + " TEXT,"
            + COLUMN_LABLE + " TEXT,"
            + COLUMN_UUI + " TEXT,"
            + COLUMN_TIMESTAMP + " DATETIME DEFAULT (datetime('now','localtime'))"
            + ")";

    /**
     * The order is id, token, usermobile, terminalkey, tagcode, saleamount, tagstatus, timestamp,
     * remark, lable, uui. Ten of these are Strings, so a swapped pair compiles and stores values
     * in the wrong columns.
     */
    public Tags(int id, String token, String usermobile, String terminalkey, String tagcode, String saleamount, String tagstatus, String timestamp, String remark, String lable, String uui) {
        this.id = id;
        this.token = token;
        this.usermobile = usermobile;
        this.terminalkey = terminalkey;
        this.tagcode = tagcode;
        this.saleamount = saleamount;
        this.tagstatus = tagstatus;
        this.timestamp = timestamp;
        this.remark = remark;
        this.lable = lable;
        this.uui = uui;
    }

    public Tags() {

    }

    /**
     * The id accessors are named getTagId and setTagId rather than getId and setId, unlike the
     * other models here.
     */
    public int getTagId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public String getTerminalkey() {
        return terminalkey;
    }

    public String getTagcode() {
        return tagcode;
    }

    public String getSaleamount() {
        return saleamount;
    }

    public String getTagstatus() {
        return tagstatus;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getRemark() {
        return remark;
    }

    public String getLable() {
        return lable;
    }

    public String getUui() {
        return uui;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTerminalkey(String terminalkey) {
        this.terminalkey = terminalkey;
    }

    public void setTagcode(String tagcode) {
        this.tagcode = tagcode;
    }

    public void setSaleamount(String saleamount) {
        this.saleamount = saleamount;
    }

    public void setTagstatus(String tagstatus) {
        this.tagstatus = tagstatus;
    }

    public void setTagId(int id) {
        this.id = id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setUui(String uui) {
        this.uui = uui;
    }
}
