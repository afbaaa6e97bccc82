package com.mellario.payment.sdk.plat.api.model.result;

/**
 * Stand-in for the carrier payment platform's result (not part of this build): status "0" paid,
 * "1" failed with a failCode, "2" cancelled.
 */
public class SdkPayResult {
	private String status;
	private String failCode;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFailCode() {
		return failCode;
	}

	public void setFailCode(String failCode) {
		this.failCode = failCode;
	}
}
