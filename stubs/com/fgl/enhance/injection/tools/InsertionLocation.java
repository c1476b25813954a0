package com.fgl.enhance.injection.tools;

/**
 * Stand-in for the Enhance ad SDK's injection tool: where injected code goes.
 */
public enum InsertionLocation
{
	START_OF_METHOD, BEFORE_SUPER
}
