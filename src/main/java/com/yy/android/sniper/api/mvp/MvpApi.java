package com.yy.android.sniper.api.mvp;

import com.yy.android.sniper.annotation.mvp.DelegateBind;

/**
 * Finds the generated X$$PresenterBinder of a view's class or of its nearest superclass that has one;
 * a class with no generated binder binds the presenter its {@link DelegateBind} names.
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
                DelegateBind bind = c.getAnnotation(DelegateBind.class);
                if (bind != null) {
                    return (PresenterBinder<P, V>) new DelegateBinder(bind.presenter());
                }
                // try the superclass
            } catch (Exception e) {
                throw new IllegalStateException("cannot create presenter binder of " + c.getName(), e);
            }
        }
        return null;
    }

    /** Creates a new presenter of the named class on each bind. */
    private static class DelegateBinder implements PresenterBinder<Object, Object> {
        private final Class<?> presenter;

        DelegateBinder(Class<?> presenter) {
            this.presenter = presenter;
        }

        @Override
        public Object bindPresenter(Object view) {
            try {
                return presenter.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create presenter " + presenter.getName(), e);
            }
        }

        @Override
        public void unbindPresenter() {
        }
    }
}
