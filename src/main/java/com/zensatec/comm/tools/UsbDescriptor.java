/*
 * Turns raw USB descriptor bytes into plain field objects. ParseUsbRawDescriptor walks a buffer of
 * back-to-back standard descriptors, reading each record's length and type bytes, filling the
 * matching nested holder class and grouping the results in a map keyed by kind name.
 * ParseUsbReportDescriptor walks a HID report descriptor item by item, splitting each one-byte
 * prefix into size, type and tag, and gathers Global item values into one map per End Collection.
 * pInputOutputFeature renders the flag bits of Input, Output and Feature items as text, and the
 * static tables map numeric codes to names. Both parsers work on their own copy of the first lens
 * bytes and keep no state between calls.
 */
package com.zensatec.comm.tools;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Every member is static, so the parsers and holder classes need no instance of this class.
 */
public class UsbDescriptor {
    //描述符类型
    static final int DEVICE = 1;                     //设备描述符
    static final int CONFIGURATION = 2;              //配置描述符
    static final int STRING = 3;                     //字符串描述符
    static final int INTERFACE = 4;                  //接口描述符
    static final int ENDPOINT = 5;                   //端点描述符
    static final int DEVICE_QUALIFIER = 6;           //设备限定描述符
    static final int OTHER_SPEED_CONFIGURATION = 7;  //其他速度描述符
    static final int INTERFACE_POWER = 8;            //接口权力描述符
    /**
     * 33 is 0x21; the switch compares these codes with a signed byte, which matches because every
     * code here is below 128.
     */
    static final int HID = 33;                       //HID描述符
    /**
     * REPORT and PHYSICAL have no case in ParseUsbRawDescriptor's switch, so records of these
     * types are stepped over by their length like any unknown type.
     */
    static final int REPORT = 34;                    //User Defined Descriptor - Report Descriptor
    static final int PHYSICAL = 35;

