/*
 * Static helpers for converting between byte arrays and strings, hex text, UTF-8, colour integers,
 * big-endian ints, Base64 images and Base64-encoded Parcel data. None of them keeps state and each
 * works only on its arguments. Some, such as UCS2UTF8 and the bitmap encoders, change the object
 * passed in.
 */
package com.zensatec.razer_iot_sdk.tools;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.icu.text.DecimalFormat;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据处理类
 */
public class Convert {

    private static final String TAG = Convert.class.getName();

    /**
     * UTF-8 lead and continuation prefixes used by UCS2UTF8BYTE. As signed bytes they are
     * negative, and the arithmetic there relies on that.
     */
    private static final byte B_10000000 = (byte) 0x80;
    private static final byte B_11000000 = (byte) 0xc0;
    private static final byte B_11100000 = (byte) 0xe0;

    /**
     * 字节数组转换为字符串
     *
     * @param aBy 字节数组
     * @return 字符串数据
     */
    public static String ArrayToString(byte[] aBy) {
        // Decodes with the platform default charset. trim strips leading and trailing chars up to
        // U+0020, including NUL padding, so {0x41,0x42,0,0} gives "AB".
        return new String(aBy).trim();

    }

    /**
     * 字节数组转换为字符串
     *
     * @param aBy    字节数组
     * @param aTexts 编码格式
     * @return 字符串数据
     */
    public static String ArrayToString(byte[] aBy, String aTexts) {
        // An unknown charset name yields an empty string rather than an exception.
        String result = "";
        try {
            result = new String(aBy, aTexts);
        } catch (UnsupportedEncodingException e) {
        }
        return result.trim();

    }

    /**
     * 字符数组转换为字符串
     *
     * @param aBy 字符数组
     * @return 字符串数据
     */
    public static String ArrayToString(char[] aBy) {
        return new String(aBy).trim();

    }

    /**
     * 转换为十六进制字符串
     *
     * @param aData 字节数组
     * @return 十六进制字符串
     */
    public static String HexToString(byte[] aData) {
        return HexToString(aData, aData.length);
    }

    /**
     * 转换为十六进制字符串
     *
     * @param aData 字节数组
     * @param aLen  长度
     * @return 十六进制字符串
     */
    public static String HexToString(byte[] aData, int aLen) {
        StringBuffer aHexStr = new StringBuffer();

        // An aLen larger than aData.length throws ArrayIndexOutOfBoundsException; a smaller aLen
        // converts only the first aLen bytes.
        for (int i = 0; i < aLen; i++) {
            // Masking with 0xFF stops sign extension, so 0xFF prints as ff rather than ffffffff.
            // Padding then gives two digits per byte, e.g. {0x0A,0xFF} gives "0AFF".
            String tmp = Integer.toHexString(aData[i] & 0xFF);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            aHexStr.append(tmp.toUpperCase());
        }
        return aHexStr.toString();
    }

    /**
     * 将十六进制字符串转换为字节数组,例如:"0123456789",转换为字节数组:{01,23,45,67,89}
     *
     * @param aString 十六进制字符串
     * @return 字节数组
     */
    public static byte[] StringToHex(String aString) {
        aString = aString.trim();
        // An odd trailing char is dropped: "ABC" yields the single byte 0xAB.
        byte[] dRet = new byte[aString.length() / 2];

        for (int i = 0; i < dRet.length; i++) {
            try {
                dRet[i] = Integer
                        .valueOf(aString.substring(i * 2, i * 2 + 2), 16)
                        .byteValue();
            } catch (Exception e) {
                // A pair that is not hex stops the loop and leaves the rest zero: "12ZZ34" gives
                // {0x12,0x00,0x00}.
                break;
            }
        }
        return dRet;
    }

    /**
     * 格式化异常信息,以换行符隔开
     *
     * @param aEx 异常信息
     * @return 字符串数据
     */
    public static String FormatExceptionMSG(Throwable aEx) {
        // Returns the full printStackTrace text, including any cause chain, as one string.
        String result = null;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        aEx.printStackTrace(pw);
        result = sw.toString();
        return result;
    }

