/*
 * Holds one profit-share record: a date string, a settlement status string and a money amount as a
 * double.
 */
package com.priletec.supermarket.bean;

public class ShareProfitBean {
    private String date;
    private String settlementStatus;
    private double money;

    public ShareProfitBean() {
    }

    /**
     * Stores the values in the order date, status, money without checking; the no-arg constructor
     * leaves both strings null and money 0.
     */
    public ShareProfitBean(String date, String settlementStatus, double money) {
        this.date = date;
        this.settlementStatus = settlementStatus;
        this.money = money;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(String settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
