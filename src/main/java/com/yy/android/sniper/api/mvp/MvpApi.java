package com.yy.android.sniper.api.mvp;

/**
 * Finds the generated X$$PresenterBinder of a view's class or of its nearest superclass that has one.
 */
public class MvpApi {
    @SuppressWarnings("unchecked")
    public static <P, V> PresenterBinder<P, V> getPresenterBinder(V view) {
        if (view == null) {
            return null;
        }
        for (Class<?> c = view.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> binder = Class.forName(c.getName() + "$$PresenterBinder", true, c.getClassLoader());
                return (PresenterBinder<P, V>) binder.newInstance();
            } catch (ClassNotFoundException e) {
                // try the superclass
            } catch (Exception e) {
                throw new IllegalStateException("cannot create presenter binder of " + c.getName(), e);
            }
        }
        return null;
    }
}
