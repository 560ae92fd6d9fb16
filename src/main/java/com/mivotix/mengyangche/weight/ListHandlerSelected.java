/*
 * Sort header cell for a list. It shows a title and an arrow icon, and on click it reports its
 * SelectData to one listener. The parent then decides the result by calling select, unselected,
 * changeOrder or setDesc on this cell and the others. SelectData holds the sort number and order
 * read from XML, plus a sort field and a sort type that callers can change.
 */
package com.mivotix.mengyangche.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotix.mengyangche.R;

public class ListHandlerSelected extends ConstraintLayout implements View.OnClickListener {

    private TextView title;
    private ImageView indicator;
    private SelectData selectData;
    private OnSelectListener onSelectListener;
    private Drawable unselected;
    private Drawable asc;
    private Drawable desc;

    public ListHandlerSelected(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and reads the attributes; the other two leave
     * title and indicator null, so the other methods depend on this path.
     */
    public ListHandlerSelected(Context context, AttributeSet attrs) {
        super(context, attrs);
        findView();
        getAttr(attrs);
    }

    public ListHandlerSelected(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void getAttr(AttributeSet attrs) {
        // Values are read by position in the styleable array: 5 is the title, 3 the order, 4 the
        // sort (default 0), and 2, 0 and 1 the unselected, ascending and descending icons.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.layout_list_head_selected_attr);
        String name = typedArray.getString(5);
        String order = typedArray.getString(3);
        int sort = typedArray.getInteger(4, 0);
        unselected = typedArray.getDrawable(2);
        asc = typedArray.getDrawable(0);
        desc = typedArray.getDrawable(1);

        // Prefixing "" turns a missing name into the text "null" instead of failing.
        title.setText("" + name);
        selectData = new SelectData(order, sort);

        indicator.setImageDrawable(unselected);

    }

    private void findView() {
        inflate(getContext(), R.layout.goods_view_list_head_selected, this);
        title = (TextView) findViewById(R.id.text_title);
        indicator = (ImageView) findViewById(R.id.image_indicator);
        setOnClickListener(this);
    }

    public SelectData getSelectData() {
        return selectData;
    }

    @Override
    public void onClick(View v) {
        // A click only colours the title and notifies the listener; the icon stays as it is until
        // the parent calls select or changeOrder.
        title.setTextColor(getResources().getColor(R.color.goodsList_head_text_on));
        sendEvent(this, selectData);
    }

    private void sendEvent(ListHandlerSelected listHandler, SelectData selectData) {
        if (onSelectListener != null) {
            onSelectListener.onSelect(listHandler, selectData);
        }
    }

    /**
     * Needs both arrow icons. It flips order between asc and desc, while the icon is chosen from
     * sortType.
     */
    public void changeOrder() {
        if (asc != null && desc != null) {
            selectData.changeOrder();
            indicator.setImageDrawable(selectData.isAsc() ? asc : desc);
        }
    }

    /**
     * Sets both order and sortType to desc, so the icon becomes the descending arrow.
     */
    public void setDesc() {
        if (asc != null && desc != null) {
            selectData.order = "desc";
            selectData.sortType = "desc";
            selectData.isAsc();
            indicator.setImageDrawable(selectData.isAsc() ? asc : desc);
        }
    }
    /**
     * An empty sortType shows the unselected icon, "asc" shows the ascending one, and any other
     * value shows the descending one.
     */
    public void changeOrderV2() {
        if (asc != null && desc != null) {
            selectData.changeOrder();
            indicator.setImageDrawable(selectData.getType().equals("")?unselected:
                    selectData.getType().equals("asc")?asc:desc);
        }
    }

    public void unselected() {
        title.setTextColor(getResources().getColor(R.color.goodsList_head_text));
        if (unselected != null) {
            indicator.setImageDrawable(unselected);
        }
    }

    public void select() {
        title.setTextColor(getResources().getColor(R.color.goodsList_head_text_on));
        if (asc != null && desc != null) {
            indicator.setImageDrawable(selectData.isAsc() ? asc : desc);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(ListHandlerSelected view, SelectData selectData);
    }

    public class SelectData {
        private static final String ASC = "asc";
        private static final String DESC = "desc";
        private String order = ASC;
        private int sort;
        private String sortField = "discount";
        private String sortType = ASC;

        SelectData(String order, int sort) {
            this.order = order;
            this.sort = sort;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hash use sort alone, so two cells with the same sort value compare
            // equal whatever their order.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SelectData that = (SelectData) o;
            return sort == that.sort;
        }

        @Override
        public int hashCode() {

            return sort;
        }

        boolean isAsc() {
            return sortType.equals(ASC);
        }
        String getType() {
            return sortType;
        }

        public void changeOrder(int sort) {
            // Maps the argument to a field name: 0 gives price, 1 gives saleCount, and anything
            // else gives discount. The stored sort is left unchanged.
            this.sortField = sort == 0 ? "price" : (sort == 1 ? "saleCount" : "discount");
        }
        public void changeType() {
            // Only desc flips to asc; any other value, including an empty one, becomes desc.
            this.sortType = sortType.equals(DESC) ? ASC : DESC;
        }
        public void setType(String type) {
            this.sortType = type;
        }

        public void changeOrder() {
            this.order = order.equals(ASC) ? DESC : ASC;
        }

        public int getSort() {
            return sort;
        }

        public String getSortField() {
            return sortField;
        }

        public String getSortType() {
            return sortType;
        }

        public String getOrder() {
            // Gives the same value as order, but a null order comes back as null instead of
            // throwing.
            return order != null && order.equals(DESC) ? DESC : order;
        }
    }
}
