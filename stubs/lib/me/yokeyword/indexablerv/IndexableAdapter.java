// Stand-in for IndexableAdapter (me.yokeyword.indexablerv): supplies the title rows (one per index letter) and the
// content rows (one per entity) of an IndexableLayout, and reports content-row clicks.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {
    private List<T> items = new ArrayList<>();
    private OnItemContentClickListener<T> contentClickListener;
    private Runnable onDataChanged;

    public interface OnItemContentClickListener<T> {
        /**
         * @param originalPosition the entity's position in the list given to setDatas
         * @param currentPosition  its row in the displayed list
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** Shows {@code datas}, grouped by index letter. */
    public void setDatas(List<T> datas) {
        items = datas != null ? datas : new ArrayList<T>();
        if (onDataChanged != null) onDataChanged.run();
    }

    public List<T> getItems() {
        return items;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        contentClickListener = listener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return contentClickListener;
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
