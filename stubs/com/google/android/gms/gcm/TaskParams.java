// Stand-in for Play services' GCM TaskParams (play-services-gcm, not served): the tag of a scheduled task.
package com.google.android.gms.gcm;

public class TaskParams {

    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
