/*
 * Connects DisableAdsActivity's annotated fields and click handlers to its inflated views. bind
 * looks up the toolbar and background views and assigns them to the activity, then finds four
 * buttons and gives each a debouncing listener that calls the matching purchase method. The button
 * views are kept in an InnerUnbinder so that unbind can later null the fields and detach those
 * listeners.
 */
package com.teltevo.shimeji.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.shimeji.R;

public class DisableAdsActivity$$ViewBinder<T extends DisableAdsActivity> implements ViewBinder<T> {

  @NonNull
  @Override
  public Unbinder bind(@NonNull Finder finder, @NonNull final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;

    // The description string is used in the error raised when the required view is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.bg, "field 'mBg'");
    target.mBg = finder.castView(view, R.id.bg, "field 'mBg'");
    view = finder.findRequiredView(source, R.id.btn_buy_coffee, "method 'buyCoffee'");
    unbinder.viewBuyCoffee = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled, so a fast double tap does not start two purchase flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.buyCoffee();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy_lunch, "method 'buyLunch'");
    unbinder.viewBuyLunch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.buyLunch();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy_dinner, "method 'buyDinner'");
    unbinder.viewBuyDinner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.buyDinner();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy_vacation, "method 'buyVacation'");
    unbinder.viewBuyVacation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.buyVacation();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder type that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the four button views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends DisableAdsActivity> implements Unbinder {
    private T target;

    View viewBuyCoffee;

    View viewBuyLunch;

    View viewBuyDinner;

    View viewBuyVacation;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper
    @Override
    public final void unbind() {
      // A null target marks an unbinder that was already used, so a second unbind fails loudly
      // instead of doing nothing.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(this.target);
      this.target = null;
    }

    /**
     * Clears both view fields and removes the click listeners so the buttons stop calling into the
     * activity.
     */
    protected void unbind(T target) {
      target.mToolbar = null;
      target.mBg = null;

      viewBuyCoffee.setOnClickListener(null);
      viewBuyLunch.setOnClickListener(null);
      viewBuyDinner.setOnClickListener(null);
      viewBuyVacation.setOnClickListener(null);
    }
  }
}
