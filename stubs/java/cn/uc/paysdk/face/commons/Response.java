package cn.uc.paysdk.face.commons;

/**
 * Stand-in for the UC pay SDK's response (the SDK itself is not part of this build). Type 100 is
 * the init callback, 101 the pay callback; data is the order's JSON.
 */
public class Response {
	private final int type;
	private final String data;
	private final int status;
	private String message;

	public Response(int type, String data, int status) {
		this.type = type;
		this.data = data;
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public String getData() {
		return data;
	}

	public int getStatus() {
		return status;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
