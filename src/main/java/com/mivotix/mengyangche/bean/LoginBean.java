/*
 * Extends BaseBean with one public User as Result and no accessors.
 */
package com.mivotix.mengyangche.bean;

public  class LoginBean extends BaseBean{
         public User Result;


}
