/*
 * Fetches the city list from the server as an Observable and turns the JSON reply into a
 * CityListEntity. Nothing runs until a subscriber arrives. The request then emits the raw response
 * body once and completes. The map step checks the status code, parses the data object, keeps at
 * most nine hot cities when the filter-style test is off, and sorts every city by the first letter
 * of its pinyin.
 */
package com.yy.mobile.ui.cityselect.db;

import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.nearby.CityFilterSytleAbTest;
import com.yy.mobile.ui.cityselect.bean.City;
import com.yy.mobile.ui.cityselect.bean.CityListEntity;
import com.yy.mobile.util.json.JsonParser;
import com.garvato.core.UrlSettings;
import com.garvato.core.utils.CommonParamUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class CityDataManager {

    /**
     * Each subscription calls subscribe again, so every subscriber sends its own request.
     */
    public static Observable<CityListEntity> loadCityList() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                String url = UrlSettings.dataBaseUrl + "/switchLocate/list";
                RequestParam authNParams = CommonParamUtil.getLegacyRequestParams();
                // On success the body is emitted and the stream completes. A request error goes to
                // onError, so the map step below never runs for it.
                RequestManager.getInstance().queryString(url, authNParams,
                        new ResponseListener<String>() {
                            @Override
                            public void onResponse(String response) {
                                emitter.onNext(response);
                                emitter.onComplete();
                            }
                        }, new ResponseErrorListener() {
                            @Override
                            public void onErrorResponse(RequestError error) {
                                emitter.onError(error);
                            }
                        });
            }
        }).map(new Function<String, CityListEntity>() {
            @Override
            public CityListEntity apply(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                // optInt gives 0 when "code" is absent, so a reply without a code is treated as
                // success.
                int code = jsonObject.optInt("code");
                if (code != 0) {
                    // getString throws a JSONException when "message" is absent. Either exception
                    // ends the stream through onError.
                    throw new IllegalArgumentException(jsonObject.getString("message"));
                }
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) {
                    throw new IllegalArgumentException(jsonObject.getString("message"));
                }
                CityListEntity cityListEntity = JsonParser.parseJson(data.toString(), CityListEntity.class);
                // With the test disabled, twelve hot cities become the first nine. subList returns
                // a view over the parsed list, not a copy.
                if (!CityFilterSytleAbTest.isEnabled()) {
                    if (cityListEntity.hot != null && cityListEntity.hot.size() > 9) {
                        cityListEntity.hot = cityListEntity.hot.subList(0, 9);
                    }
                }
                // Collections.sort is stable and the comparator looks only at the first pinyin
                // character, so cities with the same initial keep their parsed order.
                Collections.sort(cityListEntity.all, new CityComparator());
                return cityListEntity;
            }
        });
    }

    public List<City> getCities(String keyword) {
        List<City> keywordCities = new ArrayList<>();
        Collections.sort(keywordCities, new CityComparator());
        return keywordCities;
    }

    /**
     * Compares only the first character of each pinyin, so "beijing" and "baoding" count as equal.
     */
    private static class CityComparator implements Comparator<City> {

        @Override
        public int compare(City lhs, City rhs) {
            return lhs.getPinyin().substring(0, 1).compareTo(rhs.getPinyin().substring(0, 1));
        }
    }
}
