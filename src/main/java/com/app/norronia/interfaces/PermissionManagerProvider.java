/*
 * Lets a component hand out its PermissionManager through a common interface.
 */
package com.app.norronia.interfaces;

import com.app.norronia.utils.PermissionManager;

public interface PermissionManagerProvider {

    PermissionManager getManager();

}