    // parse usb descriptor struct
    public static HashMap<String, ArrayList<Object>> ParseUsbRawDescriptor(byte rawDescriptor[], int lens) {
        // Works on a copy of the first lens bytes. A lens larger than rawDescriptor.length makes
        // System.arraycopy throw IndexOutOfBoundsException, a negative lens throws
        // NegativeArraySizeException here, and a lens of 0 returns an empty map.
        byte[] data = new byte[lens];
        System.arraycopy(rawDescriptor, 0, data, 0, lens);
        int arraySeek = 0;
        // Results are grouped under "DEVICE", "CONFIGURATION", "STRING", "INTERFACE", "ENDPOINT",
        // "DEVICE_QUALIFIER" and "HID". A key exists only once a record of that kind is parsed, so
        // get on a missing kind returns null. Each list keeps the order the records have in the
        // buffer.
        HashMap<String, ArrayList<Object>> descriptorMap = new HashMap<>();
        while (arraySeek < lens) {
            // Both header bytes must be present; a single trailing byte ends parsing.
            if (arraySeek + 2 > lens) {
                break;
            }
            // bLength is a signed byte, so it is masked with 0xFF wherever it is used as a length;
            // a record declared as 200 bytes reads here as -56.
            byte bLength = data[arraySeek + 0];           //描述符长度
            byte bDescriptorType = data[arraySeek + 1];   //描述符类型
            // A case that finds its record truncated breaks out of the switch only, so that record
            // is dropped but the cursor still advances by bLength below.
            switch (bDescriptorType) {
                case HID:                                           // HID class descriptor
                    // Six bytes cover the fixed HID header at offsets 0 to 5; the three-byte
                    // entries after it are bounded separately by numCount.
                    if (arraySeek + 6 > lens) {
                        break;
                    }
                    UsbHIDDescriptor usbHIDDescriptor = new UsbHIDDescriptor();
                    usbHIDDescriptor.bLength = (int) bLength;                                                                   //描述符长度
                    usbHIDDescriptor.bDescriptorType = (int) bDescriptorType;                                                   //描述符类型
                    // Two-byte fields are little-endian: the high byte is shifted and masked to
                    // 0xFF00, then ORed with the masked low byte, so 0x11 at offset 2 and 0x01 at
                    // offset 3 give 0x0111.
                    usbHIDDescriptor.bcdHID = (data[arraySeek + 3] << 8) & 0xFF00 | (data[arraySeek + 2] & 0xFF);              //HID终端设备的版本协议号

                    // Single-byte fields cast straight to int keep the byte's sign, so a stored
                    // 0x80 reads as -128; the same holds for every plain (int) cast in this
                    // method.
                    usbHIDDescriptor.bCountryCode = (int) data[arraySeek + 4];                                                  //国家码

                    // Masked, unlike most one-byte fields, so the count is 0 to 255 and can size
                    // an array.
                    usbHIDDescriptor.bNumDescriptors = data[arraySeek + 5] & 0xFF;                                              //下级描述符的数目
                    // Caps the count so the highest index read, arraySeek + 8 + 3 * i, stays below
                    // lens. Example: lens 20, arraySeek 9 and bNumDescriptors 5 give min(5, 1) =
                    // 1, with the last read at index 17. Math.max keeps the count from going
                    // negative.
                    int numCount = Math.min(usbHIDDescriptor.bNumDescriptors, Math.max(0, (lens - (arraySeek + 6)) / 3));
                    // May be shorter than bNumDescriptors when the buffer ends early; its length,
                    // not bNumDescriptors, is the number of entries filled.
                    UsbHIDNumDescriptor[] numDescriptors = new UsbHIDNumDescriptor[numCount];
                    for (int i = 0; i < numCount; i++) {
                        UsbHIDNumDescriptor bDescriptor = new UsbHIDNumDescriptor();
                        // Entry i is a three-byte group starting at offset 6 + 3 * i: a type byte
                        // followed by a little-endian length.
                        bDescriptor.bDescriptorType = (int) data[arraySeek + 6 + (3 * i)];
                        bDescriptor.wDescriptorLength = (data[arraySeek + 8 + (3 * i)] << 8) & 0xFF00 | (data[arraySeek + 7 + (3 * i)] & 0xFF);
                        numDescriptors[i] = bDescriptor;
                    }
                    usbHIDDescriptor.bDescriptors = numDescriptors;
                    // The list is created on first use of the key, so one list collects every HID
                    // record in the buffer.
                    if (descriptorMap.containsKey("HID") == false) {
                        descriptorMap.put("HID", new ArrayList<Object>());
                    }
                    // Added in buffer order, so a buffer holding two HID class records yields two
                    // entries here.
                    descriptorMap.get("HID").add(usbHIDDescriptor);
                    break;
                // Other-speed configuration records share the configuration layout, so both types
                // fill a UsbConfigurationDescriptor under "CONFIGURATION"; bDescriptorType, 2 or
                // 7, tells them apart.
                case CONFIGURATION:                                                 // Configuration descriptor
                case OTHER_SPEED_CONFIGURATION:                                     // Other-Speed descriptor
                    // Nine bytes make up the fixed configuration header. The interface, endpoint
                    // and class records counted in wTotalLength follow as separate records and are
                    // reached by later loop passes, since the cursor only moves by bLength.
                    if (arraySeek + 9 > lens) {
                        break;
                    }
                    UsbConfigurationDescriptor usbConfigurationDescriptor = new UsbConfigurationDescriptor();
                    usbConfigurationDescriptor.bLength = (int) bLength;                                                         //描述符长度
                    usbConfigurationDescriptor.bDescriptorType = (int) bDescriptorType;                                         //描述符类型
                    // Operator precedence groups this as ((hi << 8) & 0xFF00) | (lo & 0xFF) even
                    // without parentheses, the same as the other two-byte reads.
                    usbConfigurationDescriptor.wTotalLength = data[arraySeek + 3] << 8 & 0xFF00 | data[arraySeek + 2] & 0xFF;  //配置中数据的总长度
                    usbConfigurationDescriptor.bNumInterfaces = (int) data[arraySeek + 4];                                      //该配置所支持的接口数目
                    usbConfigurationDescriptor.bConfigurationValue = (int) data[arraySeek + 5];                                 //该配置作为Set_Configuration 请求的变量的值
                    usbConfigurationDescriptor.iConfiguration = (int) data[arraySeek + 6];                                      //描述该配置的字符串的索引值
                    // Read with the byte's sign, so 0xA0 comes out as -96; bit tests with a mask
                    // such as 0x20 still work on the negative value.
                    usbConfigurationDescriptor.bmAttributes = (int) data[arraySeek + 7];                                        //配置特性
                    usbConfigurationDescriptor.bMaxPower = (int) data[arraySeek + 8];                                           //总线供电时的最大功耗
                    if (descriptorMap.containsKey("CONFIGURATION") == false) {
                        descriptorMap.put("CONFIGURATION", new ArrayList<Object>());
                    }
                    descriptorMap.get("CONFIGURATION").add(usbConfigurationDescriptor);
                    break;

                case DEVICE:                      //设备描述符
                    // A device record holds 18 bytes, offsets 0 to 17; a shorter remainder skips
                    // it.
                    if (arraySeek + 18 > lens) {
                        break;
                    }
                    UsbDeviceDescriptor usbDeviceDescriptor = new UsbDeviceDescriptor();
                    usbDeviceDescriptor.bLength = (int) bLength;                            //设备描述符长度
                    usbDeviceDescriptor.bDescriptorType = (int) bDescriptorType;            //设备描述符类型
                    usbDeviceDescriptor.bcdUSB = (data[arraySeek + 3] << 8) & 0xFF00 | (data[arraySeek + 2] & 0xFF);     //USB说明
                    usbDeviceDescriptor.bDeviceClass = (int) data[arraySeek + 4];           //基本类代码
                    usbDeviceDescriptor.bDeviceSubClass = (int) data[arraySeek + 5];        //子类型代码
                    usbDeviceDescriptor.bDeviceProtocol = (int) data[arraySeek + 6];        //相关协议
                    usbDeviceDescriptor.bMaxPacketSize0 = (int) data[arraySeek + 7];        //端点0的最大封包量
                    // Vendor and product IDs use the same little-endian pairing, giving values
                    // from 0 to 65535.
                    usbDeviceDescriptor.idVendor = (data[arraySeek + 9] << 8) & 0xFF00 | (data[arraySeek + 8] & 0xFF);    //供应商ID
                    usbDeviceDescriptor.idProduct = (data[arraySeek + 11] << 8) & 0xFF00 | (data[arraySeek + 10] & 0xFF);  //产品ID
                    usbDeviceDescriptor.bcdDevice = (data[arraySeek + 13] << 8) & 0xFF00 | (data[arraySeek + 12] & 0xFF);  //设备版本号
                    usbDeviceDescriptor.iManufacturer = (int) data[arraySeek + 14];                                         //描述厂商字符串的索引
                    usbDeviceDescriptor.iProduct = (int) data[arraySeek + 15];                                              //描述产品字符串的索引
                    usbDeviceDescriptor.iSerialNumber = (int) data[arraySeek + 16];                                         //描述设备序列号字符串的索引
                    usbDeviceDescriptor.bNumConfigurations = (int) data[arraySeek + 17];                                    //可能的配置数

                    if (descriptorMap.containsKey("DEVICE") == false) {
                        descriptorMap.put("DEVICE", new ArrayList<Object>());
                    }
                    descriptorMap.get("DEVICE").add(usbDeviceDescriptor);
                    break;
                case DEVICE_QUALIFIER:            //设备限定描述符
                    // A qualifier record holds 10 bytes: the device fields for the other speed
                    // without vendor, product or string indexes.
                    if (arraySeek + 10 > lens) {
                        break;
                    }
                    UsbDeviceQualifierDescriptor usbDeviceQualifierDescriptor = new UsbDeviceQualifierDescriptor();
                    usbDeviceQualifierDescriptor.bLength = (int) bLength;                                       //描述符长度
                    usbDeviceQualifierDescriptor.bDescriptorType = (int) bDescriptorType;                       //描述符类型
                    usbDeviceQualifierDescriptor.bcdUSB = (data[arraySeek + 3] << 8) & 0xFF00 | (data[arraySeek + 2] & 0xFF);      //USB说明
                    usbDeviceQualifierDescriptor.bDeviceClass = (int) data[arraySeek + 4];                      //设备类型代码
                    usbDeviceQualifierDescriptor.bDeviceSubClass = (int) data[arraySeek + 5];                   //设备子类代码
                    usbDeviceQualifierDescriptor.bDeviceProtocol = (int) data[arraySeek + 6];                   //设备协议代码
                    usbDeviceQualifierDescriptor.bMaxPacketSize0 = (int) data[arraySeek + 7];                   //端点0的最大数据包大小

                    usbDeviceQualifierDescriptor.bNumConfigurations = (int) data[arraySeek + 8];                //支持的其他速度配置的数量
                    usbDeviceQualifierDescriptor.bReserved = (int) data[arraySeek + 9];                         //为下一版本的规范保留。这个字段必须设置为0

                    if (descriptorMap.containsKey("DEVICE_QUALIFIER") == false) {
                        descriptorMap.put("DEVICE_QUALIFIER", new ArrayList<Object>());
                    }
                    descriptorMap.get("DEVICE_QUALIFIER").add(usbDeviceQualifierDescriptor);
                    break;
                // Interface-power records (type 8) fall through to the interface case and are read
                // with the interface layout into a UsbInterfaceDescriptor under "INTERFACE".
                case INTERFACE:                   //接口描述符

                case INTERFACE_POWER:             //接口权力描述符
                    if (arraySeek + 9 > lens) {
                        break;
                    }
                    // The fields are first pulled into local bytes and then widened, keeping their
                    // sign, into the object below.
                    byte bInterfaceNumber = data[arraySeek + 2];            //Number of this interface.
                    byte bAlternateSetting = data[arraySeek + 3];           //可交替设置的接口的索引
                    byte bNumEndpoints = data[arraySeek + 4];               //该接口支持的端点数目，不包括＃0 endpoint */
                    byte bInterfaceClass = data[arraySeek + 5];             //接口类型代码，由USB-IF分配
                    byte bInterfaceSubClass = data[arraySeek + 6];          //接口子类型代码，由USB-IF分配
                    byte bInterfaceProtocol = data[arraySeek + 7];          //接口通讯协议代码，由USB-IF分配
                    byte iInterface = data[arraySeek + 8];                  //接口的字符串描述符索引


                    UsbInterfaceDescriptor usbInterfaceDescriptor = new UsbInterfaceDescriptor();
                    usbInterfaceDescriptor.bLength = (int) bLength;                   //接口描述符长度
                    usbInterfaceDescriptor.bDescriptorType = (int) bDescriptorType;   //接口描述符类型

                    usbInterfaceDescriptor.bInterfaceNumber = (int) bInterfaceNumber;   //Number of this interface.
                    usbInterfaceDescriptor.bAlternateSetting = (int) bAlternateSetting; //可交替设置的接口的索引
                    usbInterfaceDescriptor.bNumEndpoints = (int) bNumEndpoints;         //该接口支持的端点数目，不包括＃0 endpoint
                    usbInterfaceDescriptor.bInterfaceClass = (int) bInterfaceClass;     //接口类型代码，由USB-IF分配
                    usbInterfaceDescriptor.bInterfaceSubClass = (int) bInterfaceSubClass;   //接口子类型代码，由USB-IF分配
                    usbInterfaceDescriptor.bInterfaceProtocol = (int) bInterfaceProtocol;   //接口通讯协议代码，由USB-IF分配
                    usbInterfaceDescriptor.iInterface = (int) iInterface;                   //接口的字符串描述符索引

                    if (descriptorMap.containsKey("INTERFACE") == false) {
                        descriptorMap.put("INTERFACE", new ArrayList<Object>());
                    }
                    descriptorMap.get("INTERFACE").add(usbInterfaceDescriptor);
                    break;
                case ENDPOINT:
                    // An endpoint record holds 7 bytes.
                    if (arraySeek + 7 > lens) {
                        break;
                    }
                    UsbEndpointDescriptor usbEndpointDescriptor = new UsbEndpointDescriptor();
                    usbEndpointDescriptor.bLength = (int) bLength;                          //端点描述符长度
                    usbEndpointDescriptor.bDescriptorType = (int) bDescriptorType;          //端点描述符类型
                    // Bit 7 of the address carries direction, so IN endpoints come out negative
                    // through this signed read, for example 0x81 gives -127.
                    usbEndpointDescriptor.bEndpointAddress = (int) data[arraySeek + 2];     //此描述符描述的端点设备地址
                    usbEndpointDescriptor.bmAttributes = (int) data[arraySeek + 3];         //所示的端点参数
                    // All 16 bits are kept as one value; no bits are split off into separate
                    // fields.
                    usbEndpointDescriptor.wMaxPacketSize = (data[arraySeek + 5] << 8) & 0xFF00 | (data[arraySeek + 4] & 0xFF); //端点能接收或传送的最大数据包大小
                    usbEndpointDescriptor.bInterval = (int) data[arraySeek + 6];            //该端点的查询时间间隔

                    if (descriptorMap.containsKey("ENDPOINT") == false) {
                        descriptorMap.put("ENDPOINT", new ArrayList<Object>());
                    }
                    descriptorMap.get("ENDPOINT").add(usbEndpointDescriptor);
                    break;
                case STRING:

                    // String records have no fixed size, so there is no minimum check; the while
                    // guard already ensures the two header bytes exist.
                    UsbStringDescriptor usbStringDescriptor = new UsbStringDescriptor();
                    // 描述符长度
                    usbStringDescriptor.bLength = (int) bLength;
                    // 描述符类型
                    usbStringDescriptor.bDescriptorType = (int) bDescriptorType;

                    // The payload is the declared length clipped to what is left in the buffer,
                    // minus the 2 header bytes. Example: bLength 10 with 6 bytes left gives
                    // min(10, 6) - 2 = 4 bytes, two UTF-16LE characters.
                    int length = Math.min(bLength & 0xFF, lens - arraySeek) - 2;
                    // A record of 2 bytes or less, such as a bLength of 0, leaves bString null.
                    if (length > 0) {
                        byte b2Dest[] = new byte[length];
                        System.arraycopy(data, arraySeek + 2, b2Dest, 0, length);

                        // UTF-16LE is the USB string encoding; an odd byte count leaves half a
                        // character, which the String constructor replaces with the replacement
                        // character.
                        String bString = new String(b2Dest, Charset.forName("UTF-16LE"));
                        usbStringDescriptor.bString = bString;
                    }
                    if (descriptorMap.containsKey("STRING") == false) {
                        descriptorMap.put("STRING", new ArrayList<Object>());
                    }
                    descriptorMap.get("STRING").add(usbStringDescriptor);
                    break;
                // Unknown types, including REPORT and PHYSICAL, are stepped over by their length.
                default:
                    break;
            }
            // 长度为0时无法前进，停止解析
            if (bLength == 0) {
                break;
            }
            // Advances by the unsigned record length; a length that runs past lens ends the loop
            // through the while test. Example: an 18-byte device record at 0 puts the next record
            // at 18.
            arraySeek += bLength & 0xFF;
        }
        return descriptorMap;
    }

