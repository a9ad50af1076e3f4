/*
 * Tests equals, hashCode and toString of four value types. InstallationResponse and TokenResult
 * carry a numeric response code whose values 0 to 4 change both equality and the text name. The
 * tests change one constructor field at a time, so a field left out of equals fails its assertion.
 */
package app.callers;

import static org.junit.Assert.*;

import app.auth.InstallationResponse;
import app.auth.TokenResult;
import app.defaults.DefaultOptions;
import app.versioning.LibraryVersion;
import org.junit.Test;

/** InstallationResponse, TokenResult, LibraryVersion and DefaultOptions. */
public class ValueTypesTest {
    private static final TokenResult TOKEN = new TokenResult(1, 99L, "t");

    /**
     * Fixes uri "u" and refresh token "r", so only the fid, token and code vary between calls.
     */
    private static InstallationResponse response(String fid, TokenResult token, int code) {
        return new InstallationResponse("u", fid, "r", token, code);
    }

    @Test
    public void installationResponseEqualsAndHashCodeCoverAllFiveFields() {
        InstallationResponse a = response("f", TOKEN, 1);
        // The token is compared by value, so a new TokenResult with equal fields still makes the
        // responses equal.
        assertEquals(a, response("f", new TokenResult(1, 99L, "t"), 1));
        assertEquals(a.hashCode(), response("f", new TokenResult(1, 99L, "t"), 1).hashCode());
        assertNotEquals(a, new InstallationResponse("v", "f", "r", TOKEN, 1));
        assertNotEquals(a, response("g", TOKEN, 1));
        assertNotEquals(a, new InstallationResponse("u", "f", "s", TOKEN, 1));
        assertNotEquals(a, response("f", null, 1));
        assertNotEquals(a, response("f", TOKEN, 2));
        // A code of 0 equals only 0.
        assertEquals(response(null, null, 0), response(null, null, 0));
        // Both orders are asserted so equals stays symmetric when only one side has code 0.
        assertNotEquals(response("f", TOKEN, 0), a);
        assertNotEquals(a, response("f", TOKEN, 0));
    }

    @Test
    public void installationResponseToStringNamesCodesOneAndTwoOnly() {
        String head = "InstallationResponse{uri=u, fid=f, refreshToken=r, authToken=";
        assertEquals(head + "null, responseCode=OK}", response("f", null, 1).toString());
        assertEquals(head + TOKEN + ", responseCode=BAD_CONFIG}", response("f", TOKEN, 2).toString());
        // Only codes 1 and 2 have names; code 0 prints as null.
        assertEquals(head + "null, responseCode=null}", response("f", null, 0).toString());
    }

    @Test
    public void tokenResultEqualsAndHashCodeCoverTokenExpiryAndCode() {
        // Setting bit 32 puts 1 in the high word and 5 in the low word, so Long.hashCode's fold
        // gives 1 ^ 5 = 4.
        long expiry = (1L << 32) + 5;
        TokenResult a = new TokenResult(3, expiry, "t");
        assertEquals(a, new TokenResult(3, expiry, "t"));
        // The expiry folds into the hash as Long.hashCode does; code 3 adds 3 - 1.
        assertEquals(((((("t".hashCode() ^ 1000003) * 1000003) ^ 4) * 1000003) ^ 2), a.hashCode());
        assertNotEquals(a, new TokenResult(3, expiry, "u"));
        assertNotEquals(a, new TokenResult(3, 5L, "t"));
        assertNotEquals(a, new TokenResult(2, expiry, "t"));
        // Code 0 and code 1 must differ in both directions.
        assertNotEquals(new TokenResult(0, 5L, "t"), new TokenResult(1, 5L, "t"));
        assertNotEquals(new TokenResult(1, 5L, "t"), new TokenResult(0, 5L, "t"));
    }

    @Test
    public void tokenResultToStringNamesCodesOneToThree() {
        String head = "TokenResult{token=t, tokenExpirationTimestamp=7, responseCode=";
        assertEquals(head + "OK}", new TokenResult(1, 7L, "t").toString());
        assertEquals(head + "BAD_CONFIG}", new TokenResult(2, 7L, "t").toString());
        assertEquals(head + "AUTH_ERROR}", new TokenResult(3, 7L, "t").toString());
        // Code 4 has no name and prints as null.
        assertEquals(head + "null}", new TokenResult(4, 7L, "t").toString());
    }

    @Test
    public void libraryVersionUsesNameAndVersionAndRefusesANullVersion() {
        LibraryVersion a = new LibraryVersion("kotlin", "2.1");
        assertEquals(a, new LibraryVersion("kotlin", "2.1"));
        assertEquals(a.hashCode(), new LibraryVersion("kotlin", "2.1").hashCode());
        assertNotEquals(a, new LibraryVersion("kotlin", "2.0"));
        assertNotEquals(a, new LibraryVersion("java", "2.1"));
        assertEquals("LibraryVersion{libraryName=kotlin, version=2.1}", a.toString());
        // The version is checked at construction, so a null version never reaches equals or
        // hashCode.
        assertEquals("Null version", assertThrows(NullPointerException.class, () -> new LibraryVersion("kotlin", null)).getMessage());
    }

    @Test
    public void defaultOptionsAreAllEqualWithOneHash() {
        // Every DefaultOptions equals the shared INSTANCE and has the same hash; only an unrelated
        // object differs.
        assertEquals(DefaultOptions.INSTANCE, new DefaultOptions());
        assertEquals(DefaultOptions.INSTANCE.hashCode(), new DefaultOptions().hashCode());
        assertNotEquals(DefaultOptions.INSTANCE, new Object());
    }
}
