/*
 * Describes one invoice on a contract: its number, a numeric type, the ticket opening type, amount
 * and time, the title and dutyParagraph, each behind a plain getter and setter that stores or
 * returns the value unchanged.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

public class ContractInvoiceVo implements Serializable {
    private String invoiceNumber;
    /**
     * The only primitive field, so an invoice never given a type reads 0, while every String field
     * reads null until set.
     */
    private int invoiceType;
    private String ticketOpeningType;
    /**
     * The amount is held as text; code that totals or compares amounts has to parse it and cope
     * with null.
     */
    private String ticketOpeningAmount;

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getTicketOpeningType() {
        return ticketOpeningType;
    }

    public void setTicketOpeningType(String ticketOpeningType) {
        this.ticketOpeningType = ticketOpeningType;
    }

    public String getTicketOpeningAmount() {
        return ticketOpeningAmount;
    }

    public void setTicketOpeningAmount(String ticketOpeningAmount) {
        this.ticketOpeningAmount = ticketOpeningAmount;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getDutyParagraph() {
        return dutyParagraph;
    }

    public void setDutyParagraph(String dutyParagraph) {
        this.dutyParagraph = dutyParagraph;
    }

    public String getTicketOpeningTime() {
        return ticketOpeningTime;
    }

    public void setTicketOpeningTime(String ticketOpeningTime) {
        this.ticketOpeningTime = ticketOpeningTime;
    }

    /**
     * Declared after the accessors that use them; field order in a class body does not change
     * behaviour.
     */
    private String invoiceTitle;
    private String dutyParagraph;
    private String ticketOpeningTime;
}
