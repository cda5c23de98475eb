/*
 * Shows the list of all and hot cities loaded in the background and lets the user pick one. The
 * picked city is saved as the nearby location and broadcast on RxBus, and then the screen closes.
 * onCreate starts the load and then finds the title bar, letter bar and list. The loaded
 * CityListEntity arrives on the main thread and builds the adapter, which needs the views found in
 * initTitleBar. All subscriptions go into one CompositeDisposable that onDestroy disposes.
 */
package com.yy.mobile.ui.cityselect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.cityselect.adapter.CityShowAdapter;
import com.yy.mobile.ui.cityselect.bean.City;
import com.yy.mobile.ui.cityselect.bean.CityListEntity;
import com.yy.mobile.ui.cityselect.db.CityDataManager;
import com.yy.mobile.ui.cityselect.helper.OnCityClickListener;
import com.yy.mobile.ui.cityselect.view.SideLetterBar;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.social.INearCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CitySelectActivity extends BaseDarkModeActivity {
    public static final String TAG="CitySelectActivity";

    public RecyclerView recyclerView;
    public CityShowAdapter adapter;
    public SideLetterBar sideLetterBar;
    public CityListEntity cityList;
    /**
     * Holds the load subscription so onDestroy can cancel it; it is created in onCreate before
     * loadCityList adds to it.
     */
    public CompositeDisposable disposables;

    /**
     * Besides the title bar, this finds the letter bar and the list and wires them together. It
     * must have run before the load result is delivered, because setupAdapter uses both views.
     */
    private void initTitleBar() {
        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitlte("切换城市");
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sideLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_all_city);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TextView letterOverLay = (TextView) findViewById(R.id.tv_letter_overlay);

        sideLetterBar.setOverlay(letterOverLay);
        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String firstLetter) {
                // The bar can be touched before the city list has loaded, when there is no adapter
                // yet to map the letter to a row.
                if (adapter == null) return;
                int position = adapter.getPositionForLetter(firstLetter);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager != null) {
                    // Offset 0 puts the letter's first row at the top of the list instead of only
                    // scrolling it into view.
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    /**
     * Called only after the load callback has set cityList. It passes the full and hot lists to
     * one adapter and gives the adapter's index titles to the letter bar as its indicators.
     */
    private void setupAdapter() {
         adapter = new CityShowAdapter(this,cityList.all,cityList.hot);
         adapter.setOnCityClickListener(new OnCityClickListener() {
            @Override
            public void onCityClick(City city) {

                Property info = new Property();
                info.putString("key1", city.code);

                // The statistics event is sent for every tap, including a city with an empty code,
                // and carries the city code under key1.
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50013", "0004", info);

                // A city without a code closes the page without saving a location or posting an
                // event.
                if (TextUtils.isEmpty(city.getCode())) {
                    finish();
                    return;
                }
                //保存城市code
                CoreFactory.getCore(INearCore.class).saveLocation(city.getCode(),city.getName());
                //通知修改附近页面 变更ui数据
                ChangeHomeNearByCityEvent changeHomeNearByCityEvent = new ChangeHomeNearByCityEvent();
                changeHomeNearByCityEvent.city = city;
                // The event is posted only after saveLocation, so listeners that read the saved
                // location see the new city.
                RxBus.getDefault().post(changeHomeNearByCityEvent);

                finish();
            }
        });

         recyclerView.setAdapter(adapter);
         sideLetterBar.setIndicators(adapter.getIndexTitles());
    }

    /**
     * Shows the loading state, reads the city list on the io scheduler and handles the result on
     * the main thread. On success it stores the list, builds the adapter and clears the status
     * view. On failure it shows the network error state and logs the throwable.
     */
    private void loadCityList() {
        showLoading();
        Disposable disposable = CityDataManager.loadCityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CityListEntity>() {
                    @Override
                    public void accept(CityListEntity cityListEntity) throws Exception {
                        cityList = cityListEntity;
                        setupAdapter();
                        hideStatus();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showNetworkErr();
                        MLog.errorWithThrowable("CitySelect",throwable);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * loadCityList is called before initTitleBar, yet its callback can still use the views.
     * Delivery to the main thread is posted and runs only after onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_city_list);
        disposables = new CompositeDisposable();

        loadCityList();
        initTitleBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a load still in progress, so its callback never touches the views of a
        // destroyed activity.
        if(disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
