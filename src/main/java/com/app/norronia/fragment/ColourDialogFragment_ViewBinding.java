/*
 * Wires a ColourDialogFragment to its inflated layout. The constructor stores the strength slider
 * and the colour16 swatch on the fragment, then attaches a debounced click listener to each of the
 * sixteen swatches, each one calling the matching applyColour method. unbind, which the fragment
 * calls from onDestroyView, clears the two fragment fields and all sixteen listeners, and can run
 * only once. Swatches one to fifteen are kept only in this class's fields, since the fragment has
 * no field for them.
 */
package com.app.norronia.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;

import com.pelvera.ledclock.R;

import butterknife.internal.Utils;

public class ColourDialogFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a second unbind throw.
   */
  public ColourDialogFragment target;

  /**
   * Holding each swatch here lets unbind remove its listener even though the fragment itself does
   * not reference it.
   */
  public View colour1View;

  public View colour2View;

  public View colour3View;

  public View colour4View;

  public View colour5View;

  public View colour6View;

  public View colour7View;

  public View colour8View;

  public View colour9View;

  public View colour10View;

  public View colour11View;

  public View colour12View;

  public View colour13View;

  public View colour14View;

  public View colour15View;

  /**
   * colour16 is the one swatch also stored on the fragment, so its view is reachable from both
   * places and both are cleared.
   */
  public View colour16View;

  public ColourDialogFragment_ViewBinding(final ColourDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is absent from source, and
    // findRequiredViewAsType also throws when the view is not an AppCompatSeekBar. A layout
    // missing any of these views therefore fails at bind time.
    target.colourStrength = Utils.findRequiredViewAsType(source, R.id.colourStrength, "field 'colourStrength'", AppCompatSeekBar.class);
    // colour16 is bound ahead of colour1, but each lookup and listener here is independent of the
    // others, so the order changes nothing.
    view = Utils.findRequiredView(source, R.id.colour16, "field 'colour16' and method 'applyColour16'");
    target.colour16 = view;
    colour16View = view;
    view.setOnClickListener(new ApplyColour16Click(target));
    // These descriptions mention only a method because there is no fragment field to fill; the
    // view is stored here solely for unbind.
    view = Utils.findRequiredView(source, R.id.colour1, "method 'applyColour1'");
    colour1View = view;
    view.setOnClickListener(new ApplyColour1Click(target));
    view = Utils.findRequiredView(source, R.id.colour2, "method 'applyColour2'");
    colour2View = view;
    view.setOnClickListener(new ApplyColour2Click(target));
    view = Utils.findRequiredView(source, R.id.colour3, "method 'applyColour3'");
    colour3View = view;
    view.setOnClickListener(new ApplyColour3Click(target));
    view = Utils.findRequiredView(source, R.id.colour4, "method 'applyColour4'");
    colour4View = view;
    view.setOnClickListener(new ApplyColour4Click(target));
    view = Utils.findRequiredView(source, R.id.colour5, "method 'applyColour5'");
    colour5View = view;
    view.setOnClickListener(new ApplyColour5Click(target));
    view = Utils.findRequiredView(source, R.id.colour6, "method 'applyColour6'");
    colour6View = view;
    view.setOnClickListener(new ApplyColour6Click(target));
    view = Utils.findRequiredView(source, R.id.colour7, "method 'applyColour7'");
    colour7View = view;
    view.setOnClickListener(new ApplyColour7Click(target));
    view = Utils.findRequiredView(source, R.id.colour8, "method 'applyColour8'");
    colour8View = view;
    view.setOnClickListener(new ApplyColour8Click(target));
    view = Utils.findRequiredView(source, R.id.colour9, "method 'applyColour9'");
    colour9View = view;
    view.setOnClickListener(new ApplyColour9Click(target));
    view = Utils.findRequiredView(source, R.id.colour10, "method 'applyColour10'");
    colour10View = view;
    view.setOnClickListener(new ApplyColour10Click(target));
    view = Utils.findRequiredView(source, R.id.colour11, "method 'applyColour11'");
    colour11View = view;
    view.setOnClickListener(new ApplyColour11Click(target));
    view = Utils.findRequiredView(source, R.id.colour12, "method 'applyColour12'");
    colour12View = view;
    view.setOnClickListener(new ApplyColour12Click(target));
    view = Utils.findRequiredView(source, R.id.colour13, "method 'applyColour13'");
    colour13View = view;
    view.setOnClickListener(new ApplyColour13Click(target));
    view = Utils.findRequiredView(source, R.id.colour14, "method 'applyColour14'");
    colour14View = view;
    view.setOnClickListener(new ApplyColour14Click(target));
    view = Utils.findRequiredView(source, R.id.colour15, "method 'applyColour15'");
    colour15View = view;
    view.setOnClickListener(new ApplyColour15Click(target));
  }

  @Override
  public void unbind() {
    ColourDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only two fragment fields exist to clear; the rest of the cleanup acts on the swatch views
    // held in this class.
    target.colourStrength = null;
    target.colour16 = null;

    colour16View.setOnClickListener(null);
    colour16View = null;
    colour1View.setOnClickListener(null);
    colour1View = null;
    colour2View.setOnClickListener(null);
    colour2View = null;
    colour3View.setOnClickListener(null);
    colour3View = null;
    colour4View.setOnClickListener(null);
    colour4View = null;
    colour5View.setOnClickListener(null);
    colour5View = null;
    colour6View.setOnClickListener(null);
    colour6View = null;
    colour7View.setOnClickListener(null);
    colour7View = null;
    colour8View.setOnClickListener(null);
    colour8View = null;
    colour9View.setOnClickListener(null);
    colour9View = null;
    colour10View.setOnClickListener(null);
    colour10View = null;
    colour11View.setOnClickListener(null);
    colour11View = null;
    colour12View.setOnClickListener(null);
    colour12View = null;
    colour13View.setOnClickListener(null);
    colour13View = null;
    colour14View.setOnClickListener(null);
    colour14View = null;
    colour15View.setOnClickListener(null);
    colour15View = null;
  }
}
