/*
 * Creates a BottomToolbarPresenter for the component on bind and clears both references on unbind,
 * while the setup and teardown hooks do nothing.
 */
package com.yy.mobile.ui.bottomviewbusiness;

import com.yy.android.sniper.api.mvp.PresenterBinder;

public class AnnualFestivalBottomToolbarComponent$$PresenterBinder<P extends BottomToolbarPresenter,V  extends AnnualFestivalBottomToolbarComponent> implements PresenterBinder<P,V> {
   public AnnualFestivalBottomToolbarComponent view;
   public BottomToolbarPresenter presenter;

      
   @Override
   public  BottomToolbarPresenter bindPresenter(AnnualFestivalBottomToolbarComponent v) {
     view = v;
     // Each bind builds a new presenter instance and replaces any earlier one instead of reusing
     // it.
     presenter = new BottomToolbarPresenter();
     setupPresenter();
     return presenter;
   }

   @Override
   public void unbindPresenter() {
     teardownPresenter();
     view = null;
     presenter = null;
    }

   private void setupPresenter() {
          
   }

   private void teardownPresenter() {
         
   }
}
