/*
 * Picks verification codes out of incoming SMS messages and hands them to the rest of the app.
 * onReceive decodes each PDU in the broadcast. When a message body holds both required keywords,
 * it takes the first run of digits and rebroadcasts it under the KEY_FILTER action with a "nip"
 * extra, addressed only to this app's own package.
 */
package com.tallavik.android.auth.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiver extends BroadcastReceiver
{
    /**
     * Action of the in-app broadcast that carries the extracted code; listeners register for this
     * string.
     */
    public static final String KEY_FILTER = "SMS_NIP";

    public void onReceive(Context context, Intent intent)
    {
        System.out.print("");
        BaseBundle bundle = intent.getExtras();        //---get the SMS message passed in--
        SmsMessage[] msgs = null;
        String senderNum;
        String message = "";
        if (bundle != null)
        {
            //---retrieve the SMS message received---
            try {
                // The PDUs arrive as an Object array of raw byte arrays. If the extra is absent,
                // pdus is null and the resulting exception ends processing, as does any failure
                // while decoding a later message.
                Object[] pdus = (Object[]) bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                for (int i=0; i<msgs.length; i++){
                    msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                    senderNum = msgs[i].getDisplayOriginatingAddress();
                    message = msgs[i].getDisplayMessageBody();
                    // A message counts as a code message only if it contains both "pin" and the
                    // second keyword, and matching is case-sensitive.
                    if(message != null
                            && message.contains("pin")
                            && message.contains("Razer"))
                    {
                        // Create a pattern to match the nip
                        Pattern p = Pattern.compile("\\d+");
                        Matcher m = p.matcher(message);
                        String nip = null;
                        while(m.find())
                        {
                            // Only the first digit run is kept: for "Your pin is 4821, valid 5
                            // min" the code is 4821.
                            nip = m.group();
                            break;
                        }
                        if(nip != null) {
                            Intent nipIntent = new Intent(KEY_FILTER);
                            // Setting the package limits delivery of the code to receivers inside
                            // this app.
                            nipIntent.setPackage(context.getPackageName());
                            nipIntent.putExtra("nip", nip);
                            context.sendBroadcast(nipIntent);
                        }
                    }
                    Log.i("SmsReceiver", "senderNum: "+ senderNum);
                }
            } catch(Exception e) {}
        }
    }
}
