package aie.mobi.view.recyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivotix.mengyangche.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over an array of items, with header views and a load-more footer.
 * Rows come from OnCreateViewHolder. Once a load-more listener is set and the list holds data, a
 * footer follows the last item; when it shows, the listener is called (once until more data, an
 * empty page or stopMore arrives). An empty page or stopMore() ends paging: then the footer is the
 * no-more view if one is set, else nothing. After pauseMore() the footer tells of the failure, and a
 * tap on it calls the listener again. clear() starts paging again.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** A header view above the items. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        /** position indexes getAllData(). */
        void onItemClick(int position);
    }

    private static final int TYPE_MORE = -1;
    private static final int TYPE_NO_MORE = -2;
    /** Header i has view type TYPE_HEADER - i. */
    private static final int TYPE_HEADER = -1000;

    protected Context mContext;
    protected List<T> mObjects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener loadMoreListener;
    private View noMoreView;
    private boolean noMore;
    private boolean loading;
    private boolean paused;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void add(T object) {
        loading = false;
        mObjects.add(object);
        notifyDataSetChanged();
    }

    /** Appends the items; null is ignored. An empty page answering a load-more ends paging. */
    public void addAll(Collection<? extends T> collection) {
        if (collection == null) return;
        if (loading && collection.isEmpty()) noMore = true;
        loading = false;
        mObjects.addAll(collection);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        noMore = false;
        paused = false;
        loading = false;
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** The number of items, without headers and footer. */
    public int getCount() {
        return mObjects.size();
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setMore(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        notifyDataSetChanged();
    }

    /** The footer shown once paging has ended. */
    public void setNoMore(View view) {
        noMoreView = view;
        notifyDataSetChanged();
    }

    /** Ends paging: no more load-more calls until clear(). */
    public void stopMore() {
        noMore = true;
        loading = false;
        notifyDataSetChanged();
    }

    /** After a failed load-more: the footer tells of it until tapped. */
    public void pauseMore() {
        paused = true;
        loading = false;
        notifyDataSetChanged();
    }

    private int footerCount() {
        if (loadMoreListener == null || mObjects.isEmpty()) return 0;
        return !noMore || noMoreView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER - position;
        if (position >= headers.size() + mObjects.size()) return noMore ? TYPE_NO_MORE : TYPE_MORE;
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER) {
            return new BaseViewHolder(fullWidth(headers.get(TYPE_HEADER - viewType).onCreateView(parent)));
        }
        if (viewType == TYPE_MORE) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more, parent, false));
        }
        if (viewType == TYPE_NO_MORE) {
            return new BaseViewHolder(fullWidth(noMoreView));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - headers.size();
                    if (itemClickListener != null && position >= 0 && position < mObjects.size()) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
        return holder;
    }

    private static View fullWidth(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type <= TYPE_HEADER) {
            headers.get(TYPE_HEADER - type).onBindView(holder.itemView);
        } else if (type == TYPE_MORE) {
            ((TextView) holder.itemView).setText(paused ? R.string.list_load_failed : R.string.list_loading_more);
            holder.itemView.setOnClickListener(!paused ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paused = false;
                    notifyDataSetChanged();
                }
            });
            if (!loading && !paused) {
                loading = true;
                // Called after this layout pass, so the listener may change the list.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadMoreListener != null && loading) loadMoreListener.onLoadMore();
                    }
                });
            }
        } else if (type != TYPE_NO_MORE) {
            holder.setData(mObjects.get(position - headers.size()));
        }
    }
}
