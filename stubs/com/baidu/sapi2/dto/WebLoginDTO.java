// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebLoginDTO {
    public String loginType;
    public List<Map.Entry<String, String>> extraParams = new ArrayList<>();
}
