package cn.uc.gamesdk.sa.iface.open;

/**
 * Stand-in for the UC game SDK's listener (the SDK itself is not part of this build).
 */
public interface UCCallbackListener<T> {
	void callback(int statuscode, T data);
}
