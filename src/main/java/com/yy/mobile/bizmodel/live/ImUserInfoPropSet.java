/*
 * Wraps a String-keyed map of raw byte values for a user's profile. The KEY_ constants are the
 * string keys used to look values up. A null map becomes an empty HashMap, so the getters never
 * meet a null map from construction. Unlike the int-keyed holders, getProp has no empty default.
 */
package com.yy.mobile.bizmodel.live;

import java.util.HashMap;
import java.util.Map;

/**
 用户信息相关
 */
public class ImUserInfoPropSet {

    public static final String KEY_ID = "id";
    public static final String KEY_NICK = "nick";
    public static final String KEY_SEX = "sex";
    public static final String KEY_BIRTHDAY = "birthday";
    public static final String KEY_AREA = "area";
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_CITY = "city";
    public static final String KEY_SIGN = "sign";
    //个人简介
    public static final String KEY_INTRO = "intro";
    public static final String KEY_JIFEN = "jifen";
    //YY号码
    public static final String KEY_YYNO = "yyno";
    public static final String KEY_LOGO_INDEX = "logo_index";
    //可以自定义的头像key
    public static final String KEY_CUSTOM_LOGO = "custom_logo";
    //100px*100px的头像
    public static final String KEY_HD_LOGO_100 = "hd_logo_100";
    //144px*144px的头像
    public static final String KEY_HD_LOGO_144 = "hd_logo_144";
    //640px*640px的头像
    public static final String KEY_HD_LOGO_640 = "hd_logo_640";
    public static final String KEY_STAGE_NAME = "stage_name";
    //百度昵称
    public static final String KEY_BAIDU_NICK = "baidu_nick";
    //百度贴吧昵称
    public static final String KEY_TIEBA_NICK = "tieba_nick";

    /**
     * Public and not final, so code outside can reassign it after construction.
     */
    public Map<String, byte[]> props;

    public ImUserInfoPropSet(Map<String, byte[]> props) {
        if(props!=null){
            this.props = props;
        }else{
            this.props = new HashMap<>();
        }
    }

    public Map<String,byte[]> getProps(){
        return props;
    }

    public byte[] getProp(String key){
        // Returns null for an absent key. Callers must check before decoding the bytes, for
        // example into a String.
        return props.get(key);
    }
}
