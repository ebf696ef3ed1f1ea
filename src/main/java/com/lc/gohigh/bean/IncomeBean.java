package com.lc.gohigh.bean;

/**
 * One money or points record: a shop income, a withdrawal (status "1" in review, "2" paid, "3"
 * refused) or a points change (type 1 chat, 2 exchange, 3 top-up; type_id 1 a gain).
 */
public class IncomeBean {

    public String title;
    public String price;
    public String service_charge;
    /**
     * Kept as a string, so status codes must be matched as "1", "2" and "3", not as ints.
     */
    public String status;
    public int type;
    public int type_id;
    public String integral;
    public String create_time;
}
