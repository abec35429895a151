package com.vmware.handlers;

import com.vmware.utils.Config;

/**
 * Handler for the sendrequest answer (a request for another device activation). The status word
 * goes to Config.requeststatus, which WebApiListener.sendRequest compares with the sent and
 * not_sent strings. Creating the handler clears the previous status, so it stays null when no
 * answer is parsed.
 */
public class SendRequestHandler extends MessageResultHandler {

	public SendRequestHandler() {
		Config.requeststatus = null;
	}

	@Override
	protected void setResult(String value) {
		Config.requeststatus = value;
	}
}
