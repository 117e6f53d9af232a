/*
 * Holds the cloud-to-device messaging permission name as a constant.
 */
package com.torrirex.huuk;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.torrirex.huuk.permission.C2D_MESSAGE"; 
	}
}
