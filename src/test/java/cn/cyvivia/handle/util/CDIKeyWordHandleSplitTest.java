/*
 * Checks CDI keyword parsing. Keywords joined by @ in front of a handle are removed to leave the
 * real handle, and each keyword's value can be read back, also when the input arrives as encoded
 * UTF-8 bytes.
 */
package cn.cyvivia.handle.util;

import static org.junit.Assert.*;

import net.handle.hdllib.Util;

import org.junit.Test;

public class CDIKeyWordHandleSplitTest {

	@Test
	public void keywordsAreStrippedAndTheirValuesRead() {
		String handle = "a1@AIDg1@GID86.1/x";
		assertEquals("86.1/x", CDIKeyWordHandleSplit.getRealHandle(handle));
		assertEquals("86.1/x", Util.decodeString(CDIKeyWordHandleSplit.getRealHandle(Util.encodeString(handle))));
		assertEquals("g1", CDIKeyWordHandleSplit.getGroupIdFromHandle(handle));
		assertEquals("g1", CDIKeyWordHandleSplit.getGroupIdFromHandle(Util.encodeString(handle)));
		assertEquals("a1", CDIKeyWordHandleSplit.getId(handle, CDIKeyWordHandleSplit.CDI_KEY_AID));
		assertEquals("1", CDIKeyWordHandleSplit.getId("a@AID1@GID2", CDIKeyWordHandleSplit.CDI_KEY_GID));
		assertEquals("{}", CDIKeyWordHandleSplit.getSLHSJSONFromHandle("{}@SRLHS86.1/x"));
		assertTrue(CDIKeyWordHandleSplit.containsCdiKeyWord(handle));
	}

	@Test
	public void handleWithoutKeywordsIsLeftAsItIs() {
		assertEquals("86.1/x", CDIKeyWordHandleSplit.getRealHandle("86.1/x"));
		assertEquals("a@b", CDIKeyWordHandleSplit.getRealHandle("a@b"));
		assertEquals("", CDIKeyWordHandleSplit.getGroupIdFromHandle("86.1/x"));
		// Nothing stands between @AID and @GID here, so the GID value is the empty string, not
		// null.
		assertEquals("", CDIKeyWordHandleSplit.getId("x@AID@GID1", CDIKeyWordHandleSplit.CDI_KEY_GID));
		assertFalse(CDIKeyWordHandleSplit.containsCdiKeyWord("86.1/x"));
	}
}