    /**
     * Filled only by the DEVICE case: two-byte fields hold unsigned values, while one-byte fields
     * keep the byte's sign.
     */
    public static class UsbDeviceDescriptor             //设备描述符
    {
        public int bLength;                 //描述符长度
        public int bDescriptorType;         //描述符类型
        public int bcdUSB;                  //USB说明
        public int bDeviceClass;            //基本类代码
        public int bDeviceSubClass;         //子类型代码
        public int bDeviceProtocol;         //相关协议
        public int bMaxPacketSize0;         //端点0的最大封包量
        public int idVendor;                //供应商ID
        public int idProduct;               //产品ID
        public int bcdDevice;               //设备版本号
        public int iManufacturer;           //描述厂商字符串的索引
        public int iProduct;                //描述产品字符串的索引
        public int iSerialNumber;           //描述设备序列号字符串的索引
        public int bNumConfigurations;      //可能的配置数

        @Override
        public String toString() {
            // Prints values in decimal, so a bcdUSB of 0x0200 appears as 512.
            return "UsbDeviceDescriptor{" +
                    "bLength=" + bLength +
                    ", bDescriptorType=" + bDescriptorType +
                    ", bcdUSB=" + bcdUSB +
                    ", bDeviceClass=" + bDeviceClass +
                    ", bDeviceSubClass=" + bDeviceSubClass +
                    ", bDeviceProtocol=" + bDeviceProtocol +
                    ", bMaxPacketSize0=" + bMaxPacketSize0 +
                    ", idVendor=" + idVendor +
                    ", idProduct=" + idProduct +
                    ", bcdDevice=" + bcdDevice +
                    ", iManufacturer=" + iManufacturer +
                    ", iProduct=" + iProduct +
                    ", iSerialNumber=" + iSerialNumber +
                    ", bNumConfigurations=" + bNumConfigurations +
                    '}';
        }
    }

