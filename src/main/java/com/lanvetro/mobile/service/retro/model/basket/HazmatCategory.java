package com.lanvetro.mobile.service.retro.model.basket;

import java.util.ArrayList;
import java.util.List;

/**
 * One hazardous-goods category of a basket: its quantity limit, the quantity in the basket and the
 * basket lines it covers.
 */
public class HazmatCategory {
    private int limit;
    private int totalQty;
    private List<String> itemsList = new ArrayList<>();

    public int getLimit() { return limit; }
    public void setLimit(int limit) { this.limit = limit; }
    public int getTotalQty() { return totalQty; }
    public void setTotalQty(int totalQty) { this.totalQty = totalQty; }
    public List<String> getItemsList() { return itemsList; }
    public void setItemsList(List<String> itemsList) { this.itemsList = itemsList; }
}
