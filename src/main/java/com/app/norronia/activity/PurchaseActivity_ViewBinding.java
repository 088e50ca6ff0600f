/*
 * Binds the annotated view fields of PurchaseActivity and its two purchase buttons to views found
 * under a root view, and undoes this on unbind. The one-argument constructor uses the window's
 * decor view as that root. Every lookup is required, so a missing id or a wrong view type throws
 * at bind time, with the quoted field or method name in the message. Clicks on the two buttons
 * call subscribe and payOneTime through debouncing listeners, and unbind clears every field and
 * listener and may be called only once.
 */
package com.app.norronia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
  private PurchaseActivity target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View view7f0a0094;

  private View view7f0a0095;

  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSubPrice = Utils.findRequiredViewAsType(source, R.id.tv_subscription_price, "field 'tvSubPrice'", TextView.class);
    target.tvPayOnePrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_one_price, "field 'tvPayOnePrice'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.cardViewHolder = Utils.findRequiredViewAsType(source, R.id.cardViewHolder, "field 'cardViewHolder'", CardView.class);
    target.cardViewSubscription = Utils.findRequiredViewAsType(source, R.id.card_view_subscription, "field 'cardViewSubscription'", CardView.class);
    target.cardViewPayOneTime = Utils.findRequiredViewAsType(source, R.id.card_view_pay_one_time, "field 'cardViewPayOneTime'", CardView.class);
    view = Utils.findRequiredView(source, R.id.card_view_btn_subscription, "method 'subscribe'");
    view7f0a0095 = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not launch two
    // billing flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_view_btn_pay_one, "method 'payOneTime'");
    view7f0a0094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOneTime();
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvSubPrice = null;
    target.tvPayOnePrice = null;
    target.coordinatorLayout = null;
    target.cardViewHolder = null;
    target.cardViewSubscription = null;
    target.cardViewPayOneTime = null;

    // Detaching the listeners drops their references to the activity along with the field
    // references.
    view7f0a0095.setOnClickListener(null);
    view7f0a0095 = null;
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
  }
}
