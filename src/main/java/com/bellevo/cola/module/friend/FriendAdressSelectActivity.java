/*
 * Lets the user pick a place to attach to a post from a single-selection list. The first row is
 * always a fixed "不显示位置" entry, selected at start. A one-shot high-accuracy location fix then
 * appends a row for the current city and address. A search for points of interest within 1000
 * metres of that fix appends its results after it. The static listener set by
 * startFriendAdressSelectActivity receives the selected row on confirm, and the screen then
 * closes. In onCreate, initRecyview must run before initData because initData writes to mAdapter,
 * and initData runs before initlocal so the fixed row stays at index 0.
 */
package com.bellevo.cola.module.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bellevo.cola.R;
import com.bellevo.cola.adapter.FriendAdressAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.base.BaseRecyclerAdapter;
import com.bellevo.cola.base.BaseRecyclerViewHolder;
import com.bellevo.cola.entity.AdressEntity;
import com.bellevo.cola.listener.CicleAdressSelectListener;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class FriendAdressSelectActivity extends BaseActivity implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_succes)
    TextView textSucces;
    @BindView(R.id.layout_title_base)
    RelativeLayout layoutTitleBase;
    @BindView(R.id.recyview_adress)
    LRecyclerView recyviewAdress;
    @BindView(R.id.bodyLayout)
    RelativeLayout bodyLayout;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    PoiSearch.Query poiquery;
    PoiSearch poiSearch;
    GeocodeSearch geocoderSearch;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Backing list handed to the adapter in initData; later rows are appended through
     * mAdapter.getData().
     */
    List<AdressEntity> list_adress = new ArrayList<>();


    FriendAdressAdapter mAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Data index of the selected row; it starts at 0, the fixed "no location" entry.
     */
    int clickid = 0;
    MyLinearLayoutManager layoutManager;
    /**
     * Must be set by startFriendAdressSelectActivity before this screen opens. The confirm click
     * calls it without a null check; onDestroy clears it.
     */
    public static CicleAdressSelectListener mlistener;


    public static void startFriendAdressSelectActivity(Context mcontext, CicleAdressSelectListener listener) {
        Intent mintent = new Intent(mcontext, FriendAdressSelectActivity.class);
        mlistener = listener;
        // The activity may be started from a non-Activity context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mcontext.startActivity(mintent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_adress);
        mUnbinder = ButterKnife.bind(this);
        initRecyview();
        initData();
        initlocal();
        textSucces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the row at clickid; with no other tap that is the fixed "no location"
                // entry.
                mlistener.selectSucced(mAdapter.getData().get(clickid));
                finish();
            }
        });
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        AdressEntity adressEntity = new AdressEntity();
        adressEntity.name = "不显示位置";
        adressEntity.isselect = true;
        list_adress.add(adressEntity);
        clickid = 0;
        mAdapter.setData(list_adress);
        mAdapter.notifyDataSetChanged();
    }

    private void initRecyview() {
        layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((DefaultItemAnimator) recyviewAdress.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter has to exist here, because initData and the location callbacks use it.
        mAdapter = new FriendAdressAdapter(getmContent());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyviewAdress.setLayoutManager(layoutManager);
        recyviewAdress.setHasFixedSize(true);
        recyviewAdress.setAdapter(mLRecyclerViewAdapter);
        recyviewAdress.setLoadMoreEnabled(false);
        recyviewAdress.setPullRefreshEnabled(false);

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewHolder holder, int pos) {
                // Click positions run one ahead of the data indexes, so pos-1 is the tapped entry.
                // Tapping a row that is already selected does nothing, so exactly one row stays
                // selected.
                if (!mAdapter.getData().get(pos - 1).isselect) {
                    mAdapter.getData().get(pos - 1).isselect = true;
                    mAdapter.getData().get(clickid).isselect = false;
                    // Moving the selection: with row 0 selected, a tap at position 3 selects data
                    // index 2, clears row 0 and sets clickid to 2.
                    clickid = pos - 1;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }



    /**
     * AMapLocationClient是定位的入口，它负责定位的管理，通知，生命周期等管理；
     * AMapLocationClientOption设置客户端参数；
     * AMapLocationListener是定位结果的接收者，返回定位结果。
     */
    /**
     * 初始化地图定位相关
     */
    private void initlocal() {
        // The client gets the application context, and this activity is its location listener.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位可以只定位一次。
        mLocationOption.setOnceLocation(true);
        //设置定位是否需要提供详细地址
        mLocationOption.setNeedAddress(true);
        //设置定位请求超时时间，单位是毫秒
        mLocationOption.setHttpTimeOut(20000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        mLocationClient.onDestroy();
        mlistener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The text built below only goes to the log. A failed fix adds no location row and
        // starts no POI search.
        if (aMapLocation != null) {
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
            if (aMapLocation.getErrorCode() == 0) {
                sb.append("定位成功" + "\n");
                sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
                sb.append("经    度    : " + aMapLocation.getLongitude() + "\n");
                sb.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
                sb.append("精    度    : " + aMapLocation.getAccuracy() + "米" + "\n");
                sb.append("提供者    : " + aMapLocation.getProvider() + "\n");
                sb.append("速    度    : " + aMapLocation.getSpeed() + "米/秒" + "\n");
                sb.append("角    度    : " + aMapLocation.getBearing() + "\n");
                // 获取当前提供定位服务的卫星个数
                sb.append("星    数    : " + aMapLocation.getSatellites() + "\n");
                sb.append("国    家    : " + aMapLocation.getCountry() + "\n");
                sb.append("省            : " + aMapLocation.getProvince() + "\n");
                sb.append("市            : " + aMapLocation.getCity() + "\n");
                sb.append("城市编码 : " + aMapLocation.getCityCode() + "\n");
                sb.append("区            : " + aMapLocation.getDistrict() + "\n");
                sb.append("区域 码   : " + aMapLocation.getAdCode() + "\n");
                sb.append("地    址    : " + aMapLocation.getAddress() + "\n");
                sb.append("兴趣点    : " + aMapLocation.getPoiName() + "\n");
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                return;
            }
            LogUtils.i("==定位结果==" + sb.toString());
            // The location row uses the city as its name and the full address as its detail.
            // Because the fixed row comes first, it lands at index 1.
            AdressEntity adressEntity = new AdressEntity();
            adressEntity.name = aMapLocation.getCity();
            adressEntity.adress = aMapLocation.getAddress();
            adressEntity.lat = aMapLocation.getLatitude();
            adressEntity.lon = aMapLocation.getLongitude();
            mAdapter.getData().add(adressEntity);
            mAdapter.notifyDataSetChanged();
            //查询周边兴趣点
            poiquery = new PoiSearch.Query("", "", "");
            poiquery.setPageSize(20);
            poiquery.setPageNum(1);
            poiSearch = new PoiSearch(this, poiquery);
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 1000));
            poiSearch.setOnPoiSearchListener(this);
            // The search runs in the background, and its results arrive in onPoiSearched.
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Results are appended after the location row in the order returned. A failed search
        // (any code but AMap's success code 1000) has no result and adds nothing.
        if (rcode != 1000) {
            return;
        }
        // Each result becomes a row with its title as name, its snippet as address, and its own
        // coordinates.
        for (int i = 0; i < result.getPois().size(); i++) {
            AdressEntity adressEntity = new AdressEntity();
            adressEntity.name = result.getPois().get(i).getTitle();
            adressEntity.adress = result.getPois().get(i).getSnippet();
            adressEntity.lon = result.getPois().get(i).getLatLonPoint().getLongitude();
            adressEntity.lat = result.getPois().get(i).getLatLonPoint().getLatitude();
            mAdapter.getData().add(adressEntity);
        }
        // One refresh after all rows are appended, rather than one per row.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }
}
