/*
 * Loads the discovery idol section data either from a file in the app's data directory or from the
 * server, and reports each outcome through three hooks that only log. loadDiscoveryIdol reads and
 * parses the cache first, and falls back to requestDiscoveryIdol when nothing usable comes out.
 * requestDiscoveryIdol only contacts the server once the refresh interval has passed since the
 * time stored in CommonPref under TIMER_KEY. A network response that parses to an entity stores
 * the new time and overwrites the cache file with the raw response, so the next load finds it.
 * Network responses are parsed on the computation scheduler, not inside the response callback.
 */
package com.garvato.core.discoveryidol;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.IOUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.UriProvider;
import com.garvato.core.discoveryidol.entity.DiscoveryIdolEntity;
import com.garvato.core.utils.CommonParamUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class DiscoveryIdolCoreImp extends AbstractBaseCore implements IDiscoveryIdolCore
{

    public static final String TAG = "DiscoveryIdolCoreImp";

    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_ERROR = -1;

    /**
     * 刷新定时器，键名
     */
    public static final String TIMER_KEY = "discovery_idol_timer";

    /**
     * 数据缓存路径
     */
    public static final String CACHE_PATH_SUFFIX = "/discovery/idol";

    /**
     * 刷新间隔
     */
    public static final long REFRESH_INTERVAL = 10 * 60 * 1000;

    /**
     * Due once at least REFRESH_INTERVAL (10 * 60 * 1000 = 600000 ms) has passed; a saved time of
     * 1000 makes it due from 601000 on. When nothing has been saved the default of 0 is used, so
     * the first call is due.
     */
    public static boolean isRefreshDue()
    {

        return getCurrentTime() - getLastRefreshTime() >= REFRESH_INTERVAL;
    }

    /**
     * 获取当前时间
     *
     * @return 当前时间
     */
    public static long getCurrentTime()
    {

        return System.currentTimeMillis();
    }

    /**
     * 获取上次运行的时间
     *
     * @return 上次运行的时间
     */
    public static long getLastRefreshTime()
    {

        return CommonPref.getInstance().getLong(TIMER_KEY, 0L);
    }

    public static void saveRefreshTime()
    {
        // Called only after a response parsed to a non-null entity, so a failed parse leaves the
        // timer alone and the next request still goes out.
        CommonPref.getInstance().putLong(TIMER_KEY, getCurrentTime());
    }

    /**
     * @return 缓存文件路径
     */
    private String getCacheFilePath()
    {

        // Writes and reads both build the path here, so they always refer to the same file.
        return BasicConfig.getInstance().getAppContext().getApplicationInfo().dataDir + CACHE_PATH_SUFFIX;
    }

    /**
     * Returns null when FP.empty reports the response empty. Gson throws if the top level is not a
     * JSON object, and every caller catches that.
     */
    private DiscoveryIdolEntity parseEntity(String response)
    {
        DiscoveryIdolEntity entity = null;

        if(!FP.empty(response))
        {
            JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
            if(null != jsonObject)
            {
                entity = com.yy.mobile.util.json.JsonParser.parseElement(jsonObject, DiscoveryIdolEntity
                        .class);
            }
        }

        return entity;
    }

    private void writeCacheFile(String content)
    {
        File cacheFile = IOUtils.touchFile(getCacheFilePath());

        // Any existing file is deleted before writing, so the file holds only this response.
        if(cacheFile.exists())
        {
            cacheFile.delete();
        }

        PrintWriter writer = null;

        try
        {
            writer = new PrintWriter(new FileWriter(cacheFile));
            writer.print(content);
            writer.close();
        }
        catch(Throwable e)
        {
            MLog.error(TAG, e);
        }
        finally
        {
            if(null != writer)
            {
                writer.close();
            }
        }
    }

    /**
     * Receives the parsed entity, which is null when a network response was empty, and only logs.
     */
    public void sendDiscoveryIdolSuccess(Object response)
    {
        MLog.info(TAG, "devuser, sendDiscoveryIdolSuccess");
    }

    public void sendDiscoveryIdolError()
    {
        MLog.info(TAG, "devuser, sendDiscoveryIdolError");
    }

    public void sendDiscoveryIdolNoRefresh()
    {
        MLog.info(TAG, "devuser, sendDiscoveryIdolNoRefresh");
    }

    @Override
    public void requestDiscoveryIdol()
    {

        // Refresh gate: inside the interval no request is sent, even when loadDiscoveryIdol found
        // no usable cache.
        if(!isRefreshDue())
        {
            sendDiscoveryIdolNoRefresh();
            return;
        }

        ResponseListener<String> listener = new ResponseListener<String>()
        {
            @Override
            public void onResponse(final String response)
            {
                // Parsing and file writing are moved onto the computation scheduler, so the
                // response callback does none of this work itself.
                YYSchedulers.computationScheduler.scheduleDirect(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // Malformed JSON throws here and lands in the catch below, which
                            // reports an error instead of success.
                            DiscoveryIdolEntity entity = parseEntity(response);

                            sendDiscoveryIdolSuccess(entity);

                            // Timer and cache change only for a usable entity, so an empty
                            // response keeps the last good cache on disk.
                            if(null != entity)
                            {
                                saveRefreshTime();
                                writeCacheFile(response);
                            }


                        }
                        catch(Throwable e)
                        {
                            MLog.error(TAG, "devuser, exception is DiscoveryIdolCoreImp class getDiscoveryInfo method,e = " + e);
                            sendDiscoveryIdolError();
                        }

                    }
                });
            }
        };
        ResponseErrorListener errorListener = new ResponseErrorListener()
        {
            @Override
            public void onErrorResponse(RequestError error)
            {
                sendDiscoveryIdolError();
            }
        };
        String url = UriProvider.findZcTab;
        RequestParam param = CommonParamUtil.getRequestParams();
        RequestManager.getInstance().queryString(url, param, listener, errorListener);
    }

    @Override
    public void loadDiscoveryIdol()
    {

        String cacheData = null;

        try
        {
            // A missing or unreadable file gives an empty string from readCacheFile, which
            // parseEntity turns into null.
            cacheData = readCacheFile(getCacheFilePath());
        }
        catch(Throwable e)
        {
            MLog.error(TAG, e);
        }

        DiscoveryIdolEntity entity = null;

        try
        {
            entity = parseEntity(cacheData);
        }
        catch(Throwable e)
        {
            MLog.error(TAG, e);
        }

        // Without a usable cache the network path is tried, and that path still obeys the refresh
        // gate.
        if(null == entity)
        {
            requestDiscoveryIdol();
        }
        else
        {
            sendDiscoveryIdolSuccess(entity);
        }

    }


    public static String readCacheFile(String filepath) throws IOException
    {
        BufferedReader bufReader = null;
        StringBuilder resultTxt = new StringBuilder();
        try
        {
            bufReader = new BufferedReader(new FileReader(filepath));

            String line = null;
            while((line = bufReader.readLine()) != null)
            {
                // Every line gets a newline, the last one included, so the text ends with an extra
                // newline that JSON parsing treats as whitespace.
                resultTxt.append(line).append("\n");
            }
        }
        catch(Exception e)
        {
            // Read failures are logged, and the text read so far is returned; only the close call
            // below can still throw IOException.
            MLog.error(TAG, e.getMessage());
        }
        finally
        {
            if(null != bufReader)
            {
                bufReader.close();
            }
        }
        return resultTxt.toString();
    }

}
