package com.galsatec.driver.geo;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The quick handshake code: RFC 6238 TOTP, HMAC-SHA1, 30 s steps, 8 digits, after the two mapping ids. */
public class TotpGeneratorTest {

    /**
     * The 20-byte ASCII key of the test vectors, as long as an HMAC-SHA1 output.
     */
    static final byte[] RFC_KEY = "12345678901234567890".getBytes(StandardCharsets.UTF_8);

    @Test
    public void codeIsRfc6238ForEachThirtySecondStep() throws Exception {
        // RFC 6238 Appendix B, SHA1: T = 59 s, 1111111109 s, 1234567890 s, 20000000000 s
        assertEquals("94287082", TotpGenerator.totp(RFC_KEY, 59 / 30));
        // The step counter is whole seconds divided by 30, rounded down. A leading zero stays, so
        // the code is an 8-character string, not a number.
        assertEquals("07081804", TotpGenerator.totp(RFC_KEY, 1111111109L / 30));
        assertEquals("89005924", TotpGenerator.totp(RFC_KEY, 1234567890L / 30));
        // The literal needs L because 20000000000 exceeds int. The quotient, 666666666, fits.
        assertEquals("65353130", TotpGenerator.totp(RFC_KEY, 20000000000L / 30));
        // the code changes from one step to the next and stays within a step
        assertEquals(TotpGenerator.totp(RFC_KEY, 1111111109L / 30), TotpGenerator.totp(RFC_KEY, 1111111110L / 30 - 1));
        assertNotEquals(TotpGenerator.totp(RFC_KEY, 1111111109L / 30), TotpGenerator.totp(RFC_KEY, 1111111109L / 30 + 1));
    }

    @Test
    public void quickCodeIsUserIdThenTruckIdThenTheCurrentStepsTotp() throws Exception {
        // The step is read before and after generating, because the call may cross a 30 s
        // boundary. Either step's code is accepted.
        long before = System.currentTimeMillis() / 1000 / TotpGenerator.TIME_STEP_SECONDS;
        String code = TotpGenerator.generateCode("U42", "secret", "T7");
        long after = System.currentTimeMillis() / 1000 / TotpGenerator.TIME_STEP_SECONDS;
        // The prefix is user id then truck id, though the key is passed between them.
        assertTrue(code.startsWith("U42T7"));
        String otp = code.substring("U42T7".length());
        byte[] key = "secret".getBytes(StandardCharsets.UTF_8);
        assertTrue(otp.equals(TotpGenerator.totp(key, before)) || otp.equals(TotpGenerator.totp(key, after)));
    }
}
