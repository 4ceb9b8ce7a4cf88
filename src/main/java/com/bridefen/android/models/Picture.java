/*
 * Carries no state; its only member is a public no-argument constructor.
 */
package com.bridefen.android.models;

public class Picture
{

	public Picture() {}

}
