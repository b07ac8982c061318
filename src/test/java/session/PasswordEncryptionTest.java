/*
 * Checks that EWUtility.encryptPassword gives a different ciphertext on each call, that a password
 * made of two equal 16-byte halves yields no two equal 16-byte ciphertext blocks, and that
 * decryptPassword restores the text from either ciphertext.
 */
package session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.garlevel.eworkstyle.supportbeans.EWUtility;

class PasswordEncryptionTest
{
	@Test
	void repeatedContentLeavesNoRepeatedBlocksAndDecryptsBack()
	{
		String password = "abcdefghijklmnopabcdefghijklmnop";
		byte[] first = EWUtility.encryptPassword(password.getBytes());
		byte[] second = EWUtility.encryptPassword(password.getBytes());
		assertFalse(Arrays.equals(first, second), "the same password encrypts the same way twice");
		Set<String> blocks = new HashSet<>();
		// Steps through whole 16-byte blocks only, so a shorter tail is never compared.
		for (int i = 0; i + 16 <= first.length; i += 16)
			assertTrue(blocks.add(Arrays.toString(Arrays.copyOfRange(first, i, i + 16))), "a repeated block shows the repeated content");
		assertEquals(password, EWUtility.decryptPassword(first));
		assertEquals(password, EWUtility.decryptPassword(second));
	}
}
