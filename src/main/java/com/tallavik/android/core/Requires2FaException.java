/*
 * Carries the details of a two-factor sign-in challenge as an exception that can also be passed
 * between Android components as a Parcelable. The String constructor reads a server response,
 * either JSON whose message field holds XML or XML directly, and pulls out the transaction id,
 * phone, recovery-code count, authenticator id and available backup methods. Each lookup sits in
 * its own try, so a missing element only leaves that field unset. The SSILoginResponse constructor
 * copies the same details from an already parsed response. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.tallavik.android.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.tallavik.android.core.cop.SSILoginResponse;

import java.io.IOException;
import java.io.StringReader;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.json.JSONObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class Requires2FaException extends Exception implements Parcelable {

    public static final int TYPE_PHONE = 0;
    public static final int TYPE_AUTHENTICATOR = 1;

    /**
     * Rebuilds instances through the Parcel constructor; Android looks up this static field by the
     * name CREATOR.
     */
    public static final Parcelable.Creator<Requires2FaException> CREATOR = new Parcelable.Creator<Requires2FaException>() {
        @Override
        public Requires2FaException createFromParcel(Parcel in) {
            return new Requires2FaException(in);
        }

        @Override
        public Requires2FaException[] newArray(int size) {
            return new Requires2FaException[size];
        }
    };
    private String authGenerateId;
    private String authId;
    private String email;
    private String message;
    private long timestamp;
    private String phoneGeneratedId;
    private String transactionId;
    private int remainingCodes;
    private String phone;
    private boolean hasBackupTFAAUTH = false;
    private boolean hasBackupTFASMS = false;

    /**
     * Holds TYPE_PHONE or TYPE_AUTHENTICATOR; it defaults to TYPE_PHONE and each constructor sets
     * it from the data it receives.
     */
    public int type = TYPE_PHONE;

    public Requires2FaException(String exceptionMessage, String mEmail) {
        // The raw input is kept as the Throwable message, but getMessage is overridden below to
        // return the parsed status message instead, which may be null.
        super(exceptionMessage);

        try {
            // If the input is JSON, its message string replaces exceptionMessage for the XML
            // parse. If it is not, the JSONException is logged and the input is parsed as XML
            // unchanged.
            JSONObject theResponse = new JSONObject(exceptionMessage);
            exceptionMessage = theResponse.getString("message");
            exceptionMessage = new String(exceptionMessage.getBytes("UTF8"));
        } catch (Exception ex) {
            Log.e("exceptionCaught", "exception:" + ex.getMessage());
        }
        this.email = mEmail;
        SAXBuilder sb = new SAXBuilder();
        // Entity expansion is off and every external entity resolves to an empty reader, so entity
        // references never pull outside content into the parse.
        sb.setExpandEntities(false);
        sb.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });

        Element doc;
        try {
            doc = sb.build(new StringReader(exceptionMessage)).getRootElement();
        } catch (JDOMException | IOException ex) {
            Log.e("exceptionCaught", "exception:" + ex.getMessage());
            // If the text is not well-formed XML, every field except email keeps its default:
            // timestamp 0, message null and type TYPE_PHONE.
            return;
        }

        try {
            Element status = doc.getChild("RequestStatus");
            // A missing RequestStatus or Timestamp element, or a non-numeric timestamp, throws and
            // is ignored. Because Message is read afterwards, message then stays null as well.
            timestamp = Long.parseLong(status.getChild("Timestamp").getText());
            message = status.getChild("Message").getText();
        } catch (Exception ex) {
        }

        try {
            // transactionId is assigned before phone is read, so it can be set even when the tfa
            // path fails. In that case phone falls back to the alias of the first method under
            // tfa-methods.
            transactionId = doc.getChild("auth-opts").getChild("transaction").getChild("id").getText();
            phone = doc.getChild("auth-opts").getChild("tfa").getChild("method").getChild("phone").getText();
        } catch (Exception ex) {
            try {
                phone = doc.getChild("auth-opts").getChild("tfa-methods").getChild("method").getChild("alias").getText();
            } catch (Exception ex1) {
            }
        }

        try {
            remainingCodes = Integer.parseInt(doc.getChild("auth-opts").getChild("recovery").getChild("remaining_codes").getText());
        } catch (Exception ex) {

        }

        try {
            authId = doc.getChild("auth-opts").getChild("authenticator").getChild("auth_id").getText();
        } catch (Exception ex) {

        }

        // Chosen from the status message text: a message containing "authenticator" gives
        // TYPE_AUTHENTICATOR, while any other message, or a null one, gives TYPE_PHONE.
        type = message != null && message.contains("authenticator") ? TYPE_AUTHENTICATOR : TYPE_PHONE;

        try {
            // Each method element of type authenticator or phone marks that backup as available
            // and records its id. A phone entry also overwrites phone with its alias. An exception
            // partway through keeps whatever flags the earlier elements already set.
            for (Element method : doc.getChild("auth-opts").getChild("tfa-methods").getChildren("method")) {
                String theID = method.getChild("type").getText();
                if (theID.equalsIgnoreCase("authenticator")) {
                    hasBackupTFAAUTH = true;
                    authGenerateId = method.getChild("id").getText();
                }
                if (theID.equalsIgnoreCase("phone")) {
                    hasBackupTFASMS = true;
                    phone = method.getChild("alias").getText();
                    phoneGeneratedId = method.getChild("id").getText();
                }
            }
        } catch (Exception ex) {
            Log.e("exceptionCaught", "exception:" + ex.getMessage());
        }

    }

    /**
     * Copies fields from an already parsed response, leaving timestamp and message at their
     * defaults. type is TYPE_PHONE when a transaction id exists and TYPE_AUTHENTICATOR otherwise,
     * and each backup flag is true exactly when its generated id is non-null.
     */
    public Requires2FaException(SSILoginResponse response2FA) {
        super();

        transactionId = response2FA.transactionId;
        authId = response2FA.authId;
        authGenerateId = response2FA.getGeneratedAuthId();
        phoneGeneratedId = response2FA.getGeneratedPhoneId();
        remainingCodes = response2FA.getRemainingCodes();

        phone = response2FA.phone;
        this.email = response2FA.email;

        if (response2FA.transactionId != null)
            type = TYPE_PHONE;
        else
            type = TYPE_AUTHENTICATOR;

        hasBackupTFASMS = phoneGeneratedId != null;
        hasBackupTFAAUTH = authGenerateId != null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts and corrupts every later field.
     */
    public Requires2FaException(Parcel in) {
        type = in.readInt();
        remainingCodes = in.readInt();
        timestamp = in.readLong();
        message = in.readString();
        phoneGeneratedId = in.readString();
        authGenerateId = in.readString();
        phone = in.readString();
        transactionId = in.readString();
        authId = in.readString();
        email = in.readString();
        hasBackupTFAAUTH = in.readByte() != 0;
        hasBackupTFASMS = in.readByte() != 0;
    }

    private String unicodeConverter(String unicode) {
        String[] arr_str = unicode.split(" ");

        String sb = "";

        char ch = 0;

        arr_str[0] = arr_str[0].replace("\\", "");

        String[] arr_hex = arr_str[0].split("u");

        for (int i = 1; i < arr_hex.length; i++) {
            ch = (char) Integer.parseInt(arr_hex[i], 16);
            sb += ch;
        }

        return sb;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public String getAuthGenerateId() {
        return authGenerateId;
    }

    public String getAuthId() {
        return authId;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneGeneratedId() {
        return phoneGeneratedId;
    }

    public int getRemainingCodes() {
        return remainingCodes;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public boolean hasBackupTFAAUTH() {
        return hasBackupTFAAUTH;
    }

    public boolean hasBackupTFASMS() {
        return hasBackupTFASMS;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(remainingCodes);
        dest.writeLong(timestamp);
        dest.writeString(message);
        dest.writeString(phoneGeneratedId);
        dest.writeString(authGenerateId);
        dest.writeString(phone);
        dest.writeString(transactionId);
        dest.writeString(authId);
        dest.writeString(email);
        // Each boolean is stored as a single byte, 1 or 0, matching the readByte() != 0 reads in
        // the Parcel constructor.
        dest.writeByte((byte) (hasBackupTFAAUTH ? 1 : 0));
        dest.writeByte((byte) (hasBackupTFASMS ? 1 : 0));
    }
}
