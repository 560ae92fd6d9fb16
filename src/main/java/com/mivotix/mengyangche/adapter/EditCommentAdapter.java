package com.mivotix.mengyangche.adapter;

import aie.mobi.view.recyclerview.adapter.BaseViewHolder;
import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.bean.OrdersGoodsBean;
import com.mivotix.mengyangche.bean.info.CommentInfo;

import java.util.List;

/**
 * Adapter for the order items being reviewed. The first bind of an item creates its CommentInfo
 * and adds it to the list given through setList, at the item's position.
 */
public class EditCommentAdapter extends RecyclerArrayAdapter<OrdersGoodsBean> {

    private List<CommentInfo> dataList;
    public EditCommentAdapter(Context context) {
        super(context);
    }

    /**
     * Must be called before the first row is bound, because setData adds to this list. The
     * caller's list itself is used and filled.
     */
    public void setList(List<CommentInfo> list){
        this.dataList = list;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<OrdersGoodsBean>(parent, R.layout.item_comment_edit) {
            private TextSwitcher watcher;

            @Override
            public void setData(OrdersGoodsBean s) {
                super.setData(s);

                ImageView ivGood = (ImageView)holder.getView(R.id.iv_good);
                ImageView ivG = (ImageView)holder.getView(R.id.iv_g);
                ImageView ivB = (ImageView)holder.getView(R.id.iv_b);
                EditText etComment = (EditText) holder.getView(R.id.et_comment);


                holder.setText(R.id.tv_good_name,s.ItemName);
                // Each item has one CommentInfo, made on its first bind; a rebind reuses it and
                // replaces the watcher the row held for the item it showed before.
                int index = getAllData().indexOf(s);
                while (dataList.size() <= index) {
                    dataList.add(new CommentInfo());
                }
                final CommentInfo info = dataList.get(index);

                etComment.removeTextChangedListener(watcher);
                watcher = new TextSwitcher(info);
                etComment.addTextChangedListener(watcher);




            }
        };
    }


    /**
     * TextWatcher that holds the CommentInfo of one row.
     */
    class TextSwitcher implements TextWatcher {

        private CommentInfo info;
        public  TextSwitcher (CommentInfo info){
            this.info = info;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
