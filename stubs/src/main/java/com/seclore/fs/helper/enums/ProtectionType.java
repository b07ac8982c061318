// Stand-in for the Seclore FileSecure helper library's protection kinds (com.seclore.fs.helper.enums.ProtectionType).
package com.seclore.fs.helper.enums;

public enum ProtectionType
{
	PROTECT_WITH_HF
}