    /**
     * 判断字节数组中的数据是否全部为0
     *
     * @param aData 字节数组
     * @return 判断结果
     */
    public static Boolean JudgeAllZero(byte[] aData) {
        // An empty array counts as all zero and returns true.
        Boolean result = true;
        for (int i = 0; i < aData.length; i++) {
            if (aData[i] != 0) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * 汉字转为UTF-8编码
     *
     * @param aByte 小端序UCS2字节数组(会被原地交换字节序)
     * @return UTF-8字节数组
     */
    public static byte[] UCS2UTF8(byte[] aByte) throws Exception {
        byte tmp;
        // Swaps each byte pair in place, which changes the caller's array; an odd length throws on
        // the last pair. For example, {0x2D,0x4E} becomes {0x4E,0x2D}, which decodes as U+4E2D and
        // encodes to E4 B8 AD.
        for (int i = 0; i < aByte.length; i += 2) {
            tmp = aByte[i];
            aByte[i] = aByte[i + 1];
            aByte[i + 1] = tmp;
        }
        return new String(aByte, "UnicodeBigUnmarked").getBytes("UTF-8");
    }

    /**
     * 仅汉字转为UTF-8
     *
     * @param src 大端序UCS2字节数组
     * @return UTF-8字节数组
     */
    public static byte[] UCS2UTF8BYTE(byte[] src) {

        List<Byte> tmps = new ArrayList<>();

        for (int i = 0; i < src.length; i += 2) {

            // Each big-endian pair is treated as one 16-bit unit. Surrogate pairs are not joined,
            // so each half is encoded on its own as three bytes.
            int intChar = ((src[i] & 0xFF) << 8) | (src[i + 1] & 0xFF);
            char c = (char) (intChar & 0xffff);

            if (c <= 0x7F) {
                //      单字节
                tmps.add((byte) ((byte) c & (byte) 0x7F));
            } else if (c <= 0x7FF) {
                //      双字节
                tmps.add((byte) ((byte) (c >> 6) | B_11000000));
                // Subtracting B_10000000 (-128) adds 0x80, the continuation prefix. For U+00E9,
                // c>>6 = 3 gives 0xC3 and 0x29 gives 0xA9, so the result is C3 A9.
                tmps.add((byte) (((byte) (intChar & 0x3f)) - B_10000000));
            } else {
                //      三字节
                tmps.add((byte) ((byte) (c >> 12) + B_11100000));
                tmps.add((byte) (((c & 0xfff) >> 6) - B_10000000));
                tmps.add((byte) ((intChar & 0x3f) - B_10000000));
            }

        }

        byte[] tmp = new byte[tmps.size()];

        for (int i = 0; i < tmps.size(); i++) {
            tmp[i] = tmps.get(i);
        }

        return tmp;
    }

    /**
     * 将获得的ARGB颜色值转换成byte数组
     *
     * @param colorInt ARGB颜色值
     * @return byte数组
     */
    public static byte[] argbToByteArray(int colorInt) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (Color.alpha(colorInt) & 0xFF);
        bytes[1] = (byte) (Color.red(colorInt) & 0xFF);
        bytes[2] = (byte) (Color.green(colorInt) & 0xFF);
        bytes[3] = (byte) (Color.blue(colorInt) & 0xFF);
        return bytes;
    }

    /**
     * 图片转成base64字符串之 1 (方式一)
     *
     * @param bitmap 图片文件
     * @return 字符串编码
     */
    public static String bitmapToBase64Str(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect. The bitmap is recycled right after,
        // so the caller must not use it again.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        bitmap.recycle();

        String result = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 图片转成base64字符串之 1 (方式二)
     *
     * @param bitmap 图片文件
     * @return 字符串编码
     */
    public static String bitmapToBase64SysStr(Bitmap bitmap) {
        // Same steps and output as bitmapToBase64Str.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        bitmap.recycle();

        String result = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将byte数组转换成ARGB颜色值
     *
     * @param bytes byte数组
     * @return ARGB颜色值
     */
    public static int byteArrayToARGB(byte[] bytes) {
        // Reads the layout R, G, B, A with alpha last: {0x11,0x22,0x33,0xFF} gives 0xFF112233.
        // This is not the A, R, G, B order that argbToByteArray writes.
        int a = bytes[3] & 0xFF;
        int r = bytes[0] & 0xFF;
        int g = bytes[1] & 0xFF;
        int b = bytes[2] & 0xFF;
        return Color.argb(a, r, g, b);
    }

    /**
     * byte[] 转成int，（使用DataInputStream）
     */
    public static int byteArrayToInt(byte[] b) {
        // Reads the first four bytes as a big-endian int and ignores any extra bytes. Fewer than
        // four bytes ends in EOFException and returns -1, which is also what {FF,FF,FF,FF} decodes
        // to.
        ByteArrayInputStream bIn = new ByteArrayInputStream(b);
        DataInputStream in = new DataInputStream(bIn);
        try {
            return in.readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 将byte数组转换成rgb颜色值
     *
     * @param bytes byte数组
     * @return rgb颜色值
     */
    public static int byteArrayToRGB(byte[] bytes) {
        // Uses only the first three bytes; the result always has alpha 0xFF.
        int r = bytes[0] & 0xFF;
        int g = bytes[1] & 0xFF;
        int b = bytes[2] & 0xFF;
        return Color.rgb(r, g, b);
    }

    /**
     * double转换成String
     */
    public static String doubleToString(double a) {
        // The pattern "0.00" keeps at least one integer digit and exactly two decimals: 0.5 gives
        // "0.50" and 3.14159 gives "3.14".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(a);
    }

    /**
     * Writes four big-endian bytes, the inverse of byteArrayToInt: 258 gives {0,0,1,2}.
     */
    public static byte[] intToByteArray(int i) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bOut);
        try {
            out.writeInt(i);
            return bOut.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保留数字和字母
     *
     * @param hhid 字符串
     * @return 字符串
     */
    public static String leaveNumLetter(String hhid) {
        // Removes every char that is not an ASCII letter or digit, e.g. "AB-12:cd" gives "AB12cd".
        Pattern pat = Pattern.compile("[^a-zA-Z0-9]");
        Matcher mat = pat.matcher(hhid);
        return mat.replaceAll("").trim();
    }

    /**
     * Marshals the object's Parcel bytes and Base64-encodes them with DEFAULT flags, which wrap
     * lines; unmarshall(String, Creator) reverses it.
     */
    public static String object2String(final Parcelable aObject) {

        Parcel mParcel = Parcel.obtain();
        aObject.writeToParcel(mParcel, 0);
        byte[] data = mParcel.marshall();
        mParcel.recycle();
        return Base64.encodeToString(data, Base64.DEFAULT);

    }

    /**
     * 将获得的RGB颜色值转换成byte数组
     *
     * @param colorInt RGB颜色值
     * @return byte数组
     */
    public static byte[] rgbToByteArray(int colorInt) {
        byte[] bytes = new byte[3];
        bytes[0] = (byte) (Color.red(colorInt) & 0xFF);
        bytes[1] = (byte) (Color.green(colorInt) & 0xFF);
        bytes[2] = (byte) (Color.blue(colorInt) & 0xFF);
        return bytes;
    }

    /**
     * Base64字符串反序列化为Parcel
     */
    public static Parcel unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // Rewinds to the start so the reader sees the data from the beginning. The parcel is not
        // recycled here, so that stays with the caller.
        parcel.setDataPosition(0);
        return parcel;
    }

    /**
     * Base64字符串还原为Parcelable对象
     */
    public static <T> T unmarshall(String aString, Parcelable.Creator<T> creator) {
        // Decodes the Base64 text and lets the creator rebuild the object from the rewound parcel;
        // the parcel itself is never recycled.
        return creator.createFromParcel(unmarshall(Base64.decode(aString, Base64.DEFAULT)));
    }

}
