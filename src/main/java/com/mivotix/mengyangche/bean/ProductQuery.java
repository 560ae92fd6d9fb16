/*
 * Builds paging and sorting parameters for a product request: values come from constructors or
 * defaults, chainable methods change them in place and return this, and getQueryMap or
 * getQueryMapV2 flattens them into a string map. The two maps use different fields, and each reads
 * them at call time, so a map already built ignores later changes.
 */
package com.mivotix.mengyangche.bean;

import java.util.HashMap;
import java.util.Map;

public class ProductQuery {
    private int size = 10;
    private int index = 1;
    private String order = "asc";
    private int sort = 0;
    private String keyword = "";
    private String hasCoupon = "";

    /**
     * Public and sent only by getQueryMapV2; constructors that take order and sort leave both of
     * these at their defaults.
     */
    public String sortType="";
    public String  sortField="discount";

    public ProductQuery() {
    }

    public ProductQuery(int size, int index) {
        this.size = size;
        this.index = index;
    }

    public ProductQuery(int size, int index, String order, int sort) {
        this.size = size;
        this.index = index;
        this.order = order;
        this.sort = sort;
    }

    public ProductQuery(int size, int index, String order, int sort,String key,String hasCoupon) {
        this.size = size;
        this.index = index;
        this.order = order;
        this.sort = sort;
        this.keyword = key;
        this.hasCoupon =hasCoupon;
    }

    /**
     * Told apart from the overload above only by its fourth argument: an int sort picks that one,
     * a String sortField picks this one.
     */
    public ProductQuery(int size, int index, String sortType,String sortField,String key,String hasCoupon) {
        this.size = size;
        this.index = index;
        this.sortType = sortType;
        this.sortField = sortField;
        this.keyword = key;
        this.hasCoupon =hasCoupon;
    }

    public ProductQuery(String key,String hasCoupon, int size, int index, String order, int sort) {
        this.size = size;
        this.index = index;
        this.order = order;
        this.sort = sort;
        this.keyword = key;
        this.hasCoupon = hasCoupon;

    }

    public Map<String, String> getQueryMap() {
        // String.valueOf turns a null keyword or hasCoupon into the text null, while order goes in
        // unconverted. Defaults give order asc, sort 0, pageSize 10, pageNo 1 and empty keyword
        // and hasCoupon.
        return new HashMap<String, String>() {{
            put("order", order);
            put("sort", String.valueOf(sort));
            put("pageSize", String.valueOf(size));
            put("pageNo", String.valueOf(index));
            put("keyword", String.valueOf(keyword));
            put("hasCoupon", String.valueOf(hasCoupon));

        }};
    }

    public Map<String, String> getQueryMapV2() {
        return new HashMap<String, String>() {{
            put("sortType", sortType);
            put("pageSize", String.valueOf(size));
            put("pageNo", String.valueOf(index));
            put("keyword", String.valueOf(keyword));
            put("sortField", String.valueOf(sortField));

        }};
    }

    /**
     * These four set sort codes 0 to 3, read only by getQueryMap.
     */
    public ProductQuery syntheses() {
        sort = 0;
        return this;
    }

    public ProductQuery couponPrice() {
        sort = 1;
        return this;
    }

    public ProductQuery coupon() {
        sort = 2;
        return this;
    }

    public ProductQuery salesVolume() {
        sort = 3;
        return this;
    }

    public ProductQuery desc() {
        order = "des";
        return this;
    }

    public ProductQuery asc() {
        order = "asc";
        return this;
    }

    public ProductQuery next() {
        index++;
        return this;
    }

    /**
     * Sets 0, below the default of 1, so first() then next() sends pageNo 1.
     */
    public ProductQuery first() {
        index = 0;
        return this;
    }

    public int getSize() {
        return size;
    }

    public int getIndex() {
        return index;
    }

    public String getOrder() {
        return order;
    }

    public int getSort() {
        return sort;
    }

    public String getKeyWord() {
        return keyword;
    }

    public String getHasCoupon() {
        return hasCoupon;
    }

    /**
     * The only setter; the other private values change through constructors or the chainable
     * methods.
     */
    public void setHasCoupon(String hasCoupon) {
        this.hasCoupon = hasCoupon;
    }
}
