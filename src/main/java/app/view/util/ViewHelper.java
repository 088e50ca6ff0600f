package app.view.util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewHelper
{
    /**
     * Throws the exception for a null @NotNull argument; the given index selects
     * the parameter and method names put into the message.
     *
     * @param typeCheckingProcedure index of the failed parameter check
     */
    public static void throwNullParameterException(final int typeCheckingProcedure) {
        final Object[] array = new Object[3];
        String s;
        // Indices not listed here, such as 0 and 3, fall to the default parameter name "a".
        switch (typeCheckingProcedure) {
            default: {
                s = "a";
                break;
            }
            case 1:
            case 4: {
                s = "b";
                break;
            }
            case 2:
            case 7: {
                s = "typeCheckingProcedure";
                break;
            }
            case 5:
            case 10: {
                s = "subtype";
                break;
            }
            case 6:
            case 11: {
                s = "supertype";
                break;
            }
            case 8: {
                s = "type";
                break;
            }
            case 9: {
                s = "typeProjection";
                break;
            }
        }
        array[0] = s;
        array[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl";
        // Indices not listed here, such as 0, 1 and 2, fall to the default method name
        // "assertEqualTypes".
        switch (typeCheckingProcedure) {
            default: {
                s = "assertEqualTypes";
                break;
            }
            case 5:
            case 6:
            case 7: {
                s = "assertSubtype";
                break;
            }
            case 10:
            case 11: {
                s = "noCorrespondingSupertype";
                break;
            }
            case 8:
            case 9: {
                s = "capture";
                break;
            }
            case 3:
            case 4: {
                s = "assertEqualTypeConstructors";
                break;
            }
        }
        array[2] = s;
        // Index 5, for example, gives "Argument for @NotNull parameter 'subtype' of
        // kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl.assertSubtype
        // must not be null".
        final String format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", array);
        // This method always throws and never returns normally.
        throw new IllegalArgumentException(format);
    }

    /**
     * Searches the children of the given view for a view with the given ID.
     *
     * @param viewId   The ID of the view to search for.
     * @param rootView The view whose children are searched.
     * @return The view with the given ID if found; otherwise, returns null.
     */
    public static View findViewByIdRecursive(final int viewId, final View rootView) {
        // Only a ViewGroup has children to search
        if (!(rootView instanceof ViewGroup)) {
            // A plain View returns null even if its own ID equals viewId.
            return null;
        }

        final ViewGroup viewGroup = (ViewGroup) rootView;
        final int childCount = viewGroup.getChildCount();

        // Iterate through the root view's children
        for (int index = 0; index < childCount; ++index) {
            // Android's findViewById also matches the child itself, so this searches each child's
            // whole subtree. The first hit in child order wins, and rootView's own ID is never
            // checked.
            final View viewById = viewGroup.getChildAt(index).findViewById(viewId);
            if (viewById != null) {
                return viewById;
            }
        }

        // If not found in the children, return null
        return null;
    }

}
