/*
 * Describes rows of the "names" table: the TABLE_NAME and COLUMN_* constants name the table and
 * columns for SQL, and an instance carries one row's ten values. The constants are used to build
 * queries and read cursors, while the fields hold the values afterwards. No create statement is
 * declared here, so the column types are set elsewhere.
 */
package link.elink.shoptag.database.model;

public class Name {

    private int id;
    private String tag_code;
    private String status;
    private String terminal_key;
    private String user_mobile;
    private String customer_mobile;
    private String customer_key;
    private String customer_type;
    private String biz_clerk;
    private String post_state;

    /**
     * The column constants equal the field names, so a cursor column maps by name onto the setter
     * of the same name.
     */
    public static final String TABLE_NAME = "names";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TAG_CODE = "tag_code";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_TERMINAL_KEY = "terminal_key";
    public static final String COLUMN_USER_MOBILE = "user_mobile";
    public static final String COLUMN_CUSTOMER_MOBILE = "customer_mobile";
    public static final String COLUMN_CUSTOMER_KEY = "customer_key";
    public static final String COLUMN_CUSTOMER_TYPE = "customer_type";
    public static final String COLUMN_BIZ_CLERK = "biz_clerk";
    public static final String COLUMN_POST_STATE = "post_state";

    /**
     * Status comes after customer_type here, not second as in the field list. Since nine of the
     * ten arguments are Strings, a misordered call compiles and quietly stores values in the wrong
     * fields.
     */
    public Name(int id, String tag_code, String terminal_key, String user_mobile, String customer_mobile, String customer_key, String customer_type, String status, String biz_clerk, String post_state){
        this.id = id;
        this.tag_code = tag_code;
        this.terminal_key = terminal_key;
        this.user_mobile = user_mobile;
        this.customer_mobile = customer_mobile;
        this.customer_key = customer_key;
        this.customer_type = customer_type;
        this.status = status;
        this.biz_clerk = biz_clerk;
        this.post_state = post_state;
    }

    /**
     * Leaves id at 0 and every String null, for filling through the setters one column at a time.
     */
    public Name(){

    }

    public int getId() {
        return id;
    }

    public String getTag_code() {
        return tag_code;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getTerminal_key() {
        return terminal_key;
    }

    public String getCustomer_mobile() {
        return customer_mobile;
    }

    public String getCustomer_key() {
        return customer_key;
    }

    public String getCustomer_type() {
        return customer_type;
    }

    public String getBiz_clerk() {
        return biz_clerk;
    }

    public String getPost_state() {
        return post_state;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTag_code(String tag_code) {
        this.tag_code = tag_code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public void setTerminal_key(String terminal_key) {
        this.terminal_key = terminal_key;
    }

    public void setCustomer_mobile(String customer_mobile) {
        this.customer_mobile = customer_mobile;
    }

    public void setCustomer_key(String customer_key) {
        this.customer_key = customer_key;
    }

    public void setCustomer_type(String customer_type) {
        this.customer_type = customer_type;
    }

    public void setBiz_clerk(String biz_clerk) {
        this.biz_clerk = biz_clerk;
    }

    public void setPost_state(String post_state) {
        this.post_state = post_state;
    }
}
