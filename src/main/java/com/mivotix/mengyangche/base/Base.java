package com.mivotix.mengyangche.base;

/**
 * A plain element type for lists that carry no data of their own.
 */
public class Base {
}
