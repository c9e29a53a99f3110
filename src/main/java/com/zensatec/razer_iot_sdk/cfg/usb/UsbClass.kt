package com.zensatec.razer_iot_sdk.cfg.usb

/**
| Interface Class	    | Code |	                Interface Class Description      |
| 0x00	                | USB_CLASS_PER_INTERFACE   |	Defined @ interface level		    |
| 0x01	                | USB_CLASS_AUDIO	        |  Audio								|
| 0x02	                | USB_CLASS_COMM	        |Communications and CDC Control*	    |
| 0x03	                | USB_CLASS_HID 	        |HID								    |
| 0x05	                | USB_CLASS_PHYSICA         |Physical Interface Device (PID)	*   |
| 0x06	                | USB_CLASS_STILL_IMAGE     |Still Imaging devices	                |
| 0x07	                | USB_CLASS_PRINTER	        |Printer								|
| 0x08	                | USB_CLASS_MASS_STORAGE    |	Mass Storage							|
| 0x09	                | USB_CLASS_HUB 	        |      Hub									|
| 0x0A	                | USB_CLASS_CDC_DATA        |	CDC-Data*								|
| 0x0B	                | USB_CLASS_CSCID	        |Smart Card (CSCID)								|
| 0x0D	                | USB_CLASS_CONTENT_SEC     |Content Security								|
| 0x0E	                | USB_CLASS_VIDEO	        |Video										|
| 0xE0	                | USB_CLASS_WIRELESS_CONTROLLER    	|Wireless Controller				|
| 0xEF	                | USB_CLASS_MISC	        |Miscellaneous								|
| 0xFE	                | USB_CLASS_APP_SPEC        |	Application Specific (DFU)  			|
| 0xFF	                | USB_CLASS_VENDOR_SPEC     | 	Vendor Specific (custom)					|

 */
class UsbClass {
    /**
     * These are plain vals rather than const, so Java reads them through UsbClass.Companion
     * getters. The values follow the standard USB interface class codes in the table above,
     * written in decimal up to 14, so 10 is 0x0A and 14 is 0x0E. Codes 0x04 and 0x0C have no
     * constant here, so looking a value up against this list will not match them. PHYSICA is
     * spelled that way in the name, and callers must use it as written.
     */
    companion object {
        /**
         * Interface class code as Per interface
         */
        val USB_CLASS_PER_INTERFACE = 0

        /**
         * Interface class code as Audio device
         */
        val USB_CLASS_AUDIO = 1

        /**
         * Interface class code as comm
         */
        val USB_CLASS_COMM = 2

        /**
         * Interface class code as Hid device
         */
        val USB_CLASS_HID = 3

        /**
         * Interface class code as Physical Device(class is PID in USB)
         */
        val USB_CLASS_PHYSICA = 5

        /**
         * Interface class code as image device(class is PTP in USB)
         */
        val USB_CLASS_STILL_IMAGE = 6

        /**
         * Interface class code as printer device
         */
        val USB_CLASS_PRINTER = 7

        /**
         * Interface class code as mass storage device
         */
        val USB_CLASS_MASS_STORAGE = 8

        /**
         * Interface class code as hub
         */
        val USB_CLASS_HUB = 9

        /**
         * Interface class code as CDC-data device
         */
        val USB_CLASS_CDC_DATA = 10

        /**
         * Interface class code as Smart Card(class is CSCID in USB)
         */
        val USB_CLASS_CSCID = 11

        /**
         * Interface class code as Content Security
         */
        val USB_CLASS_CONTENT_SEC = 13

        /**
         * Interface class code as video
         */
        val USB_CLASS_VIDEO = 14

        /**
         * Interface class code as Wireless Controller
         */
        val USB_CLASS_WIRELESS_CONTROLLER = 0xe0

        /**
         * Interface class code as others misc device
         */
        val USB_CLASS_MISC = 0xef

        /**
         * Interface class code as Application Specific device
         */
        val USB_CLASS_APP_SPEC = 0xfe

        /**
         * Interface class code as Vendor, custom device
         */
        val USB_CLASS_VENDOR_SPEC = 0xff
    }
}
