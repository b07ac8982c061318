package com.garlevel.eworkstyle.supportbeans;

import java.math.BigInteger;

/**
 * Provisioning values held by the session bean, one bit per feature.
 */
public class EWProvision
{
	/**
	 * Every bit set: all features provisioned.
	 */
	public static final BigInteger ALL = BigInteger.ONE.negate();
}
