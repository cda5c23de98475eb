/*
 * Sets fields of an object by reflection from a text of comma-separated name=value pairs. The
 * turntable info classes use it to turn server map values into config objects.
 */
package com.yy.mobile.ui.turntable.info;

import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Field;

@DontProguardClass
public class ParseStringToObject {
    /**
     * Only the first two pieces of each pair count, so "id=5,name=x" sets id to 5 and name to "x".
     * A pair like "id=" splits to one piece and is skipped. Fields are looked up only on obj's own
     * class. Only int, long (primitive or boxed) and String fields are set, and others such as
     * float or boolean stay as they are. A failed lookup or set is logged, and the loop goes on to
     * the next pair.
     */
    public static void setFileValue(Object obj, String varray) {
        String[] split = varray.split(",");
        for (String pair : split) {
            String[] nameValue = pair.split("=");
            if (nameValue != null && nameValue.length >= 2) {
                try {
                    Field field = obj.getClass().getDeclaredField(nameValue[0]);
                    String typeStr = field.getGenericType().toString();
                    if ("class java.lang.Integer".equals(typeStr)
                            || "int".equals(typeStr)) {
                        field.set(obj, StringUtils.safeParseInt(nameValue[1]) );
                    } else if ("class java.lang.Long".equals(typeStr)
                            || "long".equals(typeStr)) {
                        field.set(obj, StringUtils.safeParseLong( nameValue[1]));
                    } else if ("class java.lang.String".equals(typeStr)) {
                        field.set(obj, nameValue[1]);
                    }
                } catch (NoSuchFieldException e) {
                    MLog.error("TurnTableEntryInfo", "[setFileValue] protery[0]=" + nameValue[0] + ",e=" + e.toString());
                } catch (IllegalAccessException e) {
                    MLog.error("TurnTableEntryInfo", "[setFileValue] protery[0]=" + nameValue[0] + ",e=" + e.toString());
                } catch (Exception e) {
                    MLog.error("TurnTableEntryInfo", "[setFileValue] protery[0]=" + nameValue[0] + ",e=" + e.toString());
                }
            }
        }
    }

}
