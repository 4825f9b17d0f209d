/*
 * Stand-in for the channel SDK's Application, written for this project: the channel's own set-up
 * is not rebuilt, so it adds nothing to android.app.Application.
 */
package com.sum.wmly;

import android.app.Application;

public class WSdkApplication extends Application {
}
