/*
 * Describes the "notes" table, which holds terminal registrations, through name constants, a
 * CREATE statement and a mutable row holder. TagSyncService reads the mobile, key, admin, status,
 * device id and id columns through these constants from the live-terminal cursor. Each column is
 * TEXT except the autoincrement id and the timestamp, which SQLite fills on insert when no value
 * is given.
 */
package link.elink.shoptag.database.model;

public class Note {

    private int id;
    private String mobile;
    private String terminalkey;
    private String timestamp;
    private String terminaladmin;
    private String terminalstatus;
    private String customer_reg_url;
    private String device_id;

    public static final String TABLE_NOTES = "notes";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MOBILE = "mobile";
    public static final String COLUMN_KEY = "terminalkey";
    public static final String COLUMN_ADMIN = "terminaladmin";
    public static final String COLUMN_STATUS = "terminalstatus";
    public static final String COLUMN_CUSTOMER_URL = "customer_reg_url";
    public static final String COLUMN_DEVICE_ID = "device_id";
    public static final String COLUMN_TIMESTAMP = "timestamp";

    // Note table create statement
    public static final String CREATE_TABLE_NOTES = "CREATE TABLE "
            + TABLE_NOTES + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_MOBILE + " TEXT,"
            + COLUMN_KEY + " TEXT,"
            + COLUMN_ADMIN + " TEXT,"
            + COLUMN_STATUS + " TEXT,"
            + COLUMN_CUSTOMER_URL + " TEXT,"
            + COLUMN_DEVICE_ID + " TEXT,"
            + COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP"
            + ")";

    public Note() {
    }

    /**
     * timestamp comes before customer_reg_url in this parameter list, though the table lists the
     * URL first. Since the neighbouring parameters are all Strings, a misordered call still
     * compiles.
     */
    public Note(int id, String mobile, String terminalkey, String terminaladmin, String terminalstatus, String timestamp, String customer_reg_url, String device_id) {
        this.id = id;
        this.mobile = mobile;
        this.terminalkey = terminalkey;
        this.terminaladmin = terminaladmin;
        this.terminalstatus = terminalstatus;
        this.timestamp = timestamp;
        this.customer_reg_url = customer_reg_url;
        this.device_id = device_id;
    }

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTerminalkey() {
        return terminalkey;
    }

    public String getTerminaladmin() {
        return terminaladmin;
    }

    public String getTerminalstatus() {
        return terminalstatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTerminalkey(String terminalkey) {
        this.terminalkey = terminalkey;
    }

    public void setTerminaladmin(String terminaladmin) {
        this.terminaladmin = terminaladmin;
    }

    public void setTerminalstatus(String terminalstatus) {
        this.terminalstatus = terminalstatus;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getCustomer_reg_url() {
        return customer_reg_url;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setCustomer_reg_url(String customer_reg_url) {
        this.customer_reg_url = customer_reg_url;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
