package com.mivotix.mengyangche.bean;

import java.util.List;

/**
 * FILE_POST answer: the addresses of the uploaded files, in upload order.
 */
public class FileResultBean extends BaseBean {
    public List<String> Result;
}
