package com.fgl.enhance.injection.tools;

/**
 * Stand-in for the Enhance ad SDK's injection tool: how injected code goes in.
 */
public enum InjectionMethod
{
	INSERT_OR_APPEND
}
