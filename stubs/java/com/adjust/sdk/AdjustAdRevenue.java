package com.adjust.sdk;

/** Stand-in for Adjust's AdjustAdRevenue: ad revenue from a source, with amount and currency. */
public class AdjustAdRevenue {
    final String source;
    Double revenue;
    String currency;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
