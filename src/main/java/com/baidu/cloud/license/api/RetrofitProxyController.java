/*
 * Wraps a Retrofit ApiService in a dynamic proxy that records each returned Call in a static map
 * keyed by the calling class, so calls can be cancelled per page. The handler forwards every
 * method to the real service and files any Call result. cancelAll cancels and forgets a page's
 * calls, and removeOneCall cancels and removes a single call. The map is static, so every
 * controller instance shares it.
 */
package com.baidu.cloud.license.api;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

class RetrofitProxyController {

    /**
     * 组件内部进行http请求管理，提供取消个别请求和取消某类activity或者fragment发起的所有请求。key为某个activity或者fragment或则类名.ArrayList<Call>为当前类请求列表
     */
    private static final HashMap<String, ArrayList<Call>> EXECUTING_CALLS = new HashMap<>();


    /**
     * 对retrofit 的请求做拦截，实时存储请求，并根据page名称做管理。以.$符号前面为同一页面
     */
    ApiService getApiServiceProxy(ApiService apiService) {
        if (apiService == null) {
            return null;
        }
        // The proxy implements the same interfaces as the Retrofit-generated service object, so it
        // can be cast back to ApiService.
        return (ApiService) Proxy.newProxyInstance(apiService.getClass().getClassLoader(),
                apiService.getClass().getInterfaces(),
                new ApiServiceInvcationhandler(apiService));
    }

    static class ApiServiceInvcationhandler implements InvocationHandler {

        private ApiService mApiService;

        ApiServiceInvcationhandler(ApiService mApiService) {
            this.mApiService = mApiService;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            Object result;
            try {
                result = method.invoke(mApiService, args);
                if (result instanceof Call) {
                    // A new Throwable captures the current stack, and the frame at index 3 is
                    // taken as the code that called the service method.
                    Throwable t = new Throwable();
                    StackTraceElement[] stks = t.getStackTrace();
                    if (stks != null && stks.length > 3) {
                        StackTraceElement e = stks[3];
                        // 取发起请求的调用方类名
                        String stakFullClassName = e.getClassName();
                        // Inner and anonymous classes share their outer class's key, e.g.
                        // "a.Page$2" is filed under "a.Page".
                        if (stakFullClassName.contains("$")) {
                            stakFullClassName = stakFullClassName.substring(0, stakFullClassName.indexOf("$"));
                        }
                        ArrayList<Call> oneCallList;
                        if (EXECUTING_CALLS.get(stakFullClassName) != null) {
                            oneCallList = EXECUTING_CALLS.get(stakFullClassName);
                        } else {
                            oneCallList = new ArrayList<>();
                        }
                        oneCallList.add((Call) result);
                        // put matters only for a new list; an existing list was already changed in
                        // place.
                        EXECUTING_CALLS.put(stakFullClassName, oneCallList);
                    }
                }
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
            return result;
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
            throw (T) e;
        }
    }

    /**
     * 取消某类请求界面发起的所有请求
     */
    public void cancelAll(String stakeFullClassName) {
        // Every non-null call is cancelled, then the list is cleared and the key removed; a
        // missing or empty list is left alone.
        ArrayList<Call> mCallList = EXECUTING_CALLS.get(stakeFullClassName);
        if (mCallList != null && mCallList.size() > 0) {
            for (Call c : mCallList) {
                if (c != null) {
                    c.cancel();
                }
            }
            mCallList.clear();
            EXECUTING_CALLS.remove(stakeFullClassName);
        }
    }


    /**
     * 返回某一个请求，并处理。
     */
    public void removeOneCall(String stakeFullClassName, Call onResponseCall) {
        HashMap<String, ArrayList<Call>> mCalls = EXECUTING_CALLS;
        ArrayList<Call> mCallList = mCalls.get(stakeFullClassName);
        if (mCallList != null && mCallList.size() > 0) {
            // 取消该请求
            onResponseCall.cancel();
            // 删除该请求
            mCallList.remove(onResponseCall);
            // Removing the key once its list is empty keeps the map from holding entries for pages
            // with no calls.
            if (mCallList.size() == 0) {
                mCalls.remove(stakeFullClassName);
            }
        }
    }
}
