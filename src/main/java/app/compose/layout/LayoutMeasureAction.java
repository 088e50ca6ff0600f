/*
 * Function1 used as a Compose placement block. When invoked with a PlacementScope, it passes that
 * scope, the held Placeable and offsets 0, 0 to PlacementScope.x, then returns Unit.
 */
package app.compose.layout;

import androidx.compose.ui.layout.Placeable;

import functions.Function1;

import core.Unit;

public final class LayoutMeasureAction implements Function1
{
    public final Placeable node;

    public LayoutMeasureAction(final Placeable node) {
        this.node = node;
    }

    @Override
    public final Object invoke(final Object o) {
        Placeable.PlacementScope.x((Placeable.PlacementScope)o, this.node, 0, 0);

        return Unit.INSTANCE;
    }
}
