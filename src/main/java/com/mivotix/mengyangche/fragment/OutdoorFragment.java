/*
 * Lets the user pick a parking address on a map inside ParkLocationActivity and hands the choice
 * back to that activity as a Tip. When the map activates its location layer, LocationUtil takes
 * one position reading, centres the map, stores the position, city code, address and POI name,
 * then starts a reverse-geocode and a nearby POI search. Each time the camera stops, the same two
 * searches run again from the map's centre. Reverse-geocode answers fill the address label and
 * feed getData, and the nearby rows either open SearchAddressActivity or finish the host with a
 * Tip. setActivity must be called before any row is tapped or a search result returns, because
 * both call setResult and finish on that activity.
 */
package com.mivotix.mengyangche.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.ParkLocationActivity;
import com.mivotix.mengyangche.activity.SearchAddressActivity;
import com.mivotix.mengyangche.adapter.Ada_Change_Location;
import com.mivotix.mengyangche.bean.ChangeLocation;
import com.mivotix.mengyangche.dialog.InputDialog;
import com.mivotix.mengyangche.util.LocationUtil;
import com.mivotix.mengyangche.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as the map's location source, so the map drives activate and deactivate, and receives the
 * reverse-geocode answers itself.
 */
public class OutdoorFragment extends Fragment implements LocationSource, GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.map)
    MapView mMap;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    private AMap aMap;
    /**
     * Cached across view recreation, so the map, its listeners and init are set up only once per
     * fragment instance.
     */
    private View rootView;
    private Ada_Change_Location adapter;
    private LocationUtil locationUtil;
    /**
     * Set by activate and cleared by deactivate; the location callback pushes each position into
     * it so the map's my-location layer follows.
     */
    private OnLocationChangedListener mListener;
    /**
     * latitude and longitude hold the last position reading or map centre; they seed the
     * current-location row and centre the 1000 m nearby search bound.
     */
    private double latitude;
    private double longitude;
    private GeocodeSearch geocoderSearch;
    private MarkerOptions mMarkerOption;
    private Marker marker;
    private String address;
    /**
     * Comes only from a position reading; until it is set, initNearByParam does nothing, so a
     * camera stop before the first reading shows no list.
     */
    private String cityCode;
    /**
     * POI name from the last reading, reused as the marker title on every camera move and as the
     * current-location row.
     */
    private String name;
    private ArrayList<ChangeLocation> nearByList;
    private ParkLocationActivity activity;
    private RegeocodeResult lastRegeocodeResult;

    public static OutdoorFragment getInstance() {
        return new OutdoorFragment();
    }
    public void setActivity(ParkLocationActivity activity) {
        this.activity = activity;
    }


    /**
     * Null until a reverse-geocode has come back. District carries the remark text, which stays
     * null if none was confirmed.
     */
    public Tip getData() {
        if (lastRegeocodeResult == null) return null;
        Tip tip = new Tip();
        tip.setAddress(lastRegeocodeResult.getRegeocodeAddress().getFormatAddress());
        // The position is the point sent in the query, i.e. the map centre at that camera stop,
        // not a point taken from the address.
        tip.setPostion(lastRegeocodeResult.getRegeocodeQuery().getPoint());
        //补充门牌号
        tip.setDistrict(detail);
        return tip;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first call the view is inflated and bound, MapView.onCreate is forwarded and init
        // runs; later calls reuse rootView and detach it from its old parent first, since a view
        // that still has a parent cannot be added to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_outdoor,null);
            ButterKnife.bind(this,rootView);
            mMap.onCreate(savedInstanceState);
            init();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Rebinding each time re-points the bound fields at rootView in case an earlier binding
        // was cleared.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    private void init() {
        if (aMap == null) {
            aMap = mMap.getMap();
        }
        adapter = new Ada_Change_Location(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        // Must run before setLocationSource: locationUtil is created here, and activate uses it as
        // soon as the map turns its location layer on.
        setLocationCallBack();
        aMap.setLocationSource(this);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        aMap.setMyLocationEnabled(true);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setZoomControlsEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);
        geocoderSearch = new GeocodeSearch(getContext());
        geocoderSearch.setOnGeocodeSearchListener(this);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // The first camera change builds the draggable marker; later changes only move it.
                // The map is then cleared and one locationUtil marker, titled with the last
                // reading's POI name, is placed at the camera target.
                if (mMarkerOption == null) {
                    mMarkerOption = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(210.0F)).position(cameraPosition.target).draggable(true);
                    marker = aMap.addMarker(mMarkerOption);
                } else {
                    marker.setPosition(cameraPosition.target);
                }
                aMap.clear();
                aMap.addMarker(locationUtil.getMarkerOption(name , cameraPosition.target.latitude , cameraPosition.target.longitude));
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Uses the screen centre converted through the projection, which also updates
                // latitude and longitude, then reverse-geocodes within 200 m and refreshes the
                // nearby list without a position reading.
                LatLng mapCenterPoint = getMapCenterPoint();
                latitude = mapCenterPoint.latitude;
                longitude = mapCenterPoint.longitude;
                LatLonPoint latLonPoint = new LatLonPoint(latitude , longitude);
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint , 200 , GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
                getNearBy(false , null);
            }
        });
    }

    /*
    获取中心点
     */
    public LatLng getMapCenterPoint() {
        // The centre pixel is the view's offset plus half its size; for left 0, right 1080 and
        // getX 0, x is 0 + 1080 / 2 = 540. Integer division drops the half pixel on odd sizes.
        int left = mMap.getLeft();
        int top = mMap.getTop();
        int right = mMap.getRight();
        int bottom = mMap.getBottom();
        // 获得地图的中心点位置
        int x = (int) (mMap.getX() + ((right - left) / 2));
        int y = (int) (mMap.getY() + ((bottom - top) / 2));
        LatLng point = aMap.getProjection().fromScreenLocation(new Point(x, y));
        LogUtils.e(point.latitude + " ..... " + point.longitude);
        latitude = point.latitude;
        longitude = point.longitude;
        return point;
    }

    /**
     * On each reading the callback centres the map, updates the location layer, stores the fields,
     * redraws the marker, then stops locating, so one activate yields one reading before the
     * searches start.
     */
    private void setLocationCallBack() {
        locationUtil = new LocationUtil();
        locationUtil.setLocationCallBack(new LocationUtil.ILocationCallBack() {
            @Override
            public void callBack(String street, double latitude, double longitude, AMapLocation location) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
                mListener.onLocationChanged(location);
                OutdoorFragment.this.latitude = location.getLatitude();
                OutdoorFragment.this.longitude = location.getLongitude();
                OutdoorFragment.this.cityCode = location.getCityCode();
                OutdoorFragment.this.address = location.getAddress();
                OutdoorFragment.this.name = location.getPoiName();
                aMap.clear();
                aMap.addMarker(locationUtil.getMarkerOption(location.getPoiName() ,location.getLatitude() , location.getLongitude()));
                locationUtil.stopLocate();
                LatLonPoint latLonPoint = new LatLonPoint(OutdoorFragment.this.latitude , OutdoorFragment.this.longitude);
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint , 200 , GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
                getNearBy(true , location);
            }
        });
    }

    private void getNearBy(boolean isFromLocation, AMapLocation location) {
        initNearByParam(isFromLocation , location);
        // The listener is replaced on every search, so it always reads the nearByList built most
        // recently.
        adapter.setOnItemListener(new Ada_Change_Location.RecOnitem() {
            @Override
            public void OnChangeLocationClick(int position) {
                if (nearByList != null && nearByList.size() > 0) {
                    String poiName = nearByList.get(position).name;
                    String poiAddress = nearByList.get(position).address;
                    // Row 0 always opens the address search under request 103; the answer is
                    // handled in onActivityResult.
                    if (position == 0) {
                        Intent intent = new Intent(getContext() , SearchAddressActivity.class);
                        startActivityForResult(intent , 103);
                    } else {
                        // Any other row returns its name, position and address as the "tip" extra
                        // with RESULT_OK and closes the host activity.
                        Intent intent = new Intent();
                        ChangeLocation changeLocation = nearByList.get(position);
                        Tip tip = new Tip();
                        tip.setName(changeLocation.name);
                        tip.setPostion(new LatLonPoint(changeLocation.PositionLat , changeLocation.PositionLng));
                        tip.setAddress(changeLocation.address);
                        intent.putExtra("tip" ,tip);
                        activity.setResult(Activity.RESULT_OK ,intent);
                        activity.finish();
                    }
                }
            }
        });
    }

    private void initNearByParam(boolean isFromLocation , AMapLocation location) {
        if (cityCode != null) {
            // Empty keyword and type, limited to the stored city code.
            PoiSearch.Query query = new PoiSearch.Query("" , "" , cityCode);
            /**
             * 设置中心点
             */
            if (location != null) {
                // Only a search started from a position reading sets a query centre; camera stops
                // rely on the bound set below.
                query.setLocation(new LatLonPoint(location.getLatitude() , location.getLongitude()));
            }
            /**
             * 设置列表最大值
             */
            query.setPageSize(30);
            PoiSearch poiSearch = new PoiSearch(getContext() , query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    // 1000 is the AMap search success code; an empty POI list is handled as a
                    // failure, so pois.get(0) below always has an element.
                    if (rCode == 1000 && poiResult != null && poiResult.getPois().size() > 0) {
                        ArrayList<PoiItem> pois = poiResult.getPois();
                        nearByList = new ArrayList<>();
                        Collections.reverse(nearByList);
                        for (int i = 0; i < pois.size(); i++) {
                            String subTitle = pois.get(i).getSnippet();
                        }
                        // The list is rebuilt each time. After a position reading it becomes
                        // [blank placeholder, current]; after a camera stop it becomes [current,
                        // first POI], so it holds two rows either way.
                        nearByList.add(0 , new ChangeLocation(name , address , latitude , longitude));
                        if (isFromLocation) {
                            nearByList.add(0 ,new ChangeLocation("" , "" , 0.0 , 0.0));
                        } else {
                            nearByList.add(new ChangeLocation(pois.get(0).getTitle() , pois.get(0).getSnippet() , pois.get(0).getLatLonPoint().getLatitude() , pois.get(0).getLatLonPoint().getLongitude()));
                        }
                        adapter.setdata(nearByList);
                    } else {
                        //搜索失败
                        Log.i("附件=====" ,"搜索附近失败");
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            // Restricts results to a 1000 m circle around the stored latitude and longitude, which
            // may be the map centre rather than the query centre.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude , longitude) , 1000 ));
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Only starts locating; the callback stops it again after the first reading.
        mListener = onLocationChangedListener;
        locationUtil.startLocate(getContext());
    }

    @Override
    public void deactivate() {
        // activate() starts a fresh locate, so the one still running stops here.
        mListener = null;
        locationUtil.stopLocate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMap != null) {
            // MapView needs its lifecycle forwarded so the map releases its resources.
            mMap.onDestroy();
        }
        // A fix that has not come yet would call back into the released map.
        if (locationUtil != null) {
            locationUtil.stopLocate();
        }
        if (aMap != null) {
            aMap = null;
        }
    }

    /**
     * Left empty because only reverse queries are ever issued.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Keeps the last result to arrive for getData. Each camera stop issues a new query, so
        // this can lag behind the current centre until its answer comes back. Failures are skipped.
        if (i != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) return;
        lastRegeocodeResult = regeocodeResult;
        String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        tvName.setText(formatAddress);
    }

    @Override
    public void onDestroyView() {
        // rootView and the bindings are kept, so the next onCreateView can reuse them.
        super.onDestroyView();

    }

    /**
     * An address picked in the search (request 103) is returned at once, like a nearby row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 with a non-null "tip" extra is passed on; any other result leaves
        // the fragment open.
        if (requestCode == 103 && resultCode == 101 && data != null && data.getParcelableExtra("tip") != null) {
            Tip tip = data.getParcelableExtra("tip");
            Intent intent = new Intent();
            intent.putExtra("tip", tip);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Remark text written by the dialog's confirm button and read by getData as the district.
     */
    String detail;


    @OnClick({R.id.ll_address, R.id.ll_remark})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                // Opens the same search as list row 0 under the same request code.
                Intent intent = new Intent(getContext() , SearchAddressActivity.class);
                startActivityForResult(intent , 103);
                break;
            case R.id.ll_remark:
                InputDialog msgDialog = new InputDialog();
                msgDialog.setCancelable(true);
                msgDialog.show(getChildFragmentManager(), getClass().getName());
                msgDialog.setMsg("地址描述","请输入地址描述" , "" , "");
                msgDialog.setMsgClickListener(new InputDialog.MsgClickListener() {
                    @Override
                    public void onClickCallBack(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                msgDialog.dismiss();
                                break;
                            case R.id.txt_sure:
                                // detail keeps the raw text even when blank, while the label
                                // changes only for non-blank text; entering "  " stores "  " but
                                // leaves tvRemark unchanged.
                                detail = msgDialog.etTier.getText().toString();
                                msgDialog.dismiss();
                                if (msgDialog.etTier.getText().toString().trim().length() > 0) tvRemark.setText(detail);
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            default:
                break;
        }

    }
}
