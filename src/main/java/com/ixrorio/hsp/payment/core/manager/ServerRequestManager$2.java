package com.ixrorio.hsp.payment.core.manager;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentAddItemByMashup;

/**
 * Callback for an add item request. It fills the shared result, then wakes the thread waiting on
 * ServerRequestManager.lock.
 */
final class ServerRequestManager$2 implements HSPUiResHandler {
		final HSPPaymentResult paymentResult;
		final PaymentHeader paymentHeader;

		ServerRequestManager$2(HSPPaymentResult paymentResult, PaymentHeader paymentHeader) {
			this.paymentResult = paymentResult;
			this.paymentHeader = paymentHeader;
		}

		@Override
		public void onReceive(Object tag, HSPResult result,
				byte[] data) {
			// Holds the lock while writing, so the waiter never reads a half-filled result.
			synchronized (ServerRequestManager.lock) {
				if (result.isSuccess()) {
					AnsPaymentAddItemByMashup addItemByMashup = new AnsPaymentAddItemByMashup();
					MashupMessageUtil.load(addItemByMashup, data);

					this.paymentResult.setCode(addItemByMashup.header.status);
					this.paymentResult.setPaymentStatus(addItemByMashup.paymentResult.paymentStatus);
					this.paymentResult.setTxId(addItemByMashup.paymentResult.txId);
					this.paymentResult.setProductId(addItemByMashup.paymentResult.productId);
					this.paymentResult.setMessage(addItemByMashup.paymentResult.message);
					this.paymentResult.setJsonInfos(addItemByMashup.paymentResult.jsonInfos);
					this.paymentResult.setReturnUrl(addItemByMashup.paymentResult.returnUrl);
				} else {
					this.paymentResult.setCode(result.getCode());
					this.paymentResult.setPaymentStatus(this.paymentHeader.getStatus());
					this.paymentResult.setTxId(this.paymentHeader.getTxId());
					this.paymentResult.setProductId(this.paymentHeader.getProductId());
					// Code 4098 gets the timeout message; every other failure gets the generic
					// one.
					if(result.getCode() == 4098) {
						this.paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.network.timeout"));
					}
					else {
						this.paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.exception"));
					}
				}

				Log.d("ServerRequestManager", "HSPPaymentResult: "
						+ String.valueOf(this.paymentResult));
				// notify wakes only one waiter, so only one thread may wait on the lock for each
				// request.
				ServerRequestManager.lock.notify();
			}
		}
	}
