/*
 * Static helpers that ask ContextCompat for the runtime grant state of permissions: one returns
 * the raw check result, one reports whether a whole array is granted, and one collects the
 * permissions in a list that are still not granted.
 */
package com.app.norronia.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionHandler
{
    public PermissionHandler()
    {
    }

    public static int checkPermission(Context context, String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * Stops at the first permission that is not granted; an empty array yields true.
     */
    public static boolean permissionsGranted(Context context, String[] permissionsList)
    {
        for(String perm : permissionsList)
        {
            if(checkPermission(context, perm) != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a new list, in input order, of each permission not yet granted; duplicates in the
     * input stay duplicated, and an empty input gives an empty list.
     */
    public static ArrayList<String> permissionsNeeded(Context context, List<String> permissionsList)
    {
        ArrayList<String> permissionsNeeded = new ArrayList<>();

        for(String perm : permissionsList)
        {
            if(checkPermission(context, perm) != PackageManager.PERMISSION_GRANTED)
            {
                permissionsNeeded.add(perm);
            }
        }
        return permissionsNeeded;
    }
}
