// Stand-in for Play services' Task (play-services-tasks, AAR/closed): the type of an asynchronous result; the callers read nothing from it.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
}