    /**
     * Has no toString override, so printing it shows Object's default class name and hash.
     */
    public static class UsbDeviceQualifierDescriptor    //设备限定描述符
    {
        public int bLength;                     //描述符长度
        public int bDescriptorType;             //描述符类型
        public int bcdUSB;                      //USB说明
        public int bDeviceClass;                //设备类型代码
        public int bDeviceSubClass;             //设备子类代码
        public int bDeviceProtocol;             //设备协议代码
        public int bMaxPacketSize0;             //端点0的最大数据包大小

        public int bNumConfigurations;          //支持的其他速度配置的数量
        public int bReserved;                   //为下一版本的规范保留。这个字段必须设置为0
    }

    /**
     * Also holds other-speed configuration records, which carry bDescriptorType 7.
     */
    public static class UsbConfigurationDescriptor      //配置描述符
    {
        public int bLength;                 //描述符长度
        public int bDescriptorType;         //描述符类型
        public int wTotalLength;            //配置中数据的总长度
        public int bNumInterfaces;          //该配置所支持的接口数目
        public int bConfigurationValue;     //该配置作为Set_Configuration 请求的变量的值
        public int iConfiguration;          //描述该配置的字符串的索引值
        public int bmAttributes;            //配置特性
        public int bMaxPower;               //总线供电时的最大功耗

        @Override
        public String toString() {
            return "UsbConfigurationDescriptor{" +
                    "bLength=" + bLength +
                    ", bDescriptorType=" + bDescriptorType +
                    ", wTotalLength=" + wTotalLength +
                    ", bNumInterfaces=" + bNumInterfaces +
                    ", bConfigurationValue=" + bConfigurationValue +
                    ", iConfiguration=" + iConfiguration +
                    ", bmAttributes=" + bmAttributes +
                    ", bMaxPower=" + bMaxPower +
                    '}';
        }
    }

