package com.fgl.enhance.injection.tools;

/**
 * Stand-in for the Enhance ad SDK's injection tool: markers around injected code, doing nothing.
 */
public class InjectionUtils
{
	public static void START_INJECTION()
	{
	}

	public static void END_INJECTION()
	{
	}
}
