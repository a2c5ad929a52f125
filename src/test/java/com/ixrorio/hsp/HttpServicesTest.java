/*
 * Checks two HTTP services against the stub server. A BIP connected-info report must arrive in the
 * stub's report list, carrying the game number. HSPUtil.downloadImage must succeed for an existing
 * image and fail for a missing image and for an unreachable port. The helper download collects the
 * bitmap and the result in a two-slot array and waits until the result slot is filled.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ixrorio.hsp.stubserver.HttpStub;
import com.ixrorio.hsp.stubserver.ServicePages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpServicesTest {

	@Test
	public void bipReportReachesTheBipServer() throws Exception {
		CoreTestSupport.loadLaunchingData();
		// The count is taken before the call, so this report is read at index before, whatever
		// earlier tests added.
		int before = ServicePages.reports().size();
		final AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPBip.reportConnectedInfo(new HSPBip.HSPReportConnectedInfoCB() {
			public void onConnectedInfoReport(HSPResult r) {
				result.set(r);
			}
		});
		CoreTestSupport.await(result);
		assertTrue(result.get().isSuccess());
		List<String[]> reports = ServicePages.reports();
		assertEquals(before + 1, reports.size());
		// Each report is a pair: slot 0 holds its kind and slot 1 its text, which must carry the
		// game number.
		assertEquals("rta", reports.get(before)[0]);
		assertTrue(reports.get(before)[1].contains("gameNo=" + HSPCore.getInstance().getGameNo()));
	}

	private static Object[] download(String url) throws Exception {
		final Object[] answer = new Object[2];
		HSPUtil.downloadImage(url, new HSPUtil.HSPDownloadImageCB() {
			public void onImageDownload(Bitmap image, HSPResult result) {
				answer[0] = image;
				answer[1] = result;
			}
		});
		// The wait is on the result slot, not the image, because a failed download leaves the
		// image null.
		CoreTestSupport.await(() -> answer[1] != null);
		return answer;
	}

	@Test
	public void imageDownloads() throws Exception {
		CoreTestSupport.startCore();
		Object[] icon = download(HttpStub.url(ServicePages.IMAGE + "/icon.png"));
		assertTrue(((HSPResult) icon[1]).isSuccess());
		assertEquals(48, ((Bitmap) icon[0]).getWidth());
	}

	@Test
	public void missingImageAndUnreachableServerFail() throws Exception {
		CoreTestSupport.startCore();
		Object[] missing = download(HttpStub.url(ServicePages.IMAGE + "/none.png"));
		assertNull(missing[0]);
		assertEquals("ICONSERVICE", ((HSPResult) missing[1]).getDomain());
		// A missing image gives domain ICONSERVICE and code 1. Port 1 is expected to have nothing
		// listening, and that case gives code 4097 instead.
		assertEquals(1, ((HSPResult) missing[1]).getCode());
		Object[] unreachable = download("http://127.0.0.1:1/icon.png");
		assertEquals(4097, ((HSPResult) unreachable[1]).getCode());
	}
}
