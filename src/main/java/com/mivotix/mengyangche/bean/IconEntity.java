/*
 * Serializable Path and Name pair, the element type of ProductChangeBean's HeadImgs.
 */
package com.mivotix.mengyangche.bean;

import java.io.Serializable;

public class IconEntity implements Serializable {
    public String Path;
    public String Name;
}
