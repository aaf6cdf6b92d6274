/*
 * Holds one payment record as nine mutable strings with paired getters and setters. Unlike the
 * other models here, it declares no table or column constants and has no no-argument constructor,
 * so every instance starts from the full constructor.
 */
package link.elink.shoptag.database.model;

public class Lipa {

    private String amount;
    private String status;
    private String pay_status;
    private String pay_type;
    private String customer_mobile;
    private String tag_code;
    private String user_mobile;
    private String terminal_key;
    private String pay_code;

    /**
     * The parameter order is amount, pay_type, status, pay_status, customer_mobile, tag_code,
     * user_mobile, terminal_key, pay_code, which differs from the field order. Because all nine
     * are Strings, swapped arguments still compile, so callers must follow this order exactly.
     */
    public Lipa(String amount, String pay_type, String status, String pay_status, String customer_mobile, String tag_code, String user_mobile, String terminal_key, String pay_code) {

        this.amount = amount;
        this.pay_type = pay_type;
        this.status = status;
        this.pay_status = pay_status;
        this.customer_mobile = customer_mobile;
        this.tag_code = tag_code;
        this.user_mobile = user_mobile;
        this.terminal_key = terminal_key;
        this.pay_code = pay_code;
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

    public String getPay_code() {
        return pay_code;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getAmount() {
        return amount;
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

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
