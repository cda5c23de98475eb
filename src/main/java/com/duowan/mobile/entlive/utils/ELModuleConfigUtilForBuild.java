/*
 * Turns the class given in the componentName member of a ModuleConfigs or ModulePriorityConfigs
 * annotation into its fully qualified name while annotations are being processed. Class values
 * cannot be loaded at that stage, so reading the member throws MirroredTypesException, and the
 * type mirrors it carries are turned into TypeElements through asTypeElement.
 */
package com.duowan.mobile.entlive.utils;

import com.duowan.mobile.entlive.annotation.ModuleConfigs;
import com.duowan.mobile.entlive.annotation.ModulePriorityConfigs;

import java.util.Iterator;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.MirroredTypesException;
import javax.lang.model.type.TypeMirror;

public class ELModuleConfigUtilForBuild {
    public static String getComponentName(ProcessingEnvironment processingEnv, ModuleConfigs moduleConfigs) {
        try {
            // The call is made only to trigger MirroredTypesException; if it returns normally, or
            // the exception carries no mirrors, the method falls through to the empty string.
            moduleConfigs.componentName();
        } catch (MirroredTypesException e) {
            Iterator<? extends TypeMirror> t = e.getTypeMirrors().iterator();
            if (t.hasNext()) {
                // Only the first mirror is used, so componentName = {A.class, B.class} yields A's
                // qualified name.
                return asTypeElement(processingEnv, t.next()).getQualifiedName().toString();
            }
        }
        return "";
    }

    /**
     * Does the same extraction as the ModuleConfigs overload, for ModulePriorityConfigs.
     */
    public static String getComponentName(ProcessingEnvironment processingEnv, ModulePriorityConfigs moduleConfigs) {
        try {
            moduleConfigs.componentName();
        } catch (MirroredTypesException e) {
            Iterator<? extends TypeMirror> t = e.getTypeMirrors().iterator();
            if (t.hasNext()) {
                return asTypeElement(processingEnv, t.next()).getQualifiedName().toString();
            }
        }
        return "";
    }

    public static TypeElement asTypeElement(ProcessingEnvironment processingEnv, TypeMirror typeMirror) {
        return (TypeElement) processingEnv.getTypeUtils().asElement(typeMirror);
    }
}
