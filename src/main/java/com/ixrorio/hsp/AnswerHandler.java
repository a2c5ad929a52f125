package com.ixrorio.hsp;

import XDR.IMessage;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.response.AnsHeader;

/**
 * Handler of the one-answer requests of the API classes (HSPMyProfile, HSPSocial, HSPRanking, HSPGameMail): loads
 * the answer into the given message, turns a non-zero status of its header into a MASHUP result and hands the
 * outcome to onAnswer (on the UI thread).
 */
abstract class AnswerHandler implements HSPUiResHandler {
	private final IMessage mAnswer;
	private final AnsHeader mHeader;

	/**
	 * @param header the answer's own header, which loading the answer fills in place
	 */
	AnswerHandler(IMessage answer, AnsHeader header) {
		mAnswer = answer;
		mHeader = header;
	}

	abstract void onAnswer(HSPResult result);

	/**
	 * A transport failure passes through unchanged and the payload is not loaded. Otherwise the
	 * header is read only after load, because load fills it in place. A zero status keeps the
	 * transport's success.
	 */
	@Override
	public void onReceive(Object reqData, HSPResult result, byte[] payload) {
		HSPResult outcome = result;
		if (result.isSuccess()) {
			MashupMessageUtil.load(mAnswer, payload);
			int status = mHeader.status;
			if (status != 0) {
				outcome = HSPResult.getResult("MASHUP", status);
			}
		}
		onAnswer(outcome);
	}
}
