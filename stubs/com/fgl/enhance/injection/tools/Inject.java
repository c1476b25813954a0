package com.fgl.enhance.injection.tools;

/**
 * Stand-in for the Enhance ad SDK's injection tool: marks a method that the tool fills in.
 */
public @interface Inject
{
	InsertionLocation insertion();

	InjectionMethod method();
}
