// Stand-in for IndexableLayout (me.yokeyword.indexablerv): a RecyclerView list of header rows followed by the
// adapter's entities grouped under title rows by index letter (first letter of getFieldIndexBy(), "#" for
// others), with a letter bar on the right that scrolls to a group and a centre overlay showing the touched letter.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the library, no title row sticks to the top of the list while scrolling, and the index
 * bar does not highlight the letter being touched.
 */
public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final TextView overlay;
    private final List<IndexableHeaderAdapter> headerAdapters = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    /** index letter → first row of its group, in display order */
    private final Map<String, Integer> indexRows = new LinkedHashMap<>();
    private final RowAdapter rowAdapter = new RowAdapter();
    private IndexableAdapter adapter;
    private boolean showOverlay;
    private int compareMode;

    private static class Row {
        int type;
        String title;
        IndexableHeaderAdapter header;
        Object data;
        int originalPosition = -1;
    }

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        addView(indexBar, new LayoutParams((int) (24 * dp), LayoutParams.MATCH_PARENT, Gravity.END));
        indexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onIndexBarTouch(event);
            }
        });

        overlay = new TextView(context);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        overlay.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(8 * dp);
        overlay.setBackground(bg);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams((int) (72 * dp), (int) (72 * dp), Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                rebuild();
            }
        });
        recyclerView.setAdapter(rowAdapter);
        rebuild();
    }

    public void addHeaderAdapter(IndexableHeaderAdapter headerAdapter) {
        headerAdapters.add(headerAdapter);
        rebuild();
    }

    /** Shows the touched index letter in a box in the middle of the layout. */
    public void setOverlayStyle_Center() {
        showOverlay = true;
    }

    /** 0: order by index letter only, keeping the given order within a letter; otherwise also by the full field. */
    public void setCompareMode(int mode) {
        compareMode = mode;
        rebuild();
    }

    /**
     * Takes the field's first character as it stands, unlike the library, which first converts
     * Chinese text to pinyin and passes it to setFieldPinyinIndexBy. Here that setter is never
     * called, so a Chinese name such as one starting with a Han character falls under "#" rather
     * than under its pinyin initial.
     */
    private static String indexOf(IndexableEntity entity) {
        String field = entity.getFieldIndexBy();
        if (field == null || field.trim().isEmpty()) return "#";
        char c = Character.toUpperCase(field.trim().charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private void rebuild() {
        rows.clear();
        indexRows.clear();
        for (IndexableHeaderAdapter header : headerAdapters) {
            if (header.getIndex() != null && !indexRows.containsKey(header.getIndex())) {
                indexRows.put(header.getIndex(), rows.size());
            }
            if (header.getIndexTitle() != null) {
                Row title = new Row();
                title.type = TYPE_TITLE;
                title.title = header.getIndexTitle();
                rows.add(title);
            }
            for (Object data : header.getDatas()) {
                Row row = new Row();
                row.type = header.getItemViewType();
                row.header = header;
                row.data = data;
                rows.add(row);
            }
        }
        if (adapter != null) {
            List<?> items = adapter.getItems();
            List<Integer> order = new ArrayList<>();
            final List<String> letters = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                order.add(i);
                letters.add(indexOf((IndexableEntity) items.get(i)));
            }
            final List<?> all = items;
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    String la = letters.get(a), lb = letters.get(b);
                    // "#" goes after the letters.
                    int c = la.equals(lb) ? 0 : la.equals("#") ? 1 : lb.equals("#") ? -1 : la.compareTo(lb);
                    if (c != 0 || compareMode == 0) return c;
                    String fa = ((IndexableEntity) all.get(a)).getFieldIndexBy();
                    String fb = ((IndexableEntity) all.get(b)).getFieldIndexBy();
                    return String.valueOf(fa).compareTo(String.valueOf(fb));
                }
            });
            String current = null;
            for (int i : order) {
                String letter = letters.get(i);
                if (!letter.equals(current)) {
                    current = letter;
                    if (!indexRows.containsKey(letter)) indexRows.put(letter, rows.size());
                    Row title = new Row();
                    title.type = TYPE_TITLE;
                    title.title = letter;
                    rows.add(title);
                }
                Row row = new Row();
                row.type = TYPE_CONTENT;
                row.data = items.get(i);
                row.originalPosition = i;
                rows.add(row);
            }
        }
        rebuildIndexBar();
        rowAdapter.notifyDataSetChanged();
    }

    private void rebuildIndexBar() {
        indexBar.removeAllViews();
        for (String letter : indexRows.keySet()) {
            TextView tv = new TextView(getContext());
            tv.setText(letter);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(0xFF666666);
            tv.setGravity(Gravity.CENTER);
            indexBar.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private boolean onIndexBarTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            overlay.setVisibility(GONE);
            return true;
        }
        for (int i = 0; i < indexBar.getChildCount(); i++) {
            View child = indexBar.getChildAt(i);
            if (event.getY() < child.getBottom() || i == indexBar.getChildCount() - 1) {
                String letter = ((TextView) child).getText().toString();
                Integer position = indexRows.get(letter);
                if (position != null) scrollToRow(position);
                if (showOverlay) {
                    overlay.setText(letter);
                    overlay.setVisibility(VISIBLE);
                }
                break;
            }
        }
        return true;
    }

    private void scrollToRow(int position) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) return adapter.onCreateTitleViewHolder(parent);
            if (viewType == TYPE_CONTENT) return adapter.onCreateContentViewHolder(parent);
            for (IndexableHeaderAdapter header : headerAdapters) {
                if (header.getItemViewType() == viewType) return header.onCreateContentViewHolder(parent);
            }
            throw new IllegalStateException("no adapter for view type " + viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            if (row.type == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
                holder.itemView.setOnClickListener(null);
            } else if (row.type == TYPE_CONTENT) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IndexableAdapter.OnItemContentClickListener listener = adapter.getOnItemContentClickListener();
                        int current = holder.getAdapterPosition();
                        if (listener != null && current != RecyclerView.NO_POSITION) {
                            listener.onItemClick(v, row.originalPosition, current, row.data);
                        }
                    }
                });
            } else {
                row.header.onBindContentViewHolder(holder, row.data);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
