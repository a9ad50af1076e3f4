/*
 * Immutable value holding the result of an installation request: its uri, fid, refresh token, auth
 * token and a numeric response code. equals and hashCode use every field, with a null equal only
 * to null, so two responses with the same contents act as one key in hash collections. toString
 * spells out the code by name.
 */
package app.auth;

public final class InstallationResponse {
	public final String uri;
	public final String fid;
	public final String refreshToken;
	public final TokenResult authToken;
	public final int responseCode;

	public InstallationResponse(String uri, String fid, String refreshToken, TokenResult authToken, int responseCode) {
		this.uri = uri;
		this.fid = fid;
		this.refreshToken = refreshToken;
		this.authToken = authToken;
		this.responseCode = responseCode;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof InstallationResponse) {
			InstallationResponse installationResponse = (InstallationResponse) o;
			String uri = this.uri;
			if (uri == null ? installationResponse.uri == null : uri.equals(installationResponse.uri)) {
				String fid = this.fid;
				if (fid == null ? installationResponse.fid == null : fid.equals(installationResponse.fid)) {
					String refreshToken = this.refreshToken;
					if (refreshToken == null ? installationResponse.refreshToken == null : refreshToken.equals(installationResponse.refreshToken)) {
						TokenResult tokenResult = this.authToken;
						if (tokenResult == null ? installationResponse.authToken == null : tokenResult.equals(installationResponse.authToken)) {
							int code = this.responseCode;
							int otherCode = installationResponse.responseCode;
							if (code == 0) {
								if (otherCode == 0) {
									return true;
								}
							} else if (code == otherCode) {
								return true;
							}
						}
					}
				}
			}
			return false;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int fidHash;
		// Each field hash is XORed into the running value, which is then multiplied by 1000003,
		// and a null field adds 0. Overflow wraps, so the result may be negative.
		int uriPart = ((this.uri == null ? 0 : this.uri.hashCode()) ^ 1000003) * 1000003;
		String fid = this.fid;
		int tokenHash = 0;
		if (fid == null) {
			fidHash = 0;
		} else {
			fidHash = fid.hashCode();
		}
		int fidPart = (uriPart ^ fidHash) * 1000003;
		String refreshToken = this.refreshToken;
		int refreshMixed = fidPart ^ (refreshToken == null ? 0 : refreshToken.hashCode());
		int refreshPart = 1000003 * refreshMixed;
		TokenResult tokenResult = this.authToken;
		if (tokenResult != null) {
			tokenHash = tokenResult.hashCode();
		}
		int tokenMixed = refreshPart ^ tokenHash;
		int tokenPart = tokenMixed * 1000003;
		int code = this.responseCode;
		// The code adds code - 1, or 0 when it is 0, so codes 0 and 1 give the same hash and code
		// 2 flips only the lowest bit.
		return (code != 0 ? code - 1 : 0) ^ tokenPart;
	}

	@Override
	public final String toString() {
		String codeName;
		StringBuilder sb = new StringBuilder("InstallationResponse{uri=");
		sb.append(this.uri);
		sb.append(", fid=");
		sb.append(this.fid);
		sb.append(", refreshToken=");
		sb.append(this.refreshToken);
		sb.append(", authToken=");
		sb.append(this.authToken);
		sb.append(", responseCode=");
		int code = this.responseCode;
		// 1 prints OK, 2 prints BAD_CONFIG, and any other value, 0 included, prints the text null.
		if (code != 1) {
			if (code != 2) {
				codeName = "null";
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
