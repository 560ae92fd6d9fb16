// Stand-in for IndexableEntity (me.yokeyword.indexablerv): an item of an IndexableLayout list; the layout groups
// items under the first letter of getFieldIndexBy().
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
