// Stand-in for the Worldpay client-side-encryption library (no registry serves it): validates the card
// (101-104 number, 201-202 cvc, 301-304 month, 305-308 year, 401-402 name) and encrypts it to the public key
// "version#exponent#modulus" as a compact JWE (RSA-OAEP, A256GCM).
package com.worldpay.cse;

import android.util.Base64;
import com.worldpay.cse.exception.WPCSEException;
import com.worldpay.cse.exception.WPCSEInvalidCardData;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Set;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import org.json.JSONException;
import org.json.JSONObject;

public class WorldpayCSE {
    private String publicKey;

    public void setPublicKey(String publicKey) {
        String[] parts = publicKey == null ? new String[0] : publicKey.split("#");
        if (parts.length != 3) throw new WPCSEException("Invalid public key");
        this.publicKey = publicKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String encrypt(WPCardData data) {
        if (publicKey == null) throw new WPCSEException("Public key not set");
        Set<Integer> errors = validate(data);
        if (!errors.isEmpty()) throw new WPCSEInvalidCardData(errors);
        try {
            String[] parts = publicKey.split("#");
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new RSAPublicKeySpec(new BigInteger(parts[2], 16), new BigInteger(parts[1], 16)));
            JSONObject body = new JSONObject()
                    .put("cardNumber", data.getCardNumber())
                    .put("cvc", data.getCvc())
                    .put("expiryMonth", data.getExpiryMonth())
                    .put("expiryYear", data.getExpiryYear())
                    .put("cardHolderName", data.getCardHolderName());
            String header = b64(new JSONObject().put("alg", "RSA-OAEP").put("enc", "A256GCM").put("kid", parts[0])
                    .toString().getBytes(StandardCharsets.UTF_8));
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            SecretKey cek = generator.generateKey();
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, key);
            byte[] encryptedKey = rsa.doFinal(cek.getEncoded());
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, cek, new GCMParameterSpec(128, iv));
            aes.updateAAD(header.getBytes(StandardCharsets.US_ASCII));
            byte[] sealed = aes.doFinal(body.toString().getBytes(StandardCharsets.UTF_8));
            byte[] cipherText = java.util.Arrays.copyOf(sealed, sealed.length - 16);
            byte[] tag = java.util.Arrays.copyOfRange(sealed, sealed.length - 16, sealed.length);
            return header + "." + b64(encryptedKey) + "." + b64(iv) + "." + b64(cipherText) + "." + b64(tag);
        } catch (JSONException | java.security.GeneralSecurityException e) {
            throw new WPCSEException(e.getMessage());
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Private here, so callers cannot check card data without encrypting it, unlike the library,
     * whose validate is public and static.
     */
    private static Set<Integer> validate(WPCardData data) {
        Set<Integer> errors = new LinkedHashSet<>();
        String number = data.getCardNumber();
        if (number == null || number.isEmpty()) errors.add(101);
        else if (!number.matches("\\d+")) errors.add(102);
        else if (number.length() < 12 || number.length() > 20) errors.add(103);
        else if (!luhn(number)) errors.add(104);
        String cvc = data.getCvc();
        if (cvc != null && !cvc.isEmpty()) {
            if (!cvc.matches("\\d+")) errors.add(201);
            else if (cvc.length() < 3 || cvc.length() > 4) errors.add(202);
        }
        String month = data.getExpiryMonth();
        if (month == null || month.isEmpty()) errors.add(301);
        else if (!month.matches("\\d+")) errors.add(302);
        else if (month.length() != 2) errors.add(303);
        else if (Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12) errors.add(304);
        String year = data.getExpiryYear();
        if (year == null || year.isEmpty()) errors.add(305);
        else if (!year.matches("\\d+")) errors.add(306);
        else if (year.length() != 4) errors.add(307);
        else if (!errors.contains(304) && month != null && month.matches("\\d{2}")) {
            Calendar now = Calendar.getInstance();
            int y = Integer.parseInt(year), m = Integer.parseInt(month);
            if (y < now.get(Calendar.YEAR) || (y == now.get(Calendar.YEAR) && m < now.get(Calendar.MONTH) + 1)) errors.add(308);
        }
        String name = data.getCardHolderName();
        if (name == null || name.trim().isEmpty()) errors.add(401);
        else if (name.length() > 30) errors.add(402);
        return errors;
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) { digit *= 2; if (digit > 9) digit -= 9; }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
