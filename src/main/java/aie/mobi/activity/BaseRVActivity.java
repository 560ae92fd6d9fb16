package aie.mobi.activity;

/**
 * The library's list screen: the same as the app's base.BaseRVActivity. A subclass binding that
 * does not bind mRecyclerView is fine: initAdapter finds R.id.recyclerview itself.
 */
public class BaseRVActivity<T> extends com.mivotix.mengyangche.base.BaseRVActivity<T> {
}
