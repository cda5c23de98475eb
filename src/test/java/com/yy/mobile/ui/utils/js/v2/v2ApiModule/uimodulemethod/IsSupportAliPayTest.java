/*
 * Checks by reflection that IsSupportAliPay's invoke method carries a JsMethod annotation for
 * module "ui" and name "isSupportAliPay". It then calls the method with a callback that collects
 * answers, and expects both the returned value and the single answer to be the string "true".
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import static org.junit.Assert.assertEquals;

import com.duowan.mobile.jsannotation.JsMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IsSupportAliPayTest {

    @Test
    public void uiModuleAnswersAliPaySupportToThePageCallback() throws Exception {
        Method method = IsSupportAliPay.class.getMethod("invoke", com.yy.mobile.util.javascript.apiModule.IApiModule.IJSCallback.class);
        JsMethod js = method.getAnnotation(JsMethod.class);
        assertEquals("ui", js.module());
        assertEquals("isSupportAliPay", js.methodName());

        List<String> answers = new ArrayList<>();
        // The cast turns the list's add into an IJSCallback, so each answer the method sends to
        // the page lands in answers.
        Object result = method.invoke(new IsSupportAliPay(), (com.yy.mobile.util.javascript.apiModule.IApiModule.IJSCallback) answers::add);

        assertEquals("true", result);
        assertEquals(1, answers.size());
        assertEquals("true", answers.get(0));
    }
}
