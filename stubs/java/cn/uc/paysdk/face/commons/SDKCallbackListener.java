package cn.uc.paysdk.face.commons;

/**
 * Stand-in for the UC pay SDK's listener (the SDK itself is not part of this build).
 */
public interface SDKCallbackListener {
	void onSuccessful(int status, Response response);

	void onErrorResponse(SDKError error);
}