    /**
     * Has the same fields and layout as UsbConfigurationDescriptor.
     */
    public static class UsbOtherSpeedConfigurationDescriptor    //其他速度描述符
    {
        public int bLength;                 //描述符长度
        public int bDescriptorType;         //描述符类型
        public int wTotalLength;            //配置中数据的总长度
        public int bNumInterfaces;          //该配置所支持的接口数目
        public int bConfigurationValue;     //该配置作为Set_Configuration 请求的变量的值
        public int iConfiguration;          //描述该配置的字符串的索引值
        public int bmAttributes;            //配置特性
        public int bMaxPower;               //总线供电时的最大功耗

        @Override
        public String toString() {
            return "UsbOtherSpeedConfigurationDescriptor{" +
                    "bLength=" + bLength +
                    ", bDescriptorType=" + bDescriptorType +
                    ", wTotalLength=" + wTotalLength +
                    ", bNumInterfaces=" + bNumInterfaces +
                    ", bConfigurationValue=" + bConfigurationValue +
                    ", iConfiguration=" + iConfiguration +
                    ", bmAttributes=" + bmAttributes +
                    ", bMaxPower=" + bMaxPower +
                    '}';
        }
    }

    /**
     * Holds both interface (type 4) and interface-power (type 8) records, which the parser reads
     * through one shared case.
     */
    public static class UsbInterfaceDescriptor          //接口描述符
    {
        public int bLength;                 //接口描述符长度
        public int bDescriptorType;         //接口描述符类型

        public int bInterfaceNumber;        //Number of this interface.
        public int bAlternateSetting;       //可交替设置的接口的索引
        public int bNumEndpoints;           //该接口支持的端点数目，不包括＃0 endpoint */
        public int bInterfaceClass;         //接口类型代码，由USB-IF分配
        public int bInterfaceSubClass;      //接口子类型代码，由USB-IF分配
        public int bInterfaceProtocol;      //接口通讯协议代码，由USB-IF分配
        public int iInterface;              //接口的字符串描述符索引

        @Override
        public String toString() {
            return "UsbInterfaceDescriptor{" +
                    "bLength=" + bLength +
                    ", bDescriptorType=" + bDescriptorType +
                    ", bInterfaceNumber=" + bInterfaceNumber +
                    ", bAlternateSetting=" + bAlternateSetting +
                    ", bNumEndpoints=" + bNumEndpoints +
                    ", bInterfaceClass=" + bInterfaceClass +
                    ", bInterfaceSubClass=" + bInterfaceSubClass +
                    ", bInterfaceProtocol=" + bInterfaceProtocol +
                    ", iInterface=" + iInterface +
                    '}';
        }
    }

    /**
     * Has the same fields as UsbInterfaceDescriptor.
     */
    public static class UsbInterfacePower1Descriptor   //接口权力描述符
    {
        public int bLength;                 //接口描述符长度
        public int bDescriptorType;         //接口描述符类型

        public int bInterfaceNumber;        //Number of this interface.
        public int bAlternateSetting;       //可交替设置的接口的索引
        public int bNumEndpoints;           //该接口支持的端点数目，不包括＃0 endpoint */
        public int bInterfaceClass;         //接口类型代码，由USB-IF分配
        public int bInterfaceSubClass;      //接口子类型代码，由USB-IF分配
        public int bInterfaceProtocol;      //接口通讯协议代码，由USB-IF分配
        public int iInterface;              //接口的字符串描述符索引

        @Override
        public String toString() {
            return "UsbInterfacePower1Descriptor{" +
                    "bLength=" + bLength +
                    ", bDescriptorType=" + bDescriptorType +
                    ", bInterfaceNumber=" + bInterfaceNumber +
                    ", bAlternateSetting=" + bAlternateSetting +
                    ", bNumEndpoints=" + bNumEndpoints +
                    ", bInterfaceClass=" + bInterfaceClass +
                    ", bInterfaceSubClass=" + bInterfaceSubClass +
                    ", bInterfaceProtocol=" + bInterfaceProtocol +
                    ", iInterface=" + iInterface +
                    '}';
        }
    }

    public static class UsbEndpointDescriptor           //端点描述符
    {
        public int bLength;                 //端点描述符长度
        public int bDescriptorType;         //端点描述符类型
        public int bEndpointAddress;        //此描述符描述的端点设备地址
        public int bmAttributes;            //所示的端点参数
        public int wMaxPacketSize;          //端点能接收或传送的最大数据包大小
        public int bInterval;               //该端点的查询时间间隔

        @Override
        public String toString() {
            return "UsbEndpointDescriptor{" +
                    "bLength=" + bLength +
                    ", bDescriptorType=" + bDescriptorType +
                    ", bEndpointAddress=" + bEndpointAddress +
                    ", bmAttributes=" + bmAttributes +
                    ", wMaxPacketSize=" + wMaxPacketSize +
                    ", bInterval=" + bInterval +
                    '}';
        }
    }

    /**
     * bString stays null when the record has no payload bytes; toString then prints
     * bString='null'.
     */
    public static class UsbStringDescriptor {
        public int bLength;                 //字符串描述符长度
        public int bDescriptorType;         //字符串描述符类型
        public String bString;              //字符串

        @Override
        public String toString() {
            return "UsbStringDescriptor{" +
                    "bLength=" + bLength +
                    ", bDescriptorType=" + bDescriptorType +
                    ", bString='" + bString + '\'' +
                    '}';
        }
    }

