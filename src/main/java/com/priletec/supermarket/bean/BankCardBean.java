/*
 * Holds one bank card entry: an int ic, the bank name, the card tail as an int and a selection
 * flag; toString prints all four values.
 */
package com.priletec.supermarket.bean;

public class BankCardBean {

    /**
     * 图标
     */
    private int ic;
    /**
     * 银行名称
     */
    private String bankName;
    /**
     * 银行卡尾号
     */
    private int bankTail;
    /**
     * 是否选中
     */
    private boolean isSeleted;

    @Override
    public String toString() {
        return "BankCardBean{" +
                "ic=" + ic +
                ", bankName='" + bankName + '\'' +
                ", bankTail=" + bankTail +
                ", isSeleted=" + isSeleted +
                '}';
    }

    public BankCardBean() {
    }

    /**
     * bankTail is an int, so a tail with leading zeros such as 0012 is stored and printed as 12.
     */
    public BankCardBean(int ic, String bankName, int bankTail, boolean isSeleted) {
        this.ic = ic;
        this.bankName = bankName;
        this.bankTail = bankTail;
        this.isSeleted = isSeleted;
    }

    public int getIc() {
        return ic;
    }

    public void setIc(int ic) {
        this.ic = ic;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getBankTail() {
        return bankTail;
    }

    public void setBankTail(int bankTail) {
        this.bankTail = bankTail;
    }

    public boolean isSeleted() {
        return isSeleted;
    }

    /**
     * Only writes the flag; nothing here clears the selection on other cards.
     */
    public void setSeleted(boolean seleted) {
        isSeleted = seleted;
    }

}
