package com.fgl.enhance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Enhance ad SDK's activity hooks, which no registry serves. The lifecycle calls
 * do nothing, no intent is intercepted and no broadcast is received.
 */
public class Enhance
{
	public static void onActivityCreate(Activity activity, Bundle savedInstanceState)
	{
	}

	public static void onActivityStart(Activity activity)
	{
	}

	public static void onActivityResume(Activity activity)
	{
	}

	public static void onActivityPause(Activity activity)
	{
	}

	public static void onActivityStop(Activity activity)
	{
	}

	public static void onActivityDestroy(Activity activity)
	{
	}

	public static void onActivityBackPressed(Activity activity)
	{
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
	}

	public static boolean interceptIntent(Activity activity, Intent intent)
	{
		return false;
	}

	public static void emulateBroadcastReceive(Activity activity, Intent intent)
	{
	}
}
