/*
 * Checks Md5Hasher's outputs. md5 gives the lowercase hex digest known for "hello". base64Encode
 * gives text ending in a newline that Base64.DEFAULT decodes back to the input. Gson turns a new
 * instance into a lone salt field of one to three digits.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.Md5Hasher;

@RunWith(RobolectricTestRunner.class)
public class Md5HasherTest {

    @Test
    public void hashesEncodesAndSalts() {
        assertEquals("5d41402abc4b2a76b9719d911017c592", Md5Hasher.md5("hello"));

        String encoded = Md5Hasher.base64Encode("live tv");
        assertTrue(encoded.endsWith("\n"));
        assertEquals("live tv", new String(Base64.decode(encoded, Base64.DEFAULT)));

        String json = new Gson().toJson(new Md5Hasher());
        assertTrue(json, json.matches("\\{\"salt\":\"\\d{1,3}\"}"));
    }
}
