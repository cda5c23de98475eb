/*
 * Marker annotation without members, kept at runtime for reflection.
 */
package taltetia.duowan.com.taltetia.hide;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface YYDTCProtect {
}
