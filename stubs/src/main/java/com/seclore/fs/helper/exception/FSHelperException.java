// Stand-in for the Seclore FileSecure helper library's error (com.seclore.fs.helper.exception.FSHelperException).
package com.seclore.fs.helper.exception;

public class FSHelperException extends Exception
{
	public FSHelperException(String message)
	{
		super(message);
	}
}
