/*
 * Runs one game mail through its whole life while logged in, with the member as both sender and
 * receiver. The mail is sent, found in the outgoing box, counted as new, modified, removed, and
 * then removed a second time. The helpers outgoing and newCount wrap the callback calls: each
 * stores its answer in an AtomicReference and blocks in await until the answer is set.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.HSPGameMail.HSPGameMailBoxType;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Game mail through HSPGameMail, logged in against the stand-ins; the mails go to the member itself. */
public class HSPGameMailTest extends LoggedInTestBase {
	private static List<HSPGameMail> outgoing() throws Exception {
		AtomicReference<List<HSPGameMail>> mails = new AtomicReference<List<HSPGameMail>>();
		// Reads the first page of up to ten outgoing mails. The test expects the mail just sent at
		// index 0.
		HSPGameMail.loadGameMails(me(), HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING, null, 1, 10, true,
				(list, total, r) -> mails.set(list));
		return await(mails);
	}

	private static int newCount() throws Exception {
		AtomicReference<Integer> count = new AtomicReference<Integer>();
		HSPGameMail.queryNewGameMailCount(me(), (n, r) -> count.set(n));
		return await(count);
	}

	@Test
	public void sentMailIsListedCountedModifiedAndRemovedOnce() throws Exception {
		int before = newCount();
		AtomicReference<HSPGameMail> sent = new AtomicReference<HSPGameMail>();
		HSPGameMail.sendGameMail(me(), 3, "hello", (mail, r) -> sent.set(mail));
		HSPGameMail mail = await(sent);
		assertEquals("hello", mail.getContent());
		assertEquals(me(), mail.getReceiverMemberNo());
		assertNotNull(mail.getReceivedDate());
		assertEquals(mail.getMailNo(), outgoing().get(0).getMailNo());
		// Because the mail goes to the member itself, sending it raises that member's new-mail
		// count by exactly one.
		assertEquals(before + 1, newCount());

		AtomicReference<HSPResult> modified = new AtomicReference<HSPResult>();
		mail.modifyGameMail(4, "bye", r -> modified.set(r));
		assertTrue(await(modified).isSuccess());
		assertEquals("bye", outgoing().get(0).getContent());

		AtomicReference<HSPResult> removed = new AtomicReference<HSPResult>();
		mail.removeGameMail(HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING, r -> removed.set(r));
		assertTrue(await(removed).isSuccess());
		for (HSPGameMail left : outgoing()) {
			assertFalse(left.getMailNo() == mail.getMailNo());
		}
		AtomicReference<HSPResult> again = new AtomicReference<HSPResult>();
		// Removing a mail that is already gone must fail. The failure arrives with domain MASHUP,
		// the domain the server's own answers carry.
		mail.removeGameMail(HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING, r -> again.set(r));
		assertEquals("MASHUP", await(again).getDomain());
		assertFalse(again.get().isSuccess());
	}
}
