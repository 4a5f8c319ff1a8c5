package app.config;

import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class Md5Hasher {

    @Expose
    @SerializedName("salt")
    private String salt;

    public Md5Hasher() {

        // The salt is the decimal text of a number from 0 to 899, so it is one to three digits,
        // for example "7" or "842".
        this.salt = ""+generateSalt();

        md5("acmeapps"+salt);

    }

    private int generateSalt() {
        return new Random().nextInt(900);
    }

    public static String md5(String input) {
        try {
            // Create an instance of the MD5 MessageDigest
            MessageDigest md = MessageDigest.getInstance("MD5");

            // Add the input bytes to the MessageDigest for processing
            md.update(input.getBytes());

            // Compute the hash
            byte[] digest = md.digest();

            // Convert the byte array to a hexadecimal string
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // "%02x" pads each byte to two lowercase hex digits, so 0x0a becomes "0a" and the
                // 16-byte digest always gives 32 characters.
                hexString.append(String.format("%02x", digest[i]));
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // Print the stack trace and return null
            e.printStackTrace();
            // Callers get null rather than an exception when MD5 is unavailable.
            return null;
        }
    }

    public static String base64Encode(String input) {
        // Base64.DEFAULT wraps long output and adds a trailing newline, so the returned string
        // ends with "\n".
        final byte[] encodeValue = Base64.encode(input.getBytes(), Base64.DEFAULT);
        return new String(encodeValue);
    }

}
