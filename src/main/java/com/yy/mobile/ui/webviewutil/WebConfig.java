/*
 * Process-wide holder of a url blacklist pulled from the config center, plus an enabled flag.
 * isBlocked matches a url against the list by substring.
 */
package com.yy.mobile.ui.webviewutil;

import com.example.configcenter.Publess;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Web config 与服务端结合使用
 */
public class WebConfig {

  public final static String TAG = "WebConfig";

  public ArrayList<String> blackList = new ArrayList<>();

  public boolean enabled = false;

  public static WebConfig instance;

  /**
   * Asynchronous: the list changes only when the pull emits, and errors are passed to
   * RxUtils.errorConsumer.
   */
  public void pullBlackList() {
    Publess.of(UnionWebRedirectBlackList.class).pull()
            .subscribe(config -> {
              setBlackList(config.getBlackList());
            }, RxUtils.errorConsumer(TAG));
  }

  public boolean isEnabled() {
    return enabled;
  }

  public static WebConfig getInstance(){
    if(instance == null){
      synchronized (WebConfig.class){
        if(instance == null){
          instance = new WebConfig();
        }
      }
    }
    return instance;
  }

  private void setBlackList(String[] list){
    // An empty array leaves the previous list in place instead of clearing it.
    if(list.length > 0){
      MLog.info(TAG,"setBlackList "+ Arrays.toString(list));
      blackList.clear();
      blackList.addAll(Arrays.asList(list));
    }
  }

  /**
   * Substring match: for example, an entry "pay" blocks any url containing "pay", and an empty
   * list blocks nothing. The enabled flag is not consulted here.
   */
  public boolean isBlocked(String sUrl){
    boolean ret = false;
    for(int i = 0;i < blackList.size();i++){
      if(sUrl.contains(blackList.get(i))){
        ret = true;
        break;
      }
    }
    return ret;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

}