    /**
     * bNumDescriptors is the declared count, while bDescriptors holds only the entries that fit in
     * the buffer.
     */
    public static class UsbHIDDescriptor {
        public int bLength;                 //HID描述符长度
        public int bDescriptorType;         //HID描述符类型
        public int bcdHID;                  //HID终端设备的版本协议号
        public int bCountryCode;            //国家码
        public int bNumDescriptors;         //下级描述符的数目
        public UsbHIDNumDescriptor[] bDescriptors;     //下级描述符内容

        @Override
        public String toString() {
            // Arrays.toString prints each nested entry through its own toString.
            return "UsbHIDDescriptor{" +
                    "bLength=" + bLength +
                    ", bDescriptorType=" + bDescriptorType +
                    ", bcdHID=" + bcdHID +
                    ", bCountryCode=" + bCountryCode +
                    ", bNumDescriptors=" + bNumDescriptors +
                    ", bDescriptors=" + Arrays.toString(bDescriptors) +
                    '}';
        }
    }

    /**
     * One entry of the HID class descriptor's list: the type of a following descriptor, such as
     * REPORT (34), and its length in bytes.
     */
    public static class UsbHIDNumDescriptor {
        public int bDescriptorType;         //下级描述符类型
        public int wDescriptorLength;       //下级描述符长度

        @Override
        public String toString() {
            return "UsbHIDNumDescriptor{" +
                    "bDescriptorType=" + bDescriptorType +
                    ", wDescriptorLength=" + wDescriptorLength +
                    '}';
        }
    }

    //******************************************************************************************************************//
    // Report Descriptor[HID_REPORT] is really a blob of data formatted using a
    // stream-like syntax. It is not intended to be parsed like the usual USB descriptors
    // Elements are one byte prefix followed by zero, 1, 2 or 4 bytes of data
    // 报据 Report Descriptor 协议头处理
    // 一种是Report Protocol，要求中，规定是要报据Report Descriptor 去读取Report Protocol类型数据

