package com.mivotix.mengyangche.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * One brand row of the brand index. The index groups it by its letter key.
 */
public class UserEntity implements IndexableEntity {
    public String key;
    public String BrandId;
    public String Name;
    public String Icon;
    private String mobile;

    public UserEntity() {
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getFieldIndexBy() {
        return key;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }
}
