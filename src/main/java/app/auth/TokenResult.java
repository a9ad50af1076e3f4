/*
 * Immutable token result with its expiry time and response code, compared and hashed by all three
 * fields; toString spells out the code by name.
 */
package app.auth;

public final class TokenResult {
	public final String token;
	public final long expirationTimestamp;
	public final int responseCode;

	/**
	 * The parameters come in a different order from the fields: code, then expiry, then token.
	 */
	public TokenResult(int responseCode, long expirationTimestamp, String token) {
		this.token = token;
		this.expirationTimestamp = expirationTimestamp;
		this.responseCode = responseCode;
	}

	public static Builder newBuilder() {
		Builder obj = new Builder();
		obj.expirationTimestamp = 0L;
		return obj;
	}

	/** Collects the fields of a token result; newBuilder starts it with no expiry. */
	public static final class Builder {
		public long expirationTimestamp;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof TokenResult) {
			TokenResult tokenResult = (TokenResult) o;
			String token = this.token;
			// Tokens compare by content, with a null equal only to null, and the timestamps must
			// match exactly.
			if ((token == null ? tokenResult.token == null : token.equals(tokenResult.token)) && this.expirationTimestamp == tokenResult.expirationTimestamp) {
				int code = this.responseCode;
				int otherCode = tokenResult.responseCode;
				if (code == 0) {
					if (otherCode == 0) {
						return true;
					}
				} else if (code == otherCode) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int tokenHash;
		String token = this.token;
		int codeHash = 0;
		if (token == null) {
			tokenHash = 0;
		} else {
			tokenHash = token.hashCode();
		}
		int tokenPart = (tokenHash ^ 1000003) * 1000003;
		long timestamp = this.expirationTimestamp;
		// The long is folded to an int by XORing its high and low halves: 0x100000005 gives 1 ^ 5
		// = 4.
		int timestampPart = (tokenPart ^ ((int) (timestamp ^ (timestamp >>> 32)))) * 1000003;
		int code = this.responseCode;
		// Codes 0 and 1 both add 0 to the hash; equal objects still agree, because equals requires
		// equal codes.
		if (code != 0) {
			codeHash = code - 1;
		}
		return codeHash ^ timestampPart;
	}

	@Override
	public final String toString() {
		String codeName;
		StringBuilder sb = new StringBuilder("TokenResult{token=");
		sb.append(this.token);
		sb.append(", tokenExpirationTimestamp=");
		sb.append(this.expirationTimestamp);
		sb.append(", responseCode=");
		int code = this.responseCode;
		// 1 prints OK, 2 prints BAD_CONFIG, 3 prints AUTH_ERROR, and anything else prints the text
		// null.
		if (code != 1) {
			if (code != 2) {
				if (code != 3) {
					codeName = "null";
				} else {
					codeName = "AUTH_ERROR";
				}
			} else {
				codeName = "BAD_CONFIG";
			}
		} else {
			codeName = "OK";
		}
		sb.append(codeName);
		sb.append("}");
		return sb.toString();
	}
}