    public static class UsbReportDescriptor {
        //每个 End Collection 保存一个映射：Key = GlobalTag 名称，value = 该 GlobalTag 的取值列表
        public ArrayList<HashMap<String, ArrayList<Integer>>> GlobalTagItemValMapList;
    }
    /**
     * The values of the two-bit bType field in each item prefix.
     */
    public final static int ReportTypeMain=0;
    public final static int ReportTypeGlobal=1;
    public final static int ReportTypeLocal=2;
    public final static int ReportTypeReserved=3;
    /**
     * The name tables are filled once at class load by an anonymous HashMap subclass initializer.
     * Only the listed keys exist: Reserved ranges appear only at their end points, so looking up
     * 0x20 here finds nothing.
     */
    public final static HashMap<Integer,String>UsagePageItemValMap = new HashMap<Integer,String>(){{
        put(0x00,"Undefined");put(0x01,"Generic Desktop Controls");put(0x02,"Simulation Controls");put(0x03,"VR Controls");put(0x04,"Sport Controls");put(0x05,"Game Controls");put(0x06,"Generic Device Controls");put(0x07,"Keyboard/Keypad");put(0x08,"LEDs");put(0x09,"Button");put(0x0A,"Ordinal");put(0x0B,"Telephony");put(0x0C,"Consumer");put(0x0D,"Digitizer");put(0x0E,"Reserved");put(0x0F,"PID Page");put(0x10,"Unicode" );put(0x11,"Reserved");put(0x12,"Reserved");put(0x13,"Reserved");put(0x14,"Alphanumeric Display");put(0x15,"Reserved");put(0x3F,"Reserved");put(0x40,"Medical Instruments");put(0x41,"Reserved");put(0x7F,"Reserved");put(0x80,"Monitor pages");put(0x81,"Monitor pages");put(0x82, "Monitor pages");put(0x83,"Monitor pages");put(0x84,"Power pages");put(0x85,"Power pages");put(0x86,"Power pages");put(0x87,"Power pages");put(0x88,"Reserved");put(0x89,"Reserved");put(0x8A,"Reserved");put(0x8B,"Reserved");put(0x8C,"Bar Code Scanner page");put(0x8D,"Scale page");put(0x8E,"Magnetic Stripe Reading (MSR) Devices");put(0x8F,"Reserved Point of Sale pages");put(0x90,"Camera Control Page");put(0x91,"Arcade Page");put(0x92,"Reserved");put(0xFEFF,"Reserved");put(0xFF00,"Vendor-defined");put(0xFFFF,"Vendor-defined");
    }};
    /**
     * Holds Generic Desktop usage names; the parser looks every Local Usage code up here whatever
     * the current Usage Page is.
     */
    public final static HashMap<Integer,String>UsageItemValMap = new HashMap<Integer,String>(){{
        put(0x00,"Undefined");put(0x01,"Pointer");put(0x02,"Mouse");put(0x03,"Reserved");put(0x04,"Joystick");put(0x05,"Game Pad");put(0x06,"Keyboard");put(0x07,"Keypad");put(0x08,"Multi-axis Controller");put(0x09,"Tablet PC System Controls");put(0x0A,"Reserved");put(0x2F,"Reserved");put(0x30,"X");put(0x31,"Y");put(0x32,"Z");put(0x33,"Rx");put(0x34,"Ry");put(0x35,"Rz");put(0x36,"Slider");put(0x37,"Dial");put(0x38,"Wheel" );put(0x39,"Hat switch");put(0x3A,"Counted Buffer");put(0x3B,"Byte Count");put(0x3C,"Motion Wakeup");put(0x3D,"Start");put(0x3E,"Select");put(0x3F,"Reserved");put(0x40,"Vx");put(0x41,"Vy");put(0x42,"Vz");put(0x43,"Vbrx");put(0x44,"Vbry");put(0x45,"Vbrz");put(0x46, "Vno");put(0x47,"Feature Notification");put(0x48,"Resolution Multiplier");put(0x49,"Reserved");put(0x7F,"Reserved");put(0x80,"System Control");put(0x81,"System Power Down");put(0x82,"System Sleep");put(0x83,"System Wake Up");put(0x84,"System Context Menu");put(0x85,"System Main Menu");put(0x86,"System App Menu");put(0x87,"System Menu Help");put(0x88,"System Menu Exit");put(0x89,"System Menu Select");put(0x8A,"System Menu Right");put(0x8B,"System Menu Left");put(0x8C,"System Menu Up");put(0x8D,"System Menu Down");put(0x8E,"System Cold Restart");put(0x8F,"System Warm Restart");put(0x90,"D-pad Up");put(0x91,"D-pad Down");put(0x92,"D-pad Right");put(0x93,"D-pad Left");put(0x94,"Reserved");put(0x9F,"Reserved");put(0xA0,"System Dock");put(0xA1,"System Undock");put(0xA2,"System Setup");put(0xA3,"System Break");put(0xA4,"System Debugger Break");put(0xA5,"Application Break");put(0xA6,"Application Debugger Break");put(0xA7, "System Speaker Mute");put(0xA8,"System Hibernate");put(0xA9,"Reserved");put(0xAF,"Reserved");put(0xB0,"System Display Invert");put(0xB1,"System Display Internal");put(0xB2,"System Display External");put(0xB3,"System Display Both");put(0xB4,"System Display Dual");put(0xB5,"System Display Toggle Int/Ext");put(0xB6,"System Display Swap Primary/Secondary");put(0xB7,"System Display LCD Autoscale");put(0xB8,"Reserved");put(0xFFFF,"Reserved");
    }};
    /**
     * Indexed by the data value of a Collection item.
     */
    public final static HashMap<Integer,String>CollectionTagMap = new HashMap<Integer,String>(){{
        put(0x00,"Physical (group of axes)");put(0x01,"Application (mouse, keyboard)");put(0x02,"Logical (interrelated data)");put(0x03,"Report");put(0x04,"Named Array");put(0x05,"Usage Switch");put(0x06,"Usage Modifier");put(0x07,"Reserved" );put(0x7F,"Reserved");put(0x80,"Vendor-defined");put(0xFF,"Vendor-defined");
    }};
    /**
     * Indexed by the bTag of Global items; these names become the keys of each
     * GlobalTagItemValMap. Tags 0x0D and 0x0E are absent and fall back to "NoUsagePage".
     */
    public final static HashMap<Integer,String>GlobalTagMap = new HashMap<Integer,String>(){{
        put(0x00,"Usage Page");put(0x01,"Logical Minimum");put(0x02,"Logical Maximum");put(0x03,"Physical Minimum");put(0x04,"Physical Maximum");put(0x05,"Unit Exponent"); put(0x06,"Unit");put(0x07,"Report Size");put(0x08,"Report ID");put(0x09,"Report Count");put(0x0A,"Push");put(0x0B,"Pop");put(0x0C,"Reserved");put(0x0F,"Reserved");
    }};
    /**
     * Indexed by the bTag of Local items; tag 0x06 and tags 0x0C to 0x0E are absent.
     */
    public final static HashMap<Integer,String>LocalTagMap= new HashMap<Integer,String>(){{
        put(0x00,"Usage");put(0x01,"Usage Minimum");put(0x02,"Usage Maximum");put(0x03,"Designator Index");put(0x04,"Designator Minimum");put(0x05,"Designator Maximum");put(0x07,"String Index");put(0x08,"String Minimum");put(0x09,"String Maximum");put(0x0A,"Delimiter");put(0x0B,"Reserved");put(0x0F,"Reserved");
    }};
    /**
     * Walks the report descriptor item by item, following the HID short and long item format, and
     * returns the Global item values grouped per End Collection.
     */
    public static UsbReportDescriptor ParseUsbReportDescriptor(byte[] rawDescriptor, int lens) {
        UsbReportDescriptor reportDescriptor = new UsbReportDescriptor();
        // A copy of the first lens bytes; a lens beyond the array's length makes arraycopy throw.
        byte data[] = new byte[lens];
        System.arraycopy(rawDescriptor, 0, data, 0, lens);

        int nb;
        int dataStart;
        // Collects Global values until the next End Collection hands the map to the result.
        HashMap<String, ArrayList<Integer>> GlobalTagItemValMap = new HashMap<>();
        // Always null on a new object, so the list is created here; with no End Collection in the
        // data the returned list stays empty.
        if (reportDescriptor.GlobalTagItemValMapList == null) {
            reportDescriptor.GlobalTagItemValMapList = new ArrayList<>();
        }
        // Each item starts right after the previous item's data, since i becomes dataStart + nb.
        // Example: 0x26 0xFF 0x00 at i = 0 gives dataStart 1 and nb 2, so the next item is at 3.
        for (int i = 0; i < lens; i = dataStart + nb) {
            dataStart = i + 1;
            // The prefix holds the size in bits 0-1, the type in bits 2-3 and the tag in bits 4-7;
            // size code 3 means 4 data bytes. Example: 0x05 is size 1, type 1 (Global), tag 0
            // (Usage Page), and 0xC0 is size 0, type 0, tag 12 (End Collection).
            int bSize = (data[i] & 0x03); // bSize, bType, bTag
            int itemSize = (bSize == 3) ? 4 : bSize;
            nb = itemSize;
            int bType = ((data[i] >> 2) & 0x03);
            // Masking with 0x0f clears the sign bits that the shift of a negative byte brings in,
            // so 0xC0 gives tag 12 and not a negative number.
            int bTag = ((data[i] >> 4) & 0x0f);

            /* This is long item.  Length is stored on the next byte */
            if (bType == 3 && bTag == 15 && bSize == 2 && i + 3 < lens) {
                // The data length is read unsigned from the byte after the prefix, and the long
                // tag from the byte after that.
                nb = data[i + 1] & 0xFF;
                bTag = data[i + 2];
                i += 3;
                // Data begins three bytes past the prefix; the outer loop resumes at dataStart +
                // nb, past the whole long item.
                dataStart = i;
                for (int i1 = 0; i1 < nb && i < lens; i1++) {
                    i++;
                }
            }

            // Data bytes are joined little-endian and unsigned, so 0x15 0x81 (Logical Minimum)
            // gives 129; bytes past lens are left as zero.
            int dv = 0;//data value
            for (int i1 = 0; i1 < itemSize; i1++) {

                int byteIndex = dataStart + i1;
                if (byteIndex < lens) {
                    // Byte i1 lands at bit 8 * i1, so the bytes 0x34 0x12 give 0x1234.
                    dv |= ((data[byteIndex] & 0x000000FF) << (8 * i1));
                }

            }
            // Global items and End Collection are the only items whose values reach the returned
            // descriptor.
            switch (bType) {
                case ReportTypeMain:
                    switch (bTag) {
                        case 10:    // Collection
                            if (CollectionTagMap.containsKey(dv)) {
                                String collection = CollectionTagMap.get(dv);
                            } else {
                                Integer.toHexString(dv);
                            }
                            break;
                        case 12:       //End Collection
                            // Hands the current Global values to the result and starts a new map,
                            // so each list entry holds the Global items seen since the previous
                            // End Collection; Global items after the last End Collection are not
                            // returned.
                            reportDescriptor.GlobalTagItemValMapList.add(GlobalTagItemValMap);
                            GlobalTagItemValMap = new HashMap<>();                            break;
                        default: // Input / Output / Feature
                            // Main tags 8, 9 and 11 are Input, Output and Feature; any other Main
                            // tag apart from 10 and 12 also arrives here.
                            pInputOutputFeature(itemSize, dv, bTag);
                            break;
                    }
                    break;
                case ReportTypeGlobal:
                    // Tags missing from GlobalTagMap share the key "NoUsagePage", so their values
                    // pool in one list.
                    String GlobalTag = GlobalTagMap.containsKey(bTag) ? GlobalTagMap.get(bTag) : "NoUsagePage";
                    if (bTag == 0) {
                        if (UsagePageItemValMap.containsKey(dv)) {
                            String usagePage = UsagePageItemValMap.get(dv);
                        } else {
                            Integer.toHexString(dv);
                        }
                    } else {
                        //如果tag不是0 不解析
                        Integer.toHexString(dv);
                    }
                    if (reportDescriptor.GlobalTagItemValMapList == null) {
                        reportDescriptor.GlobalTagItemValMapList = new ArrayList<>();
                    }
                    // Values are appended to the list for their tag, so repeated items keep their
                    // order: two Report Size items of 8 and then 1 give [8, 1].
                    ArrayList<Integer> valarray = null;
                    if (GlobalTagItemValMap.containsKey(GlobalTag)) {
                        valarray = GlobalTagItemValMap.get(GlobalTag);
                        if (valarray == null) {
                            valarray = new ArrayList<>();
                        }
                    } else {
                        valarray = new ArrayList<>();
                    }
                    valarray.add(dv);
                    // Stores the list back, which matters when it was newly created above.
                    GlobalTagItemValMap.put(GlobalTag, valarray);
                    break;
                case ReportTypeLocal:
                    //不是所有的都需要实现
                    //只实现部分主要的
                    if (LocalTagMap.containsKey(bTag)) {
                        String localTag = LocalTagMap.get(bTag);
                    }
                    if (bTag == 0) {
                        if (UsageItemValMap.containsKey(dv)) {
                            String usage = UsageItemValMap.get(dv);
                        } else {
                            Integer.toHexString(dv);
                        }
                    } else {
                        Integer.toHexString(dv);
                    }
                    break;
                // Reserved type 3 items, including long items, are stepped over by their length.
                case ReportTypeReserved:
                default:
                    break;
            }

        }
        return reportDescriptor;
    }
    // Parse input, output, and feature items

