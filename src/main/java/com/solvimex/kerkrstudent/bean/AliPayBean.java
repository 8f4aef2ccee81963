/*
 * Payment response adding an order id and a pay state string to code and message.
 */
package com.solvimex.kerkrstudent.bean;

public class AliPayBean extends BaseResp {
    private String orderId;
    private String payState;

    public String getOrderId() {
        return orderId;
    }

    public String getPayState() {
        return payState;
    }
}
