/*
 * Carries one payment report row. Every value is a String except the int id, so amounts and dates
 * stay text and need parsing before any arithmetic or sorting.
 */
package link.elink.shoptag.database.model;

public class Pay_reports {
    private int id;
    private String amount;
    private String status;
    private String confirm;
    private String pay_type;
    private String customer_name;
    private String dated;

    public Pay_reports() {
    }

    /**
     * The order is id, amount, customer_name, confirm, pay_type, dated, status, with status last
     * even though it is declared second; misordered Strings still compile.
     */
    public Pay_reports(int id, String amount, String customer_name, String confirm, String pay_type, String dated, String status) {
        this.id = id;
        this.amount = amount;
        this.customer_name = customer_name;
        this.confirm = confirm;
        this.pay_type = pay_type;
        this.dated = dated;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getConfirm() {
        return confirm;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getDated() {
        return dated;
    }

    public String getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