    private static String pInputOutputFeature(int bSize, int dv, int bTag) {
        // Builds a label from the flag bits, starting with bit 0; with bSize 0 there is no data
        // and the label stays empty. Example: Input (bTag 8), bSize 1, dv 0x02 gives
        // "Data,Var,Abs,No Wrap,Linear,Preferred State,No Null Position".
        String sl = "";
        if (bSize > 0) {
            sl += ((dv & 0x0001) == 0) ? "Data," : "Const,";
            sl += ((dv & 0x0002) == 0) ? "Array" : "Var";
            sl += ((dv & 0x0004) == 0) ? ",Abs" : ",Rel";
            sl += ((dv & 0x0008) == 0) ? ",No Wrap" : ",Wrap";
            sl += ((dv & 0x0010) == 0) ? ",Linear" : ",Nonlinear";
            sl += ((dv & 0x0020) == 0) ? ",Preferred State" : ",No Preferred State";
            sl += ((dv & 0x0040) == 0) ? ",No Null Position" : ",Null State";
            // Input items leave out bit 7, so only Output and Feature items report volatility.
            if (bTag != 8) {   // not Input
                sl += ((dv & 0x0080) == 0) ? ",Non-volatile" : ",Volatile";
            }
            // Bit 8 exists only with two or more data bytes; bSize here is the byte count 0, 1, 2
            // or 4, not the raw size code.
            if (bSize > 1) {
                sl += ((dv & 0x0100) == 0) ? ",Bit Field" : ",Buffered Bytes";
            }
        }
        return sl;
    }
}
