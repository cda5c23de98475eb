/*
 * Keeps one shared instance that caches cost samplings by key and statistic containers by class.
 * Each is created on its first request, and later requests return the same object.
 */
package com.garvato.core.statistic;

import com.yy.mobile.statistic.BaseStatisticDataContainer;
import com.yy.mobile.statistic.StatisticDataModelBase;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计类
 *
 */
public class StatisticUtil {
    public Map<String,StatisticDataModelBase> dataModels=new HashMap<>();
    public Map<Class<? extends BaseStatisticDataContainer>,BaseStatisticDataContainer>  containers=new HashMap<Class<? extends BaseStatisticDataContainer>, BaseStatisticDataContainer>();

    public static StatisticUtil instance;

    /**
     * Builds the instance on the first call; the class lock stops concurrent first calls through
     * this method from creating two.
     */
    public static synchronized StatisticUtil getInstance(){
        if(instance==null){
            instance=new StatisticUtil();
        }
        return instance;
    }

    public CostCommonOptionSampling getSampling(String key){
        // A new key gets a CostCommonOptionSampling with that key set. The cast below needs
        // whatever is stored under the key to be of that type.
        if(!dataModels.containsKey(key)){
            CostCommonOptionSampling sampling=new CostCommonOptionSampling();
            sampling.setKey(key);
            dataModels.put(key,sampling);
        }

        return (CostCommonOptionSampling)dataModels.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseStatisticDataContainer> T getContainer(Class<T> clasz){
        if(!containers.containsKey(clasz)){
            try {
                // Builds the container through its no-argument constructor. If that throws, the
                // error is logged and nothing is stored, so null is returned and the next call
                // tries again.
                containers.put(clasz, clasz.newInstance());
            }
            catch (Exception e){
                MLog.error("jsmith", "register  " + e.toString());
            }
        }
        return (T)containers.get(clasz);
    }
}
